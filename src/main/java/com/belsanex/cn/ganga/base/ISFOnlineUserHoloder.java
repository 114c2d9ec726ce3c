package com.belsanex.cn.ganga.base;

import android.content.Context;

import com.belsanex.cn.ganga.helper.SFOnlineUser;

/**
 * Makes the SFOnlineUser of a channel login, with the app's channel id and product code.
 */
public final class ISFOnlineUserHoloder {

    private ISFOnlineUserHoloder() {
    }

    /**
     * userName is the channel's display name; the game is told the user id and token only.
     */
    public static SFOnlineUser createUser(Context context, String channelUserId, String userName, String token) {
        // Product code and channel id are null when the manifest lacks them. userName is not kept.
        return new SFOnlineUser(IUtils.getMetaData(context, IUtils.PRODUCT_CODE_KEY), IUtils.getChannelId(context),
                channelUserId, token);
    }
}
