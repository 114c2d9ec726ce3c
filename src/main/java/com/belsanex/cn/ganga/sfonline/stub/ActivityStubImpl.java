/*
 * Activity lifecycle stub in which every callback is empty except onDestroy. That method releases
 * the static login handler shared with UserManagerImpl.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import com.belsanex.cn.ganga.base.IActivityStub;

public class ActivityStubImpl implements IActivityStub {

    @Override
    public void applicationInit(Activity activity) {
    }

    @Override
    public void applicationDestroy(Activity activity) {
    }

    @Override
    public void onCreate(Activity activity) {
    }

    @Override
    public void onRestart(Activity activity) {
    }

    @Override
    public void onStop(Activity activity) {
    }

    @Override
    public void onDestroy(Activity activity) {
        // Clearing the static handler makes the next UserManagerImpl.login build a new one.
        // Without this, the old handler would remain referenced, along with the user manager
        // instance its anonymous class captured.
        if (UserManagerImpl.waitingHandler != null) {
            UserManagerImpl.waitingHandler = null;
        }
    }

    @Override
    public void onPause(Activity activity) {
    }

    @Override
    public void onResume(Activity activity) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
    }

    @Override
    public void onConfigurationChanged(Activity activity, Configuration configuration) {
    }

    @Override
    public void onNewIntent(Intent intent) {
    }


	@Override
	public void onRequestPermissionsResult(Activity activity, int requestCode,
			String[] permissions, int[] grantResults) {
	}

}
