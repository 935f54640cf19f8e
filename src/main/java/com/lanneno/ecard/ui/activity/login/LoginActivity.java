/*
 * Login and registration on one screen. Login sends the trimmed name and password to the login
 * path, using the base presenter as listener. Registration sends all form fields through
 * RegisterPresenter and, once it succeeds, logs in at once with the same name and password. Both
 * replies come to onHttpSucceed and are told apart by tag. A successful login caches the user JSON
 * under a type code chosen from the user type, sets the login flag and returns RESULT_OK, which
 * callers use to continue what the user had started.
 */
package com.lanneno.ecard.ui.activity.login;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.RegisterPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.BaseHttpPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.RegisterPresenterImpl;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录 / 注册. 登录成功后缓存用户信息, 返回 RESULT_OK
 */
@BindContentView(R.layout.activity_login)
public class LoginActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.et_login_name)
    private EditText et_login_name;//用户名
    @BindView(id = R.id.et_password)
    private EditText et_password;//密码

    /**
     * The registration fields stay hidden until the register link is tapped; a login needs only
     * the name and password.
     */
    @BindView(id = R.id.ll_register)
    private LinearLayout ll_register;//注册信息
    @BindView(id = R.id.et_real_name)
    private EditText et_real_name;
    @BindView(id = R.id.et_id_card)
    private EditText et_id_card;
    @BindView(id = R.id.et_mobile)
    private EditText et_mobile;
    @BindView(id = R.id.et_address)
    private EditText et_address;
    /**
     * When checked, the account type is sent as "fr"; otherwise it is sent as "gr".
     */
    @BindView(id = R.id.rb_fr)
    private RadioButton rb_fr;//法人
    @BindView(id = R.id.et_company_name)
    private EditText et_company_name;
    @BindView(id = R.id.et_business_info)
    private EditText et_business_info;
    @BindView(id = R.id.et_legal_represent)
    private EditText et_legal_represent;

    private RegisterPresenter mRegisterPresenter;
    /**
     * Built with this activity as listener; it carries the login request and its progress dialog.
     */
    private BaseHttpPresenterImpl mLoginListener;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        mRegisterPresenter = new RegisterPresenterImpl(this, this);
        mLoginListener = new BaseHttpPresenterImpl(this, this);
    }

    @BindClick({R.id.btn_login, R.id.tv_register, R.id.btn_register})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.btn_login://登录
                login();
                break;
            case R.id.tv_register://填写注册信息
                ll_register.setVisibility(View.VISIBLE);
                break;
            case R.id.btn_register://注册, 成功后用同一账号登录
                // Every field is sent even if the register section was never opened, and untouched
                // fields go out as empty strings.
                mRegisterPresenter.register(text(et_login_name), text(et_password), text(et_real_name),
                        text(et_id_card), text(et_mobile), text(et_address), rb_fr.isChecked() ? "fr" : "gr",
                        text(et_company_name), text(et_business_info), text(et_legal_represent),
                        TagEnumUtils.REGISTER.getStatenum());
                break;
        }
    }

    /**
     * Spaces around the name, the password or any other field are dropped before sending.
     */
    private String text(EditText editText) {
        return editText.getText().toString().trim();
    }

    private void login() {
        Map<String, String> params = new HashMap<String, String>();
        params.put("loginName", text(et_login_name));
        params.put("password", text(et_password));
        mLoginListener.showPregressDialog(true);
        // The LOGIN tag lets onHttpSucceed tell this reply apart from the registration reply.
        HttpClient.string("dsf/app/user/login.do", null, params, "", mLoginListener, TagEnumUtils.LOGIN.getStatenum());
    }

    @Override
    public int setTitle() {
        return R.string.loginactivity_title;
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public void onHttpSucceed(ResponseBean response, String tag) {
        // After registration succeeds, login runs with the name and password still on screen.
        if (tag.equals(TagEnumUtils.REGISTER.getStatenum())) {
            T.showShort(this, getString(R.string.loginactivity_register_ok));
            login();
        } else if (tag.equals(TagEnumUtils.LOGIN.getStatenum())) {
            String json = response.getResult().toString();
            UserInfoBean userBean = GsonUtils.json2Class(json, UserInfoBean.class);
            // User type "fr" is cached as 2; any other value, including null, is cached as 1. The
            // JSON is stored exactly as received.
            CommPersonMsg.cacheCommPersonMsg(this, "fr".equals(userBean.getUserType()) ? 2 : 1, json,
                    TagEnumUtils.USER_INFO.getStatenum());
            // The flag is set only after the user data is cached, so screens that check the flag
            // find the data already there.
            IsFirstComeInUtils.putLoginStatus(this, true);
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String tag) {
        // A failure of either request only shows its message, and the screen stays open.
        T.showShort(this, t.getMessage());
    }
}
