// Stand-in for the maker's UI framework: the screen the design was drawn for.
package com.lanneno.fk.uikitlib.base.multiresolution;

public class Resolution {
    final int widthPx;
    final int heightPx;
    final float density;
    final int densityDpi;
    final float scaledDensity;

    public Resolution(int widthPx, int heightPx, float density, int densityDpi, float scaledDensity) {
        this.widthPx = widthPx;
        this.heightPx = heightPx;
        this.density = density;
        this.densityDpi = densityDpi;
        this.scaledDensity = scaledDensity;
    }
}
