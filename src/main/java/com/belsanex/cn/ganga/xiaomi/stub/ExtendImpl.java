/*
 * Forwards role and game data from the shared extension interface into GameInfo, where the payment
 * classes read it.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;

public final class ExtendImpl 
	implements IExtend {

	@Override
	public final void setRoleData(Context activity, String roleId,
			String roleName, String roleLevel, String zoneId, String zoneName) {
		// zoneId is passed on, but GameInfo.setRoleData stores only the other four values.
		GameInfo.setRoleData(roleId, roleName, roleLevel, zoneId, zoneName);
	}

	@Override
	public final void setData(Context activity, String dataKey, Object data) {
		// dataKey is ignored, and data must be a JSONObject or a JSON string.
		GameInfo.setGameData(data);
	}

}
