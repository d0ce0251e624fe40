// Stand-in for the ad SDK's feed list adapter manager (not in the tree, not served): a list adapter
// that shows each item's text; the SDK's ad views are not rebuilt.
package com.zenvitec.buzzad.benefit.presentation.feed

import android.annotation.SuppressLint
import android.content.Context
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener

class FeedAdapterManager(
    context: Context,
    lifecycleOwner: LifecycleOwner,
    sessionId: String?,
    feedConfig: FeedConfig,
    viewModel: FeedAdViewModel,
    nativeAdEventListener: NativeAdEventListener,
    loadMore: () -> Unit,
    uiChangedListener: UiChangedListener,
) {
    interface UiChangedListener {
        fun onUiChanged()
    }

    private val listAdapter = ItemAdapter()

    fun getListAdapter(): ListAdapter<Any, RecyclerView.ViewHolder> = listAdapter

    fun refresh(context: Context, feedConfig: FeedConfig) {
        listAdapter.submitList(emptyList())
    }

    private class ItemAdapter : ListAdapter<Any, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) = oldItem === newItem

        @SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }) {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(TextView(parent.context)) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            (holder.itemView as TextView).text = getItem(position).toString()
        }
    }
}
