/*
 * Delivers a runtime-permission result to the activity stub for the activity. The handler is found
 * by reflection and invoked with the request code, the permission names and the grant results. Any
 * failure is printed and logged rather than thrown.
 */
package com.belsanex.cn.ganga.a;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IActivityStub;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.utils.EncodedStrings;

import java.lang.reflect.Method;

final class PermissionResultRunnable implements Runnable {

    private final Activity activity;
    private final int requestCode;
    private final String[] permissions;
    private final int[] grantResults;
    private SdkCore core;

    PermissionResultRunnable(SdkCore core, Activity activity, int requestCode, String[] permissions, int[] grantResults) {
        this.core = core;
        this.activity = activity;
        this.requestCode = requestCode;
        this.permissions = permissions;
        this.grantResults = grantResults;
    }

    public final void run() {

        try {

            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.PERMISSIONS_RESULT_NAME));
            IActivityStub stub = SdkCore.getActivityStub(core, activity);
	        // The lookup signature must match exactly: Activity, int, String[] and int[]. Its name
	        // is the decoded string also used in the log line.
	        Method method = stub.getClass().getMethod(IUtils.bytesToString(EncodedStrings.PERMISSIONS_RESULT_NAME), Activity.class, int.class, String[].class, int[].class);
	        if (method != null) {
	        	method.invoke(stub, activity, requestCode, permissions, grantResults);
	        }

        } catch (Exception e) {
            // This runnable prints the full stack trace as well as writing the warning log.
            e.printStackTrace();
            Log.w(core.tag, IUtils.bytesToString(EncodedStrings.PERMISSIONS_RESULT_NAME) + " e = " + e.toString());

        }

    }

}
