/*
 * Holds three request values, an int flag isCancle and the long ids userId and repoId, each read
 * and written through a plain getter and setter; all stay zero until set.
 */
package com.lanneno.ecard.http.mvp.model;

import com.lanneno.fk.comlib.base.dto.BaseDto;

public class CollectionParamsBean extends BaseDto {
    private int isCancle;
    private long userId;
    private long repoId;

    public int getIsCancle() {
        return isCancle;
    }

    public void setIsCancle(int isCancle) {
        this.isCancle = isCancle;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getRepoId() {
        return repoId;
    }

    public void setRepoId(long repoId) {
        this.repoId = repoId;
    }
}
