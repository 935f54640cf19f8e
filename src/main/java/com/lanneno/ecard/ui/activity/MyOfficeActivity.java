/*
 * A two-tab screen that keeps a radio-button header and a ViewPager of two fragments in step. Page
 * 0 holds the unfinished items and page 1 holds the finished ones. Swiping the pager checks the
 * radio button at the same child index. Tapping a radio button moves the pager to its page. The
 * finish area closes the screen.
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
import com.lanneno.ecard.fragment.MyofficeFinishedFragment;
import com.lanneno.ecard.fragment.MyofficeUnfinishedFragment;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_my_office) public class       MyOfficeActivity
    extends BaseActivity {

  @BindView(id = R.id.rg_title_switch) private RadioGroup        rg_title_switch;
  @BindView(id = R.id.vp_content) private ViewPager              vp_content;
  @BindView(id = R.id.rb_unfinished) private RadioButton         rb_unfinished;
  @BindView(id = R.id.rb_finished) private RadioButton           rb_finished;
  @BindView(w = 60, h = 60, id = R.id.ll_finish) private LinearLayout ll_finish;

  /**
   * Holds the pager's pages, and their order is the page index used by both the swipe listener and
   * the click handler.
   */
  private List<Fragment> mFragmentList;

  @Override public void onLoad(Bundle savedInstanceState) {
    // Full screen is applied before the pager is built.
    FullScreenUtils.fullScreen(this);
    initViewPager();
  }

  // 初始化viewpager
  private void initViewPager() {
    mFragmentList = new ArrayList<>();
    mFragmentList.clear();
    // This order must match the order of the radio buttons inside rg_title_switch, because
    // onPageSelected finds the button by that same index.
    mFragmentList.add(new MyofficeUnfinishedFragment());
    mFragmentList.add(new MyofficeFinishedFragment());
    FragAdapter fragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
    vp_content.setAdapter(fragAdapter);
    vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

      }

      // Takes the group's child at the page index as a RadioButton; checking it also unchecks the
      // other button in the group.
      @Override public void onPageSelected(int position) {
        ((RadioButton) rg_title_switch.getChildAt(position)).setChecked(true);
      }

      @Override public void onPageScrollStateChanged(int state) {

      }
    });
    // The screen opens on the unfinished page.
    vp_content.setCurrentItem(0);
  }

  /**
   * The radio buttons drive the pager here, while the page listener drives the radio buttons back.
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
    }
  }
}
