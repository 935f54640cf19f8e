package com.lanneno.ecard.http.mvp.presenter;

public interface SaveWuliuPresenter {

    /**
     * expressName, expressCode and apply_id are plain Strings; they are packed into one bean here.
     */
    void saveMsg(String expressName, String expressCode, String apply_id, String requestTag);
}
