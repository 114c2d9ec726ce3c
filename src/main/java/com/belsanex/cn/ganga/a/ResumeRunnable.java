/*
 * Forwards onResume to the activity stub resolved for the activity, catching and logging any
 * exception with the core's tag.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class ResumeRunnable implements Runnable {

    private final Activity activity;
    private SdkCore core;

    ResumeRunnable(SdkCore core, Activity activity) {
        this.core = core;
        this.activity = activity;
    }

    public final void run() {
        try {

            // The log is written before the stub call, so it appears even when onResume then
            // fails.
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.RESUME_LOG));
            SdkCore.getActivityStub(core, activity).onResume(activity);

        } catch (Exception e) {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.RESUME_LOG) + " e = " + e.toString());

        }
    }
}
