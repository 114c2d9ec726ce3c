/* Stand-in for the Xiaomi game SDK: told when init has finished. */
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
	void finishInitProcess();
}
