/*
 * Shows the cached user's real name, ID number and verification status, and starts the ID-card
 * verification screen. The status string is kept in the base class's aCache under the key
 * "status": any stored value counts as verified, and a successful verification result stores it. A
 * service-hall notice is shown and hidden by toggling a layout on the same screen. On finish,
 * RESULT_OK is returned when the cached status says verified.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * @Descrip：实名认证
 */
@BindContentView(R.layout.activity_real_name_authentication)
public class RealNameAuthenticationActivity extends BaseActivity {


    @BindView(id = R.id.tv_username)
    private TextView tv_username;
    @BindView(id = R.id.tv_user_id)
    private TextView tv_user_id;
    @BindView(id = R.id.rl_id_card_authentication)
    private RelativeLayout rl_id_card_authentication;
    @BindView(id = R.id.rl_service_hall_authentication)
    private RelativeLayout rl_service_hall_authentication;
    @BindView(id = R.id.tv_status)
    private TextView tv_status;
    /**
     * Set in onLoad from the cache and updated after a successful verification. clicked reads it,
     * so it must be set before the first click.
     */
    private String status;
    @BindView(id = R.id.rl_dailog_service_hall)
    private RelativeLayout rl_dailog_service_hall;
    @BindView(id = R.id.btn_service_hall_dialog_ok)
    private Button btn_service_hall_dialog_ok;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        titleBar.SetTitleText("实名认证");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initData() {
        UserInfoBean userInfoBean = CommPersonMsg.getUserBean(this);
        if (userInfoBean != null) {
            tv_user_id.setText(userInfoBean.getIdCard());
            tv_username.setText(userInfoBean.getRealName());
            // Only an ifReal value of exactly "1" changes the label. This does not update the
            // status field, so a user verified by profile but not by cache can still open ID-card
            // verification.
            if ("1".equals(userInfoBean.getIfReal())) {
                tv_status.setText("已认证");
            }
        }

    }

    @BindClick({R.id.rl_id_card_authentication, R.id.rl_service_hall_authentication, R.id.btn_service_hall_dialog_ok})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.rl_id_card_authentication: {
                // Once verified, tapping the ID-card row does nothing.
                if (!status.equals("已认证")) {
                    Intent intent = new Intent(this, IDCardAuthenticationActivity.class);
                    // Request code 0 is the value onActivityResult matches to accept the
                    // verification result.
                    startActivityForResult(intent, 0);
                }
                break;
            }
            case R.id.rl_service_hall_authentication: {
                rl_dailog_service_hall.setVisibility(View.VISIBLE);
                break;
            }
            case R.id.btn_service_hall_dialog_ok: {
                rl_dailog_service_hall.setVisibility(View.GONE);
                break;
            }
        }
    }

    @Override
    public void onLoad(Bundle bundle) {
        // The cached value itself is not compared: any non-null entry yields "已认证", and a missing
        // one yields "未认证".
        status = (aCache.getAsString("status") == null) ? "未认证" : "已认证";
        tv_status.setText(status);
        initData();

    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 0 && resultCode == RESULT_OK) {
            status = "已认证";
            aCache.put("status", status);
            // The row is disabled after verification, in addition to the status check in clicked.
            rl_id_card_authentication.setEnabled(false);
            tv_status.setText(status);
        }
    }

    @Override
    public void finish() {
        // RESULT_OK is reported only when the cache holds exactly "已认证". It does not depend on the
        // profile's ifReal flag, so a profile that shows as verified without a cache entry returns
        // no OK result.
        if (aCache.getAsString("status") != null && aCache.getAsString("status").equals("已认证")) {
            setResult(RESULT_OK);
        }
        super.finish();
    }
}
