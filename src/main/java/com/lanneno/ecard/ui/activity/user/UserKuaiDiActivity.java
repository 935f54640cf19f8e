/*
 * Shows two express-delivery fragments in a ViewPager under a two-button radio header. The first
 * page is KuadiEmailFragment and the second is LookKuadiFragment. Tapping a radio button moves the
 * pager, and swiping the pager checks the matching button, so the header and the page stay in
 * step.
 */
package com.lanneno.ecard.ui.activity.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.fragment.KuadiEmailFragment;
import com.lanneno.ecard.fragment.LookKuadiFragment;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_user_kuai_di)
public class UserKuaiDiActivity extends BackActivity {
    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch;
    @BindView(id = R.id.rb_unfinished)
    private RadioButton rb_unfinished;
    @BindView(id = R.id.rb_finished)
    private RadioButton rb_finished;
    @BindView(id = R.id.vp_kuaidi)
    private ViewPager vp_kuaidi;//包裹

    /**
     * The page order here, 0 then 1, is the index that the radio clicks and onPageSelected rely
     * on.
     */
    private List<Fragment> mFragmentList;//fragment集合

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        fullScreen(this);
        initViewPager();
    }

    private void initViewPager() {
        // Sets the navigation bar to opaque black.
        navigationBar.setBackgroundColor(0xFF000000);
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        mFragmentList.add(new KuadiEmailFragment());//未查询快递
        mFragmentList.add(new LookKuadiFragment());//查询结束
        // FragAdapter receives the support fragment manager and the two-item list.
        FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_kuaidi.setAdapter(fragAdapter);
        vp_kuaidi.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_title_switch.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Page 0, the not-yet-queried list, is shown first.
        vp_kuaidi.setCurrentItem(0);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.userkuadidiactivity_title;
    }

    @Override
    public int heightForNavigationBar() {
        return 1;
    }

    @BindClick({R.id.ll_finish, R.id.rb_finished, R.id.rb_unfinished})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.ll_finish://退出返回
                finish();
                break;
            // The radio buttons only move the pager; the check mark then follows through
            // onPageSelected, which keeps both in step.
            case R.id.rb_unfinished://未查询
                vp_kuaidi.setCurrentItem(0);
                break;
            case R.id.rb_finished://查询
                vp_kuaidi.setCurrentItem(1);
                break;
        }
    }
}
