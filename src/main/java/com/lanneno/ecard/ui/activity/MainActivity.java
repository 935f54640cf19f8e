/*
 * Hosts the app's four main pages in a ViewPager driven by a TabLayout whose tabs use custom
 * icon-and-title views. onCreate hides the title bar, goes full screen and registers crash
 * reporting and update checks. It then builds the fragment list, the tabs and the pager in that
 * order; the pager adapter is created from the fragment list. Selecting a tab swaps its icon to
 * the highlighted variant and recolours its title, and unselecting reverts both. A reported update
 * opens a dialog that starts the download on confirm, and onDestroy dismisses that dialog.
 */
package com.lanneno.ecard.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.pgyersdk.crash.PgyCrashManager;
import com.pgyersdk.javabean.AppBean;
import com.pgyersdk.update.PgyUpdateManager;
import com.pgyersdk.update.UpdateManagerListener;
import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.ExitActivity;
import com.lanneno.ecard.fragment.ConsultationFragment;
import com.lanneno.ecard.fragment.MainFragment;
import com.lanneno.ecard.fragment.RunAQueryFragment;
import com.lanneno.ecard.fragment.UserFragment;
import com.lanneno.ecard.ui.view.NoScrollViewPager;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_main)
public class MainActivity extends ExitActivity {
    @BindView(id = R.id.tl_function_category)
    private TabLayout tl_function_category;

    @BindView(id = R.id.vp_function)
    private NoScrollViewPager vp_function;

    private UserFragment mUserFragment;
    private MainFragment mainFragment;
    private List<Fragment> mFragmentList;
    private FragAdapter mFragAdapter;
    /**
     * Stays null unless an update was reported; onDestroy checks it before dismissing.
     */
    private AlertDialog updateDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        showTitleBar(false);
        fullScreen(this);

