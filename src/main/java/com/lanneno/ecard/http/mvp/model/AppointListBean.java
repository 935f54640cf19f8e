/*
 * One row of the user's appointment list. It has the same display fields as AppointDetailBean,
 * plus id and examineId, all read-only strings.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 我的预约列表中的一条；有 examineId 时已转为办件
 */
public class AppointListBean extends BaseDto {
    /**
     * The appointment's own id, separate from examineId.
     */
    private String id;
    /**
     * Per the class comment, a present examineId is the test for whether this appointment has
     * already become a case. When it is empty, the row is still only an appointment.
     */
    private String examineId;
    private String appointmentCode;
    private String stateName;
    private String deptName;
    private String repoName;
    private String orderDate;
    private String startTime;
    private String endTime;
    private String createDate;

    public String getId() {
        return id;
    }

    public String getExamineId() {
        return examineId;
    }

    public String getAppointmentCode() {
        return appointmentCode;
    }

    public String getStateName() {
        return stateName;
    }

    public String getDeptName() {
        return deptName;
    }

    public String getRepoName() {
        return repoName;
    }

    public String getOrderDate() {
        return orderDate;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getCreateDate() {
        return createDate;
    }
}
