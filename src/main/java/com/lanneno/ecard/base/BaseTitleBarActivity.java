/*
 * Wraps every subclass layout in activity_base_title. The title bar, back and forward controls,
 * and a search box live in that frame, and the subclass content goes into fl_content_layout.
 * setupViews builds the frame once, guarded by fl_content_layout being non-null, so both onCreate
 * and every setContentView overload can call it without inflating it twice. Back views route to
 * onBackward, which finishes by default. The right icon and right title route to the abstract
 * onForward. Title views are resized through ResolutionAdapter against a fixed design resolution.
 */
package com.lanneno.ecard.base;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.ui.view.SearchView;
import com.lanneno.ecard.utils.PxUtils;
import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

/**
 * describe:Activity的基类
 */
public abstract class BaseTitleBarActivity extends BaseActivity
		implements View.OnClickListener {

	/**
	 * 内容面板
	 */
	private FrameLayout fl_content_layout;
	/**
	 * 标题
	 */
	private TextView tv_title_text;
	/**
	 * 标题栏
	 */
	private RelativeLayout rl_title_bar_layout;

	/**
	 * 返回键
	 */
	private TextView tv_left_icon;

	/**
	 * 右边标题
	 */
	private TextView tv_right_title;

	/**
	 * 右边图标
	 */
	private ImageView iv_right_icon;

	/**
	 * 左边图标
	 */
	private ImageView iv_title_left_icon;

	/**
	 * 整个后退布局
	 */
	private LinearLayout ll_title_back;

	/**
	 * 搜索布局
	 */
	private LinearLayout ll_base_title_search;

	/**
	 * 搜索框
	 */
	private SearchView search_view;

	/**
	 * Set in uiAdapters from the shared ResolutionAdapter instance.
	 */
	public ResolutionAdapter mResolutionAdapter;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The frame may already exist: BaseActivity sets the annotated content during super.onCreate.
		setupViews();
	}

	private void setupViews(){
		// A non-null content panel means the frame has already been inflated, so a second call
		// changes nothing.
		if (this.fl_content_layout != null) {
			return;
		}
		// Calls super explicitly. This class's own setContentView overloads call setupViews,
		// which, with fl_content_layout still null, would call back into them without end.
		super.setContentView(R.layout.activity_base_title);
		this.tv_title_text = (TextView) this.findViewById(R.id.tv_title_text);
		this.fl_content_layout = (FrameLayout) this.findViewById(R.id.fl_content_layout);
		this.rl_title_bar_layout = (RelativeLayout) this.findViewById(R.id.rl_title_bar_layout);
		this.ll_title_back = (LinearLayout) this.findViewById(R.id.ll_title_back);
		this.ll_base_title_search = (LinearLayout) this.findViewById(R.id.ll_base_title_search);
		this.tv_left_icon = (TextView) this.findViewById(R.id.tv_left_icon);
		this.tv_right_title = (TextView) this.findViewById(R.id.tv_right_title);
		this.iv_right_icon = (ImageView) this.findViewById(R.id.iv_right_icon);
		this.iv_title_left_icon = (ImageView) this.findViewById(R.id.iv_title_left_icon);
		this.search_view = (SearchView) this.findViewById(R.id.search_view);
		this.rl_title_bar_layout.setBackgroundResource(R.mipmap.ic_title_bar);

		// All four controls share this activity's onClick, which dispatches on the view id.
		this.iv_right_icon.setOnClickListener(this);
		this.ll_title_back.setOnClickListener(this);
		this.tv_right_title.setOnClickListener(this);
		this.tv_left_icon.setOnClickListener(this);

		uiAdapters();
	}

	/**
	 * Returns the SearchView whether it is shown or hidden, so callers can configure it in either
	 * case.
	 */
	public SearchView showSearch(boolean flag){
		if (flag){
			this.ll_base_title_search.setVisibility(View.VISIBLE);
		}else {
			this.ll_base_title_search.setVisibility(View.GONE);
		}
		return this.search_view;
	}
	private void uiAdapters(){
		try {
			this.mResolutionAdapter = ResolutionAdapter.getInstance();
			// Sets the design resolution that the later setTextSize and setup calls scale from.
			mResolutionAdapter.setDesignResolution(this, new Resolution(750, 1334, 1F, DisplayMetrics.DENSITY_DEFAULT, 1));
		} catch (Exception e) {
			e.printStackTrace();
		}
		mResolutionAdapter.setTextSize(tv_title_text, 16F);
		mResolutionAdapter.setTextSize(tv_left_icon, 16F);
		mResolutionAdapter.setTextSize(tv_right_title, 16F);
		// The left icon scales as AS_HEIGHT_EDGES_SCALE while the right icon and search box use
		// AS_TWO_EDGES_SCALE. The numbers are sizes in design units.
		mResolutionAdapter.setup(iv_title_left_icon, 22, 44, ViewScaleType.AS_HEIGHT_EDGES_SCALE);
		mResolutionAdapter.setup(iv_right_icon, 32, 32, ViewScaleType.AS_TWO_EDGES_SCALE);
		mResolutionAdapter.setup(search_view, 600, 70, ViewScaleType.AS_TWO_EDGES_SCALE);
	}
	/**
	 * Same as setStatus(int) with a transparent status bar, but it also lays content out under the
	 * navigation bar.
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
	 * Has no effect below LOLLIPOP, so the given colour only appears on those versions.
	 */
	public void setStatus(int color) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			// 5.0以上修改状态栏
			View decorView = getWindow().getDecorView();
			int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
					| View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
			decorView.setSystemUiVisibility(option);
			getWindow().setNavigationBarColor(Color.TRANSPARENT);
			getWindow().setStatusBarColor(color);
		}
	}
	/**
	 * 设置返回文字可见或者不可见
	 */
	public void showBackwardView(int backwardResId,boolean show){
		// Checked for null because setupViews may not have run yet when this is called.
		if (tv_left_icon!=null){
            if (show) {
				// backwardResId must be a string resource, because setText(int) looks it up as
				// one.
				tv_left_icon.setText(backwardResId);	
				tv_left_icon.setVisibility(View.VISIBLE);
            } else {
				tv_left_icon.setVisibility(View.GONE);
			}
		}
	}
	/**
	 * Below KITKAT nothing changes. KITKAT only gets a translucent status bar. LOLLIPOP and above
	 * draw transparent system bars themselves.
	 */
	public void fullScreen(Activity activity) {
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
	/**
	 * 显示或隐藏返回图标布局
	 */
	public void showFinishLayout(boolean show){
		// Unlike showBackwardView there is no null check, so this must run after setupViews, which
		// onCreate performs.
		ll_title_back.setVisibility(show?View.VISIBLE:View.GONE);
	}

	/**
	 * 设置右边标题文字可见或者不可见
	 */
	public void showForwardView(int forwardResId,boolean show){
		if (tv_right_title!=null){
            if (show) {
				tv_right_title.setVisibility(View.VISIBLE);
				tv_right_title.setText(forwardResId);
            } else {
				tv_right_title.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * 设置左边图标
	 */
	public void setLeftIcon(int resId){
		iv_title_left_icon.setImageResource(resId);
	}
	/** 设置右边图标 */
	public void setRightIcon(int resId) {
		// Setting an icon also makes it visible, so a later setRightIconShow(false) is needed to
		// hide it again.
		this.iv_right_icon.setVisibility(View.VISIBLE);
		this.iv_right_icon.setImageResource(resId);
	}
	public void setRightIconShow(boolean flag) {
		if(flag){
			this.iv_right_icon.setVisibility(View.VISIBLE);
		}else{
			this.iv_right_icon.setVisibility(View.GONE);
		}
	}
	public void setLeftIconShow(boolean flag) {
		if(flag){
			this.ll_title_back.setVisibility(View.VISIBLE);
		}else{
			this.ll_title_back.setVisibility(View.GONE);
		}
	}

	/**
	 * 设置标题背景透明色
	 */
	public void setTitleBgTransParent(){
		this.rl_title_bar_layout.setBackgroundColor(this.getResources().getColor(R.color.transparent));
	}
	/**
	 * 设置标题背景色
	 */
	public void setTitleBgColor(int color){
		this.rl_title_bar_layout.setBackgroundColor(color);
	}
	/**
	 * 设置是否显示标题栏
	 */
	public void showTitleBar(boolean flag){
		if (flag){
			this.rl_title_bar_layout.setVisibility(View.VISIBLE);
		}else {
			this.rl_title_bar_layout.setVisibility(View.GONE);
		}
	}
	/**
	 * 返回，关闭当前页面
	 */
	public void onBackward(View backwardView) {
		finish();
	}

	/**
	 * Called for taps on either the right icon or the right title text.
	 */
	public abstract void onForward(View forwardView);

	public void setContentView() {
		// Only adds a top padding of 60 dp, converted to pixels, to the content panel; the content
		// itself is left unchanged.
		this.fl_content_layout.setPadding(0, PxUtils.dp2px(this,60), 0, 0);
	}

	@Override
	public void setTitle(int textId) {
		// Writes into the custom title TextView instead of the window title that Activity.setTitle
		// would change.
		this.tv_title_text.setText(textId);
	}
	
	@Override
	public void setTitle(CharSequence text) {
		this.tv_title_text.setText(text);
	}
	
	@Override
	public void setTitleColor(int textColor) {
		this.tv_title_text.setTextColor(textColor);
	}

	@Override
	public void setContentView(int layoutResID) {
		// This may run from BaseActivity's super.onCreate, before this class's onCreate has called
		// setupViews, so the frame is built here first.
		setupViews();
		// Clearing first makes each call replace the content instead of stacking new layouts on
		// the old ones.
		this.fl_content_layout.removeAllViews();
		View.inflate(this, layoutResID, this.fl_content_layout);
		// Called by hand because the content goes into the panel rather than through
		// Activity.setContentView, which would normally send this notification.
		onContentChanged();
	}

	@Override
	public void setContentView(View view) {
		setupViews();
		this.fl_content_layout.removeAllViews();
		this.fl_content_layout.addView(view);
		onContentChanged();
	}

	@Override
	public void setContentView(View view, ViewGroup.LayoutParams params) {
		setupViews();
		this.fl_content_layout.removeAllViews();
		this.fl_content_layout.addView(view, params);
		onContentChanged();
	}
	
	@Override
	public void onClick(View view) {
		// Both back views lead to onBackward and both right-side views lead to onForward; any
		// other id is ignored.
		switch (view.getId()) {
			case R.id.ll_title_back:
				onBackward(view);
				break;
			case R.id.tv_left_icon:
				onBackward(view);
				break;
			case R.id.iv_right_icon:
				onForward(view);
				break;
			case R.id.tv_right_title:
				onForward(view);
				break;
			default:
				break;
		}
	}
	

}
