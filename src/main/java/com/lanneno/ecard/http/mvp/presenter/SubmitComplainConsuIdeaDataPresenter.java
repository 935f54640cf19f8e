package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitComplainConsuIdeaDataPresenter {

    /**
     * Seventeen positional parameters. type and state are both ints and can be swapped without a
     * compile error.
     */
    void submit(String applyKey, String applyName,
                String os, long bussinessId, String mobile,
                String acceptUnit, String deptName, String badTime,
                String title, int type, int state,
                String detail, boolean hasSubmit,
                String onlineApplyId, boolean agreeOpen,
                String templateId, String content);
}
