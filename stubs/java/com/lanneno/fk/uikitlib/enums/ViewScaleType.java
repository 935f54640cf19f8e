// Stand-in for the maker's UI framework: how a design size is scaled to the screen.
package com.lanneno.fk.uikitlib.enums;

public enum ViewScaleType {
    /** Width and height both scaled by the screen width / design width ratio. */
    AS_TWO_EDGES_SCALE,
    /** Width and height both scaled by the screen height / design height ratio. */
    AS_HEIGHT_EDGES_SCALE
}
