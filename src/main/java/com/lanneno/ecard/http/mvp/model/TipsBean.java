/*
 * Read-only list of hot-search keyword strings, null if the reply has no tips.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;

/**
 * 热门搜索关键字
 */
public class TipsBean extends BaseDto {
    private List<String> tips;

    public List<String> getTips() {
        return tips;
    }
}
