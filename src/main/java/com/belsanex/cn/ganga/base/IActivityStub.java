/*
 * The channel's hooks into the game activity's lifecycle, plus an application-wide init and
 * destroy pair; SdkCore calls these from the matching helper methods.
 */
package com.belsanex.cn.ganga.base;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

/**
 * The channel's side of the game activity's lifecycle.
 */
public interface IActivityStub {
    void applicationInit(Activity activity);

    void applicationDestroy(Activity activity);

    void onCreate(Activity activity);

    void onRestart(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onPause(Activity activity);

    void onResume(Activity activity);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onConfigurationChanged(Activity activity, Configuration configuration);

    /**
     * Unlike the other hooks, this one is given only the intent and not the activity.
     */
    void onNewIntent(Intent intent);

    void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions, int[] grantResults);
}
