/*
 * Shows a paged list of consultation entries and two buttons that start a consultation. onLoad
 * fetches the first window (0 to 30) through the presenter. Its callbacks onHttpSucceed and
 * onHttpFailed update the shared list, the window bounds mStart and mEnd, and the empty-state
 * view. Pull-to-refresh resets the window and sets mIsRefresh, so the next success replaces the
 * list; loadMore keeps the flag false, so results are appended. Both buttons need a login first,
 * and mClickedId carries the choice through the login to onActivityResult.
 */
package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.ConsultationAskAdapter;
import com.lanneno.ecard.http.mvp.model.ChoiceAreaModel;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ComplainConsuIdeaPresenter;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ComplainConsuIdeaPresenterImpl;
import com.lanneno.ecard.ui.activity.MainActivity;
import com.lanneno.ecard.ui.activity.consultation.InstantConsultationDeptChoiceActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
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

@BindContentView(R.layout.fragment_consultation_ask)
public class ConsultationAskFragment extends BaseFragment implements OnBaseHttpListener, LoadMoreListener {

    /**
     * Read from the host activity's cache in onLoad.
     */
    private ChoiceAreaModel choiceAreaModel;
    private ComplainConsuIdeaPresenter mComplainConsuIdeaPresenter;
    /**
     * Shared with the adapter through setDataList. It starts null and takes the first response's
     * content list, then is cleared on refresh and extended on load more.
     */
    private List<OtherComplainListBean.ContentBean> mDataList;
    private ConsultationAskAdapter mConsultationAskAdapter;

    private ListViewLoadMorePresenter mLoadMorePresenter;

    /**
     * Bounds of the next request window, 30 wide. They are reset to 0 and 30 on refresh and moved
     * past the received items after each success.
     */
    private long mStart = 0, mEnd = 30;
    /**
     * When true, the next successful list response replaces the list instead of appending.
     * initData and onRefresh set it; a success and loadMore clear it.
     */
    private boolean mIsRefresh;
    // The button that asked for the login, so the page it opens follows the login.
    private int mClickedId;

