// Stand-in for the ad SDK's lottery ticket (not in the tree, not served).
package com.zenvitec.lottery

data class LotteryTicket(val id: String, val days: List<Day>, val winningNumbers: List<Int>?) {
    data class Day(val date: String, val number: Int?, val open: Boolean)
}
