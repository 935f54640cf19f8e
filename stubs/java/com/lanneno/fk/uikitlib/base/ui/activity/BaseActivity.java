// Stand-in for the maker's UI framework: the base Activity that shows the @BindContentView layout and binds views.
package com.lanneno.fk.uikitlib.base.ui.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.uikitlib.base.annotation.Injector;

public abstract class BaseActivity extends FragmentActivity {
    protected ACache aCache;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        aCache = ACache.get(this);
        int layout = Injector.contentLayout(getClass());
        if (layout != 0) {
            setContentView(layout);
        }
        Injector.inject(this, getWindow().getDecorView());
        onLoad(savedInstanceState);
    }

    public abstract void onLoad(Bundle savedInstanceState);

    public void setFullScreen(int flags, int mask) {
        getWindow().setFlags(flags, mask);
    }
}
