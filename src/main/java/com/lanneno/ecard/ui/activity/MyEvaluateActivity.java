/*
 * Shows two evaluation lists, pending and done, as pages of a ViewPager whose tabs are a
 * RadioGroup of two buttons. The pager and the buttons are kept in step both ways: a swipe checks
 * the button at the same index, and a button click moves the pager. The order of the fragments
 * must match the order of the RadioGroup's children, because the page position is used directly as
 * the child index.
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
import com.lanneno.ecard.fragment.MyEvaluateFinishedFragment;
import com.lanneno.ecard.fragment.MyEvaluateUnfinishedFragment;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 事项评价: 待评价 / 已评价 两页
 */
@BindContentView(R.layout.activity_my_evaluate)
public class MyEvaluateActivity extends BaseActivity {

    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch;
    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;
    @BindView(w = 60, h = 60, id = R.id.ll_finish)
    private LinearLayout ll_finish;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        FullScreenUtils.fullScreen(this);
        // Index 0 is the pending list and index 1 the done list; the cases for rb_unfinished and
        // rb_finished in clicked depend on this order.
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new MyEvaluateUnfinishedFragment());
        fragmentList.add(new MyEvaluateFinishedFragment());
        vp_content.setAdapter(new FragAdapter(getSupportFragmentManager(), fragmentList));
        // The child at each page index must be a RadioButton, or the cast fails when that page is
        // selected.
        vp_content.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_title_switch.getChildAt(position)).setChecked(true);
            }
        });
    }

    /**
     * ll_finish closes the screen, and the two radio buttons select page 0 or page 1.
     */
    @BindClick({R.id.ll_finish, R.id.rb_unfinished, R.id.rb_finished})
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
        }
    }
}
