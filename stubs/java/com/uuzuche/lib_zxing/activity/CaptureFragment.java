// Stand-in for the QR scanner library (com.uuzuche.lib_zxing): the camera scanning screen. The camera is a
// device, so this fragment only shows the layout that CodeUtils.setFragmentArgs gave it and keeps the callback.
package com.uuzuche.lib_zxing.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class CaptureFragment extends Fragment {
    /**
     * Kept but never called in this stub, unlike the library, which reports each camera scan
     * through it.
     */
    private CodeUtils.AnalyzeCallback analyzeCallback;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getArguments() == null ? 0 : getArguments().getInt(CodeUtils.LAYOUT_ID);
        return layout == 0 ? new View(getActivity()) : inflater.inflate(layout, container, false);
    }
}