        initPGY();
        addFragments();
        initTabView();
        initViewPager();
    }

    private void initPGY() {
        //注册崩溃日志
        PgyCrashManager.register(MainActivity.this);

        //注册更新
        PgyUpdateManager.register(MainActivity.this,
                "com.lanneno.ecard.bp.fileprovider",
                new UpdateManagerListener() {
                    @Override
                    public void onUpdateAvailable(final String result) {
                        // Parses the update payload; its download address is used only if the user
                        // confirms.
                        final AppBean appBean = getAppBeanFromString(result);
                        updateDialog = new AlertDialog.Builder(MainActivity.this)
                                .setTitle(getResources().getString(R.string.comm_update))
                                .setMessage(getResources().getString(R.string.comm_warning))
                                .setNegativeButton(getResources().getString(R.string.comm_cancel),
                               new DialogInterface.OnClickListener() {
                                   @Override
                                   public void onClick(DialogInterface dialog, int which) {
                                       dialog.dismiss();
                                   }
                               })
                                .setPositiveButton(getResources().getString(R.string.comm_sure),
                                new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        startDownloadTask(MainActivity.this, appBean.getDownloadURL());
                                    }
                                })
                                .show();
                                // After this the dialog is not closed by a touch outside it, only
                                // by its buttons or the back key.
                                updateDialog.setCanceledOnTouchOutside(false);
                    }
                    @Override
                    public void onNoUpdateAvailable() {

                    }
                });
    }

    @Override
    protected void onDestroy() {
        // Dismissing here keeps a shown update dialog from outliving the activity's window.
        if (updateDialog != null){
            updateDialog.dismiss();
        }
        super.onDestroy();

    }

    @Override
    public void onForward(View forwardView) {

    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        vp_function.setNoScroll(true);
        // With four pages, an offscreen limit of 3 keeps every page's fragment alive beside
        // whichever one is shown, so switching tabs does not rebuild them.
        vp_function.setOffscreenPageLimit(3);

        mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_function.setAdapter(mFragAdapter);
        // The tab indicator follows page changes here, and the tab listener below moves the pager
        // when a tab is tapped; together they keep the two in step.
        vp_function.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tl_function_category));

        /**
         * onTabSelected()从一个tab切换到另一个tab的时候调用
         * onTabUnselected()从一个tab切换到另一个tab时调用的，改变未选中之后的状态
         * onTabReselected()就是对当前选中的tab再次点击的时候调用
         */

        tl_function_category.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_function) {
            // The super call switches the pager to the tab's page. The icon is then chosen by
            // position, 0 to 3, in the same order as the fragments in addFragments. Finally the
            // current title text is re-wrapped in a gold font tag; only these four positions have
            // icons.
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                View tabView = tab.getCustomView();
                TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
                switch (tab.getPosition()) {
                    case 0:
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                                .setImageResource(R.mipmap.ic_main_selector);
                        break;
                    case 1:
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                                .setImageResource(R.mipmap.ic_query_selector);
                        break;
                    case 2:
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                                .setImageResource(R.mipmap.ic_consoluion_selector);
                        break;
                    case 3:
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                                .setImageResource(R.mipmap.ic_user_selector);
                        break;
                }
                // 字体颜色
                tv_tab_title.setText(Html.fromHtml
                        (String.format("<font color=\"#f4d67e\">%s</font>", tv_tab_title.getText())));

            }

            // Mirror of onTabSelected for the tab being left: it restores the default icon for its
            // position and wraps the title in a blue font tag.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                View tabView = tab.getCustomView();
                TextView tv_tab_title = (TextView) tabView.findViewById(R.id.tv_tab_title);
                switch (tab.getPosition()) {
                    case 0:
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                                .setImageResource(R.mipmap.ic_main_default);
                        break;
                    case 1:
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                                .setImageResource(R.mipmap.ic_query_default);
                        break;
                    case 2:
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                                .setImageResource(R.mipmap.ic_consoluion_default);
                        break;
                    case 3:
                        ((ImageView) tabView.findViewById(R.id.iv_tab_icon))
                                .setImageResource(R.mipmap.ic_user_default);
                        break;
                }
                // 字体颜色
                tv_tab_title.setText(Html.fromHtml
                        (String.format("<font color=\"#26c6f7\">%s</font>", tv_tab_title.getText())));
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
            }

        });

        // 默认显示第一页
        vp_function.setCurrentItem(0);
    }

    /**
     * 添加Tab按钮
     */
    public void initTabView() {

        // The title array must hold at least four entries, one per tab. The icon array follows the
        // same order as the fragments, so tab i shows page i.
        String[] tabTitle = getResources().getStringArray(R.array.mainactivity_tab_title);
        int[] tabIcon = {
                R.mipmap.ic_main_default,
                R.mipmap.ic_query_default,
                R.mipmap.ic_consoluion_default,
                R.mipmap.ic_user_default,
        };
        View view;
        TextView tv_tab_title;
        ImageView iv_tab_icon;
        // The count of 4 is fixed and must match both arrays and the fragment list; a title array
        // with fewer entries would throw an index error.
        for (int i = 0; i < 4; i++) {
            view = View.inflate(this, R.layout.item_main_tab_layout, null);
            tv_tab_title = (TextView) view.findViewById(R.id.tv_tab_title);
            iv_tab_icon = (ImageView) view.findViewById(R.id.iv_tab_icon);
            tv_tab_title.setText(tabTitle[i]);
            iv_tab_icon.setImageResource(tabIcon[i]);
            // The first tab is drawn in its selected look up front, because the selection listener
            // is only attached later in initViewPager.
            if (i == 0) {
                tv_tab_title.setTextColor(Color.parseColor("#f4d67e"));
                iv_tab_icon.setImageResource(R.mipmap.ic_main_selector);
            }
            tl_function_category.addTab(tl_function_category.newTab().setCustomView(view));

            tl_function_category.getChildAt(0).setSelected(true); //设置第一个按钮为选中
        }

    }

    /**
     * 加载Frament
     */
    private void addFragments() {
        // The order here fixes which page each tab opens: 0 main, 1 query, 2 consultation and 3
        // user. It matches the icons in initTabView and the switch cases in initViewPager, so
        // reordering one means reordering all three.
        mFragmentList = new ArrayList<>();
        mUserFragment = new UserFragment();
        mFragmentList.clear();
        mainFragment = new MainFragment();
        mFragmentList.add(mainFragment);
        mFragmentList.add(new RunAQueryFragment());
        mFragmentList.add(new ConsultationFragment());
        mFragmentList.add(mUserFragment);

    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    /**
     * Activity 获取ACach
     */
    public ACache getAcache(){
        return mAcahe;
    }
}
