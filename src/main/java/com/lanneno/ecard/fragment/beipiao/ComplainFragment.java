/*
 * Shows a paged list of complaints with pull-to-refresh, load-more at the bottom, and a button
 * that opens the complaint form, sending the user to log in first when needed. The first page is
 * requested on load and again on each pull. Later pages are requested when the list reaches the
 * bottom. Every reply arrives in onHttpSucceed, which either replaces the rows (after a refresh)
 * or appends them, then moves the mStart/mEnd window past the rows now held. The flags mIsRefresh
 * and mIsLoading stop load-more requests from overlapping a refresh or each other.
 */
package com.lanneno.ecard.fragment.beipiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MyComplainListAdapter;
import com.lanneno.ecard.adapter.OtherComplainListAdapter;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaPresenter;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ComplainConsuIdeaPresenterImpl;
import com.lanneno.ecard.ui.activity.ComplainDetailActivity;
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
import com.lanneno.fk.uikitlib.base.other.T;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

@BindContentView(R.layout.fragment_complain)
public class ComplainFragment extends BaseFragment implements OnBaseHttpListener, OtherComplainListAdapter.OnComplainClick, LoadMoreListener {
    /**
     * Hidden in initData when the user is not logged in; it is not shown again in this class after
     * a later login.
     */
    @BindView(id = R.id.ll_other_complain)
    private LinearLayout ll_other_complain;

    @BindView(id = R.id.lv_complain_list)
    private ListView lv_complain_list;

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    @BindView(id = R.id.iv_complain)
    private ImageView iv_complain;
    private MyComplainListAdapter mComplainAdapter;
    private OtherComplainListAdapter mOtherComplainAdapter;

    private ComplainConsuIdeaPresenter mComplainConsuIdeaPresenter;
    /**
     * True from the moment a first-page or refresh request is sent until its successful reply,
     * telling onHttpSucceed to replace the rows instead of appending.
     */
    private boolean mIsRefresh;
    // True while a next page is requested, so reaching the bottom again asks for it only once.
    private boolean mIsLoading;
    /**
     * Start and end of the window for the next request; both are reset to 0 and 30 on refresh and
     * recomputed from each successful reply.
     */
    private long mStart = 0;
    private long mEnd = 30;
    /**
     * Null until the first successful reply, which adopts the reply's own list; later replies are
     * added into it and it is handed to the adapter.
     */
    private List<OtherComplainListBean.ContentBean> mDataList;
    private ListViewLoadMorePresenter mLoadMorePresenter;

    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    @Override
    public void onLoad(Bundle bundle) {
        // initRefresh's listener calls the presenter that initData creates, so initData runs
        // first.
        initData();
        initRefresh();
    }


    private void initData() {
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_complain_list, null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);
        // With no network the footer spinner would otherwise show with no request to end it.
        if (!NetUtils.IsNetWorkEnable(getActivity())) {
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(getActivity(), this);
        mIsRefresh = true;
        // The tag passed last is what onHttpSucceed checks to recognise this reply; the window
        // here is 0 to 30.
        mComplainConsuIdeaPresenter.getList("1", "", "1", mStart, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());

        if (!IsFirstComeInUtils.getLoginStatus(getActivity())) {
            ll_other_complain.setVisibility(View.GONE);
        }
        // mDataList is usually still null here; rows reach the adapter through setDataList in
        // onHttpSucceed.
        mOtherComplainAdapter = new OtherComplainListAdapter(getActivity(), mDataList);
        lv_complain_list.setAdapter(mOtherComplainAdapter);
        mOtherComplainAdapter.setOnComplainClickLisener(this);
    }

    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // Resetting the window and setting mIsRefresh makes the reply replace every row
                // and blocks loadMore until that reply lands.
                mIsRefresh = true;
                mStart = 0;
                mEnd = 30;
                mComplainConsuIdeaPresenter.getList("1", "", "1", mStart, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());
                // Stops the spinner after 3 s whether or not the reply has come, since
                // onHttpSucceed never stops it.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    /**
     * Message 1 is the one sent by the refresh listener; other codes are ignored.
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

