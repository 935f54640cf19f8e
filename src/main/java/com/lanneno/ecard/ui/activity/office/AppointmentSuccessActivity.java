/*
 * Shows the result of an online appointment, chosen by a boolean extra keyed by
 * IS_APPOINTMENT_YES. On success it parses the "json" extra, shows the pre-code, and replaces the
 * status icon with a QR bitmap sized to half the screen width. On failure it shows the "error"
 * extra and a retry label, and hides the warning block. isSuccess is set once in initData, then
 * decides whether the finish button saves a screenshot and whether finish reports RESULT_OK.
 */
package com.lanneno.ecard.ui.activity.office;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ApplyDateReusltBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ViewShort;
import com.lanneno.fk.comlib.base.encrypt.Base64;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.ScreenUtils;
import com.lanneno.fk.uikitlib.base.other.ViewUtils;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

@BindContentView(R.layout.activity_appointment_success)
public class AppointmentSuccessActivity extends BackActivity {
    @BindView(id = R.id.ll_warm_warning)
    private LinearLayout ll_warm_warning;
    @BindView(id = R.id.iv_appointment_status)
    private ImageView iv_appointment_status;
    @BindView(id = R.id.tv_appointment_status)
    private TextView tv_appointment_status;
    @BindView(id = R.id.tv_appontment_code)
    private TextView tv_appontment_code;
    /**
     * Bound with a 540 by 130 design size, scaled by AS_TWO_EDGES_SCALE.
     */
    @BindView(id = R.id.btn_finish, w = 540, h = 130, scalType = ViewScaleType.AS_TWO_EDGES_SCALE)
    private Button btn_finish;
    /**
     * Defaults to false until initData runs; clicked and finish both branch on it.
     */
    private boolean isSuccess;

    private void initData() {
        // A missing extra reads as false, so a screen opened without it shows the failure layout.
        isSuccess = getIntent().getBooleanExtra(TagEnumUtils.IS_APPOINTMENT_YES.getStatenum(), false);
        if (isSuccess) {
            String json = getIntent().getStringExtra("json");
            // If the json extra is null, the success branch changes nothing and the views keep
            // their layout defaults.
            if (json != null) {
                ApplyDateReusltBean dateReusltBean = GsonUtils.json2Class(json, ApplyDateReusltBean.class);
                // This icon is replaced a few lines later by the decoded QR bitmap on the same
                // ImageView.
                iv_appointment_status.setImageResource(R.mipmap.ic_appoint_success);
                tv_appointment_status.setText(getResources().getString(R.string.onlinebidactivity_appointment_success));
                tv_appontment_code.setText(StringUtils.strFormat(this, R.string.onlinebidactivity_appointment_code, dateReusltBean.getPreCode() + ""));
                btn_finish.setText(getResources().getString(R.string.onlinebidactivity_finish));

                byte[] base64 = Base64.decode(dateReusltBean.getQrDate());
                Bitmap bitmap = BitmapFactory.decodeByteArray(base64, 0, base64.length);
                iv_appointment_status.setImageBitmap(bitmap);
                // Worked example: on a 1080-pixel-wide screen the QR view becomes 540 by 540, and
                // the first two margins passed to setViewMargin are each 135.
                int imgW = ScreenUtils.getScreenWidth(this) / 2;
                int imgH = imgW;
                ViewUtils.setViewSize(iv_appointment_status, imgW, imgH);
                ViewUtils.setViewMargin(iv_appointment_status, imgW / 4, imgH / 4, 0, 0);
            }
        } else {
            String error = getIntent().getStringExtra("error");
            iv_appointment_status.setImageResource(R.mipmap.ic_appoint_error);
            // Joins the error label, a colon and the extra; a missing "error" extra is
            // concatenated as the text "null".
            tv_appointment_status.setText(getResources().getString(R.string.onlinebidactivity_error) + ":" + error);
            tv_appontment_code.setText(getResources().getString(R.string.onlinebidactivity_error_agin));
            btn_finish.setText(getResources().getString(R.string.onlinebidactivity_agin));
            // The warning block applies only to a successful booking, so it is removed from layout
            // on failure.
            ll_warm_warning.setVisibility(View.GONE);
        }
    }

    @BindClick({R.id.ll_back, R.id.btn_finish})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_finish:
                // On success the button saves a status-bar screenshot before closing; on failure
                // it only closes, so the caller can retry.
                if (isSuccess) {
                    ViewShort.snapShotWithStatusBar(AppointmentSuccessActivity.this);
                    Bitmap bitmap = ViewShort.snapShotWithStatusBar(this);
                    ViewShort.savePic(this, bitmap);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    finish();
                }
                break;
        }
    }

    @Override
    public void finish() {
        // Only a success sets RESULT_OK. A failure leaves the result unset, which Android delivers
        // to the caller as RESULT_CANCELED.
        if (isSuccess) {
            setResult(RESULT_OK);
        }
        super.finish();
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int heightForNavigationBar() {
        // Re-reads the extra instead of using isSuccess, so the value does not depend on initData
        // having run.
        boolean success = getIntent().getBooleanExtra(TagEnumUtils.IS_APPOINTMENT_YES.getStatenum(), false);
        // Returns 130 on success and 1 otherwise.
        return success ? 130 : 1;
    }

    @Override
    public int setTitle() {
        boolean success = getIntent().getBooleanExtra(TagEnumUtils.IS_APPOINTMENT_YES.getStatenum(), false);
        // Picks the success or failure title string from the same extra that drives the layout.
        return success ? R.string.onlineappointmentactivity_yes : R.string.onlineappointmentactivity_no;
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // Full screen is applied after the base onLoad and before the views are filled.
        fullScreen(this);
        initData();
    }
}
