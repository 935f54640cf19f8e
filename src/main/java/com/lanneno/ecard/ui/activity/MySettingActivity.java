/*
 * Settings menu that opens one screen per row. The rows for phone number, real-name check and
 * address first build an intent. They then reach a shared login check: if the user is logged out,
 * that same intent is pointed at the login screen, and its extras stay on it. About us and area
 * switch start their screens at once and return, so they never need a login. Logging out clears
 * the cached user data and the login flag, then returns RESULT_OK to the caller.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;

/**
 * 设置: 修改手机号码, 实名认证, 收件地址, 关于我们, 切换区域, 退出登录(返回 RESULT_OK).
 * 手机号码, 实名认证与收件地址要先登录
 */
@BindContentView(R.layout.activity_my_setting)
public class MySettingActivity extends BackActivity {

    @BindClick({R.id.tv_change_phone, R.id.tv_real_name, R.id.tv_address, R.id.tv_about_us, R.id.tv_chose_address, R.id.btn_exit})
    public void clicked(View view) {
        // One intent is shared by every branch; for the rows that need a login, only its target
        // class may be replaced further down.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.tv_change_phone://修改手机号码
                intent.setClass(this, ChangePhoneNumberActivity.class);
                // The change kind and the cached user bean travel under the keys from
                // TagEnumUtils.
                intent.putExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum(), TagEnumUtils.CHANGE_PHONE.getStatenum());
                intent.putExtra(TagEnumUtils.USER_BEAN.getStatenum(), CommPersonMsg.getUserBean(this));
                break;
            case R.id.tv_real_name://实名认证
                intent.setClass(this, RealNameAuthenticationActivity.class);
                break;
            case R.id.tv_address://收件地址
                intent.setClass(this, ManagementAddressActivity.class);
                break;
            case R.id.tv_about_us://关于我们
                startActivity(intent.setClass(this, AboutUsActivity.class));
                return;
            case R.id.tv_chose_address://切换区域
                startActivity(intent.setClass(this, ChoseAddressActivity.class));
                return;
            // Tapping logout while logged out only shows a hint: nothing is cleared and no result
            // is set.
            case R.id.btn_exit://退出登录
                if (IsFirstComeInUtils.getLoginStatus(this)) {
                    CommPersonMsg.cleanSPCache(this);
                    IsFirstComeInUtils.clearLoginStatus(this);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.comm_login), Toast.LENGTH_SHORT).show();
                }
                return;
        }
        // Only the three rows that break out of the switch reach this point. setClass swaps the
        // target to LoginActivity, and the phone-number extras stay on the intent.
        if (!IsFirstComeInUtils.getLoginStatus(this)) {
            intent.setClass(this, LoginActivity.class);
        }
        startActivity(intent);
    }

    @Override
    public int setTitle() {
        return R.string.mysettingactivity_title;
    }

    @Override
    public View addRightView() {
        return null;
    }
}
