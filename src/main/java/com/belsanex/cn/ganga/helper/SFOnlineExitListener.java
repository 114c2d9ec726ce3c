package com.belsanex.cn.ganga.helper;

public interface SFOnlineExitListener {
    /**
     * The channel has no exit UI, so the game asks the player itself.
     */
    void onNoExiterProvide();

    /**
     * The channel's exit UI closed; true when the player chose to leave.
     */
    void onSDKExit(boolean isRequestStartSuccess);
}
