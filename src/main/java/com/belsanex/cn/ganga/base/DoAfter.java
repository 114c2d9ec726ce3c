package com.belsanex.cn.ganga.base;

/**
 * Told how making an order ended.
 */
public interface DoAfter {
    void afterSuccess(SFOrder order);

    /**
     * error is the exception's toString().
     */
    void afterFailed(String error, Exception exception);
}
