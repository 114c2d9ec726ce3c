/*
 * Extension hooks that accept generic data and role details and discard them.
 */
package com.belsanex.cn.ganga.sfonline.stub;

import android.content.Context;

import com.belsanex.cn.ganga.base.IExtend;

public class SFExtend implements IExtend {

    @Override
    public void setData(Context context, String type, Object ext) {
    	return;
    }

	@Override
	public void setRoleData(Context applicationContext, String roleId,
			String roleName, String roleLevel, String zoneId, String zoneName) {
	}

}
