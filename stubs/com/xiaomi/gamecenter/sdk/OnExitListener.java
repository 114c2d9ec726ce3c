/* Stand-in for the Xiaomi game SDK: the exit dialog's listener. */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListener {
	void onExit(int code);
}
