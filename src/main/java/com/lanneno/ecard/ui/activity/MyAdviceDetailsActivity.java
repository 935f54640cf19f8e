/*
 * Loads one advice entry by the consultId extra and fills a read-only detail screen. initData
 * reads the extras and the stored user, then starts the request tagged CONSULTATION_BEAN;
 * onHttpSucceed parses the reply into ConsultDetailsBean and writes each field to its TextView.
 * The reply area's visibility is first set from the IS_FINISH extra and then reset by whether the
 * reply is null once the data arrives. A failure only shows a toast.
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

@BindContentView(R.layout.activity_my_advice_details)
public class MyAdviceDetailsActivity extends BaseActivity implements OnBaseHttpListener {
    @BindView(id = R.id.tv_connect_person,wordSize = 28)
    private TextView tv_connect_person;
    @BindView(id = R.id.tv_advice_contact_information,wordSize = 28)
    private TextView tv_advice_contact_information;
    @BindView(id = R.id.tv_advice_dept,wordSize = 28)
    private TextView tv_advice_dept;
    @BindView(id = R.id.tv_advice_type,wordSize = 28)
    private TextView tv_advice_type;
    @BindView(id = R.id.tv_advice_time,wordSize = 28)
    private TextView tv_advice_time;
    @BindView(id = R.id.tv_advice_title,wordSize = 28)
    private TextView tv_advice_title;
    @BindView(id = R.id.tv_advice_content,wordSize = 28)
    private TextView tv_advice_content;
    @BindView(id = R.id.tv_advice_callback,wordSize = 28)
    private TextView tv_advice_callback;
    @BindView(id = R.id.tv_advice_wait_reply,wordSize = 28)
    private TextView tv_advice_wait_reply;
    @BindView(id = R.id.rl_advice_callback)
    private RelativeLayout rl_advice_callback;

    private String function;
    /**
     * From the IS_FINISH extra, default false; it is only used before the reply arrives, to hide
     * the reply area.
     */
    private boolean isFinish;
    private UserInfoBean mUserBean;
    private String mConsultId;
    private ConsultDetailPresenter mConsultDetailPresenter;
    private ConsultDetailsBean mConsultationBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // All setup runs here after super.onCreate, while onLoad is left empty.
        FullScreenUtils.fullScreen(this);
        SimpleTitleBar titleBar =new SimpleTitleBar(this);
        titleBar.SetTitleText("建议详情");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initFunction();
        initData();
    }

    private void initFunction() {
    }

    private void initData() {
        isFinish = getIntent().getBooleanExtra(TagEnumUtils.IS_FINISH.getStatenum(),false);
        mConsultId = getIntent().getStringExtra("consultId");
        // The contact number shown later comes from this stored user, parsed from CommPersonMsg
        // entry 0, not from the fetched entry.
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this,0),UserInfoBean.class);

        // For unfinished entries the reply area starts hidden; onHttpSucceed can still show it if
        // a reply is present.
        if(!isFinish){
            tv_advice_wait_reply.setVisibility(View.GONE);
            rl_advice_callback.setVisibility(View.GONE);
        }

        mConsultDetailPresenter = new ConsultDetailPresenterImpl(this,this);
        // The reply is matched in onHttpSucceed by the CONSULTATION_BEAN tag.
        mConsultDetailPresenter.getConsultDetail(mConsultId,TagEnumUtils.CONSULTATION_BEAN.getStatenum());
    }

    @Override
    public void onLoad(Bundle savedInstanceState) {

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Replies with any other tag are ignored.
        if (TagEnumUtils.CONSULTATION_BEAN.getStatenum().equals(requestTag)){
            mConsultationBean = GsonUtils.json2Class(responseBean.getResult().toString(),ConsultDetailsBean.class);

            //联系人
            tv_connect_person.setText(mConsultationBean.getUserName());

            //联系方式
            tv_advice_contact_information.setText(mUserBean.getMobile());

            //科室
            tv_advice_dept.setText(mConsultationBean.getOrgnName());

            //问题类型
            tv_advice_type.setText(mConsultationBean.getType()==null?"":mConsultationBean.getType().toString());

            //时间
            tv_advice_time.setText(mConsultationBean.getInteractDate());

            //标题
            tv_advice_title.setText(mConsultationBean.getTitle());

            //内容
            tv_advice_content.setText(mConsultationBean.getContent());

            //回复
            if (mConsultationBean.getReply()!=null){
                // A non-null reply shows both the waiting label and the reply box and fills the
                // box with the reply's toString, overriding the hiding done in initData.
                tv_advice_wait_reply.setVisibility(View.VISIBLE);
                rl_advice_callback.setVisibility(View.VISIBLE);
                tv_advice_callback.setText(mConsultationBean.getReply().toString());
            }else{
                // Without a reply both are hidden, even when IS_FINISH was true.
                tv_advice_wait_reply.setVisibility(View.GONE);
                rl_advice_callback.setVisibility(View.GONE);
            }


        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // The error message plus "!" is shown as a short toast, and the fields keep whatever they
        // held.
        Toast.makeText(this,throwable.getMessage()+"!",Toast.LENGTH_SHORT).show();
    }
}
