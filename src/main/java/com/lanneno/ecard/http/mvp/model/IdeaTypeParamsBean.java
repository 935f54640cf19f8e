/*
 * Adds the suggestion type to all the complaint and consultation fields it inherits.
 */
package com.lanneno.ecard.http.mvp.model;

/**
 * 建议提交参数: 在投诉/咨询参数之外多一个建议类型
 */
public class IdeaTypeParamsBean extends ComplainConsuIdeaBean {
    private String type;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
