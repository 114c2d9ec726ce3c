/*
 * Keeps one process-wide set of role details and feeds them to the payment classes' extra-info
 * bundle. The details come from setRoleData or from a JSON object or string given to setGameData.
 * Each entry point creates the instance on demand, so values set before the first payment are
 * kept, and fields never set keep their placeholder defaults.
 */
package com.belsanex.cn.ganga.xiaomi.stub;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

public final class GameInfo {


    private static GameInfo instance = null;
    /**
     * Package-private so that ChargerImpl and PayExtendImpl in this package can read the fields
     * directly.
     */
    String roleId = "0";
    String roleName = "001";
    String roleLevel = "0";
    String zoneName = "001";
    String balance = "0";
    String partyName = "test_请检查setData接口";
    String vip = "0";


    public static void setRoleData(String roleId, String roleName, String roleLevel, String zoneId, String zoneName) {
        if (instance == null) {
            instance = new GameInfo();
        }
        instance.roleId = roleId;
        instance.roleName = roleName;
        instance.roleLevel = roleLevel;
        instance.zoneName = zoneName;
    }

    /**
     * Only keys that are present overwrite fields; for example, {"vip":"3"} changes vip and leaves
     * every other value as it was.
     */
    public static void setGameData(Object dataJson) {
        if (instance == null) {
            instance = new GameInfo();
        }
        try {
            JSONObject jsonData;
            if (dataJson instanceof JSONObject) {
                jsonData = (JSONObject) dataJson;
            } else {
                // Any argument type other than JSONObject or String throws ClassCastException
                // here, which the JSONException handler does not catch.
                jsonData = new JSONObject((String) dataJson);
            }
            if (jsonData.has("roleId"))
                instance.roleId = jsonData.getString("roleId");
            if (jsonData.has("roleName"))
                instance.roleName = jsonData.getString("roleName");
            if (jsonData.has("roleLevel"))
                instance.roleLevel = jsonData.getString("roleLevel");
            // zoneId, roleCTime and roleLevelMTime are read but not stored.
            if (jsonData.has("zoneId"))
                jsonData.getString("zoneId");
            if (jsonData.has("zoneName"))
                instance.zoneName = jsonData.getString("zoneName");
            if (jsonData.has("roleCTime"))
                jsonData.getString("roleCTime");
            if (jsonData.has("roleLevelMTime"))
                jsonData.getString("roleLevelMTime");

            /*其他扩展字段*/
            //vip
            if (jsonData.has("vip"))
                instance.vip = jsonData.getString("vip");
            //balance
            if (jsonData.has("balance"))
                instance.balance = jsonData.getString("balance");
            //partyName
            if (jsonData.has("partyName"))
                instance.partyName = jsonData.getString("partyName");
        } catch (JSONException e) {
            // On a JSON error, fields assigned before the failing key keep their new values.
            Log.e("sfwarning", "gameInfo_error");
            e.printStackTrace();
        }
    }

    public static GameInfo getInstance() {
        if (instance == null) {
            instance = new GameInfo();
        }
        return instance;
    }

    private GameInfo() {
    }

}
