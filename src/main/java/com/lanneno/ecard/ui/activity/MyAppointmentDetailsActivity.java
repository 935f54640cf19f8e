/*
 * Shows one appointment's details and lets the user cancel it. The boolean "msg" extra picks where
 * the record comes from. When it is true, only the "DETAIL_ID" id arrives, the detail presenter
 * fetches the record, and onHttpSucceed fills the fields later. Otherwise a serialized
 * AppointListBean under "HANDLED" is read and shown at once. Cancelling goes through an in-page
 * confirm panel whose yes button sends an id, taken from the same source, to the cancel presenter.
 * Both presenters report back here through OnBaseHttpListener and are told apart by the request
 * tag; a successful cancel sets RESULT_OK and closes the page.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AppointDetailBean;
import com.lanneno.ecard.http.mvp.model.AppointListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.CancelApointPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetAppointDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.CancelApointPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetAppointDetailPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * @describe 我的预约详情页面
 */
@BindContentView(R.layout.activity_my_appointment_details)
public class MyAppointmentDetailsActivity extends BaseActivity implements OnBaseHttpListener {

    @BindView(id = R.id.rl_appoint_code)
    private RelativeLayout rl_appoint_code;

    @BindView(id = R.id.rl_submit_time)
    private RelativeLayout rl_submit_time;

    @BindView(id = R.id.tv_appoint_code, wordSize = 28)
    private TextView tv_appoint_code;

    @BindView(id = R.id.tv_appoint_state, wordSize = 28)
    private TextView tv_appoint_state;

    @BindView(id = R.id.tv_appoint_dept, wordSize = 28)
    private TextView tv_appoint_dept;

    @BindView(id = R.id.tv_appoint_item, wordSize = 28)
    private TextView tv_appoint_item;

    @BindView(id = R.id.tv_appoint_time, wordSize = 28)
    private TextView tv_appoint_time;

    @BindView(id = R.id.tv_submit_time, wordSize = 28)
    private TextView tv_submit_time;

    /**
     * Confirm panel inside this page's own layout; clicked shows or hides it only by changing its
     * visibility.
     */
    @BindView(id = R.id.rl_cancel_appointment_dialog)
    private RelativeLayout rl_cancel_appointment_dialog;

    @BindView(id = R.id.rl_no)
    private RelativeLayout rl_no;


    @BindView(id = R.id.rl_yes)
    private RelativeLayout rl_yes;

    private GetAppointDetailPresenter mGetAppointDetailPresenter;

    /**
     * Set only when the page opens with msg false; clicked reads its id on that path, so it must
     * be present then.
     */
    private AppointListBean mAppointListBean;

    private CancelApointPresenter mCancleAppointPresenter;

    //从消息中传过来的预约id
    private String mAppointId;

    /**
     * True when opened from a message; it decides both where the details come from and which id a
     * cancel request sends.
     */
    private boolean msg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //设置标题
        SimpleTitleBar mSimpleTitleBar = new SimpleTitleBar(this);

        mSimpleTitleBar.SetTitleText("预约详情");

        mSimpleTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initData();
    }

    /**
     * Called from onCreate after the title bar is set up; it reads every intent extra the page
     * uses and picks the data path.
     */
    private void initData() {
        //判断是不是消息首页跳转过来的
        msg = getIntent().getBooleanExtra("msg", false);

        //消息内容中的预约id
        mAppointId = getIntent().getStringExtra("DETAIL_ID");

        // Both presenters take this activity as context and as listener, so all their replies
        // arrive in onHttpSucceed or onHttpFailed.
        mGetAppointDetailPresenter = new GetAppointDetailPresenterImpl(this, this);

        mCancleAppointPresenter = new CancelApointPresenterImpl(this, this);

        // A handled appointment ("already") can no longer be cancelled.
        findViewById(R.id.btn_cancel_appointment).setVisibility(getIntent().getBooleanExtra("already", false) ? View.GONE : View.VISIBLE);

        //如果是从消息里面跳转过来的
        if (msg) {
            //设置消息中传过来的类型
            int msgType = getIntent().getIntExtra("msgType", 0);

            if(msgType == 6){
            }

            // The fields keep their layout defaults until the reply arrives; the tag lets
            // onHttpSucceed tell this reply from a cancel reply.
            mGetAppointDetailPresenter.getAppointDetail(mAppointId, TagEnumUtils.APPOINT_DETAILS
                    .getStatenum());

        } else {

            // On this path the bean under "HANDLED" is expected to be there, since the lines below
            // call its getters directly.
            mAppointListBean = (AppointListBean) getIntent().getSerializableExtra("HANDLED");

            // Each null text value becomes "" so the view stays blank instead of showing the word
            // null.
            tv_appoint_code.setText(mAppointListBean.getAppointmentCode() == null ? "" :
                    mAppointListBean.getAppointmentCode());

            tv_appoint_state.setText(mAppointListBean.getStateName() == null ? "" :
                    mAppointListBean.getStateName());

            tv_appoint_dept.setText(mAppointListBean.getDeptName() == null ? "" :
                    mAppointListBean.getDeptName());

            tv_appoint_item.setText(mAppointListBean.getRepoName() == null ? "" :
                    mAppointListBean.getRepoName());

            // Date, start and end are joined without null checks: order date D, start S and end E
            // give "D S-E", and a missing part shows as "null".
            tv_appoint_time.setText(mAppointListBean.getOrderDate() + " " + mAppointListBean
                    .getStartTime() + "-" + mAppointListBean.getEndTime());

            tv_submit_time.setText(mAppointListBean.getCreateDate() == null ? "" :
                    mAppointListBean.getCreateDate());

        }

    }

    /**
     * Left empty; this page does its setup in onCreate instead.
     */
    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    /**
     * The cancel button opens the in-page cancel dialog. Its two buttons hide the dialog before
     * doing anything else.
     */
    @BindClick({R.id.btn_cancel_appointment, R.id.rl_no, R.id.rl_yes})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.btn_cancel_appointment:
                rl_cancel_appointment_dialog.setVisibility(View.VISIBLE);
                break;

            case R.id.rl_no:

                rl_cancel_appointment_dialog.setVisibility(View.GONE);

                break;

            case R.id.rl_yes:

                // The panel is hidden before the request goes out, so it closes whatever the reply
                // turns out to be.
                rl_cancel_appointment_dialog.setVisibility(View.GONE);
                String returnId = "";

                // Uses the same source as initData: the message id when msg is true, otherwise the
                // id of the list bean passed in.
                if (msg) {

                    returnId = mAppointId;

                } else {
                    //预约列表中的id
                    returnId = mAppointListBean.getId();
                }

                //取消当前的预约
                mCancleAppointPresenter.cancelApoint(returnId, TagEnumUtils.CANCLE_APPOINT
                        .getStatenum());

                break;
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Both requests share this callback, so the tag decides whether the reply fills the fields
        // or ends the page.
        if (TagEnumUtils.APPOINT_DETAILS.getStatenum().equals(requestTag)) {

            System.out.println("渔乐乡情" + responseBean.getResult().getAsJsonObject().toString());

            // The result is turned back into a string and parsed; if parsing yields null, the
            // fields keep whatever they showed before.
            AppointDetailBean appiontDetailBean = GsonUtils.json2Class(responseBean.getResult()
                    .toString(), AppointDetailBean.class);

            if (appiontDetailBean != null) {
                tv_appoint_code.setText(appiontDetailBean.getAppointmentCode() == null ? "" :
                        appiontDetailBean.getAppointmentCode());

                tv_appoint_state.setText(appiontDetailBean.getStateName() == null ? "" :
                        appiontDetailBean.getStateName());

                tv_appoint_dept.setText(appiontDetailBean.getDeptName() == null ? "" :
                        appiontDetailBean.getDeptName());

                tv_appoint_item.setText(appiontDetailBean.getRepoName() == null ? "" :
                        appiontDetailBean.getRepoName());

                tv_appoint_time.setText(appiontDetailBean.getOrderDate() + " " + appiontDetailBean
                        .getStartTime() + "-" + appiontDetailBean.getEndTime());

                tv_submit_time.setText(appiontDetailBean.getCreateDate() == null ? "" :
                        appiontDetailBean.getCreateDate());

            }

            // RESULT_OK is set after any successful detail load, even if nothing was cancelled.
            setResult(Activity.RESULT_OK);

        } else if (TagEnumUtils.CANCLE_APPOINT.getStatenum().equals(requestTag)) {

            // The result is set before finish so the caller receives OK when this page closes.
            setResult(Activity.RESULT_OK);

            finish();

        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {

        // Only a failed detail load marks the result as cancelled; a failed cancel leaves the
        // result unchanged and the page open.
        if (requestTag.equals(TagEnumUtils.APPOINT_DETAILS.getStatenum())) {

            setResult(Activity.RESULT_CANCELED);

        }

        // Every failure shows the exception message with "!" added.
        T.showShort(this, throwable.getMessage() + "!");
    }

}
