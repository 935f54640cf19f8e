/*
 * Shows one complaint's details, fetched by the id in the "consultId" extra. initData reads that
 * id and the finished flag, hides the reply section for unfinished entries, loads the stored user
 * profile and starts the detail request. onHttpSucceed fills the fields from the parsed
 * ConsultDetailsBean and uses the stored profile only for the phone number. It then decides again
 * whether the reply section shows, based on whether the response carries a reply.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ConsultDetailsBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.ConsultDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ConsultDetailPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * @describe 我的投诉详情页面
 */
@BindContentView(R.layout.activity_my_complaint_details)
public class MyComplaintDetailsActivity extends BaseActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_callback_title, wordSize = 28)
    private TextView tv_callback_title;

    @BindView(id = R.id.rl_callback_content)
    private RelativeLayout rl_callback_content;

    @BindView(id = R.id.rl_reply_time)
    private RelativeLayout rl_reply_time;

    @BindView(id = R.id.tv_reply_time)
    private TextView tv_reply_time;

    @BindView(id = R.id.tv_connect_person, wordSize = 28)
    private TextView tv_connect_person;

    @BindView(id = R.id.tv_connect_phone, wordSize = 28)
    private TextView tv_connect_phone;

    @BindView(id = R.id.tv_consultation_thing, wordSize = 28)
    private TextView tv_consultation_thing;

    @BindView(id = R.id.tv_consultation_time, wordSize = 28)
    private TextView tv_consultation_time;

    @BindView(id = R.id.tv_complain_dept, wordSize = 28)
    private TextView tv_complain_dept;

    @BindView(id = R.id.tv_complain_title, wordSize = 28)
    private TextView tv_complain_title;

    @BindView(id = R.id.tv_complain_content, wordSize = 28)
    private TextView tv_complain_content;

    @BindView(id = R.id.tv_callback_content, wordSize = 28)
    private TextView tv_callback_content;

    //判断是不是已办结页面进入此页面:默认为false
    private boolean isFinish = false;

    /**
     * Parsed from the stored person data; only its mobile number is shown.
     */
    private UserInfoBean mUserBean;

    /**
     * Holds the last parsed detail reply; every text field in onHttpSucceed reads from it.
     */
    private ConsultDetailsBean mConsultationBean;

    private String mConsultId;

    //获取详情数据的接口
    private ConsultDetailPresenter mConsultDetailPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        FullScreenUtils.fullScreen(this);

        //设置标题
        SimpleTitleBar mSimpleTitleBar = new SimpleTitleBar(this);

        mSimpleTitleBar.SetTitleText("投诉详情");

        mSimpleTitleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        initData();

    }

    private void initData() {
        //默认为false
        isFinish = getIntent().getBooleanExtra(TagEnumUtils.IS_FINISH.getStatenum(), false);

        mConsultId = getIntent().getStringExtra("consultId");

        // The profile is parsed once here, before any reply arrives, so it is ready when
        // onHttpSucceed reads the mobile number.
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);

        // Unfinished entries start with the reply title and content hidden; the reply time row is
        // left as laid out here.
        if (!isFinish) {
            tv_callback_title.setVisibility(View.GONE);
            rl_callback_content.setVisibility(View.GONE);
        }

        mConsultDetailPresenter = new ConsultDetailPresenterImpl(this, this);

        // The tag lets onHttpSucceed recognise this reply among any others sent to this listener.
        mConsultDetailPresenter.getConsultDetail(mConsultId, TagEnumUtils.CONSULTATION_BEAN
                .getStatenum());

    }

    /**
     * Left empty; setup happens in onCreate instead.
     */
    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {

        if (TagEnumUtils.CONSULTATION_BEAN.getStatenum().equals(requestTag)) {

            System.out.println(responseBean.getResult().toString()+"投诉详情");

            mConsultationBean = GsonUtils.json2Class(responseBean.getResult().toString(),
                    ConsultDetailsBean.class);

            tv_complain_dept.setText(mConsultationBean.getOrgnName());

            tv_complain_title.setText(mConsultationBean.getTitle());

            tv_complain_content.setText(mConsultationBean.getContent());

            tv_connect_person.setText(mConsultationBean.getUserName());

            // The phone number comes from the local profile, not from the complaint reply.
            tv_connect_phone.setText(mUserBean.getMobile());

            tv_consultation_thing.setText(mConsultationBean.getRepertoryName());

            // The interact date is shown through its toString form.
            tv_consultation_time.setText(mConsultationBean.getInteractDate().toString());

            // The reply check overrides the earlier isFinish hiding. An unfinished entry whose
            // reply is present still shows the section, and a finished one without a reply hides
            // it, time row included.
            if (mConsultationBean.getReply() != null) {
                rl_callback_content.setVisibility(View.VISIBLE);

                tv_callback_title.setVisibility(View.VISIBLE);
                rl_reply_time.setVisibility(View.VISIBLE);
                tv_callback_content.setText(mConsultationBean.getReply().toString());
                // A missing reply date shows as an empty string.
                tv_reply_time.setText(mConsultationBean.getReplyDate() == null ? "" :
                        mConsultationBean.getReplyDate().toString());
            } else {
                tv_callback_title.setVisibility(View.GONE);
                rl_callback_content.setVisibility(View.GONE);
                rl_reply_time.setVisibility(View.GONE);
            }

        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Any failure shows the exception message with "!" added; the fields keep their defaults.
        Toast.makeText(this, throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }

}
