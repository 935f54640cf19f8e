/*
 * Carries the result of submitting an application or appointment: the application code and the QR
 * image as a Base64 PNG string.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 申办（预约）提交结果：申办编号与二维码（Base64 的 PNG）
 */
public class ApplyDateReusltBean extends BaseDto {
    private String preCode;
    /**
     * Despite its name, qrDate holds image data, not a date.
     */
    private String qrDate;

    public String getPreCode() {
        return preCode;
    }

    public void setPreCode(String preCode) {
        this.preCode = preCode;
    }

    public String getQrDate() {
        return qrDate;
    }

    public void setQrDate(String qrDate) {
        this.qrDate = qrDate;
    }
}
