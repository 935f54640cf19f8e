/*
 * Verifies the user's current phone number with an SMS code before moving to the screen that takes
 * the new value. The CHANGE_FUNCTION and USER_BEAN extras choose phone or email mode and supply
 * the current value shown in tv_current_value, which is also the number the code requests use.
 * Clicks call SendCodePresenter, whose replies arrive in onHttpSucceed keyed by request tag: a
 * sent code starts a 60-second countdown on the send button, and a validated code opens
 * NewPhoneNumberActivity. When that screen returns RESULT_OK, this one passes RESULT_OK up and
 * finishes.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SendCodePresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CountDownTimerUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

@BindContentView(R.layout.activity_change_phone_number)
public class ChangePhoneNumberActivity extends BaseActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_current_value, wordSize = 28)
    private TextView tv_current_value;//原手机号
    @BindView(id = R.id.tv_current_name, wordSize = 28)
    private TextView tv_current_name;//原标题
    @BindView(id = R.id.et_input_code, wordSize = 28)
    private EditText et_input_code;//输入验证码
    @BindView(id = R.id.tv_send_code, wordSize = 28)
    private TextView tv_send_code;//发送请求按钮
    @BindView(id = R.id.btn_next)
    private Button btn_next;//下一步
    /**
     * Copied from the CHANGE_FUNCTION extra and compared against the CHANGE_EMAIL and CHANGE_PHONE
     * tags to choose the mode.
     */
    private String function;//修改功能
    private SendCodePresenter mSendPresenter;
    private UserInfoBean mUserBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SimpleTitleBar simpleTitleBar = new SimpleTitleBar(this);
        // initFunction replaces this with the phone or email title resource, so this text is only
        // the starting value.
        simpleTitleBar.SetTitleText("修改手机号码");
        simpleTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Both extras are required: function and mUserBean are used here without null checks.
        initFunction(simpleTitleBar);
        initData();
    }

    private void initData() {
        // The activity is passed as the OnBaseHttpListener, so presenter results come back to
        // onHttpSucceed and onHttpFailed.
        mSendPresenter = new SendCodePresenterImpl(this, this);
    }

    @Override
    public void onLoad(Bundle bundle) {

    }

    private void initFunction(SimpleTitleBar simpleTitleBar) {
        function = getIntent().getStringExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum());
        mUserBean = (UserInfoBean) getIntent().getSerializableExtra(TagEnumUtils.USER_BEAN.getStatenum());
        if (function.equals(TagEnumUtils.CHANGE_EMAIL.getStatenum())) {
            simpleTitleBar.SetTitleText(getResources().getString(R.string.title_email));
            // Only email mode replaces the label; phone mode keeps the label from the layout.
            tv_current_name.setText(getResources().getString(R.string.now_email));
            tv_current_value.setText(mUserBean.getEmail() + "");

        } else {
            simpleTitleBar.SetTitleText(getResources().getString(R.string.title_phone));
            tv_current_value.setText(mUserBean.getMobile() + "");
        }
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                // Request code 1 is the one toNextPage uses. Any other result, including a cancel,
                // leaves this screen open.
                if (resultCode == RESULT_OK) {
                    setResult(RESULT_OK);
                    finish();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 各种点击事件
     */
    @BindClick({R.id.tv_send_code, R.id.btn_next})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.tv_send_code:
                // The number is read back from the displayed text, so it is whatever initFunction
                // put there.
                String mobile = tv_current_value.getText().toString();
                if (StringUtils.isNull(mobile)) {
                    Toast.makeText(this, "无法获取手机号", Toast.LENGTH_SHORT).show();
                } else {
                    if (function.equals(TagEnumUtils.CHANGE_PHONE.getStatenum())) {
                        mSendPresenter.operateCode(mobile, "", 0, false, TagEnumUtils.SEND_CODE.getStatenum());
                    } else {
                        // In email mode no code is sent; a toast is the only response.
                        Toast.makeText(this, getResources().getString(R.string.cant_email), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.btn_next:
                String mobiles = tv_current_value.getText().toString();
                // Because of short-circuiting, isCodeNull runs only in phone mode, and it shows
                // its own toast when the field is empty. In email mode this button does nothing.
                if (function.equals(TagEnumUtils.CHANGE_PHONE.getStatenum())&&!isCodeNull()) {
                    String code = et_input_code.getText().toString();
                    // The entered code is passed through StringUtils.ignoreCaseCode and tagged
                    // VALIDATE_CODE, so a successful reply leads to toNextPage.
                    mSendPresenter.operateCode(mobiles, StringUtils.ignoreCaseCode(code), 1, false, TagEnumUtils.VALIDATE_CODE.getStatenum());
                }
                break;
            default:
                break;

        }
    }

    /**
     * 跳转到下一页
     */
    public void toNextPage() {
        Intent intent = new Intent(this, NewPhoneNumberActivity.class);
        intent.putExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum(), function);
        // Request code 1 ties the child screen's result to the matching case in onActivityResult.
        startActivityForResult(intent, 1);
    }

    /**
     * 输入的验证码是否为空
     */
    public boolean isCodeNull() {
        boolean isCodeNull = false;
        if (StringUtils.isNull(et_input_code.getText().toString())) {
            Toast.makeText(this, getResources().getString(R.string.hint_verification_code), Toast.LENGTH_SHORT).show();
            isCodeNull = true;
        }
        return isCodeNull;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (requestTag.equals(TagEnumUtils.SEND_CODE.getStatenum())) {
            Toast.makeText(this, getResources().getString(R.string.cant_send_codel), Toast.LENGTH_SHORT).show();
            // 60000 ms in total with 1000 ms ticks gives a 60-second countdown shown on
            // tv_send_code.
            CountDownTimerUtils countDownTimerUtils = new CountDownTimerUtils(this,
                    tv_send_code, 60000, 1000);
            countDownTimerUtils.start();
        } else if (requestTag.equals(TagEnumUtils.VALIDATE_CODE.getStatenum())) {
            toNextPage();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Both request tags share this handler; the toast shows the throwable's message followed
        // by "!!".
        Toast.makeText(this, throwable.getMessage() + "!!", Toast.LENGTH_SHORT).show();

    }
}
