package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MessageListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.MessageListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MessageListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAdviceActivity;
import com.lanneno.ecard.ui.activity.MyAppointmentActivity;
import com.lanneno.ecard.ui.activity.MyCollectionActivity;
import com.lanneno.ecard.ui.activity.MyComplaintActivity;
import com.lanneno.ecard.ui.activity.MyConsultativeActivity;
import com.lanneno.ecard.ui.activity.MyEvaluateActivity;
import com.lanneno.ecard.ui.activity.MyOfficeActivity;
import com.lanneno.ecard.ui.activity.MySettingActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.msg.MyMessageActivity;
import com.lanneno.ecard.ui.activity.user.Person2MessageActivity;
import com.lanneno.ecard.ui.activity.user.PersonMessageActivity;
import com.lanneno.ecard.ui.activity.user.UserKuaiDiActivity;
import com.lanneno.ecard.ui.activity.user.UserPayActivity;
import com.lanneno.ecard.ui.view.CircularImageView;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.util.List;

/**
 * 个人中心
 */
@BindContentView(R.layout.fragment_user)
public class UserFragment extends BaseFragment implements OnBaseHttpListener{

    @BindView(id = R.id.iv_user_head,w = 146,h = 146,scalType = ViewScaleType.AS_TWO_EDGES_SCALE)
    private CircularImageView iv_user_head;
    @BindView(id = R.id.tv_login,wordSize = 36)
    private TextView tv_login;
    @BindView(id = R.id.ll_user_do_item)
    private LinearLayout ll_user_do_item;
    @BindView(id = R.id.ll_user_pre_yue)
    private LinearLayout ll_user_pre_yue;
    @BindView(id = R.id.ll_user_collection)
    private LinearLayout ll_user_collection;
    @BindView(id = R.id.ll_user_messgae)
    private LinearLayout ll_user_messgae;
    @BindView(id = R.id.ll_user_comment)
    private LinearLayout ll_user_comment;
    @BindView(id = R.id.ll_user_consultation)
    private LinearLayout ll_user_consultation;
    @BindView(id = R.id.ll_user_tou_su)
    private LinearLayout ll_user_tou_su;
    @BindView(id = R.id.ll_user_idea)
    private LinearLayout ll_user_idea;
    @BindView(id = R.id.ll_user_set)
    private LinearLayout ll_user_set;
    @BindView(id = R.id.ll_user_kuai_di)
    private LinearLayout ll_user_kuai_di;
    private MessageListPresenter mMessageListPresenter;
    @BindView(id = R.id.tv_msg_num,wordSize = 22)
    private TextView tv_msg_num;
    @BindView(id = R.id.tv_sonsultation_num,wordSize = 22)
    private TextView tv_sonsultation_num;
    @BindView(id = R.id.tv_tousu_num,wordSize = 22)
    private TextView tv_tousu_num;
    @BindView(id = R.id.tv_idea_num,wordSize = 22)
    private TextView tv_idea_num;
    @BindView(id = R.id.tv_kuaidi_num,wordSize = 22)
    private TextView tv_kuaidi_num;

    private Handler mHandler = new Handler();
    private int mClickLayoutId;
    private UserInfoBean mUserBean;
    @Override
    public void onLoad(Bundle bundle) {
        initData();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (mUserBean!=null){
            tv_login.setText(mUserBean.getRealName());
        }
    }


    private void initData() {
        //网络请求
        mMessageListPresenter = new MessageListPresenterImpl(getActivity(),this);
        if (IsFirstComeInUtils.getLoginStatus(getActivity())){
            mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(getActivity(), 3),TagEnumUtils.MESSAGE_LIST.getStatenum());
        }

