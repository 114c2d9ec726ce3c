/*
 * Forwards onStop to the activity stub resolved for the activity, catching and logging any
 * exception with the core's tag.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class StopRunnable implements Runnable {

    private final Activity activity;
    private SdkCore core;

    StopRunnable(SdkCore core, Activity activity) {
        this.core = core;
        this.activity = activity;
    }

    public final void run() {
        try {

            // The log is written before the stub call, so it appears even when onStop throws.
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.STOP_LOG));
            SdkCore.getActivityStub(core, activity).onStop(activity);

        } catch (Exception e) {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.STOP_LOG) + " e = " + e.toString());

        }
    }
}
