package com.belsanex.cn.ganga.helper;

public interface SFOnlinePayResultListener {
    /**
     * ChargerPayListener calls either this or onSuccess for a result, and neither for code -18006.
     */
    void onFailed(String message);

    /**
     * The order made for this pay, before the channel's pay starts.
     */
    void onOderNo(String orderNo);

    void onSuccess(String message);
}
