/*
 * One item to pick from, built in code from a name and id. It is Serializable, so it can be passed
 * as a Serializable value.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;

/**
 * 选择事项时的一项
 */
public class ItemBean implements Serializable {
    private String itemName;
    private long id;
    /**
     * 拼音首字母，只在本地排序时使用
     */
    private String sortLetters;

    /**
     * There is no no-argument constructor. sortLetters starts as null and is set later by the
     * sorting code.
     */
    public ItemBean(String itemName, long id) {
        this.itemName = itemName;
        this.id = id;
    }

    public String getItemName() {
        return itemName;
    }

    public long getId() {
        return id;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
