// Stand-in for the maker's UI framework: a title bar with left widgets, a centred title and right widgets.
package com.lanneno.fk.uikitlib.base.ui.view;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class NavigationBar extends RelativeLayout {
    private final LinearLayout left;
    private final LinearLayout right;
    private final TextView title;

    public NavigationBar(Context context) {
        super(context);
        left = new LinearLayout(context);
        left.setGravity(Gravity.CENTER_VERTICAL);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_LEFT);
        addView(left, params);

        title = new TextView(context);
        title.setSingleLine(true);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        addView(title, params);

        right = new LinearLayout(context);
        right.setGravity(Gravity.CENTER_VERTICAL);
        params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        params.addRule(ALIGN_PARENT_RIGHT);
        addView(right, params);
    }

    public void setTitle(String text, int color, int sizeSp) {
        title.setText(text);
        title.setTextColor(color);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
    }

    public void addRightWidget(View view) {
        right.addView(view);
    }

    public void addLeftWidgetAndMargin(View view, int left, int top, int right, int bottom) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        params.setMargins(left, top, right, bottom);
        this.left.addView(view, params);
    }
}
