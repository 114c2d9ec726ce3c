/*
 * Carries one activity-result callback to the activity stub that SdkCore resolves for the given
 * activity, so the call can be posted and run later. Any exception from resolving the stub or from
 * its handler is caught and logged with the core's tag, so it never escapes the runnable.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

final class ActivityResultRunnable implements Runnable {

    private final Activity activity;
    private final int requestCode;
    private final int resultCode;
    private final Intent data;
    private SdkCore core;

    ActivityResultRunnable(SdkCore core, Activity activity, int requestCode, int resultCode, Intent data) {
        this.core = core;
        this.activity = activity;
        this.requestCode = requestCode;
        this.resultCode = resultCode;
        this.data = data;
    }

    @Override
	public final void run() {

        try {

            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.ACTIVITY_RESULT_LOG));
            // The stub is looked up when the runnable executes, not when it is built, so the call
            // reflects the core's state at run time.
            SdkCore.getActivityStub(core, activity).onActivityResult(activity, requestCode, resultCode, data);

        } catch (Exception e) {
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.ACTIVITY_RESULT_LOG) + " e = " + e.toString());

        }

    }

}