        System.out.println("登陆"+(IsFirstComeInUtils.getLoginStatus(getActivity())?true:false));
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
              mUserBean = CommPersonMsg.getUserBean(getActivity());
            if (mUserBean == null) {
                mUserBean = new UserInfoBean();
            }
            iv_user_head.setImageResource(R.mipmap.ic_user_head_login);
            if (mUserBean.getHeadPicUrl()!=null) {
                if (mUserBean.getHeadPicUrl().contains("http://") || mUserBean.getHeadPicUrl().contains("https://")) {
                    ImageLoader.getInstance().displayImage(mUserBean.getHeadPicUrl(), iv_user_head, ECardApplication.getDisplayOptions(R.mipmap.ic_default_headicon));
                }else {
                    iv_user_head.setImageBitmap(BitmapFactory.decodeFile(mUserBean.getHeadPicUrl()));
                }
            }
        }

    }

    @BindClick({R.id.iv_user_head,R.id.ll_user_do_item,R.id.ll_user_pre_yue,R.id.ll_user_comment,R.id.ll_user_collection,R.id.ll_user_messgae,
            R.id.ll_user_consultation,R.id.ll_user_tou_su,R.id.ll_user_idea,R.id.ll_user_kuai_di,R.id.ll_user_pay,R.id.ll_user_set})
    public void clicked(View v){
        switch (v.getId()) {
            //个人专区
            case R.id.iv_user_head:
                mClickLayoutId = R.id.iv_user_head;
                if (IsFirstComeInUtils.getLoginStatus(getActivity())){
                    UserInfoBean info  = CommPersonMsg.getUserBean(getActivity());
                    Intent intent = null;
                    if (info != null && "fr".equals(info.getUserType())){
                        intent = new Intent(getActivity(), Person2MessageActivity.class);
                    }else {
                        intent = new Intent(getActivity(), PersonMessageActivity.class);
                    }
                    startActivityForResult(intent,ValueEnumUtils.EXIT_LOGIN.getStatenum());
                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent,ValueEnumUtils.LOGIN.getStatenum());
                }

                break;
            case R.id.ll_user_do_item://事项办理
                //延迟性点击事件
                delayClick(ll_user_do_item);
                mClickLayoutId = R.id.ll_user_do_item;
                isLogined(MyOfficeActivity.class,null);
                break;
            case R.id.ll_user_pre_yue://我的预约
                delayClick(ll_user_pre_yue);
                mClickLayoutId = R.id.ll_user_pre_yue;
                isLogined(MyAppointmentActivity.class,null);
                break;
            case R.id.ll_user_comment://事项评价
                //延迟性点击事件
                delayClick(ll_user_comment);
                mClickLayoutId = R.id.ll_user_comment;
                isLogined(MyEvaluateActivity.class,null);
                break;
            case R.id.ll_user_collection://我的收藏
                isLogined(MyCollectionActivity.class,null);
                break;
            case R.id.ll_user_messgae://我的消息
                Intent intent = new Intent(getActivity(), MyMessageActivity.class);
                startActivityForResult(intent,ValueEnumUtils.MY_MESSAGE.getStatenum());
                break;

            case R.id.ll_user_consultation://我的咨询
                //延迟性点击事件
                delayClick(ll_user_consultation);
                mClickLayoutId = R.id.ll_user_consultation;
                isLogined(MyConsultativeActivity.class,null);
                break;
            case R.id.ll_user_tou_su://我的投诉
                //延迟性点击事件
                delayClick(ll_user_tou_su);
                mClickLayoutId = R.id.ll_user_tou_su;
                isLogined(MyComplaintActivity.class,null);
                break;
            case R.id.ll_user_idea://我的建议
                //延迟性点击事件
                delayClick(ll_user_idea);
                mClickLayoutId = R.id.ll_user_idea;
                isLogined(MyAdviceActivity.class,null);
                break;
            case R.id.ll_user_kuai_di://物流列表
                //延迟性点击事件
                delayClick(ll_user_kuai_di);
                mClickLayoutId = R.id.ll_user_kuai_di;
                isLogined(UserKuaiDiActivity.class,null);
                break;
            case R.id.ll_user_pay://我的缴费
                isLogined(UserPayActivity.class,null);
                break;

            case R.id.ll_user_set://设置
                Intent intent1 = new Intent(getActivity(), MySettingActivity.class);
                startActivityForResult(intent1,ValueEnumUtils.EXIT_LOGIN.getStatenum());
                break;
            default:
                break;
        }
    }

    /**
     * 跳转到对应页面
     * @param clazz
     * @param bundle
     */
    public  void toFunctionPage(Class clazz,Bundle bundle){
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }

    /**
     * 判断用户是否登录，登录了就跳转到对应页面，没有登录就去登录
     * @param clazz
     * @param bundle
     */
    public void isLogined(Class clazz,Bundle bundle){
        if (!IsFirstComeInUtils.getLoginStatus(getActivity())) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, ValueEnumUtils.LOGIN.getStatenum());
        } else {
            toFunctionPage(clazz,bundle);
        }
    }

    /*按钮多次点击*/
    public void delayClick(final LinearLayout ll_layout ){
        ll_layout.setEnabled(false);

        System.out.println("不可点击");
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                ll_layout.setEnabled(true);
                System.out.println("可以点击");

            }
        }, 2000);
    }

    /**
     * 页面重现时刷新头像
     */
    @Override
    public void onResume() {
        super.onResume();

        setHeadIcon();
        System.out.println("onResume");


    }
    private void resumeData() {
        if (!IsFirstComeInUtils.getLoginStatus(getActivity())) {
            iv_user_head.setImageResource(R.mipmap.ic_default_headicon);
            tv_login.setText(getResources().getString(R.string.userfragment_login));
            tv_msg_num.setVisibility(View.GONE);
            tv_sonsultation_num.setVisibility(View.GONE);
            tv_tousu_num.setVisibility(View.GONE);
            tv_idea_num.setVisibility(View.GONE);
            tv_kuaidi_num.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

            if (ValueEnumUtils.EXIT_LOGIN.getStatenum() == requestCode && resultCode == Activity.RESULT_OK) {
                //退出登录界面
                resumeData();
            } else if (ValueEnumUtils.LOGIN.getStatenum() == requestCode && resultCode == Activity.RESULT_OK) {
                //首先登录成功以后更新页面
                if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                    mUserBean = CommPersonMsg.getUserBean(getActivity());
                    //名字
                    tv_login.setText(CommPersonMsg.getUserBean(getActivity()).getRealName());
                    //头像
                    iv_user_head.setImageResource(R.mipmap.ic_user_head_login);
                    setHeadIcon();
                    //设置data
                    if (mClickLayoutId == R.id.ll_user_do_item) {//事项办理
                        isLogined(MyOfficeActivity.class,null);
                    }else if (mClickLayoutId == R.id.ll_user_pre_yue){//我的预约
                        isLogined(MyAppointmentActivity.class,null);
                    }else if (mClickLayoutId == R.id.ll_user_consultation){//消费咨询
                        isLogined(MyConsultativeActivity.class,null);
                    } else if (mClickLayoutId == R.id.ll_user_tou_su) {//消费投诉
                        isLogined(MyComplaintActivity.class,null);
                    }
                    else if (mClickLayoutId == R.id.ll_user_idea){//消费建议
                        isLogined(MyAdviceActivity.class,null);
                    }else if (mClickLayoutId == R.id.ll_user_comment){//我的服务评价
                        isLogined(MyEvaluateActivity.class,null);
                    }
                    else if (mClickLayoutId == R.id.ll_user_kuai_di){//我们 的物流查询
                        isLogined(UserKuaiDiActivity.class,null);
                    }
                    else if (mClickLayoutId == R.id.iv_user_head){
                    }

                }
                if (IsFirstComeInUtils.getLoginStatus(getActivity())&&mMessageListPresenter!=null){
                    mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(getActivity(), 3),TagEnumUtils.MESSAGE_LIST.getStatenum());

                }

            } else if (requestCode == ValueEnumUtils.MY_MESSAGE.getStatenum()){
                if (IsFirstComeInUtils.getLoginStatus(getActivity())&&mMessageListPresenter!=null) {
                    mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(getActivity(), 3), TagEnumUtils.MESSAGE_LIST.getStatenum());
                }

            }


    }

    /**
     * 设置用户名称
     */
    public void setUserName(){
        tv_login.setText(CommPersonMsg.getUserBean(getActivity())==null?"已登录":CommPersonMsg.getUserBean(getActivity()).getRealName());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()){
            //页面再次显示的时候更新名称和头像
            boolean isLogin  = IsFirstComeInUtils.getLoginStatus(getActivity());
            if (isLogin)
            {//登录了
                setUserName();
                iv_user_head.setImageResource(R.mipmap.ic_user_head_login);
                setHeadIcon();
                //如果用户没有登录就不去拉取消息
                if (IsFirstComeInUtils.getLoginStatus(getActivity())&&mMessageListPresenter!=null){
                    mMessageListPresenter.getMessageList(CommPersonMsg.getPerosnMsg(getActivity(), 3),TagEnumUtils.MESSAGE_LIST.getStatenum());
                }
            }
            else {
                //没有登录
                iv_user_head.setImageResource(R.mipmap.ic_default_headicon);
            }

        }

    }

    /**
     * 设置头像
     */
    public void setHeadIcon(){

        //页面再次显示的时候更新头像
                UserInfoBean userData = CommPersonMsg.getUserBean(getActivity());
                if (userData != null) {

                    if (userData.getHeadPicUrl() != null) {
                        if (userData.getHeadPicUrl().contains("http://") || userData.getHeadPicUrl().contains("https://")) {
                            ImageLoader.getInstance().displayImage(userData.getHeadPicUrl(),iv_user_head, ECardApplication.getDisplayOptions(R.mipmap.ic_default_headicon));
                        }else {
                            iv_user_head.setImageBitmap(BitmapFactory.decodeFile(userData.getHeadPicUrl()));
                        }
                    }
                }


    }
    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {

        if (requestTag.equals(TagEnumUtils.MESSAGE_LIST.getStatenum())) {
            //消息列表
            System.out.println(responseBean.getResult().toString()+"消息列表");
            List<MessageListBean> list = GsonUtils.json2List(responseBean.getResult().toString(), MessageListBean.class);
            if (list!=null){
                int unreadCount = 0;
                for (MessageListBean msg : list){
                    if (msg.getIsView()==0){
                        unreadCount = unreadCount+1;
                    }
                }
                if (unreadCount>0){
                    tv_msg_num.setVisibility(View.VISIBLE);
                    tv_msg_num.setText(""+unreadCount);
                }else {
                    tv_msg_num.setVisibility(View.GONE);
                    tv_msg_num.setText("0");
                }
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(getActivity(), throwable.getMessage()+"!", Toast.LENGTH_SHORT).show();
    }
}
