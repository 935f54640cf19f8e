/*
 * Models a list of items: totle holds an int count and content holds the entries, each a
 * ContentBean. A ContentBean can hold child entries of its own type in sonRepo, so the data forms
 * a tree whose depth nothing here limits. hasSonRepo is a separate flag, and no code keeps it in
 * step with sonRepo. All fields go through plain getters and setters with no checks.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

import java.util.List;

public class ItemListBean extends BaseDto {

    /**
     * Stored apart from content, so nothing makes it equal content.size(); each holds whatever was
     * last set.
     */
    private int totle;
    /**
     * Null until setContent is called, so code that iterates it needs a null check first.
     */
    private List<ContentBean> content;

    public int getTotle() {
        return totle;
    }

    public void setTotle(int totle) {
        this.totle = totle;
    }

    public List<ContentBean> getContent() {
        return content;
    }

    public void setContent(List<ContentBean> content) {
        this.content = content;
    }

    public static class ContentBean {

        /**
         * This and the isSupport and isCharge fields are ints defaulting to 0, while hasSonRepo is
         * a boolean defaulting to false.
         */
        private int canWebApplicant;
        /**
         * A long, while orgnId below is an int, so comparing or storing them together needs a
         * widening or a cast.
         */
        private long id;
        private String name;
        private String enforcementBody;
        private int orgnId;
        private int isSupportOnlinePay;
        private int isSupportLogistics;
        private int isCharge;
        private int isSupportSubscribe;

        private boolean hasSonRepo;

        /**
         * Entries of this same type, null until set; a walk over the tree must stop at a null or
         * empty list.
         */
        private List<ContentBean> sonRepo;

        public boolean isHasSonRepo() {
            return hasSonRepo;
        }

        public void setHasSonRepo(boolean hasSonRepo) {
            this.hasSonRepo = hasSonRepo;
        }

        public List<ContentBean> getSonRepo() {
            return sonRepo;
        }

        public void setSonRepo(List<ContentBean> sonRepo) {
            this.sonRepo = sonRepo;
        }

        private String serveTargetCode;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getEnforcementBody() {
            return enforcementBody;
        }

        public void setEnforcementBody(String enforcementBody) {
            this.enforcementBody = enforcementBody;
        }

        public int getOrgnId() {
            return orgnId;
        }

        public void setOrgnId(int orgnId) {
            this.orgnId = orgnId;
        }

        public int getIsSupportOnlinePay() {
            return isSupportOnlinePay;
        }

        public void setIsSupportOnlinePay(int isSupportOnlinePay) {
            this.isSupportOnlinePay = isSupportOnlinePay;
        }

        public int getIsSupportLogistics() {
            return isSupportLogistics;
        }

        public void setIsSupportLogistics(int isSupportLogistics) {
            this.isSupportLogistics = isSupportLogistics;
        }

        public int getIsCharge() {
            return isCharge;
        }

        public void setIsCharge(int isCharge) {
            this.isCharge = isCharge;
        }

        public int getIsSupportSubscribe() {
            return isSupportSubscribe;
        }

        public void setIsSupportSubscribe(int isSupportSubscribe) {
            this.isSupportSubscribe = isSupportSubscribe;
        }

        public void setServeTargetCode(String serveTargetCode) {
            this.serveTargetCode = serveTargetCode;
        }

        public int getCanWebApplicant() {
            return canWebApplicant;
        }

        public void setCanWebApplicant(int canWebApplicant) {
            this.canWebApplicant = canWebApplicant;
        }

        public String getServeTargetCode() {
            return serveTargetCode;
        }
    }
}
