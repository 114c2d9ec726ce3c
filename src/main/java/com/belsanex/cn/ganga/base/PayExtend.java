package com.belsanex.cn.ganga.base;

import android.content.Context;

/**
 * A channel's pay by item code; its orders are made as Charger makes them.
 */
public abstract class PayExtend implements IPayExtend {

    protected void createOrder(Context context, PayInfo info, DoAfter doAfter, Object extra) {
        // The same local order as Charger makes, so both kinds of pay get order numbers of one
        // form.
        Charger.makeOrder(info, doAfter);
    }
}
