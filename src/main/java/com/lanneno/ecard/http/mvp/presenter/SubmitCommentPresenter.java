package com.lanneno.ecard.http.mvp.presenter;

public interface SubmitCommentPresenter {
    /**
     * The three answers are positional Strings. Swapping them still compiles.
     */
    void comment(String onlineApplyId, String answerOne, String answerTwo, String answerThree, String content);
}
