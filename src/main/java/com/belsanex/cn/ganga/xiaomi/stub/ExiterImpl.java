/*
 * Routes exit requests by login state. Before a Xiaomi login succeeds, the listener is told no
 * exiter is provided; after login, the Xiaomi exit flow runs with an ExitCallback that wraps the
 * listener.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.app.Activity;
import android.util.Log;

import com.belsanex.cn.ganga.base.IExiter;
import com.belsanex.cn.ganga.helper.SFOnlineExitListener;
import com.xiaomi.gamecenter.sdk.MiCommplatform;

public final class ExiterImpl
    implements IExiter {

    @Override
    public final void exit(Activity activity, SFOnlineExitListener listener) {
        Log.e("xiaomi", "!UserManagerImpl.isLogin="+(!UserManagerImpl.loggedIn));
        // LoginHandler sets loggedIn when it handles a login result message.
        if(!UserManagerImpl.loggedIn){
            if(listener!=null){
                listener.onNoExiterProvide();
            }
        }else{
            MiCommplatform.getInstance().miAppExit(activity, new ExitCallback(this, listener));
        }
    }

}
