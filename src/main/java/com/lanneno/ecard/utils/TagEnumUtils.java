package com.lanneno.ecard.utils;

/**
 * 请求标记、Intent 与缓存的键
 */
public enum TagEnumUtils {
    CHANGE_PASSWORD("change_password"),
    EDIT_HEAD_ICON("edit_head_icon"),
    LOGIN("login"),
    REGISTER("register"),
    USER_INFO("user_info");

    private final String statenum;

    TagEnumUtils(String statenum) {
        this.statenum = statenum;
    }

    public String getStatenum() {
        return statenum;
    }
}
