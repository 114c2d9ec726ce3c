/* Stand-in for the Xiaomi game SDK: the screen orientation of the SDK's pages. */
package com.xiaomi.gamecenter.sdk.entry;

public enum ScreenOrientation {
	horizontal, vertical
}
