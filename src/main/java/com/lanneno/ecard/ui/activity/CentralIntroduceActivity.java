/*
 * Shows the central introduction page using BannerContentActivity's loading. onLoad runs the
 * parent load and then setStatus, and no right-hand navigation view is added.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.lanneno.ecard.R;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;

@BindContentView(R.layout.activity_central_introduce)
public class CentralIntroduceActivity extends BannerContentActivity {


	@Override
	public void onLoad(Bundle bundle) {
		super.onLoad(bundle);
		setStatus();
	}

	@Override
	public View addRightView() {
		return null;
	}

	@Override
	public int setTitle() {
		return R.string.centralintroduceactivity_title;
	}
}
