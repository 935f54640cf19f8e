/*
 * Shows the complaint list, loaded in windows of 30 rows through ComplainConsuIdeaPresenter, with
 * pull-to-refresh and a ListView load-more footer run by ListViewLoadMorePresenter. mIsRefresh
 * tells onHttpSucceed whether to clear and replace the rows or to append them. The same handler
 * moves mStart and mEnd to the next window. Tapping a row opens ComplainDetailActivity with that
 * row's bean. The add button opens the complaint form directly when the user is logged in;
 * otherwise it opens the login screen first and then the form once login returns RESULT_OK.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyComplainListAdapter;
import com.lanneno.ecard.adapter.OtherComplainListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaPresenter;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ComplainConsuIdeaPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.NetUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * 投诉列表activity
 */
@BindContentView(R.layout.activity_my_want_complain)
public class MyWantComplainActivity extends BackActivity implements OnBaseHttpListener, OtherComplainListAdapter.OnComplainClick, LoadMoreListener {

    @BindView(id = R.id.iv_complain)
    private ImageView iv_complain; //添加投诉
    @BindView(id = R.id.ll_other_complain)
    private LinearLayout ll_other_complain;
    @BindView(id = R.id.lv_complain_list)
    private ListView lv_complain_list;  //投诉列表
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;
    private ComplainConsuIdeaPresenter mComplainConsuIdeaPresenter;
    private OtherComplainListAdapter mOtherComplainAdapter;
    private List<OtherComplainListBean.ContentBean> mDataList;
    private MyComplainListAdapter mComplainAdapter;    //投诉信息adapter
    /**
     * mStart and mEnd bound the next window of rows to request. onHttpSucceed moves them after
     * each list reply, and a refresh resets them to 0 and 30.
     */
    private long mStart = 0;
    private long mEnd = 30;
    private boolean mIsRefresh;
    private ListViewLoadMorePresenter mLoadMorePresenter;
    /**
     * Message 1 ends the refresh spinner 3 seconds after each pull, independent of when the reply
     * arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        initData();
        initRefresh();
    }


    private void initData() {

        // Attaches the load-more footer to the list and passes this activity as the listener, so
        // footer loads call loadMore here.
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_complain_list, null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);
        // With no network the footer starts hidden.
        if (!NetUtils.IsNetWorkEnable(this)) {
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(this, this);
        // The first reply is handled as a refresh, so it becomes the initial rows.
        mIsRefresh = true;
        mComplainConsuIdeaPresenter.getList("1", "", "1", mStart, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());
        // Logged-out users don't see ll_other_complain, but the list request above is still made.
        if (!IsFirstComeInUtils.getLoginStatus(this)) {
            ll_other_complain.setVisibility(View.GONE);
        }
        mOtherComplainAdapter = new OtherComplainListAdapter(this, mDataList);
        lv_complain_list.setAdapter(mOtherComplainAdapter);
        mOtherComplainAdapter.setOnComplainClickLisener(this);


    }

    //下拉刷新
    private void initRefresh() {
        //swipelayout颜色设置
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);//背景色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);//进度条颜色
        //下拉刷新开启
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                mIsRefresh = true;
                mStart = 0;
                mEnd = 30;
                mComplainConsuIdeaPresenter.getList("1", "", "1", mStart, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }


    @BindClick({R.id.iv_complain})
    public void clicked(View v) {
        if (IsFirstComeInUtils.getLoginStatus(this)) {
            Intent intent = new Intent(this, LeaveWordConsultationActivity.class);
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
            startActivity(intent);
        } else {
            Intent intent = new Intent(this, LoginActivity.class);
            startActivityForResult(intent, ValueEnumUtils.LOGIN.getStatenum());
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Once login succeeds, goes straight on to the complaint form the user asked for.
        if (requestCode == ValueEnumUtils.LOGIN.getStatenum() && resultCode == RESULT_OK) {

            Intent intent = new Intent(this, LeaveWordConsultationActivity.class);
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
            startActivity(intent);
        }

    }

    //投诉列表的点击回调
    @Override
    public void onOtherItemClick(OtherComplainListBean.ContentBean otherComplainBean, int pos) {
        Bundle bundle = new Bundle();
        bundle.putSerializable(TagEnumUtils.OTHER_COMPLAIN_BEAN.getStatenum(), otherComplainBean);
        toFunctionPage(ComplainDetailActivity.class, bundle);
    }

    public void toFunctionPage(Class clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {

        if (TagEnumUtils.COMPLAIN_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "投诉列表");
            OtherComplainListBean complainListBean = GsonUtils.json2Class(responseBean.getResult().toString(), OtherComplainListBean.class);
            List<OtherComplainListBean.ContentBean> content = complainListBean.getContent();
            /*
             *上拉加载更多需要的参数
            */
            if (mIsRefresh) {
                if (mDataList != null) {
                    // Clearing here means the new rows below are appended to an empty list rather
                    // than to the old rows.
                    mDataList.clear();
                }
                mStart = content == null ? 0 : content.size();
                mEnd = mStart + 30;
                mIsRefresh = false;
            } else {
                int size = mOtherComplainAdapter.getDataList().size();
                mStart = (content == null ? 0 : content.size()) + size;
                mEnd = mStart + 30;
            }
            if (mLoadMorePresenter != null) {
                // Ends the loading state and hides the footer; the failure handler does the same.
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }
            /*
             *
             * 上拉加载更多的字段结束
             *
            */
            if (mDataList == null) {
                mDataList = content;
            } else {
                if (content != null) {
                    mDataList.addAll(content);
                }
            }
            mOtherComplainAdapter.setDataList(mDataList);
        }


    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.setLoadOver();
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        // Any failure, list or otherwise, ends the footer loading state before the toast.
        Toast.makeText(this, throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }


    /**
     * Returns false on every call; the paging position is tracked in mStart and mEnd instead.
     */
    @Override
    public boolean isLoadOver() {
        return false;
    }

    //上拉加载更多
    @Override
    public void loadMore() {
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        }
        mIsRefresh = false;
        // Requests from mStart + 1 up to mEnd, e.g. 31 to 60 after the first 30 rows.
        mComplainConsuIdeaPresenter.getList("1", "", "1", mStart + 1, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());

    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.mywantcomplainactivity_title;
    }
}
