/*
 * Static help screen about uploading materials; it gives BackActivity only its layout, its title
 * and no right-side view.
 */
package com.lanneno.ecard.ui.activity.office;

import android.view.View;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;

/**
 * 材料上传说明
 */
@BindContentView(R.layout.activity_material_introduce)
public class MaterialIntroduceActivity extends BackActivity {

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.materialintroduceactivity_title;
    }
}
