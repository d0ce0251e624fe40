/*
 * Starts a thread that calls VaccineUtil.reportVirusList with the context, path and item list
 * given at construction, so the report runs off the calling thread.
 */
package com.WellaVik.mVaccine.b2b2c.util;

import android.content.Context;

import java.util.ArrayList;

public final class ActionThread extends Thread {
    Context context;
    String path;
    ArrayList items;

    public ActionThread(Context context, String path, ArrayList items) {
        super();
        this.context = context;
        this.path = path;
        this.items = items;
    }

    @Override
    public void run() {
        VaccineUtil.reportVirusList(context, path, items);
    }
}
