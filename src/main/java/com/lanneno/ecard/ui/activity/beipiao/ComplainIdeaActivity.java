/*
 * Shows two pages, a complaint fragment and an idea fragment, in a ViewPager and keeps the title
 * RadioGroup in step with it in both directions. onLoad builds the pager. Swiping checks the radio
 * button at the same child index, and tapping a radio button moves the pager to its page, so the
 * page order in mFragmentList must match the order of the group's children. A click on the finish
 * view closes the activity.
 */
package com.lanneno.ecard.ui.activity.beipiao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.fragment.beipiao.ComplainFragment;
import com.lanneno.ecard.fragment.beipiao.IdeaFragment;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 投诉建议
 */
@BindContentView(R.layout.activity_complain_idea)
public class ComplainIdeaActivity extends BaseActivity {

    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch;
    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;
    @BindView(id = R.id.rb_complain)
    private RadioButton rb_complain;
    @BindView(id = R.id.rb_idea)
    private RadioButton rb_idea;

    /**
     * Pages in display order: index 0 is the complaint page and index 1 the idea page, the same
     * indexes clicked() and onPageSelected rely on.
     */
    private List<Fragment> mFragmentList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        FullScreenUtils.fullScreen(this);
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        mFragmentList.add(new ComplainFragment());
        mFragmentList.add(new IdeaFragment());
        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_content.setAdapter(fragAdapter);
        // 添加监听事件，要不然滑动VP不会改变顶部状态
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // The page index is used as a child index of the RadioGroup and then cast, so each
            // child up to the last page must be a RadioButton in page order; for example, swiping
            // to page 1 checks the second child.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_title_switch.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Opens on the complaint page.
        vp_content.setCurrentItem(0);
    }

    /**
     * 标题栏点击事件
     */
    @BindClick({R.id.ll_finish, R.id.rb_complain, R.id.rb_idea})
    public void clicked(View v) {
        // Radio taps only move the pager; the RadioGroup checks the tapped button itself, and the
        // pager's listener then checks that same button again.
        switch (v.getId()) {
            case R.id.rb_complain:
                vp_content.setCurrentItem(0);
                break;
            case R.id.rb_idea:
                vp_content.setCurrentItem(1);
                break;
            case R.id.ll_finish:
                finish();
                break;
        }
    }

}
