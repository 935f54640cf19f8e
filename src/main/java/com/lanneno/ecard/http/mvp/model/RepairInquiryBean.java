/*
 * Models the data for a correction request in two parts. preBase holds the applicant and contact
 * details of the earlier application, and materials is a wrapper that ties an onlineApplyId to a
 * list of material entries. The wrapper and its list share the field name materials, so the entry
 * list is reached as getMaterials().getMaterials(). Every level has setters as well as getters, so
 * the whole tree can be edited in place after it is read.
 */
package com.lanneno.ecard.http.mvp.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import com.lanneno.fk.comlib.base.dto.BaseDto;

/**
 * 补正：原申办信息与材料
 */
public class RepairInquiryBean extends BaseDto {
    /**
     * Null until it is set or parsed, so callers reading preBase fields must handle that case.
     */
    private PreBaseBean preBase;
    /**
     * Typed as the wrapper, not as a list; the list sits one level down, next to onlineApplyId.
     */
    private MaterialsBeanX materials;

    public PreBaseBean getPreBase() {
        return preBase;
    }

    public void setPreBase(PreBaseBean preBase) {
        this.preBase = preBase;
    }

    public MaterialsBeanX getMaterials() {
        return materials;
    }

    public void setMaterials(MaterialsBeanX materials) {
        this.materials = materials;
    }

    /**
     * Serializable, so the applicant block can go through Java serialization on its own, apart
     * from the outer object.
     */
    public static class PreBaseBean implements Serializable {
        private String userType;
        private String name;
        private String cardNum;
        private String companyName;
        private String contactName;
        private String mobile;
        private String address;
        private String email;
        private String userId;
        /**
         * userId and repoId are strings here, while CollectionPresenter takes both ids as longs.
         */
        private String repoId;

        public String getUserType() {
            return userType;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getCardNum() {
            return cardNum;
        }

        public void setCardNum(String cardNum) {
            this.cardNum = cardNum;
        }

        public String getCompanyName() {
            return companyName;
        }

        public void setCompanyName(String companyName) {
            this.companyName = companyName;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getRepoId() {
            return repoId;
        }

        public void setRepoId(String repoId) {
            this.repoId = repoId;
        }
    }

    /**
     * Carries an onlineApplyId, the same key that RepairInquiryAboutPresenter.getAboutMsg takes,
     * next to the material entries.
     */
    public static class MaterialsBeanX implements Serializable {
        private String onlineApplyId;
        /**
         * May be null or empty, because nothing here creates a default list.
         */
        private List<MaterialsBean> materials;

        public String getOnlineApplyId() {
            return onlineApplyId;
        }

        public void setOnlineApplyId(String onlineApplyId) {
            this.onlineApplyId = onlineApplyId;
        }

        public List<MaterialsBean> getMaterials() {
            return materials;
        }

        public void setMaterials(List<MaterialsBean> materials) {
            this.materials = materials;
        }

        /**
         * One material entry; id is a long and stays 0 when unset.
         */
        public static class MaterialsBean implements Serializable {
            private long id;
            private String name;
            private String uuid;
            /**
             * isWindow is an int flag that defaults to 0; its values are not defined in this
             * class.
             */
            private int isWindow;
            /**
             * Declared as ArrayList rather than List, so the field type itself is Serializable;
             * one material can hold several upload ids.
             */
            private ArrayList<String> uploadDetailId;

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

            public String getUuid() {
                return uuid;
            }

            public void setUuid(String uuid) {
                this.uuid = uuid;
            }

            public int getIsWindow() {
                return isWindow;
            }

            public void setIsWindow(int isWindow) {
                this.isWindow = isWindow;
            }

            public ArrayList<String> getUploadDetailId() {
                return uploadDetailId;
            }

            public void setUploadDetailId(ArrayList<String> uploadDetailId) {
                this.uploadDetailId = uploadDetailId;
            }
        }
    }
}
