/*
 * Shows a full-screen page with a back-style title bar whose ViewPager holds one service fragment,
 * created with argument 0. onLoad runs the base setup, switches to full screen and then builds the
 * pager. The title comes from a string resource, and no right-hand view is added.
 */
package com.lanneno.ecard.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.fragment.WeiDepartMentServiceFragment;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 二级部门服务事项
 */
@BindContentView(R.layout.activity_second_dept)
public class SecondDeptActivity extends BackActivity {

    /**
     * Filled in by the BindView injection, so it must already be bound when onLoad calls
     * initViewPager.
     */
    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;

    private List<Fragment> mFragmentList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        FullScreenUtils.fullScreen(this);

        initViewPager();
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        // The pager holds exactly one page, so index 0 below is its only valid position.
        mFragmentList.add(WeiDepartMentServiceFragment.getInstance(0));

        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_content.setAdapter(fragAdapter);
        vp_content.setCurrentItem(0);
    }

    @Override
    public View addRightView() {
        // Returning null gives the title bar no extra right-hand view.
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mainfragment_dept_wbj;
    }
}
