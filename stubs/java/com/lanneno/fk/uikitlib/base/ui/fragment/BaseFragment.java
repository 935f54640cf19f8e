// Stand-in for the maker's UI framework: the base Fragment that inflates the @BindContentView layout and binds views.
package com.lanneno.fk.uikitlib.base.ui.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanneno.fk.uikitlib.base.annotation.Injector;
import com.lanneno.fk.uikitlib.base.multiresolution.ResolutionAdapter;

public abstract class BaseFragment extends Fragment {
    protected ResolutionAdapter resolutionAdapter;
    private View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        resolutionAdapter = ResolutionAdapter.getInstance();
        rootView = inflater.inflate(Injector.contentLayout(getClass()), container, false);
        Injector.inject(this, rootView);
        onLoad(savedInstanceState);
        return rootView;
    }

    public View findViewById(int id) {
        return rootView.findViewById(id);
    }

    public abstract void onLoad(Bundle savedInstanceState);
}
