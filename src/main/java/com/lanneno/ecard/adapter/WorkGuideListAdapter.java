/*
 * Holds only the callback type used when a service-guide item is tapped.
 */
package com.lanneno.ecard.adapter;

import com.lanneno.ecard.http.mvp.model.ItemListBean;

/**
 * 办事指南事项列表
 */
public class WorkGuideListAdapter {

    /**
     * 点击了一个事项
     */
    public interface OnGuideClicked {
        void clicked(ItemListBean.ContentBean contentBean);
    }
}
