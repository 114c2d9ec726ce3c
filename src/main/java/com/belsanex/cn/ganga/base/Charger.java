package com.belsanex.cn.ganga.base;

import android.content.Context;

import java.util.UUID;

/**
 * A channel's charger; createOrder makes the order that its pay goes on with.
 */
public abstract class Charger implements ICharger {

    /**
     * By default the order is made locally. The method is protected and not final, so a subclass
     * may override it to use the context and extra.
     */
    protected void createOrder(Context context, PayInfo info, DoAfter doAfter, Object extra) {
        makeOrder(info, doAfter);
    }

    /**
     * No order server is named, so the order is made here with a unique id. The payer is told its
     * number, then doAfter goes on with it; an exception on the way goes to doAfter.afterFailed.
     */
    static void makeOrder(PayInfo info, DoAfter doAfter) {
        try {
            // A UUID's 36 characters less its 4 hyphens leave 32 hex characters, e.g.
            // "123e4567-e89b-..." becomes "123e4567e89b...".
            SFOrder order = new SFOrder(UUID.randomUUID().toString().replace("-", ""));
            if (info.payCallback != null) {
                // The payer hears the order number before afterSuccess starts the channel's pay.
                info.payCallback.onOderNo(order.orderId);
            }
            doAfter.afterSuccess(order);
        } catch (Exception e) {
            // A throw inside afterSuccess also lands here, so one order can reach both
            // afterSuccess and afterFailed.
            doAfter.afterFailed(e.toString(), e);
        }
    }
}
