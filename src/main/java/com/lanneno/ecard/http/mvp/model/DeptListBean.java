/*
 * An entry in the department list. id, name and isWeiBanju come from the server, while sortLetters
 * is filled in on the device.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 部门
 */
public class DeptListBean extends BaseDto {
    private long id;
    private String name;
    /**
     * 1: 委办局分组, 点开是二级部门
     */
    private int isWeiBanju;
    /**
     * 拼音首字母，只在本地排序时使用
     */
    private String sortLetters;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getIsWeiBanju() {
        return isWeiBanju;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    /**
     * This is the only setter. sortLetters is null until the sorting code sets it.
     */
    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
