package com.belsanex.cn.ganga.xiaomi.stub;

import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.OnExitListener;

/**
 * The Xiaomi exit dialog's answer: its exit code leaves the game, any other code stays.
 */
final class ExitCallback implements OnExitListener {

    private ExiterImpl holder;//引用回持有对象
    private SFOnlineExitListener listener;

    ExitCallback(ExiterImpl holder, SFOnlineExitListener listener) {
        this.holder = holder;
        this.listener = listener;
    }

    @Override
    public final void onExit(int code) {
        // Only EXIT_CODE_EXIT gives true. The listener must not be null.
        listener.onSDKExit(code == MiCommplatform.EXIT_CODE_EXIT);
    }
}
