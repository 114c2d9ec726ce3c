/*
 * The source SdkCore asks each time it needs a channel part.
 */
package com.belsanex.cn.ganga.base;

/**
 * Gives the channel's parts.
 */
public interface IAdapterFactory {
    ICharger charger();

    IActivityStub activityStub();

    IExiter exiter();

    IUserManager userManager();

    IExtend extend();
}
