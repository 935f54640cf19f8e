/*
 * Two-tab page listing unfinished and finished complaints, each tab a fragment in a ViewPager,
 * with a RadioGroup as the tab bar. Swiping checks the radio button at the same child index, and
 * tapping a button moves the pager, so the two stay in step both ways. All setup runs in onLoad
 * rather than onCreate. A separate close view finishes the activity.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.fragment.MyComplaintFinishedFragment;
import com.lanneno.ecard.fragment.MyComplaintUnfinishedFragment;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * @describe 我的投诉页面
 */
@BindContentView(R.layout.activity_my_complaint)
public class MyComplaintActivity extends BaseActivity {

    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch;

    @BindView(id = R.id.rb_unfinished)
    private RadioButton rb_unfinished;

    @BindView(id = R.id.rb_finished)
    private RadioButton rb_finished;

    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;

    @BindView(w = 60, h = 60,id = R.id.ll_finish)
    private LinearLayout ll_finish;

    /**
     * Order matters: index 0 is unfinished and 1 is finished, matching the child order in
     * rg_title_switch and the indexes used in clicked.
     */
    private List<Fragment> mFragmentList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        initViewPager();
        // Passes FLAG_LAYOUT_NO_LIMITS as both arguments, after the pager has been set up.
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS,WindowManager.LayoutParams
                .FLAG_LAYOUT_NO_LIMITS);
    }

    private void initViewPager() {

        mFragmentList = new ArrayList<Fragment>();
        mFragmentList.clear();
        mFragmentList.add(new MyComplaintUnfinishedFragment());
        mFragmentList.add(new MyComplaintFinishedFragment());
        FragAdapter mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_content.setAdapter(mFragAdapter);
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int
                    positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Relies on the group's children being exactly the radio buttons in page order;
                // any other view at that index would fail the cast.
                RadioButton rb = (RadioButton) rg_title_switch.getChildAt(position);
                rb.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        //设置当前第一个显示在界面上的
        vp_content.setCurrentItem(0);

    }

    @BindClick({R.id.rb_unfinished, R.id.rb_finished, R.id.ll_finish})
    public void clicked(View v) {
        switch (v.getId()) {
            // This view serves as the back button and simply closes the page.
            case R.id.ll_finish:
                finish();
                break;

            case R.id.rb_unfinished:
                // The page indexes here must match the fragment order in mFragmentList.
                vp_content.setCurrentItem(0);
                break;

            case R.id.rb_finished:
                vp_content.setCurrentItem(1);
                break;

        }
    }
}
