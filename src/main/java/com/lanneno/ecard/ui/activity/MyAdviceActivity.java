/*
 * Shows the user's advice entries in a two-page ViewPager, unfinished at index 0 and finished at
 * index 1, with a radio group acting as tabs. Swiping checks the radio child at the page's index,
 * and tapping a radio button moves the pager to its page, so the group's child order must match
 * the fragment order.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.fragment.MyAdviceFinishedFragment;
import com.lanneno.ecard.fragment.MyAdviceUnfinishedFragment;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_my_advice)
public class MyAdviceActivity extends BaseActivity{
    @BindView(id = R.id.rb_unfinished)
    private RadioButton rb_unfinished;
    @BindView(id = R.id.rb_finished)
    private RadioButton rb_finished;
    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;
    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch;
    @BindView(id = R.id.ll_finish,w = 60,h = 60)
    private LinearLayout ll_finish;


    private List<Fragment> mFragmentList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Full-screen mode is applied before the pager is built, and all setup lives in onLoad
        // rather than onCreate.
        FullScreenUtils.fullScreen(this);
        initViewPager();
    }

    private void initViewPager() {
        mFragmentList = new ArrayList();
        mFragmentList.clear();
        mFragmentList.add(new MyAdviceUnfinishedFragment());
        mFragmentList.add(new MyAdviceFinishedFragment());

        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(),mFragmentList);
        vp_content.setAdapter(fragAdapter);
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // getChildAt relies on the radio buttons being the group's children in page order;
                // a position with no child there gives null and fails on setChecked.
                RadioButton radioButton = (RadioButton) rg_title_switch.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Starting at page 0 shows the unfinished list first.
        vp_content.setCurrentItem(0);
    }

    /**
     * ll_finish closes the screen; each radio button jumps to its fixed page index, after which
     * onPageSelected checks the matching button again.
     */
    @BindClick({R.id.ll_finish, R.id.rb_finished, R.id.rb_unfinished})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.ll_finish:
                finish();
                break;
            case R.id.rb_unfinished:
                vp_content.setCurrentItem(0);
                break;
            case R.id.rb_finished:
                vp_content.setCurrentItem(1);
                break;
            default:
                break;
        }
    }

}
