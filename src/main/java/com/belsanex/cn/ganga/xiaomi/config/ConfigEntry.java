package com.belsanex.cn.ganga.xiaomi.config;

/**
 * One billing entry of the config: type 0 bills by amount, type 1 by the channel's product code.
 */
public class ConfigEntry {
    /**
     * The fields are public and unset until the config is read. An int defaults to 0, so an unread
     * type reads as billing by amount.
     */
    public int type;
    public String productCode;
    public int amount;
    public String itemName;
}
