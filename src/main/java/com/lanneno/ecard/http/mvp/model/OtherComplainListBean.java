/*
 * Models a page of public complaint, consultation and suggestion records. The outer object holds
 * only the list, and each ContentBean carries one record's texts, organization name, dates and an
 * int reply state. Both levels expose getters, but only the outer list has a setter.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.io.Serializable;
import java.util.List;

/**
 * 公开的投诉、咨询、建议列表
 */
public class OtherComplainListBean extends BaseDto {

    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    /**
     * Here getContent() returns the record's text, while the outer class's getContent() returns
     * the list of records.
     */
    public static class ContentBean implements Serializable {
        private String title;
        private String content;
        private String remarkContent;
        private String orgnName;
        private String interactDate;
        private String replyDate;
        private int state;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getRemarkContent() {
            return remarkContent;
        }

        public String getOrgnName() {
            return orgnName;
        }

        public String getInteractDate() {
            return interactDate;
        }

        public String getReplyDate() {
            return replyDate;
        }

        public int getState() {
            return state;
        }
    }
}
