/*
 * Describes one bookable time slot. There are only getters, so every value comes from parsing the
 * server response.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 预约时段：总名额 num，已约 use
 */
public class AppointConditionBean extends BaseDto {
    private String orderSettingId;
    private String startTime;
    private String endTime;
    /**
     * Both counts are strings and must be parsed before comparing. For example, num "10" with use
     * "10" means every place is taken.
     */
    private String num;
    private String use;

    public String getOrderSettingId() {
        return orderSettingId;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getNum() {
        return num;
    }

    public String getUse() {
        return use;
    }
}
