package com.belsanex.cn.ganga.xiaomi.stub;

import android.util.Log;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;
import com.xiaomi.gamecenter.sdk.OnPayProcessListener;

/**
 * ChargerImpl's pay results, with PayResultListener's mapping: 0 succeeds, -18004 is a cancel,
 * -18006 gives no callback, and any other code fails.
 */
class ChargerPayListener implements OnPayProcessListener {

    private ChargerImpl holder;//引用回持有对象

    ChargerPayListener(ChargerImpl holder) {
        this.holder = holder;
    }

    @Override
    public final void finishPayProcess(int code) {
        // payInfo is read when the result arrives, so it is the pay ChargerImpl holds at that
        // moment.
        SFOnlinePayResultListener callback = holder.payInfo.payCallback;
        Log.e("sfwarning", "charger pay code " + code);
        // -18006 is checked first, so the game never hears it. With no callback, the result is
        // dropped.
        if (code == -18006 || callback == null) {
            return;
        }
        if (code == 0) {
            callback.onSuccess("pay success");
        } else {
            callback.onFailed(code == -18004 ? "pay cancel" : "pay failed");
        }
    }
}
