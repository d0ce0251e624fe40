// Stand-in for the ad SDK's call-to-action button (not in the tree, not served): a text and a reward image.
package com.zenvitec.buzzad.benefit.presentation.media

import android.content.Context
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

class DefaultCtaView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {
    enum class ImageType { Default, Participated }

    private val imageView = ImageView(context)
    private val textView = TextView(context)
    private var defaultImage: Drawable? = null
    private var participatedImage: Drawable? = null

    init {
        addView(imageView)
        addView(textView)
    }

    fun setRewardImageDrawable(defaultDrawable: Drawable?, participatedDrawable: Drawable?) {
        defaultImage = defaultDrawable
        participatedImage = participatedDrawable
    }

    fun showRewardImage(type: ImageType) {
        imageView.setImageDrawable(if (type == ImageType.Default) defaultImage else participatedImage)
    }

    fun setRewardText(text: String?) {
        textView.text = text
    }
}
