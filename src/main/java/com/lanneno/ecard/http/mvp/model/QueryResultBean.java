/*
 * Adds only id; every detail field and getter comes from WorkItemDetailBean.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 办件查询结果: 查询只给 id, 详情与办件详情同形
 */
public class QueryResultBean extends WorkItemDetailBean {
    private String id;

    public String getId() {
        return id;
    }
}
