// Stand-in for the ad SDK's potto (weekly lottery) state model (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.potto.model

data class Potto(
    val lotteryId: String,
    val items: List<Item>,
    val winningNumbers: ArrayList<Int>?,
    val win: Boolean,
    val failed: Boolean,
    val lastDay: Boolean,
    val complete: Boolean,
) {
    data class Item(val date: String, val number: Int?, val drawable: Boolean)

    val drawable: Boolean
        get() = items.any { it.drawable }

    fun drawnNumberSize(): Int = items.count { it.number != null }

    companion object {
        @JvmStatic
        fun empty(): Potto = Potto("", emptyList(), null, win = false, failed = false, lastDay = false, complete = false)
    }
}
