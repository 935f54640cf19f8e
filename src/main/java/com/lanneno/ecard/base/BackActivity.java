/*
 * Base activity for screens that use the library navigation bar. On load it keeps the soft
 * keyboard closed, lays the window out under transparent system bars, and fills the bar's title
 * and right widget from the abstract hooks. initNavigationBar adds a back widget that routes to
 * onBackClick. Touches that reach the activity hide the keyboard, and a lazily built progress
 * dialog is available to subclasses.
 */
package com.lanneno.ecard.base;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import cc.cloudist.acplibrary.ACProgressFlower;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.utils.KeyBoardUtils;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseBackActivity;
import com.lanneno.fk.uikitlib.base.ui.view.NavigationBar;

/**
 * describe:Activity基类
 */

public abstract class BackActivity extends BaseBackActivity {
    /**
     * Points at the base class's aCache; it is null until onLoad has run.
     */
    public ACache mAcahe;
    /**
     * Stays null until showPregressDialog first runs.
     */
    public ACProgressFlower acProgressFlower;

    /**
     * setTitle() and addRightView() are subclass hooks called during load. Each instance also adds
     * itself to ECardApplication's activity list here, and leaves it in onDestroy.
     */
    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // ADJUST_PAN pans the window to keep a focused field visible instead of resizing it, and
        // ALWAYS_HIDDEN keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN | WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        fullScreen(this);
        this.mAcahe = aCache;
        // addRightView is called a second time to get the view that is added, so a subclass that
        // builds a new view on each call gets that second one attached.
        if (addRightView() != null) {
            navigationBar.addRightWidget(addRightView());
        }
        // setTitle must return a string resource id; getString throws Resources.NotFoundException
        // for anything else.
        navigationBar.setTitle(getResources().getString(setTitle()), Color.WHITE, 18);
        navigationBar.setBackgroundResource(R.mipmap.ic_title_bar);
        ECardApplication.getActivityList().add(this);
        // Hides the base class's backView, because the back control is the widget added in
        // initNavigationBar.
        backView.setVisibility(View.GONE);
    }

    @Override
    public void initNavigationBar(NavigationBar navigationBar, int displayHeight, boolean isTranslace) {
        super.initNavigationBar(navigationBar, displayHeight, isTranslace);
        // The whole inflated back layout is the touch target, and tapping it goes through
        // onBackClick so that subclasses can override it.
        View view = View.inflate(this, R.layout.item_back_layout, null);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackClick();
            }
        });
        navigationBar.addLeftWidgetAndMargin(view, 0, 0, 0, 0);
    }

    /**
     * By default this only finishes the activity; override it to confirm or to intercept leaving.
     */
    public void onBackClick() {
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy so the application list never holds a destroyed activity.
        ECardApplication.getActivityList().remove(this);
        super.onDestroy();
    }


    @Override
    public boolean floatForNavigationBar() {
        return false;
    }

    @Override
    public int backgroundForNavigationBar() {
        return R.drawable.title_bar_bg_shape;
    }

    /**
     * 统一设置标题
     */
    public abstract int setTitle();

    /**
     * 设置NavigationBar的右边显示
     */
    public abstract View addRightView();

    @Override
    public Rect paddingForNavigationBar() {
        // Padding given to the navigation bar, in the order left, top, right, bottom, as the base
        // class reads a Rect.
        return new Rect(0, 28, 30, 0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only ACTION_DOWN is handled, so a touch hides the keyboard once when it starts, not on
        // every move.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //点击空白区域 自动隐藏软键盘
                KeyBoardUtils.hideKeybord(this);
                break;
            default:
                break;
        }

        // Returns false so the event stays unconsumed for the rest of the dispatch chain.
        return false;
    }

    @Override
    public int selectorForBack() {
        return R.drawable.selector_finish;
    }

    @Override
    public int heightForNavigationBar() {
        return 130;
    }

    /**
     * Unlike fullScreen, this also adds the HIDE_NAVIGATION layout flag, so content extends under
     * the navigation bar too.
     */
    public void setStatus() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // 5.0以上修改状态栏
            View decorView = getWindow().getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            getWindow().setNavigationBarColor(Color.TRANSPARENT);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }
    /**
     * The dialog is built on first use and kept in acProgressFlower, so dismissing through that
     * field reaches the one that shows.
     */
    public void showPregressDialog(){
        if (acProgressFlower == null) {
            acProgressFlower = new ACProgressFlower.Builder(this)
                    .direction(100)
                    .themeColor(Color.WHITE)
                    .text("搜索中...")
                    .fadeColor(Color.DKGRAY).build();
        }
        // Skips show() when the dialog is already visible, so repeated calls leave a single dialog
        // showing.
        if(!acProgressFlower.isShowing()) {
            acProgressFlower.show();
        }
    }

    public void fullScreen(Activity activity) {
        // Below KITKAT nothing changes. KITKAT itself gets only the translucent-status flag.
        // LOLLIPOP and above need FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS before the transparent bar
        // colours take effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams attributes = window.getAttributes();
                attributes.flags |= WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
                window.setAttributes(attributes);
            }
        }
    }
}
