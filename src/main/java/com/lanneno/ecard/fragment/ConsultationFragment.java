/*
 * Hosts the consultation screen as a ViewPager whose single page is a ConsultationAskFragment,
 * with a RadioGroup of two buttons acting as its tabs. Button clicks move the pager, and page
 * changes check the button at the same child index. The group's child order must therefore match
 * the page order.
 */
package com.lanneno.ecard.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.fragment_consultation)
public class ConsultationFragment extends BaseFragment {

    @BindView(id = R.id.vp_content)
    private ViewPager vp_content;
    @BindView(id = R.id.rb_question)
    private RadioButton rb_question;
    @BindView(id = R.id.rb_consultation)
    private RadioButton rb_consultation;
    @BindView(id = R.id.rg_title_switch)
    private RadioGroup rg_title_switch;

    /**
     * Rebuilt on every onLoad and handed to the pager adapter.
     */
    private List<Fragment> mFragmentList;

    @BindClick({R.id.rb_question,R.id.rb_consultation})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.rb_question:
                vp_content.setCurrentItem(0);
                break;
            case R.id.rb_consultation:
                vp_content.setCurrentItem(1);
                break;
        }
        // The pager has only the question page, so the checked button follows the page it shows.
        ((RadioButton) rg_title_switch.getChildAt(vp_content.getCurrentItem())).setChecked(true);
    }

    @Override
    public void onLoad(Bundle bundle) {
        System.out.println("onCreateView---->ConsultationFragment");
        initViewPager();
    }

    private void initViewPager() {
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        mFragmentList.add(new ConsultationAskFragment());
        // The child fragment manager nests the page inside this fragment.
        FragAdapter fragAdapter = new FragAdapter(getChildFragmentManager(), mFragmentList);
        vp_content.setAdapter(fragAdapter);

        vp_content.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            // Keeps the checked button in step with a swipe by taking the group child at the page
            // index, which must be a RadioButton.
            @Override
            public void onPageSelected(int position) {
                ((RadioButton) rg_title_switch.getChildAt(position)).setChecked(true);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Starts on the question page.
        vp_content.setCurrentItem(0);
    }

}
