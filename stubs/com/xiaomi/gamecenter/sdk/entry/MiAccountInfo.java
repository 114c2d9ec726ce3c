/* Stand-in for the Xiaomi game SDK: the account that a login answers with. */
package com.xiaomi.gamecenter.sdk.entry;

public final class MiAccountInfo {
	private final long uid;
	private final String sessionId;

	public MiAccountInfo(long uid, String sessionId) {
		this.uid = uid;
		this.sessionId = sessionId;
	}

	public long getUid() {
		return uid;
	}

	public String getSessionId() {
		return sessionId;
	}
}
