/*
 * Static screen shown when a case search finds nothing; it gives BackActivity only its layout, its
 * title and no right-side view.
 */
package com.lanneno.ecard.ui.activity;

import android.view.View;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;

/**
 * 办件查询无结果
 */
@BindContentView(R.layout.activity_search_null)
public class SearchNullActivity extends BackActivity {

    @Override
    public int setTitle() {
        return R.string.searchnullactivity_title;
    }

    @Override
    public View addRightView() {
        return null;
    }
}
