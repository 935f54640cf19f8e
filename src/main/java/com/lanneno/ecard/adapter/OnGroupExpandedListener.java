/*
 * Callback that reports the position of an expandable-list group when it is expanded or collapsed.
 */
package com.lanneno.ecard.adapter;

public interface OnGroupExpandedListener {

    /**
     * Group展开，收缩的监听
     * @param groupPosition
     */
    void onGroupExpanded(int groupPosition);

}
