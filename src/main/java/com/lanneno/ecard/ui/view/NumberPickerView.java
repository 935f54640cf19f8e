/*
 * NumberPicker that shows a list of strings and returns the text at the current position.
 */
package com.lanneno.ecard.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

/**
 * 滚轮选择器：显示一组文字，取当前选中的一项
 */
public class NumberPickerView extends NumberPicker {

    public NumberPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 换成新的一组文字，选中第一项
     */
    public void refreshByNewDisplayedValues(String[] values) {
        // Displayed values are cleared before the range changes, so the old array is never read
        // against the new range. values needs at least one item, since the max becomes length - 1.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(values.length - 1);
        setDisplayedValues(values);
        setValue(0);
    }

    /**
     * 当前选中的文字；尚无文字时为 null
     */
    public String getContentByCurrValue() {
        String[] values = getDisplayedValues();
        // The index is value - min, and refresh sets min to 0.
        return values == null ? null : values[getValue() - getMinValue()];
    }
}
