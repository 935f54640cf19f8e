/*
 * Lets the user replace their mobile number or email address, depending on the CHANGE_FUNCTION
 * string passed in the launching intent. In phone mode the flow is chained through request tags:
 * send a code, then validate the code, then change the phone; each reply arrives in onHttpSucceed,
 * which starts the next call. In email mode the change request is sent straight away, with no
 * code. On success, the cached user profile is rewritten and RESULT_OK is returned. The fields
 * mNewMobile and mUserBean carry values from the click handler into those later callbacks.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ChangeEmailPresenter;
import com.lanneno.ecard.http.mvp.presenter.ChangePhonePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ChangeEmailPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.ChangePhonePresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SendCodePresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.CountDownTimerUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.comlib.base.string.StringEx;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * @Descrip：新手机号或邮箱输入
 */
@BindContentView(R.layout.activity_new_phone_number)
public class NewPhoneNumberActivity extends BaseActivity implements OnBaseHttpListener {
    @BindView(id = R.id.tv_new_name, wordSize = 28)
    private TextView tv_new_name;
    @BindView(id = R.id.et_new_value, wordSize = 28)
    private EditText et_new_value;
    @BindView(id = R.id.tv_send_code, wordSize = 28)
    private TextView tv_send_code;
    @BindView(id = R.id.et_input_code, wordSize = 28)
    private EditText et_input_code;
    @BindView(id = R.id.btn_new_next, wordSize = 32)
    private Button btn_new_next;
    /**
     * Holds the CHANGE_FUNCTION extra. The layout is chosen by comparing it with CHANGE_EMAIL, but
     * the click handling compares it with CHANGE_PHONE. Any other value therefore shows the phone
     * layout, ignores the send-code tap, and takes the email branch on "next".
     */
    private String function;//邮箱或手机号
    private ChangePhonePresenter mChangePhonePresenter;//切换手机号
    private ChangeEmailPresenter mChangeEmailPresenter;//切换邮箱
    private SendCodePresenter mSendPresenter;//发送验证码
    /**
     * In email mode this is loaded from the slot 0 cache when "next" is pressed. In phone mode it
     * is reloaded when validation succeeds. The success handlers update it and write it back to
     * the cache.
     */
    private UserInfoBean mUserBean;
    /**
     * Set just before the validation request, so the later change request and the cache update
     * both use the number the code was checked against, even if the field is edited in the
     * meantime.
     */
    private String mNewMobile;//验证码所验证的新手机号

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        // This title is only a default: initFunction overwrites it in both branches.
        titleBar.SetTitleText("修改手机号码");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initFunction(titleBar);
        initData();
    }

    private void initData() {
        // The activity is both context and listener, so the send-code and validate replies come
        // back through onHttpSucceed and onHttpFailed.
        mSendPresenter = new SendCodePresenterImpl(this, this);
    }

    private void initFunction(SimpleTitleBar titleBar) {
        function = getIntent().getStringExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum());

        // Only the email branch changes the hint and the label text. The phone branch keeps the
        // layout's own texts and only sets the title and a phone keyboard.
        if (function.equals(TagEnumUtils.CHANGE_EMAIL.getStatenum())) {
            titleBar.SetTitleText(getResources().getString(R.string.title_email));
            et_new_value.setHint(getResources().getString(R.string.input_new_email));
            tv_new_name.setText(getResources().getString(R.string.new_email));
            et_new_value.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
        } else {
            titleBar.SetTitleText(getResources().getString(R.string.title_phone));
            et_new_value.setInputType(InputType.TYPE_CLASS_PHONE);
        }
    }

    @BindClick({R.id.tv_send_code, R.id.btn_new_next})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code: {
                // Sending a code is only wired for phone mode. In email mode this tap does
                // nothing.
                if (function.equals(TagEnumUtils.CHANGE_PHONE.getStatenum())) {
                    if (StringUtils.isNull(et_new_value)) {
                        T.showShort(NewPhoneNumberActivity.this, getResources().getString(R.string.registeractivity_et_phone));
                        return;
                    }
                    String newPhone = et_new_value.getText().toString();
                    if (!StringUtils.isPhone(newPhone)) {
                        T.showShort(NewPhoneNumberActivity.this, getResources().getString(R.string.forgetpasswordactivity_right_phone));
                        return;
                    }
                    // Compared with the mobile of the cached user profile, so the current number
                    // is rejected as the "new" one.
                    if (newPhone.equals(CommPersonMsg.getUserBean(NewPhoneNumberActivity.this).getMobile())) {
                        T.showShort(NewPhoneNumberActivity.this, getResources().getString(R.string.forgetpasswordactivity_new_phone));
                        return;
                    }
                    // Tagged SEND_CODE; a successful reply starts the countdown on tv_send_code.
                    mSendPresenter.operateCode(newPhone, "", 0, false, TagEnumUtils.SEND_CODE.getStatenum());

                }
                break;
            }

            case R.id.btn_new_next: {
                if (function.equals(TagEnumUtils.CHANGE_PHONE.getStatenum())) {//修改手机号
                    // The number checks are repeated because the field can be edited after a code
                    // was sent, and the change is made for whatever number is present now.
                    if (StringUtils.isNull(et_new_value)) {
                        T.showShort(NewPhoneNumberActivity.this, getResources().getString(R.string.registeractivity_et_phone));
                        return;
                    }
                    String newPhone = et_new_value.getText().toString();
                    if (!StringUtils.isPhone(newPhone)) {
                        T.showShort(NewPhoneNumberActivity.this, getResources().getString(R.string.forgetpasswordactivity_right_phone));
                        return;
                    }
                    if (newPhone.equals(CommPersonMsg.getUserBean(NewPhoneNumberActivity.this).getMobile())) {
                        T.showShort(NewPhoneNumberActivity.this, getResources().getString(R.string.forgetpasswordactivity_new_phone));
                        return;
                    }
                    // The entered code is only checked for presence; whether it is correct is
                    // decided by the VALIDATE_CODE request.
                    if (StringUtils.isNull(et_input_code)) {
                        T.showShort(NewPhoneNumberActivity.this, getResources().getString(R.string.forgetpasswordactivity_input_phone_code));
                        return;
                    }
                    String code = et_input_code.getText().toString();
                    mNewMobile = newPhone;
                    // Tagged VALIDATE_CODE; only a successful reply leads to the actual
                    // changePhone call.
                    mSendPresenter.operateCode(newPhone, StringUtils.ignoreCaseCode(code), 1, false, TagEnumUtils.VALIDATE_CODE.getStatenum());

                } else {//修改邮箱
                    // The profile is parsed from cache slot 0, while the success handler writes
                    // the updated profile to slot 1.
                    mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(NewPhoneNumberActivity.this, 0), UserInfoBean.class);
                    // An empty address sends nothing and shows no message.
                    if (!StringEx.isEmpty(et_new_value.getText().toString())) {
                        // The user's own address is sent as the old one (empty when none is stored).
                        mChangeEmailPresenter.changeEmail(StringEx.isEmpty(mUserBean.getEmail()) ? "" : mUserBean.getEmail(), et_new_value.getText().toString(), mUserBean.getId() + "", TagEnumUtils.CHANGE_EMAIL.getStatenum());
                    }
                }
                break;
            }
        }
    }

    @Override
    public void onLoad(Bundle bundle) {
        // clicked calls mChangeEmailPresenter and the validation callback calls
        // mChangePhonePresenter, so both rely on onLoad having created them first.
        mChangePhonePresenter = new ChangePhonePresenterImpl(this, this);
        mChangeEmailPresenter = new ChangeEmailPresenterImpl(this, this);

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Replies are dispatched by the tag given when each request was made. The tags are matched
        // in order CHANGE_PHONE, CHANGE_EMAIL, SEND_CODE, VALIDATE_CODE, and any other tag is
        // ignored.
        if (TagEnumUtils.CHANGE_PHONE.getStatenum().equals(requestTag)) {//切换手机号
            System.out.println(responseBean.getResult().toString() + "修改手机号");
            T.showShort(NewPhoneNumberActivity.this, "手机号修改完成");
            // The number sent is stored. The cache is written to slot 1 under USER_INFO, and
            // RESULT_OK tells the caller the profile changed.
            mUserBean.setMobile(mNewMobile);
            CommPersonMsg.cacheCommPersonMsg(this, 1, GsonUtils.toJson(mUserBean), TagEnumUtils.USER_INFO.getStatenum());
            setResult(RESULT_OK);
            finish();

        } else if (TagEnumUtils.CHANGE_EMAIL.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "修改邮箱");
            T.showShort(NewPhoneNumberActivity.this, "邮箱修改完成");
            // The stored email is read from the input field at reply time, not from the value that
            // was sent.
            mUserBean.setEmail(et_new_value.getText().toString());
            CommPersonMsg.cacheCommPersonMsg(this, 1, GsonUtils.toJson(mUserBean), TagEnumUtils.USER_INFO.getStatenum());
            setResult(RESULT_OK);
            finish();

        } else if (requestTag.equals(TagEnumUtils.SEND_CODE.getStatenum())) {
            // A new timer on the send-code view is created for each successful send, with 60000
            // and 1000 as its arguments.
            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(NewPhoneNumberActivity.this, tv_send_code, 60000, 1000);
            countDownTimerUtils.start();

        } else if (requestTag.equals(TagEnumUtils.VALIDATE_CODE.getStatenum())) {//验证码验证
            // The old mobile and id come from the cached user; the new number is the one the code
            // was validated for.
            mUserBean = CommPersonMsg.getUserBean(NewPhoneNumberActivity.this);
            mChangePhonePresenter.changePhone(mUserBean.getMobile(), mNewMobile, mUserBean.getId() + "", TagEnumUtils.CHANGE_PHONE.getStatenum());
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Every failure, whatever its tag, is shown only as the error message with "!" appended;
        // no state is reset.
        T.showShort(NewPhoneNumberActivity.this, throwable.getMessage() + "!");

    }

}
