/*
 * Hosts three service pages in a ViewPager under a TabLayout built from custom tab views, opening
 * on a page index taken from the intent. onCreate builds the fragment list, then the tabs, then
 * the pager. The pager and tabs are then linked both ways: a swipe selects the matching tab, a tab
 * tap moves the pager, and each selection change resizes the tab text.
 */
package com.lanneno.ecard.ui.activity.office;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.fragment.BusinessServiceFragment;
import com.lanneno.ecard.fragment.DepartmentServiceFragment;
import com.lanneno.ecard.fragment.PersonServiceFragment;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

@BindContentView(R.layout.activity_office_service)
public class OfficeServiceActivity extends BackActivity {

    @BindView(id = R.id.tb_office_service)
    private TabLayout tb_office_service;

    @BindView(id = R.id.vp_service_content)
    private ViewPager vp_service_content;

    private List<Fragment> mFragmentList;
    private FragAdapter mFragAdapter;
    /**
     * Page to show first; it is -1 until initPosition reads the intent.
     */
    private int mPos = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        initFragment();
        initTabView();
        initViewPager();

        // Runs after the adapter is set, so setCurrentItem has pages to move to.
        initPosition();
    }

    private void initPosition() {
        // Defaults to 0 when the extra is missing. The check below therefore skips only when the
        // caller explicitly passes -1.
        mPos = getIntent().getIntExtra(TagEnumUtils.POSITION_ITEM.getStatenum(), 0);
        if (mPos != -1) {
            vp_service_content.setCurrentItem(mPos);
        }
    }

    private void initFragment() {
        mFragmentList = new ArrayList<>();
        mFragmentList.clear();
        // Tab i and page i are linked only by index, so this order must line up with the titles in
        // officeserviceactivity_tag.
        mFragmentList.add(DepartmentServiceFragment.getInstance(1));
        mFragmentList.add(new PersonServiceFragment());
        mFragmentList.add(new BusinessServiceFragment());
    }

    private void initViewPager() {
        // With three pages, a limit of 3 keeps every fragment alive once it has been created.
        vp_service_content.setOffscreenPageLimit(3);
        mFragAdapter = new FragAdapter(getSupportFragmentManager(), mFragmentList);
        vp_service_content.setAdapter(mFragAdapter);

        vp_service_content.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_office_service));
        // Each overridden callback calls super first, so the pager still follows the tab before
        // the text is resized.
        tb_office_service.setOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_service_content) {
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                super.onTabUnselected(tab);
                // Unselected tabs shrink to 15sp, while selected or reselected tabs use 16sp.
                suitTextSize(tab, 15);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
                super.onTabReselected(tab);
                suitTextSize(tab, 16);
            }

            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                super.onTabSelected(tab);
                suitTextSize(tab, 16);
            }
        });
    }

    public void suitTextSize(TabLayout.Tab tab, int textSize) {
        switch (tab.getPosition()) {
            case 0:
            case 1:
            case 2:
                // Relies on the tab having the custom view from initTabView; without one,
                // getCustomView returns null and this line throws.
                TextView tv_title = (TextView) tab.getCustomView().findViewById(R.id.tv_tab_title);
                tv_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
                break;
            default:
                break;
        }
    }

    public void initTabView() {
        // The tab count is the length of this array, independent of the three fragments in
        // mFragmentList.
        String[] tabTitle = getResources().getStringArray(R.array.officeserviceactivity_tag);
        for (int i = 0; i < tabTitle.length; i++) {
            View tabContent = View.inflate(this, R.layout.office_service_tab_content, null);
            TextView tb_tv_title = (TextView) tabContent.findViewById(R.id.tv_tab_title);
            tb_tv_title.setText(tabTitle[i]);
            tb_office_service.addTab(tb_office_service.newTab().setCustomView(tabContent));
        }
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mainfragment_many_service;
    }
}
