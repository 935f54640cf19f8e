/*
 * Lists the appointments that appointYet returns for the stored user in one reply, with
 * pull-to-refresh and no paging. onLoad creates the presenter, reads the user, asks for the list
 * and wires the row tap. Each successful reply replaces mDoItemList and sets a new adapter over
 * it. A tap sends the tapped AppointListBean to the details screen with the "already" flag set to
 * true.
 */
package com.lanneno.ecard.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyofficeFinishedAdapter;
import com.lanneno.ecard.http.mvp.model.AppointListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.HandledAppointPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.HandledAppointPresenterImpl;
import com.lanneno.ecard.ui.activity.MyAppointmentDetailsActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

/**
 * 功能：我的预约--已完成预约
 */
@BindContentView(R.layout.fragment_my_appointment_finished)
public class MyAppointmentFinishedFragment extends BaseFragment implements OnBaseHttpListener{
    @BindView(id = R.id.lv_my_office_finished)
    private ListView lv_my_office_finished;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    private HandledAppointPresenter mHandledAppointPresenter;

    //用户信息
    private UserInfoBean mUserBean;
    //数据列表
    private List<AppointListBean> mDoItemList;

    /**
     * Stops the spinner on message 1, posted by onRefresh 3 s after asking, whether or not a reply
     * came.
     */
    private Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what==1){
                swipe_refresh.setRefreshing(false);
            }
        }
    };


    @Override
    public void onLoad(Bundle savedInstanceState) {
        mHandledAppointPresenter = new HandledAppointPresenterImpl(getActivity(),this);
        mUserBean = CommPersonMsg.getUserBean(getActivity());
        // The user id is sent as a string and is resent unchanged on every refresh.
        mHandledAppointPresenter.appointYet(mUserBean.getId()+"", TagEnumUtils.MY_APPOINT_LIST.getStatenum());
        lv_my_office_finished.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getActivity(), MyAppointmentDetailsActivity.class);
                intent.putExtra("already",true);
                // The position indexes mDoItemList, the same list the current adapter was built
                // from, so the tapped row and the bean sent match.
                intent.putExtra("HANDLED", mDoItemList.get(position));
                startActivity(intent);
            }
        });
        initRefresh();
    }

    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // Asks for the full list again, and the reply replaces every row.
                mHandledAppointPresenter.appointYet(mUserBean.getId()+"", TagEnumUtils.MY_APPOINT_LIST.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }
    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.MY_APPOINT_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString()+"已预约");
            // Empties the previous list before the parsed one takes its place.
            if (mDoItemList != null) {
                mDoItemList.clear();
            }
            mDoItemList = GsonUtils.json2List(responseBean.getResult().toString(), AppointListBean.class);
            // A fresh adapter is set for each reply, so only the latest rows are shown.
            lv_my_office_finished.setAdapter(new MyofficeFinishedAdapter(getActivity(), mDoItemList));
        }
    }

    /**
     * A failure only shows the error text with "!" appended. The rows from the last reply stay on
     * screen.
     */
    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Toast.makeText(getActivity(),throwable.getMessage()+"!",Toast.LENGTH_SHORT).show();
    }

}
