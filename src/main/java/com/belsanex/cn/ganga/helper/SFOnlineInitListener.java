package com.belsanex.cn.ganga.helper;

/**
 * Told once after SFOnlineHelper.onCreate whether the SDK is ready ("success") or not.
 */
public interface SFOnlineInitListener {
    void onResponse(String result, String message);
}
