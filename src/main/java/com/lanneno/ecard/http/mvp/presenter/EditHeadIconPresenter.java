/*
 * File paths are passed as a list together with userId and a tag.
 */
package com.lanneno.ecard.http.mvp.presenter;

import java.util.List;

/**
 * 修改头像
 */
public interface EditHeadIconPresenter {
    void editIcon(String userId, List<String> filePaths, String requestTag);
}
