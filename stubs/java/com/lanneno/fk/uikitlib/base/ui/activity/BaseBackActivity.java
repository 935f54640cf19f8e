// Stand-in for the maker's UI framework: an Activity whose content sits under a NavigationBar with a back button.
package com.lanneno.fk.uikitlib.base.ui.activity;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.base.ui.view.NavigationBar;

public abstract class BaseBackActivity extends BaseActivity {
    protected NavigationBar navigationBar;
    protected View backView;

    @Override
    public void setContentView(int layoutResID) {
        ResolutionAdapter adapter = ResolutionAdapter.getInstance();
        navigationBar = new NavigationBar(this);
        navigationBar.setId(View.generateViewId());
        int height = Math.max(1, adapter.toScreenPx(this, heightForNavigationBar()));
        Rect padding = paddingForNavigationBar();
        if (padding != null) {
            navigationBar.setPadding(adapter.toScreenPx(this, padding.left), adapter.toScreenPx(this, padding.top),
                    adapter.toScreenPx(this, padding.right), adapter.toScreenPx(this, padding.bottom));
        }
        if (backgroundForNavigationBar() != 0) {
            navigationBar.setBackgroundResource(backgroundForNavigationBar());
        }
        ImageView back = new ImageView(this);
        if (selectorForBack() != 0) {
            back.setImageResource(selectorForBack());
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        backView = back;
        navigationBar.addLeftWidgetAndMargin(backView, 0, 0, 0, 0);

        FrameLayout content = new FrameLayout(this);
        getLayoutInflater().inflate(layoutResID, content, true);
        RelativeLayout.LayoutParams contentParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        if (!floatForNavigationBar()) {
            contentParams.addRule(RelativeLayout.BELOW, navigationBar.getId());
        }
        RelativeLayout root = new RelativeLayout(this);
        root.addView(content, contentParams);
        root.addView(navigationBar, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, height));
        super.setContentView(root);

        boolean translucent = (getWindow().getAttributes().flags
                & WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS) != 0;
        initNavigationBar(navigationBar, height, translucent);
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
    }

    public void initNavigationBar(NavigationBar navigationBar, int displayHeight, boolean isTranslace) {
    }

    /** True: the bar floats over the content; false: the content sits below it. */
    public abstract boolean floatForNavigationBar();

    /** Drawable or colour resource of the bar, 0 for none. */
    public abstract int backgroundForNavigationBar();

    /** Padding of the bar in design px. */
    public abstract Rect paddingForNavigationBar();

    /** Drawable of the default back button, 0 for none. */
    public abstract int selectorForBack();

    /** Height of the bar in design px. */
    public abstract int heightForNavigationBar();
}
