/*
 * One article row. Its field names are uppercase to match the server keys, and unlike most beans
 * here it does not extend BaseDto.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 文章列表的一行: 服务器用大写字段名 ID, TITLE, TIME("日期 时间")
 */
public class ArticalBean {
    private String ID;
    private String TITLE;
    private String TIME;

    public String getID() {
        return ID;
    }

    public String getTITLE() {
        return TITLE;
    }

    public String getTIME() {
        return TIME;
    }
}
