/*
 * One convenience-service category. It has a name and its child entries, and each child has a
 * name, icon, url and category code.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;

/**
 * 便民服务：一个分类及其服务
 */
public class ConveniceServiceBean extends BaseDto {
    private String name;
    private List<ChildsBean> childs;

    public String getName() {
        return name;
    }

    public List<ChildsBean> getChilds() {
        return childs;
    }

    /**
     * categoryCode为空的是分类标题行
     */
    public static class ChildsBean {
        private String name;
        private String icon;
        private String url;
        private String categoryCode;

        public String getName() {
            return name;
        }

        /**
         * setName is the only setter, so a child's display name can be replaced after parsing
         * while its url and icon stay as sent.
         */
        public void setName(String name) {
            this.name = name;
        }

        public String getIcon() {
            return icon;
        }

        public String getUrl() {
            return url;
        }

        public String getCategoryCode() {
            return categoryCode;
        }
    }
}
