/*
 * Shows a paged list of suggestions with pull-to-refresh, load-more at the bottom, and a button
 * that opens the suggestion form, sending the user to log in first when needed. The first page is
 * requested on load and on each pull, and further pages when the list reaches its end. Each
 * successful reply goes through onHttpSucceed, which replaces rows after a refresh or appends them
 * otherwise, then moves the mStart/mEnd window past what is held. mIsRefresh and mIsLoading stop
 * load-more requests from overlapping a refresh or one another.
 */
package com.lanneno.ecard.fragment.beipiao;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.IdeaListAdapter;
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
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import java.util.List;

@BindContentView(R.layout.fragment_idea)
public class IdeaFragment extends BaseFragment implements IdeaListAdapter.OnIdeaClick, OnBaseHttpListener, LoadMoreListener {

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    @BindView(id = R.id.lv_idea_list)
    private ListView lv_idea_list;


    private ComplainConsuIdeaPresenter mComplainConsuIdeaPresenter;
    private IdeaListAdapter mIdeaListAdapter;
    /**
     * Set when a first-page or refresh request goes out and cleared only by its successful reply,
     * which then replaces the rows instead of appending.
     */
    private boolean mIsRefresh;
    // True while a next page is requested, so reaching the bottom again asks for it only once.
    private boolean mIsLoading;
    /**
     * Window for the next page request; reset to 0 and 30 on refresh and recomputed from each
     * successful reply.
     */
    private long mStart = 0;
    private long mEnd = 30;
    /**
     * Null until the first successful reply supplies its list; the adapter and later replies share
     * it.
     */
    private List<OtherComplainListBean.ContentBean> mDataList;
    private ListViewLoadMorePresenter mLoadMorePresenter;

    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    @Override
    public void onLoad(Bundle bundle) {
        // initData must run first because the refresh listener uses the presenter it creates.
        initData();
        initRefresh();
    }

    private void initData() {
        mIsRefresh = true;
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_idea_list, null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);
        // Offline, no request would end the footer spinner, so it is hidden at once.
        if (!NetUtils.IsNetWorkEnable(getActivity())) {
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(getActivity(), this);
        // Asks for rows 0 to 30 with "3" where the complaint list sends "1"; the tag is how
        // onHttpSucceed picks out this reply.
        mComplainConsuIdeaPresenter.getList("3", "", "1", mStart, mEnd, "1", false, TagEnumUtils.MY_WANT_IDEA.getStatenum());
        // mDataList is normally null at this point; rows arrive later through setDataList.
        mIdeaListAdapter = new IdeaListAdapter(getActivity(), mDataList);
        lv_idea_list.setAdapter(mIdeaListAdapter);
        mIdeaListAdapter.setOnIdeaClickLisener(this);
    }


    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                swipe_refresh.setRefreshing(true);
                // With mIsRefresh set and the window reset, the reply replaces all rows and
                // loadMore stays blocked until it arrives.
                mIsRefresh = true;
                mStart = 0;
                mEnd = 30;
                mComplainConsuIdeaPresenter.getList("3", "", "1", mStart, mEnd, "1", false, TagEnumUtils.MY_WANT_IDEA.getStatenum());
                // The spinner is stopped by this timer after 3 s, not by the reply.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }


    public void toFunctionPage(Class clazz, Bundle bundle) {
        Intent toFunctionIntent = new Intent(getActivity(), clazz);
        // Without a bundle the screen opens with no extras.
        if (bundle != null) {
            toFunctionIntent.putExtras(bundle);
        }
        startActivity(toFunctionIntent);
    }

    @Override
    public void onItemClick(OtherComplainListBean.ContentBean ideaBean, int pos) {
        Bundle bundle = new Bundle();
        // The chosen row goes to the detail screen as a Serializable under this key, which differs
        // from the complaint list's key.
        bundle.putSerializable(TagEnumUtils.IDEA_TO_DETAIL.getStatenum(), ideaBean);
        toFunctionPage(ComplainDetailActivity.class, bundle);

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 1, sent after a pull, is handled.
            if (msg.what == 1) {
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    @BindClick({R.id.iv_need_idea})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.iv_need_idea:
                if (IsFirstComeInUtils.getLoginStatus(getActivity())) {
                    Intent intent = new Intent(getActivity(), LeaveWordConsultationActivity.class);
                    intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.MY_WANT_IDEA.getStatenum());
                    startActivity(intent);

                } else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    // The request code lets onActivityResult open the suggestion form once login
                    // succeeds.
                    startActivityForResult(intent, ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed login leaves the user on this list.
        if (requestCode == ValueEnumUtils.LOGIN.getStatenum() && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), LeaveWordConsultationActivity.class);
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.MY_WANT_IDEA.getStatenum());
            startActivity(intent);

        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Replies for other tags are skipped.
        if (TagEnumUtils.MY_WANT_IDEA.getStatenum().equals(requestTag)) {
            System.out.println("我要建议" + responseBean.getResult().toString());
            OtherComplainListBean ideaListBean = GsonUtils.json2Class(responseBean.getResult().toString(), OtherComplainListBean.class);
            mIsLoading = false;

            if (mIsRefresh) {
                if (mDataList != null) {
                    mDataList.clear();
                }
                // A refresh that returns 25 rows sets mStart to 25 and mEnd to 55; a missing list
                // gives 0 and 30.
                mStart = ideaListBean.getContent() == null ? 0 : ideaListBean.getContent().size();
                mEnd = mStart + 30;
                mIsRefresh = false;
            } else {
                // Counted before appending, so the sum is the new total: 30 held plus 20 received
                // gives mStart 50 and mEnd 80.
                int size = mIdeaListAdapter.getDataList().size();
                mStart = size + (ideaListBean.getContent() == null ? 0 : ideaListBean.getContent().size());
                mEnd = mStart + 30;
            }
            if (mLoadMorePresenter != null) {
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }

            if (mDataList == null) {
                // The first reply's list is adopted as the shared list and later pages are added
                // to it.
                mDataList = ideaListBean.getContent();
            } else {
                if (ideaListBean.getContent() != null) {
                    mDataList.addAll(ideaListBean.getContent());
                }

            }

            mIdeaListAdapter.setDataList(mDataList);
            // The empty-state view shows when no rows are held, including after an empty first
            // reply.
            if (mDataList != null && mDataList.size() > 0) {
                rl_no_content.setVisibility(View.GONE);
            } else {
                rl_no_content.setVisibility(View.VISIBLE);
            }
        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // mIsRefresh is not cleared here, so after a failed refresh loadMore keeps returning until
        // a refresh succeeds.
        mIsLoading = false;
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.setLoadOver();
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        Toast.makeText(getActivity(), throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isLoadOver() {
        // Always false; no end-of-data state is kept.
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
        // Starts one past the rows held: with 50 rows the request asks for 51 to 80.
        mComplainConsuIdeaPresenter.getList("3", "", "1", mStart + 1, mEnd, "1", false, TagEnumUtils.MY_WANT_IDEA.getStatenum());

    }
}
