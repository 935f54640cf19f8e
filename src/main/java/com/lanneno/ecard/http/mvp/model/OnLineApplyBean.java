/*
 * Carries both what an online application needs and what gets submitted: the item, the user, an
 * optional company, contact details, delivery choices and the list of required documents. Each
 * DocsBean describes one document and also holds its on-screen state, checked and photos. That
 * lets the same list be read, edited and sent back. The outer class holds a reference to that list
 * rather than a copy, so editing the list returned by getDocs changes this bean directly.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 在线申办：所需材料与提交的申办信息
 */
public class OnLineApplyBean extends BaseDto {
    /**
     * A primitive long, so 0 when never set; userId behaves the same way.
     */
    private long repoId;
    private long userId;
    private String userType;
    /**
     * A String, unlike the long ids above, matching the String id in BusinessListBean.
     */
    private String corpId;
    private String email;
    private String expressAddress;
    /**
     * The flag is a String, not a boolean, so it is kept exactly as the server value and compared
     * as text.
     */
    private String isExpress;
    /**
     * The chosen address id is a String, while AddressBean's id is a Long, so it must be converted
     * when copied, for example Long 12 becomes "12".
     */
    private String adressId;
    private String cailiaoWay;
    /**
     * setDocs stores the given list itself; later changes to that list show up in this bean.
     */
    private List<DocsBean> docs;

    public long getRepoId() {
        return repoId;
    }

    public void setRepoId(long repoId) {
        this.repoId = repoId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getCorpId() {
        return corpId;
    }

    public void setCorpId(String corpId) {
        this.corpId = corpId;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getExpressAddress() {
        return expressAddress;
    }

    public void setExpressAddress(String expressAddress) {
        this.expressAddress = expressAddress;
    }

    public String getIsExpress() {
        return isExpress;
    }

    public void setIsExpress(String isExpress) {
        this.isExpress = isExpress;
    }

    public String getAdressId() {
        return adressId;
    }

    public void setAdressId(String adressId) {
        this.adressId = adressId;
    }

    public String getCailiaoWay() {
        return cailiaoWay;
    }

    public void setCailiaoWay(String cailiaoWay) {
        this.cailiaoWay = cailiaoWay;
    }

    public List<DocsBean> getDocs() {
        return docs;
    }

    public void setDocs(List<DocsBean> docs) {
        this.docs = docs;
    }

    /**
     * One required document. It is Serializable, and its lists are ArrayLists, so the whole object
     * can be passed as a Serializable value.
     */
    public static class DocsBean implements Serializable {
        private String id;
        private String name;
        private String uuid;
        /**
         * ifRequire is a String, while isWindow and isExistDocs are ints, so the two kinds of flag
         * are compared in different ways.
         */
        private String ifRequire;
        private int isWindow;
        private int isExistDocs;
        /**
         * The only boolean here; it is false until setChecked is called.
         */
        private boolean checked;
        /**
         * The field type is ArrayList rather than List, so its declared type is itself
         * Serializable. It is null until set.
         */
        private ArrayList<String> photos;
        /**
         * A second list of strings, null until set. Nothing in this class keeps its size in step
         * with photos.
         */
        private ArrayList<String> uploadDetailId;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getUuid() {
            return uuid;
        }

        public void setUuid(String uuid) {
            this.uuid = uuid;
        }

        public String getIfRequire() {
            return ifRequire;
        }

        public void setIfRequire(String ifRequire) {
            this.ifRequire = ifRequire;
        }

        public int getIsWindow() {
            return isWindow;
        }

        public void setIsWindow(int isWindow) {
            this.isWindow = isWindow;
        }

        public int getIsExistDocs() {
            return isExistDocs;
        }

        public void setIsExistDocs(int isExistDocs) {
            this.isExistDocs = isExistDocs;
        }

        public boolean isChecked() {
            return checked;
        }

        public void setChecked(boolean checked) {
            this.checked = checked;
        }

        public ArrayList<String> getPhotos() {
            return photos;
        }

        public void setPhotos(ArrayList<String> photos) {
            this.photos = photos;
        }

        public ArrayList<String> getUploadDetailId() {
            return uploadDetailId;
        }

        public void setUploadDetailId(ArrayList<String> uploadDetailId) {
            this.uploadDetailId = uploadDetailId;
        }
    }
}
