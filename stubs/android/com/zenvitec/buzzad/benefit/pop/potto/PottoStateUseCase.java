// Stand-in for the ad SDK's potto (lottery) state use case (not in the tree, not served): keeps the week of
// the last open in memory; the dot shows until potto is opened in the current week.
package com.zenvitec.buzzad.benefit.pop.potto;

public class PottoStateUseCase {

    private int openedWeek = -1;
    private int currentWeek = -1;

    public void resetPottoOpenInformationIfNeeded(int weekOfYear) {
        if (weekOfYear != currentWeek) {
            currentWeek = weekOfYear;
            openedWeek = -1;
        }
    }

    public boolean shouldShowNotificationDot(int dayOfWeek) {
        return openedWeek != currentWeek;
    }

    public void savePottoOpen(int dayOfWeek, int weekOfYear) {
        currentWeek = weekOfYear;
        openedWeek = weekOfYear;
    }

    public void savePottoDrawCount(int drawCount) {
    }
}