    @BindClick(R.id.iv_complain)
    public void clicked(View v) {
        // A logged-in user opens the complaint form at once; otherwise the login screen opens and
        // onActivityResult continues the flow.
        if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
            Intent intent = new Intent(getActivity(), LeaveWordConsultationActivity.class);
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
            startActivity(intent);

        } else {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            startActivityForResult(intent, ValueEnumUtils.LOGIN.getStatenum());
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful login under the same request code opens the form; a cancelled login
        // does nothing.
        if (requestCode == ValueEnumUtils.LOGIN.getStatenum() && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), LeaveWordConsultationActivity.class);
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
            startActivity(intent);

        }
    }


    @Override
    public void onOtherItemClick(OtherComplainListBean.ContentBean otherComplainBean, int pos) {
        Bundle bundle = new Bundle();
        // The detail screen receives the whole row as a Serializable extra under this key.
        bundle.putSerializable(TagEnumUtils.OTHER_COMPLAIN_BEAN.getStatenum(), otherComplainBean);
        toFunctionPage(ComplainDetailActivity.class, bundle);
    }

    public void toFunctionPage(Class clazz, Bundle bundle) {
        Intent toFunctionIntent = new Intent(getActivity(), clazz);
        // A null bundle opens the screen with no extras.
        if (bundle != null) {
            toFunctionIntent.putExtras(bundle);
        }
        startActivity(toFunctionIntent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Replies carrying any other tag are ignored.
        if (TagEnumUtils.COMPLAIN_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "投诉列表");
            OtherComplainListBean complainListBean = GsonUtils.json2Class(responseBean.getResult().toString(), OtherComplainListBean.class);
            mIsLoading = false;
            List<OtherComplainListBean.ContentBean> content = complainListBean.getContent();
            if (mIsRefresh) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                // After a refresh that returns 30 rows, mStart becomes 30 and mEnd 60; an empty or
                // missing list resets the window to 0 and 30.
                mStart = content == null ? 0 : content.size();
                mEnd = mStart + 30;
                mIsRefresh = false;
            } else {
                // The size is read before this reply is appended, so adding the reply's count
                // gives the new total: 30 shown plus 30 received gives mStart 60 and mEnd 90.
                int size = mOtherComplainAdapter.getDataList().size();
                mStart = size + (content == null ? 0 : content.size());
                mEnd = mStart + 30;
            }
            if (mLoadMorePresenter != null) {
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }


            if (mDataList == null) {
                // On the first reply the list from the reply itself becomes the shared list, and
                // later pages are added to it.
                mDataList = content;
            } else {
                if (content != null) {
                    mDataList.addAll(content);
                }

            }

            mOtherComplainAdapter.setDataList(mDataList);
            // The empty-state view shows whenever no rows are held, including when the first reply
            // had no content.
            if (mDataList != null && mDataList.size() > 0) {
                rl_no_content.setVisibility(View.GONE);
            } else {
                rl_no_content.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // mIsRefresh is left as it was, so after a failed first page or refresh, loadMore keeps
        // returning until a refresh succeeds.
        mIsLoading = false;
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.setLoadOver();
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        T.showShort(getActivity(), throwable.getMessage() + "!");
    }


    @Override
    public boolean isLoadOver() {
        return false;
    }

    @Override
    public void loadMore() {
        // While a pull-to-refresh or a next page is pending no page is asked for, so no reply is
        // appended twice or onto the rows that the refresh replaces.
        if (mIsRefresh || mIsLoading) {
            return;
        }
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.getFootView().setVisibility(View.VISIBLE);
        }
        mIsRefresh = false;
        // Offline the presenter sends nothing, so no page is pending.
        mIsLoading = NetUtils.IsNetWorkEnable(getActivity());
        // The start is one past the rows already held: with 30 rows the request asks for 31 to 60.
        mComplainConsuIdeaPresenter.getList("1", "", "1", mStart + 1, mEnd, "1", false, TagEnumUtils.COMPLAIN_LIST.getStatenum());
    }

}
