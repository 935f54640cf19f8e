/*
 * Rating dialog pinned to the bottom at full width. RatingBar clicks drive onChanged, which keeps
 * the score and level label in step and shows the reason box only for the lowest score. The
 * confirm click checks the reason and passes score, label and remark to the OnEvaluateFinish
 * listener; both buttons close the dialog.
 */
package com.lanneno.ecard.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 评价对话框: 选一到五星(默认三星), "很不满意"须填写原因
 */
public class MyWantCommentDialog extends Dialog implements RatingBar.OnStarChangeedListener, View.OnClickListener {
    /**
     * One label per star index 0..4, from lowest to highest satisfaction.
     */
    private static final int[] LEVELS = {R.string.mywantcommentactivity_very_dissatisfied, R.string.mywantcommentactivity_dissatisfied,
            R.string.mywantcommentactivity_basic_satisfied, R.string.mywantcommentactivity_satisfied, R.string.mywantcommentactivity_very_satisfied};
    private final TextView tv_satisfied_level;
    private final View ll_very_unhappy;
    private final EditText et_unhappy_reason;
    private OnEvaluateFinish mListener;
    /**
     * Score 1..5, always the star index + 1.
     */
    private int mScore;

    public MyWantCommentDialog(Activity activity) {
        super(activity);
        // The title feature has to be requested before setContentView adds content.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_my_want_comment);
        getWindow().setGravity(Gravity.BOTTOM);
        getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        tv_satisfied_level = (TextView) findViewById(R.id.tv_satisfied_level);
        ll_very_unhappy = findViewById(R.id.ll_very_unhappy);
        et_unhappy_reason = (EditText) findViewById(R.id.et_unhappy_reason);
        findViewById(R.id.tv_cancel_comment).setOnClickListener(this);
        findViewById(R.id.tv_sure_comment).setOnClickListener(this);
        RatingBar ratingbar = (RatingBar) findViewById(R.id.ratingbar);
        ratingbar.setOnStarChangedListener(this);
        // setStar does not notify the listener, so onChanged is called by hand to match the
        // labels. setStar(3) makes getStar() return 2, which gives score 3 and the third label.
        ratingbar.setStar(3);
        onChanged(ratingbar.getStar());
    }

    public void setOnEvaluateFinishedListener(OnEvaluateFinish listener) {
        mListener = listener;
    }

    @Override
    public void onChanged(int star) {
        mScore = star + 1;
        tv_satisfied_level.setText(LEVELS[star]);
        // Only score 1 (index 0) shows the reason box.
        ll_very_unhappy.setVisibility(mScore == 1 ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_sure_comment) {
            String remark = null;
            if (mScore == 1) {
                // Returning here keeps the dialog open until a reason is typed.
                if (StringUtils.isNull(et_unhappy_reason)) {
                    T.showShort(getContext(), "请说明原因");
                    return;
                }
                remark = et_unhappy_reason.getText().toString();
            }
            if (mListener != null) {
                // The score is passed both as an int and as text; remark is null for every score
                // except 1.
                mListener.onfinished(mScore, tv_satisfied_level.getText().toString(), String.valueOf(mScore), remark);
            }
        }
        // Cancel and a completed confirm both end here.
        dismiss();
    }

    public interface OnEvaluateFinish {
        void onfinished(int start, String level, String star, String remark);
    }
}
