/*
 * Screen where the logged-in user changes the password. The submit click first checks that the new
 * password and its confirmation match. It then sends the stored user id with the old and new
 * passwords as one request. The activity acts as its own OnBaseHttpListener for
 * BaseHttpPresenterImpl, so the result comes back to onHttpSucceed, which confirms and closes the
 * screen, or to onHttpFailed, which shows the error and leaves the input in place.
 */
package com.lanneno.ecard.ui.activity.user;

import android.view.View;
import android.widget.EditText;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.BaseHttpPresenterImpl;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改密码
 */
@BindContentView(R.layout.activity_change_password)
public class ChangePasswordActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.et_old_password)
    private EditText et_old_password;//原密码
    @BindView(id = R.id.et_new_password)
    private EditText et_new_password;//新密码
    @BindView(id = R.id.et_confirm_password)
    private EditText et_confirm_password;//确认新密码

    @BindClick({R.id.btn_submit})
    public void clicked(View view) {
        String newPassword = et_new_password.getText().toString().trim();
        // Both values are trimmed before comparing, so "abc " and "abc" count as equal, and the
        // trimmed form is what gets sent. A mismatch only shows a toast and sends nothing.
        if (!newPassword.equals(et_confirm_password.getText().toString().trim())) {
            T.showShort(this, getString(R.string.changepasswordactivity_not_same));
            return;
        }
        Map<String, String> params = new HashMap<String, String>();
        // Code 3 reads the user id that CommPersonMsg stored at login; it is null when no user is
        // cached.
        params.put("userId", CommPersonMsg.getPerosnMsg(this, 3));
        params.put("oldPassword", et_old_password.getText().toString().trim());
        params.put("newPassword", newPassword);
        // This activity is both the context and the listener, so the presenter reports back to
        // onHttpSucceed or onHttpFailed below.
        BaseHttpPresenterImpl listener = new BaseHttpPresenterImpl(this, this);
        listener.showPregressDialog(true);
        // The callbacks below never look at their tag argument, so every reply to this screen is
        // handled the same way.
        HttpClient.string("dsf/app/user/bindPsw.do", null, params, "", listener, TagEnumUtils.CHANGE_PASSWORD.getStatenum());
    }

    @Override
    public int setTitle() {
        return R.string.changepasswordactivity_title;
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public void onHttpSucceed(ResponseBean response, String tag) {
        T.showShort(this, getString(R.string.changepasswordactivity_ok));
        // The screen closes only after success; on failure the fields stay filled so the user can
        // retry.
        finish();
    }

    @Override
    public void onHttpFailed(Throwable t, String tag) {
        T.showShort(this, t.getMessage());
    }
}
