/*
 * Adds the channel's item code to a PayInfo so that it can go through IPayExtend.payExtend.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * A pay by the channel's own item code.
 */
public class PayExtendInfo extends PayInfo {
    public final String itemCode;

    public PayExtendInfo(String callbackInfo, String itemName, int unitPrice, int defaultCount,
                         SFOnlinePayResultListener payCallback, String itemCode) {
        // count is kept in defaultCount, as for any PayInfo.
        super(callbackInfo, itemName, unitPrice, defaultCount, payCallback);
        this.itemCode = itemCode;
    }
}
