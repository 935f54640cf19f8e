// Stand-in for the maker's UI framework: the Application that sets up the design resolution.
package com.lanneno.fk.uikitlib;

import android.app.Application;

import com.lanneno.fk.uikitlib.base.multiresolution.Resolution;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;

public abstract class LibApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        ResolutionAdapter.getInstance().setDesignResolution(this, designResolutionForApp());
    }

    public abstract Resolution designResolutionForApp();
}
