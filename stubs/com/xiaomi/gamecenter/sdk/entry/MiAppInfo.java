/* Stand-in for the Xiaomi game SDK: the app's id, key and orientation given at init. */
package com.xiaomi.gamecenter.sdk.entry;

public final class MiAppInfo {
	private String appId;
	private String appKey;
	private ScreenOrientation orientation;

	public void setAppId(String appId) {
		this.appId = appId;
	}

	public void setAppKey(String appKey) {
		this.appKey = appKey;
	}

	public void setOrientation(ScreenOrientation orientation) {
		this.orientation = orientation;
	}

	@Override
	public String toString() {
		return "MiAppInfo[appId=" + appId + ", appKey=" + appKey + ", orientation=" + orientation + "]";
	}
}
