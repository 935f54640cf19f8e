/*
 * Shows the details of one consultation record fetched from the server. onCreate sets up full
 * screen and a title bar whose back button closes the screen, then initData reads the record id
 * and finish flag from the intent, loads the stored user, and asks the presenter for the details
 * under a request tag. The presenter answers through onHttpSucceed, which checks that tag, parses
 * the JSON result into a ConsultDetailsBean and fills the text views. The reply section is hidden
 * up front when the record is not finished, and then shown or hidden again depending on whether
 * the response holds a reply.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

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

@BindContentView(R.layout.activity_my_consultative_details)
public class MyConsultativeDetailsActivity extends BaseActivity implements OnBaseHttpListener {

  @BindView(id = R.id.tv_connect_person, wordSize = 28)
  private TextView tv_connect_person;

  @BindView(id = R.id.tv_connect_phone, wordSize = 28)
  private TextView tv_connect_phone;

  @BindView(id = R.id.tv_consultation_dept, wordSize = 28)
  private TextView tv_consultation_dept;

  @BindView(id = R.id.tv_consultation_thing, wordSize = 28)
  private TextView tv_consultation_thing;

  @BindView(id = R.id.tv_consultation_time, wordSize = 28)
  private TextView tv_consultation_time;

  @BindView(id = R.id.tv_consultation_title, wordSize = 28)
  private TextView tv_consultation_title;

  @BindView(id = R.id.tv_consultation_content, wordSize = 28)
  private TextView tv_consultation_content;

  @BindView(id = R.id.tv_callback_title, wordSize = 28)
  private TextView tv_callback_title;

  @BindView(id = R.id.rl_call_back)
  private RelativeLayout rl_call_back;

  @BindView(id = R.id.tv_callback_content, wordSize = 28)
  private TextView tv_callback_content;

  /**
   * Holds the parsed response; it stays null until a matching response parses successfully.
   */
  private ConsultDetailsBean mConsultationBean;
  private ConsultDetailPresenter mConsultDetailPresenter;
  /**
   * Comes from the intent and only decides the reply section's visibility before the response
   * arrives.
   */
  private boolean isFinish;
  private String mConsultId;
  /**
   * The user saved on the device, read before the request is sent because onHttpSucceed reads its
   * mobile number.
   */
  private UserInfoBean mUserBean;

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    FullScreenUtils.fullScreen(this);
    SimpleTitleBar titleBar = new SimpleTitleBar(this);
    titleBar.SetTitleText("咨询详情");
    titleBar.setLeftListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        finish();
      }
    });
    initData();
  }

  private void initData() {
    // A missing extra counts as false, so the reply section starts hidden until a response shows a
    // reply.
    isFinish = getIntent().getBooleanExtra(TagEnumUtils.IS_FINISH.getStatenum(), false);
    mConsultId = getIntent().getStringExtra("consultId");
    if (!isFinish) {
      tv_callback_title.setVisibility(View.GONE);
      rl_call_back.setVisibility(View.GONE);
    }
    // Reads stored person data at index 0 and parses it as a UserInfoBean.
    mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this,0),UserInfoBean.class);
    // The activity is passed as both the context and the listener, so results come back to
    // onHttpSucceed and onHttpFailed.
    mConsultDetailPresenter = new ConsultDetailPresenterImpl(this, this);
    // The same tag string is compared in onHttpSucceed to route this response.
    mConsultDetailPresenter.getConsultDetail(mConsultId, TagEnumUtils.CONSULTATION_BEAN.getStatenum());
  }

  @Override public void onLoad(Bundle savedInstanceState) {}

  @Override public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
    // Responses carrying any other tag are ignored.
    if (TagEnumUtils.CONSULTATION_BEAN.getStatenum().equals(requestTag)) {
      Log.i("yxs", responseBean.getResult().toString()+"返回数据");

      // The result object is turned into a string and parsed again into the detail bean.
      mConsultationBean =
          GsonUtils.json2Class(responseBean.getResult().toString(), ConsultDetailsBean.class);

      if (mConsultationBean != null) {
        // Each null field is shown as an empty string instead of being passed to setText.
        tv_connect_person.setText(
            mConsultationBean.getUserName() == null ? "" :mConsultationBean.getUserName());
        // The contact phone comes from the stored user, not from the consultation response.
        tv_connect_phone.setText(mUserBean.getMobile());
        tv_consultation_dept.setText(
            mConsultationBean.getOrgnName() == null ? "" :mConsultationBean.getOrgnName());
        tv_consultation_thing.setText(
            mConsultationBean.getRepertoryName() == null ? "" :mConsultationBean.getRepertoryName());
        tv_consultation_time.setText(
            mConsultationBean.getInteractDate() == null ? "" :mConsultationBean.getInteractDate());
        tv_consultation_title.setText(mConsultationBean.getTitle() == null ? "" :mConsultationBean.getTitle());
        tv_consultation_content.setText(
            mConsultationBean.getContent() == null ? "" : mConsultationBean.getContent());

        // The reply decides visibility here regardless of isFinish: for example, isFinish false
        // with a non-null reply still shows the section, and isFinish true with no reply hides it.
        if (mConsultationBean.getReply()!=null) {
          tv_callback_title.setVisibility(View.VISIBLE);
          rl_call_back.setVisibility(View.VISIBLE);
          tv_callback_content.setText(mConsultationBean.getReply().toString());
        } else {
          tv_callback_title.setVisibility(View.GONE);
          rl_call_back.setVisibility(View.GONE);
        }
      }
    }
  }

  /**
   * On failure nothing changes, so the views keep their layout contents and the initial
   * visibility.
   */
  @Override public void onHttpFailed(Throwable t, String requestTag) {}
}
