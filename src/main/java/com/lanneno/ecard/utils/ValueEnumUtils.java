/*
 * Request codes for activities started for a result. Each constant carries a distinct int between
 * 2001 and 2019, read through getStatenum.
 */
package com.lanneno.ecard.utils;

/**
 * 页面跳转的请求码
 */
public enum ValueEnumUtils {
    APPLY_RESULT(2001),
    CHOICE_PICTURE(2002),
    CHOICE_TYPE(2003),
    /**
     * The values do not follow the order of the constants (this one is 2019), so check a new code
     * against every entry, not just the last.
     */
    CHOSE_ADDRESS(2019),
    EDIT_ADDRESS(2004),
    EXIT_LOGIN(2005),
    HANDLE_IDCARD_AUTHENCATION(2006),
    HISTORY_SEARCH(2007),
    IDCARD_AUTHENCATION(2008),
    IS_APPOINTMENT_YES(2009),
    LEAVE_CHOICE_DEPT(2010),
    LEAVE_CHOICE_ITEM(2011),
    LEAVE_WORD_CONSULTATION(2012),
    LOGIN(2013),
    LOOK_PICTURE(2014),
    MY_MESSAGE(2015),
    NEW_ADDRESS(2016),
    SCANNER(2017),
    UPLOAD_PICTURE(2018);

    private final int statenum;

    ValueEnumUtils(int statenum) {
        this.statenum = statenum;
    }

    /**
     * This int is what gets compared, so no two constants may share one.
     */
    public int getStatenum() {
        return statenum;
    }
}
