/*
 * Wraps the back button and title of the title bar layout. It looks both views up in the activity,
 * so the activity's content must already be set and must contain both ids.
 */
package com.lanneno.ecard.ui.view;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;

/**
 * 简单标题栏：取页面布局中引入的 layout_simple_title_bar（返回键与标题）
 */
public class SimpleTitleBar {

    private TextView tv_title_text;
    private View ll_title_back;

    public SimpleTitleBar(Activity activity) {
        tv_title_text = (TextView) activity.findViewById(R.id.tv_title_text);
        ll_title_back = activity.findViewById(R.id.ll_title_back);
    }

    public void SetTitleText(String title) {
        tv_title_text.setText(title);
    }

    public void setLeftListener(View.OnClickListener listener) {
        ll_title_back.setOnClickListener(listener);
    }
}
