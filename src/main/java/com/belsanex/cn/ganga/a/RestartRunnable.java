/*
 * Forwards onRestart to the activity stub resolved for the activity. It has no logging and no
 * exception handling, so failures propagate to the caller.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;

final class RestartRunnable implements Runnable {

    private final Activity activity;
    private SdkCore core;

    RestartRunnable(SdkCore core, Activity activity) {
        this.core = core;
        this.activity = activity;
    }

    public final void run() {
        SdkCore.getActivityStub(core, activity).onRestart(activity);
    }

}
