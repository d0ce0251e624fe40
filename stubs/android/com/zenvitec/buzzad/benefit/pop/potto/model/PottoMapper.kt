// Stand-in for the ad SDK's lottery-ticket-to-potto mapper (not in the tree, not served).
package com.zenvitec.buzzad.benefit.pop.potto.model

import com.zenvitec.lottery.LotteryTicket

class PottoMapper {
    fun transform(ticket: LotteryTicket): Potto = Potto(
        ticket.id,
        ticket.days.map { Potto.Item(it.date, it.number, it.number == null && it.open) },
        ticket.winningNumbers?.let { ArrayList(it) },
        win = ticket.winningNumbers != null && ticket.days.mapNotNull { it.number }.containsAll(ticket.winningNumbers),
        failed = false,
        lastDay = ticket.days.lastOrNull()?.open == true,
        complete = ticket.days.all { it.number != null },
    )
}
