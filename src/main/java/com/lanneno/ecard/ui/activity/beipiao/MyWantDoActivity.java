/*
 * Hosts one page, the department service fragment created with argument 0, inside a ViewPager
 * under the BackActivity title bar, which is titled from the my_want_do string and given no
 * right-hand view.
 */
package com.lanneno.ecard.ui.activity.beipiao;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.fragment.DepartmentServiceFragment;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 我要办
 */
@BindContentView(R.layout.activity_my_want_do)
public class MyWantDoActivity extends BackActivity {

    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;

    private List<Fragment> mFragmentList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // The base onLoad runs before the pager is built, so the base class's setup happens first.
        super.onLoad(savedInstanceState);
        FullScreenUtils.fullScreen(this);
        initViewPager();
    }

    /**
     * 初始化ViewPager
     */
    private void initViewPager() {
        // The list holds a single entry, so the pager has one page and 0 is its only valid
        // position.
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        mFragmentList.add(DepartmentServiceFragment.getInstance(0));
        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_content.setAdapter(fragAdapter);
        vp_content.setCurrentItem(0);
    }

    @Override
    public View addRightView() {
        // The right-hand view slot is left as null.
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.my_want_do;
    }

}
