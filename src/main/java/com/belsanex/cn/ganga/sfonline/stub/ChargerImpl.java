/*
 * Stub payment handler. Both charge and pay record the request, mark whether it was a charge, and
 * post message 1 to a handler on the main looper. That handler shows a short toast listing the
 * order id, item name, unit price, default count and charge flag.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import com.belsanex.cn.ganga.base.Charger;
import com.belsanex.cn.ganga.base.IUtils;
import com.belsanex.cn.ganga.base.PayInfo;

public class ChargerImpl extends Charger {
    private Handler handler;
    /**
     * Only the latest request is kept. The toast reads this field when the message is handled, not
     * when it is sent, so two quick calls can both show the second request.
     */
    private PayInfo payInfo;

    private void prepareWaitingHandler(final Context context) {
        if (handler == null) {
            // The handler is built once and reused. It captures the context of the first call, and
            // later calls' contexts are not used for the toast.
            handler = new Handler(IUtils.getMainHandler().getLooper()) {

                @Override
                public void handleMessage(Message msg) {
                    if (msg.what == 1) {
                        if (payInfo != null) {
                            String text = "[OrderId = " + payInfo.callbackInfo + "] " + "[itemName =  " + payInfo.itemName
                                    + "] " + "[unitPrice = " + payInfo.unitPrice + "] " + "[defaultCount = " + payInfo.defaultCount
                                    + "] " + "[isCharge = " + payInfo.isCharge + "]";

                            Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
                        }
                    }
                }
            };
        }
    }

    @Override
    public void charge(Context context, PayInfo info) {
        // The same PayInfo object the caller passed is mutated. isCharge is true here and false in
        // pay, and that flag is the only difference between the two paths.
        info.isCharge = true;
        this.payInfo = info;
        prepareWaitingHandler(context);
        handler.sendEmptyMessage(1);
    }

    @Override
    public void pay(Context context, PayInfo info) {
        info.isCharge = false;
        this.payInfo = info;
        prepareWaitingHandler(context);
        handler.sendEmptyMessage(1);
    }

}
