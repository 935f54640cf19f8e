/*
 * The user's list of complaints, consultations and suggestions. content holds one summary per
 * record.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;

/**
 * 我的投诉、咨询、建议列表
 */
public class MyConsultBean extends BaseDto {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * A summary only: id, title, organisation and date. The id is a long here, while the full
     * record is shaped by ConsultDetailsBean.
     */
    public static class ContentBean {
        private long id;
        private String title;
        private String orgnName;
        private String interactDate;

        public long getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

        public String getOrgnName() {
            return orgnName;
        }

        public String getInteractDate() {
            return interactDate;
        }
    }
}
