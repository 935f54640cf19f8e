/*
 * A confirm dialog built from the dialog_mask layout, with a message and two buttons. Either
 * button closes it, and only the confirm button first calls the OnGoValidate set through
 * setOnValidate. The text views are looked up in onCreate, which Dialog runs on the first show(),
 * so setBtnContent must come after show().
 */
package com.lanneno.ecard.utils;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;

/**
 * 确认框：确定时回调 OnGoValidate.validate()
 */
public class MaskDialog extends Dialog implements View.OnClickListener {

    /**
     * Null until onCreate runs.
     */
    private TextView tv_mask_message;
    private TextView tv_mask_cancel;
    private TextView tv_mask_sure;
    /**
     * Optional. If it stays null, the confirm button only dismisses.
     */
    private OnGoValidate mOnGoValidate;

    public MaskDialog(Activity activity) {
        super(activity);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_mask);
        tv_mask_message = (TextView) findViewById(R.id.tv_mask_message);
        tv_mask_cancel = (TextView) findViewById(R.id.tv_mask_cancel);
        tv_mask_sure = (TextView) findViewById(R.id.tv_mask_sure);
        tv_mask_cancel.setOnClickListener(this);
        tv_mask_sure.setOnClickListener(this);
    }

    /**
     * 在 show() 之后调用
     */
    public void setBtnContent(String cancel, String sure, String message) {
        tv_mask_cancel.setText(cancel);
        tv_mask_sure.setText(sure);
        tv_mask_message.setText(message);
    }

    public void setOnValidate(OnGoValidate onGoValidate) {
        mOnGoValidate = onGoValidate;
    }

    @Override
    public void onClick(View v) {
        // Compared by identity with the confirm view. Any other click, such as cancel, only
        // dismisses.
        if (v == tv_mask_sure && mOnGoValidate != null) {
            mOnGoValidate.validate();
        }
        // Dismiss runs after the callback, so the dialog is still showing while the callback runs.
        dismiss();
    }

    /**
     * Implemented by callers to act on confirmation. It is called from the click handler on the
     * main thread.
     */
    public interface OnGoValidate {
        void validate();
    }
}
