/*
 * Models the home-page reply as three separate lists: personal service themes, legal-person
 * service themes and departments. GrListBean and FrListBean have the same code, name and icon
 * fields as PersonBusinessBean, yet they are separate types. All fields are read-only, and none of
 * the nested classes implements Serializable or extends BaseDto.
 */
package com.lanneno.ecard.http.mvp.model.main;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;

/**
 * 首页：个人服务、法人服务、部门服务
 */
public class MainPageBean extends BaseDto {
    private List<GrListBean> grList;
    private List<FrListBean> frList;
    private List<OrgnsBean> orgns;

    public List<GrListBean> getGrList() {
        return grList;
    }

    public List<FrListBean> getFrList() {
        return frList;
    }

    public List<OrgnsBean> getOrgns() {
        return orgns;
    }

    public static class GrListBean {
        private String code;
        private String name;
        private String icon;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    public static class FrListBean {
        private String code;
        private String name;
        private String icon;

        public String getCode() {
            return code;
        }

        public String getName() {
            return name;
        }

        public String getIcon() {
            return icon;
        }
    }

    /**
     * A department entry with a long id and an int isWeiBanju flag, which defaults to 0 when
     * absent.
     */
    public static class OrgnsBean {
        private long id;
        private String name;
        private int isWeiBanju;

        public long getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public int getIsWeiBanju() {
            return isWeiBanju;
        }
    }
}
