package com.belsanex.cn.ganga.a;

/**
 * Hands the core to a runnable that reaches it as holder.core.
 */
final class SdkHolder {
    /**
     * Final, so a runnable always reaches the one core it was built with.
     */
    final SdkCore core;

    SdkHolder(SdkCore core) {
        this.core = core;
    }
}
