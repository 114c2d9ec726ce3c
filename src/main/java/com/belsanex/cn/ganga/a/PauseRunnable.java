/*
 * Forwards onPause to the activity stub resolved for the activity, logging on success and logging
 * the exception on failure.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class PauseRunnable implements Runnable {

    private final Activity activity;
    private SdkCore core;

    PauseRunnable(SdkCore core, Activity activity) {
        this.core = core;
        this.activity = activity;
    }

    @Override
	public final void run() {
        try {

            SdkCore.getActivityStub(core, activity).onPause(activity);
            // This message is logged only after onPause returns. A failure skips it and logs the
            // exception instead.
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.PAUSE_LOG));

        } catch (Exception e) {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.PAUSE_LOG) + " e=" + e.toString());
        }
    }

}
