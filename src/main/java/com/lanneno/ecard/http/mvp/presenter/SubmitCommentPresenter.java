package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitCommentPresenter {
    /**
     * avgStar, examineCode and remark are positional Strings. Swapping them still compiles.
     */
    void comment(String userId, String avgStar, String examineCode, String remark, String requestTag);
}
