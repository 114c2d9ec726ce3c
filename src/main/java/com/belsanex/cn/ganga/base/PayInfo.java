/*
 * Holds one pay request together with the listener that hears its order number and result.
 */
package com.belsanex.cn.ganga.base;

import com.belsanex.cn.ganga.helper.SFOnlinePayResultListener;

/**
 * One pay as the game asked for it; unitPrice is in fen.
 */
public class PayInfo {
    public final String callbackInfo;
    public final String itemName;
    public final int unitPrice;
    /**
     * The count the game asked for, passed through from SdkCore's count.
     */
    public final int defaultCount;
    /**
     * The one field that can change after construction; SdkCore does not set it.
     */
    public boolean isCharge;
    public final SFOnlinePayResultListener payCallback;

    public PayInfo(String callbackInfo, String itemName, int unitPrice, int defaultCount,
                   SFOnlinePayResultListener payCallback) {
        this.callbackInfo = callbackInfo;
        this.itemName = itemName;
        this.unitPrice = unitPrice;
        this.defaultCount = defaultCount;
        this.payCallback = payCallback;
    }
}
