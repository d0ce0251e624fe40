/*
 * Inflates a privacy-policy banner into a full-width frame, colors its link with the current
 * theme's primary color, and opens the policy URL in an external viewer when the link is tapped.
 * The theme starts as the global theme, and setBuzzAdTheme swaps it and rebinds the link. If no
 * activity can handle the view intent, the failure is logged and a short toast is shown instead.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import android.widget.Toast

import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme
import com.zenvitec.lib.BuzzLog

class FeedPrivacyPolicyBanner
    @JvmOverloads
    constructor(
        context: Context,
        attrs: AttributeSet? = null,
        defStyleAttr: Int = 0,
    ) : FrameLayout(context, attrs, defStyleAttr) {
        private val logTag = "FeedPrivacyPolicyBanner"
        // Starts from the global theme so the link is colored before any caller supplies a theme.
        private var theme: ZenvitecTheme<*> = BuzzAdTheme.globalTheme
        private val linkView: TextView

        init {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val view = LayoutInflater.from(context).inflate(R.layout.bz_view_privacy_policy_banner, this)
            // The non-null assertion throws during construction if the inflated layout lacks
            // privacyPolicyLink.
            linkView = view.findViewById<TextView>(R.id.privacyPolicyLink)!!
            bindLinkView(context)
        }

        private fun bindLinkView(context: Context) {
            linkView.setTextColor(theme.colorPrimary(context))
            // Setting the listener replaces any earlier one, so rebinding after a theme change
            // does not stack click handlers.
            linkView.setOnClickListener { openPrivacyPolicy(context, this, it) }

            invalidate()
        }

        fun setBuzzAdTheme(zenvitecTheme: ZenvitecTheme<*>) {
            this.theme = zenvitecTheme
            bindLinkView(context)
        }

        private fun openPrivacyPolicy(
            context: Context,
            banner: FeedPrivacyPolicyBanner,
            view: View?,
        ) {
            val intent =
                Intent(Intent.ACTION_VIEW).apply {
                    // The URL comes from a string resource and is read on each tap, not at
                    // construction.
                    data = Uri.parse(context.getString(R.string.bz_privacy_policy_url))
                }

            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                BuzzLog.e(banner.logTag, "updateLinkTextView", e)
                Toast.makeText(context, context.getString(R.string.bz_launcher_error_browser), Toast.LENGTH_SHORT).show()
            }
        }
    }
