package com.belsanex.cn.ganga.xiaomi.stub;

/**
 * The pay results of a pay by product code; the same mapping as ChargerPayListener, as
 * PayResultListenerAlt keeps PayResultListener's.
 */
final class ChargerPayListenerAlt extends ChargerPayListener {

    /**
     * Overrides nothing, so results map exactly as in ChargerPayListener.
     */
    ChargerPayListenerAlt(ChargerImpl holder) {
        super(holder);
    }
}
