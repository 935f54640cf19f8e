// Stand-in for the maker's UI framework: scales design px (of the design resolution) to screen px.
package com.lanneno.fk.uikitlib.base.multiresolution;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneno.fk.uikitlib.enums.ViewScaleType;

public class ResolutionAdapter {
    private static ResolutionAdapter instance;
    private Resolution design;

    public static synchronized ResolutionAdapter getInstance() {
        if (instance == null) {
            instance = new ResolutionAdapter();
        }
        return instance;
    }

    public void setDesignResolution(Context context, Resolution resolution) {
        this.design = resolution;
    }

    /** Sets the view's width and height (design px, 0 leaves that side alone). */
    public void setup(View view, int w, int h, ViewScaleType scaleType) {
        float factor = factor(view.getContext(), scaleType);
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (w > 0) {
            params.width = Math.max(1, Math.round(w * factor));
        }
        if (h > 0) {
            params.height = Math.max(1, Math.round(h * factor));
        }
        view.setLayoutParams(params);
    }

    /** Text size in sp. */
    public void setTextSize(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    /** Text size in design px. */
    public void setDesignTextSize(TextView textView, float size) {
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size * factor(textView.getContext(), ViewScaleType.AS_TWO_EDGES_SCALE));
    }

    /** Design px to screen px, by the width ratio. */
    public int toScreenPx(Context context, int designPx) {
        return Math.round(designPx * factor(context, ViewScaleType.AS_TWO_EDGES_SCALE));
    }

    private float factor(Context context, ViewScaleType scaleType) {
        if (design == null) {
            return 1F;
        }
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        if (scaleType == ViewScaleType.AS_HEIGHT_EDGES_SCALE) {
            return metrics.heightPixels / (float) design.heightPx;
        }
        return metrics.widthPixels / (float) design.widthPx;
    }
}
