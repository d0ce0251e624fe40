package com.fensatra.membership.smart.ui.main;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fensatra.membership.smart.test.StandInServer;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Not a test (its name keeps it out of `mvn test`): the README's start command. The app starts as the launcher
 * starts it (the manifest's application, then its launcher intent) with the stand-in server running, goes through
 * the start as the member StartTest.MEMBER_CTN, opens the screen the start hands over to and prints its class and
 * the texts it shows.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

    @Rule
    public StandInServer server = new StandInServer();

    @Test
    public void start() throws Exception {
        Intent next = StartTest.toHome();
        Activity screen = Robolectric.buildActivity(StartTest.scanScreen(next.getComponent().getClassName()), next).setup().get();
        long shown = System.currentTimeMillis() + 5000; // the screen's own requests
        StandInServer.awaitUntil(() -> System.currentTimeMillis() > shown, 10000);
        StringBuilder texts = new StringBuilder();
        shownTexts(screen.getWindow().getDecorView(), texts);
        System.out.println("The start opened " + screen.getClass().getName() + ", showing:" + texts);
    }

    private static void shownTexts(View v, StringBuilder out) {
        if (!v.isShown()) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append("\n  ").append(((TextView) v).getText());
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) shownTexts(((ViewGroup) v).getChildAt(i), out);
    }
}
