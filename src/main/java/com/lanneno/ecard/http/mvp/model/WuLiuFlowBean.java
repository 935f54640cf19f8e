/*
 * Wraps tracking steps in data. Each step is a DataBean with a time string and a context text, and
 * the list keeps the order in which it was received.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;

/**
 * 快递查询的应答, 最新的一条在前
 */
public class WuLiuFlowBean extends BaseDto {
    private List<DataBean> data;

    public List<DataBean> getData() {
        return data;
    }

    public static class DataBean extends BaseDto {
        private String time;
        private String context;

        public String getTime() {
            return time;
        }

        public String getContext() {
            return context;
        }
    }
}
