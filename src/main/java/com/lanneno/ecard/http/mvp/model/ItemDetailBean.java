/*
 * The service guide for one item. It holds two maps from section title to content, plus a list of
 * conditions. All of it is read-only after parsing.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;
import java.util.Map;

/**
 * 事项详情(办事指南)
 */
public class ItemDetailBean extends BaseDto {
    /**
     * 基本信息: 标题 -> 内容, "orderArray" 为显示顺序
     */
    private Map<String, Object> baseInfo;
    /**
     * 办理指南: 同上
     */
    private Map<String, Object> handleInfo;
    /**
     * Each condition is a single content string.
     */
    private List<ConditionsBean> conditions;

    /**
     * The values are plain Object, so callers must cast them. The "orderArray" key lives in the
     * same map as the sections, so a loop over all keys will meet it too.
     */
    public Map<String, Object> getBaseInfo() {
        return baseInfo;
    }

    public Map<String, Object> getHandleInfo() {
        return handleInfo;
    }

    public List<ConditionsBean> getConditions() {
        return conditions;
    }

    public static class ConditionsBean {
        private String content;

        public String getContent() {
            return content;
        }
    }
}
