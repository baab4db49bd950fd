/*
 * Holds process-wide admin values in static fields: a settings object that is stored through
 * INSTANCE and read statically, and the device time-zone offset, which is fixed when the class
 * loads.
 */
package com.selmevik.model.singletone;

import com.selmevik.model.datamodal.SettingDetail;

import java.util.TimeZone;

public final class AdminSetting {

    public static final AdminSetting INSTANCE = new AdminSetting();
    /**
     * Stays null until setSettingDetail is called, so callers of getSettingDetail must handle
     * null.
     */
    public static SettingDetail settingDetail = null;
    public static final int otpResendTime = 120;

    public static SettingDetail getSettingDetail() {
        return settingDetail;
    }

    public final void setSettingDetail(SettingDetail settingDetail) {
        AdminSetting.settingDetail = settingDetail;
    }
    public static final int timeOffset;

    public final int getTimeOffset() {
        return timeOffset;
    }

    static
    {
        TimeZone tzDefault = TimeZone.getDefault();
        // Raw offset in milliseconds, without daylight saving; UTC+05:30 gives 19800000, and later
        // changes to the default zone are not seen.
        timeOffset = tzDefault.getRawOffset();
    }
}