    /**
     * Stops the refresh spinner when message 1 arrives.
     */
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1){
                swipe_refresh.setRefreshing(false);
            }
        }
    };

    @BindView(id = R.id.lv_consultation_list)
    private ListView lv_consultation_list;
    @BindView(id = R.id.iv_leave_consultation,h = 112,w = 110,scalType = ViewScaleType.AS_TWO_EDGES_SCALE)
    private ImageView iv_leave_consultation;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;
    @BindView(id = R.id.iv_instant_consultation,h = 112,w = 110,scalType = ViewScaleType.AS_TWO_EDGES_SCALE)
    private ImageView iv_instant_consultation;
    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;


    @Override
    public void onLoad(Bundle bundle) {
        // The cast means this fragment must be hosted by MainActivity; the object cached under
        // "area_url" is kept in choiceAreaModel.
        choiceAreaModel = (ChoiceAreaModel) ((MainActivity) getActivity()).getAcache().getAsObject("area_url");
        initData();
        initRefresh();
    }

    private void initRefresh() {
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        // 设置进度圈颜色
        swipe_refresh.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        // 设置手势滑动监听器
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Marks the request as a refresh, so onHttpSucceed clears the list and restarts
                // the window from the size of this response.
                mIsRefresh = true;
                swipe_refresh.setRefreshing(true);
                mStart = 0;
                mEnd = 30;
                mComplainConsuIdeaPresenter.getList("2", "", "1", mStart, mEnd, "1", false, TagEnumUtils.CONSULATATION.getStatenum());
                // Ends the spinner 3 seconds later whether the request has answered, failed or is
                // still pending.
                handler.sendEmptyMessageDelayed(1,3000);
            }
        });
    }

    //按当前区间加载列表
    public void load(){
        // Creates the presenter on demand, so load can run before initData has made one; the
        // request reuses the current window instead of starting from 0.
        if (mComplainConsuIdeaPresenter==null){
            mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(getActivity(),this);
        }
        mComplainConsuIdeaPresenter.getList("2", "", "1", mStart, mEnd, "1", false, TagEnumUtils.CONSULATATION.getStatenum());
    }

    private void initData() {

        // The first response is treated as a refresh, so it sets the window from the received
        // count.
        mIsRefresh = true;
        // Attaches footer-based load more to the list; this fragment receives its loadMore and
        // isLoadOver calls.
        mLoadMorePresenter = new ListViewLoadMorePresenter(lv_consultation_list, null);
        mLoadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);

        mComplainConsuIdeaPresenter = new ComplainConsuIdeaPresenterImpl(getActivity(), this);
        // Built with the still-null list before the request, so onHttpSucceed always has an
        // adapter to hand the data to.
        mConsultationAskAdapter = new ConsultationAskAdapter(getActivity(), mDataList);
        mComplainConsuIdeaPresenter.getList("2", "", "1", mStart, mEnd, "1", false, TagEnumUtils.CONSULATATION.getStatenum());
        lv_consultation_list.setAdapter(mConsultationAskAdapter);
    }

    @BindClick({R.id.iv_leave_consultation,R.id.iv_instant_consultation})
    public void clicked(View v) {
        // Saved before the login check, so onActivityResult can tell which page to open after a
        // login.
        mClickedId = v.getId();
        switch (v.getId()) {
            case R.id.iv_leave_consultation:
                if (IsFirstComeInUtils.getLoginStatus(getActivity())){
                    Intent intent = new Intent(getActivity(), LeaveWordConsultationActivity.class);
                    intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.CONSULATATION.getStatenum());
                    // Opened for a result under the LEAVE_WORD_CONSULTATION code, which
                    // onActivityResult only logs.
                    startActivityForResult(intent, ValueEnumUtils.LEAVE_WORD_CONSULTATION.getStatenum());
                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
            case R.id.iv_instant_consultation:
                if (IsFirstComeInUtils.getLoginStatus(getActivity())){
                    Intent intent = new Intent(getActivity(), InstantConsultationDeptChoiceActivity.class);
                    // The instant page opens without a result; only the login detour comes back
                    // here.
                    startActivity(intent);
                }else {
                    Intent intent = new Intent(getActivity(), LoginActivity.class);
                    startActivityForResult(intent, ValueEnumUtils.LOGIN.getStatenum());
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Branch order matters: the instant-consultation login is tested before the general login
        // case, which would otherwise send every successful login to the leave-word page.
        if (requestCode == ValueEnumUtils.LEAVE_WORD_CONSULTATION.getStatenum()) {
            System.out.println("返回了");
        } else if (requestCode == ValueEnumUtils.LOGIN.getStatenum() && resultCode == Activity.RESULT_OK
                && mClickedId == R.id.iv_instant_consultation) {
            startActivity(new Intent(getActivity(), InstantConsultationDeptChoiceActivity.class));
        } else if (requestCode == ValueEnumUtils.LOGIN.getStatenum() && resultCode == Activity.RESULT_OK) {
            Intent intent = new Intent(getActivity(), LeaveWordConsultationActivity.class);
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.CONSULATATION.getStatenum());
            startActivityForResult(intent, ValueEnumUtils.LEAVE_WORD_CONSULTATION.getStatenum());
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses with other tags are ignored.
        if (TagEnumUtils.CONSULATATION.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString()+"咨询");
            OtherComplainListBean consultationListBean = GsonUtils.json2Class(responseBean.getResult().toString(), OtherComplainListBean.class);
            if (mIsRefresh){
                if (mDataList!=null){
                    mDataList.clear();
                }
                // Example: a refresh that returns 12 items sets the next window to 12 and 42.
                mStart = consultationListBean.getContent()!=null?consultationListBean.getContent().size():0;
                mEnd = mStart+30;
                mIsRefresh = false;
            }else {
                if (mConsultationAskAdapter.getDataList()!=null){
                    int size = mConsultationAskAdapter.getDataList().size();
                    // Computed before the new items are appended. With 30 already shown and 30
                    // received, the window becomes 60 to 90, and loadMore then asks from 61.
                    mStart = size+(consultationListBean.getContent()==null?0:consultationListBean.getContent().size());
                    mEnd = mStart+30;
                }else {
                    mStart = 0;
                    mEnd = mStart+30;
                }
            }

            // Ends the footer's loading state for both refresh and load-more responses.
            if (mLoadMorePresenter != null) {
                mLoadMorePresenter.setLoadOver();
                mLoadMorePresenter.getFootView().setVisibility(View.GONE);
            }
            // The first content list received becomes the shared list itself; later content is
            // copied into it. A null first content leaves the list null, which shows the empty
            // view.
            if (mDataList == null) {
                mDataList = consultationListBean.getContent();
            } else {
                if (consultationListBean.getContent() != null) {
                    mDataList.addAll(consultationListBean.getContent());
                }
            }
            mConsultationAskAdapter.setDataList(mDataList);
            if (mDataList != null && mDataList.size() > 0) {
                rl_no_content.setVisibility(View.GONE);
            } else {
                rl_no_content.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Resets the footer as a success does but keeps the list and the window, so the next load
        // more asks for the same range again.
        if (mLoadMorePresenter != null) {
            mLoadMorePresenter.setLoadOver();
            mLoadMorePresenter.getFootView().setVisibility(View.GONE);
        }
        Toast.makeText(getActivity(), throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean isLoadOver() {
        return false;
    }

    @Override
    public void loadMore() {
        // Clearing the flag makes the response append and advance the window.
        mIsRefresh = false;
        // Starts one past mStart, while the end stays at mEnd.
        mComplainConsuIdeaPresenter.getList("2", "", "1", mStart+1, mEnd, "1", false, TagEnumUtils.CONSULATATION.getStatenum());
    }
}
