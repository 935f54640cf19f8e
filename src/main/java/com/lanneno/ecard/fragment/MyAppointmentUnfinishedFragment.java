/*
 * Shows the signed-in user's appointment list. onLoad reads the stored user record and asks the
 * presenter for the list, and the presenter answers through onHttpSucceed or onHttpFailed. Each
 * successful reply replaces the list, installs a new adapter and switches between the list and the
 * empty view. A tap opens one of two detail screens, and the first load, a pull-to-refresh and a
 * RESULT_OK from either screen all send the same request.
 */
package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyofficeFinishedAdapter;
import com.lanneno.ecard.http.mvp.model.AppointListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.MyAppointListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.MyAppointListPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAppointmentDetailsActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 预约列表未处理
 */

@BindContentView(R.layout.fragment_my_appointment_unfinished)
public class MyAppointmentUnfinishedFragment extends BaseFragment implements OnBaseHttpListener {

    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    @BindView(id = R.id.lv_my_office_unfinished)
    private ListView lv_my_office_unfinished;

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    private MyAppointListPresenter myAppointListPresenter;

    /**
     * Null until the first successful reply. The row click indexes into it, so positions match the
     * adapter that onHttpSucceed builds from this same list.
     */
    private List<AppointListBean> mMyAppointBeanList;

    /**
     * A message with what 1 is posted by the refresh listener and hides the spinner; any other
     * what is ignored.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what==1){
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    private UserInfoBean mUserBean;

    @Override
    public void onLoad(Bundle bundle) {
        myAppointListPresenter = new MyAppointListPresenterImpl(getActivity(), this);
        // Parsed once here and reused by the refresh listener and onActivityResult, so both depend
        // on onLoad having run first.
        mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(getActivity(), 0), UserInfoBean.class);
        // The TagEnumUtils value passed last is the one onHttpSucceed compares with requestTag to
        // accept this reply.
        myAppointListPresenter.getMyAppointList(mUserBean.getId()+"", TagEnumUtils.MY_APPOINT_LIST.getStatenum());
        lv_my_office_unfinished.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getActivity(), MyAppointmentDetailsActivity.class);
                AppointListBean appointListBean = mMyAppointBeanList.get(position);
                // A row without an examine id opens the appointment details with the whole bean
                // under "HANDLED", "already" false and request code 0. Otherwise setClass
                // retargets the same intent to the work-item screen, which gets only the examine
                // id, with request code 1.
                if (StringUtils.isNull(appointListBean.getExamineId())) {
                    intent.putExtra("already", false);
                    intent.putExtra("HANDLED", appointListBean);
                    startActivityForResult(intent, 0);
                } else {
                    intent.setClass(getActivity(), WorkItemDetailActivity.class);
                    intent.putExtra("examineId", appointListBean.getExamineId());
                    startActivityForResult(intent, 1);
                }
            }
        });
        initRefresh();
    }

    /*
    * 刷新
    * */
    private void initRefresh() {
        //设置下啦进度圆圈的背景颜色
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        //设置下啦进度圆圈的颜色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        //设置下啦刷新的监听
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //开始刷新
                swipe_refresh.setRefreshing(true);
                //开始请求
                myAppointListPresenter.getMyAppointList(mUserBean.getId()+"", TagEnumUtils.MY_APPOINT_LIST.getStatenum());
                // The spinner is hidden three seconds later whether or not the reply has arrived,
                // since neither callback stops it.
                handler.sendEmptyMessageDelayed(1, 3000);

            }
        });
    }

    /**
     * A cancelled appointment comes back as RESULT_OK, so the list is reloaded without it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // requestCode is not checked, so RESULT_OK from either screen, code 0 or code 1, reloads
        // the whole list.
        if (resultCode == Activity.RESULT_OK) {
            myAppointListPresenter.getMyAppointList(mUserBean.getId()+"", TagEnumUtils.MY_APPOINT_LIST.getStatenum());
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.MY_APPOINT_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString()+"预约列表");
            if (mMyAppointBeanList!=null){
                // The previous list is emptied and then replaced by the parsed one, and a new
                // adapter is installed instead of updating the old one.
                mMyAppointBeanList.clear();
            }
            mMyAppointBeanList = GsonUtils.json2List(responseBean.getResult().toString(),
                    AppointListBean.class);
            lv_my_office_unfinished.setAdapter(new MyofficeFinishedAdapter(getActivity(), mMyAppointBeanList));
            // A null parse result and an empty list both show the empty view. For example, a reply
            // with zero rows gives size 0, so showContentPage(false) is called.
            if (mMyAppointBeanList != null && mMyAppointBeanList.size() > 0)
                showContentPage(true);
            else
                showContentPage(false);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Only a toast is shown. The current rows and page stay as they were, and a running
        // spinner still waits for the delayed message.
        Toast.makeText(getActivity(), throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }

    /**
     * 设置显示的页面
     *
     * @param isShow true 数据页面  false 空页面
     */
    public void showContentPage(boolean isShow) {
        // After each call exactly one of the swipe layout and the empty-content view is visible.
        swipe_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(!isShow ? View.VISIBLE : View.GONE);
    }
}
