/*
 * Gives the game static entry points that each pass straight on to SdkCore's single instance;
 * nothing is kept here. Login results only reach the game once setLoginListener has run, so it
 * should be called before login.
 */
package com.belsanex.cn.ganga.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;

import com.belsanex.cn.ganga.a.SdkCore;

/**
 * The game's entry points to the channel SDK; each hands on to the one SdkCore.
 */
public final class SFOnlineHelper {

    private SFOnlineHelper() {
    }

    public static void onCreate(Activity activity, SFOnlineInitListener listener) {
        SdkCore.getInstance().onCreate(activity, listener);
    }

    /**
     * The activity is not passed on; the listener is kept process-wide.
     */
    public static void setLoginListener(Activity activity, SFOnlineLoginListener listener) {
        SdkCore.getInstance().setLoginListener(listener);
    }

    public static void login(Activity activity, Object customObject) {
        SdkCore.getInstance().login(activity, customObject);
    }

    public static void logout(Activity activity, Object customObject) {
        SdkCore.getInstance().logout(activity, customObject);
    }

    public static void exit(Activity activity, SFOnlineExitListener listener) {
        SdkCore.getInstance().exit(activity, listener);
    }

    /**
     * unitPrice is in fen; count items are bought.
     */
    public static void pay(Context context, int unitPrice, String itemName, int count, String callBackInfo,
                           String callBackUrl, SFOnlinePayResultListener listener) {
        // callBackUrl is accepted but not passed on. This call and charge differ only in the flag,
        // false here, that makes SdkCore choose the charger's pay.
        SdkCore.getInstance().pay(context, unitPrice, itemName, count, callBackInfo, listener, false);
    }

    public static void charge(Context context, int unitPrice, String itemName, int count, String callBackInfo,
                              String callBackUrl, SFOnlinePayResultListener listener) {
        // As pay, but the true flag makes SdkCore use the charger's charge; callBackUrl is
        // likewise dropped.
        SdkCore.getInstance().pay(context, unitPrice, itemName, count, callBackInfo, listener, true);
    }

    public static void payExtend(Context context, int unitPrice, String itemName, String itemCode, int count,
                                 String callBackInfo, String callBackUrl, SFOnlinePayResultListener listener) {
        // callBackUrl is dropped here too; itemCode travels on to the channel inside a
        // PayExtendInfo.
        SdkCore.getInstance().payExtend(context, unitPrice, itemName, itemCode, count, callBackInfo, listener);
    }

    public static void setData(Context context, String key, String value) {
        // SdkCore logs the key before handing the pair on.
        SdkCore.getInstance().setData(context, key, value);
    }

    public static void setRoleData(Context context, String roleId, String roleName, String roleLevel,
                                   String zoneId, String zoneName) {
        SdkCore.getInstance().setRoleData(context, roleId, roleName, roleLevel, zoneId, zoneName);
    }

    public static void onPause(Activity activity) {
        SdkCore.getInstance().onPause(activity);
    }

    public static void onResume(Activity activity) {
        SdkCore.getInstance().onResume(activity);
    }

    public static void onStop(Activity activity) {
        SdkCore.getInstance().onStop(activity);
    }

    public static void onRestart(Activity activity) {
        SdkCore.getInstance().onRestart(activity);
    }

    public static void onDestroy(Activity activity) {
        // Runs the channel's activity teardown and then its application teardown in one call.
        SdkCore.getInstance().onDestroy(activity);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        SdkCore.getInstance().onNewIntent(activity, intent);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        SdkCore.getInstance().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onRequestPermissionsResult(Activity activity, int requestCode, String[] permissions,
                                                  int[] grantResults) {
        SdkCore.getInstance().onRequestPermissionsResult(activity, requestCode, permissions, grantResults);
    }

    public static void onConfigurationChanged(Activity activity, Configuration configuration) {
        SdkCore.getInstance().onConfigurationChanged(activity, configuration);
    }
}
