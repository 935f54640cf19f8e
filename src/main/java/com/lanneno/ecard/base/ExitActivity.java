/*
 * Home-screen activity base; onLoad copies the inherited aCache into the public mAcahe field for
 * subclasses.
 */
package com.lanneno.ecard.base;

import android.os.Bundle;

import com.lanneno.fk.comlib.base.db.ACache;

/**
 * describe:首页Activity的基类
 */
public abstract class ExitActivity extends BaseTitleBarActivity {
    public ACache mAcahe;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        this.mAcahe = aCache;
    }
}
