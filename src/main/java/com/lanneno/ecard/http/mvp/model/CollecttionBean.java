/*
 * The user's favourites list. The server's content array is parsed into ContentBean items, and
 * this class has no setters.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;

/**
 * 我的收藏
 */
public class CollecttionBean extends BaseDto {
    private List<ContentBean> content;

    public List<ContentBean> getContent() {
        return content;
    }

    /**
     * One favourite item: its id and name, the body that handles it, an organisation id, and two
     * integer flags for subscribing and web application. The flags are kept as ints exactly as
     * sent. Each item can be shown without another request.
     */
    public static class ContentBean {
        private String id;
        private String name;
        private String enforcementBody;
        private String orgnId;
        private int isSupportSubscribe;
        private int canWebApplicate;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getEnforcementBody() {
            return enforcementBody;
        }

        public String getOrgnId() {
            return orgnId;
        }

        public int getIsSupportSubscribe() {
            return isSupportSubscribe;
        }

        public int getCanWebApplicate() {
            return canWebApplicate;
        }
    }
}
