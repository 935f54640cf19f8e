/*
 * Opens the instant consultation layout under BackActivity, calls setStatus right after the base
 * onCreate, and returns no right-hand view and a title resource of 0.
 */
package com.lanneno.ecard.ui.activity.consultation;

import android.os.Bundle;
import android.view.View;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;

/**
 * 即时会诊
 */
@BindContentView(R.layout.activity_instant_consultation)
public class InstantConsultationActivity extends BackActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return 0;
    }

}
