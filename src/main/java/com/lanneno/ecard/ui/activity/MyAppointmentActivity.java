/*
 * Builds the two-page appointment pager and keeps it in step with the radio tabs in both
 * directions. Swiping checks the radio child at the same index, and tapping a tab calls
 * setCurrentItem with its fixed index, so the group's child order and the fragment list order must
 * agree. The pager is built in onLoad after full-screen mode is applied, and the back area ends
 * the activity.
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
import com.lanneno.ecard.fragment.MyAppointmentFinishedFragment;
import com.lanneno.ecard.fragment.MyAppointmentUnfinishedFragment;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the user's appointments in a ViewPager: the unfinished list at index 0, the handled
 * list at index 1.
 */
@BindContentView(R.layout.activity_my_appointment)
public class MyAppointmentActivity extends BaseActivity {
    @BindView(id = R.id.rb_unfinished)
    private RadioButton rb_unfinished;
    @BindView(id = R.id.rb_finished)
    private RadioButton rb_finished;
    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;
    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch;
    @BindView(id = R.id.ll_finish)
    private LinearLayout ll_finish;


    private List<Fragment> mFragmentList;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Full-screen mode is set before the pager is built; nothing here depends on onCreate.
        FullScreenUtils.fullScreen(this);
        initViewPager();
    }

    private void initViewPager() {
        mFragmentList = new ArrayList();
        mFragmentList.clear();
        // Page 0 is the unfinished list and page 1 the handled one, as the radio buttons expect.
        mFragmentList.add(new MyAppointmentUnfinishedFragment());
        mFragmentList.add(new MyAppointmentFinishedFragment());

        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(),mFragmentList);
        vp_content.setAdapter(fragAdapter);
        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }
            @Override
            public void onPageSelected(int position) {
                // Page 0 checks the first radio child and page 1 the second; the cast and
                // setChecked fail if that child is missing or is not a RadioButton.
                RadioButton radioButton = (RadioButton) rg_title_switch.getChildAt(position);
                radioButton.setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // The unfinished appointments show first.
        vp_content.setCurrentItem(0);
    }

    /**
     * ll_finish closes the screen; rb_unfinished goes to page 0 and rb_finished to page 1, and
     * onPageSelected then checks the matching button again.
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
