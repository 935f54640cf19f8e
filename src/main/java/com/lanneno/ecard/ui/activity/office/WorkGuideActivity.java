/*
 * Lists service items in an expandable list, either as results for the "searchKey" extra or as one
 * category chosen by the function-type and "code" extras. initData picks the mode and sends the
 * first request; pull-to-refresh and the load-more footer send later ones. onHttpSucceed uses
 * mIsRefresh to replace or extend mItemBeanList and moves the mStart and mEnd window. Group and
 * child clicks either expand an item or open WorkGuideDetailActivity. Each successful search reply
 * also records the key in the cache SearchActivity reads.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.IndicatorExpandListAdaper;
import com.lanneno.ecard.adapter.WorkGuideListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ItemListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.GetItemListDeptPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetItemListPresenter;
import com.lanneno.ecard.http.mvp.presenter.KeySearchPresenter;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.GetItemListDeptPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetItemListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.KeySearchPresenterImpl;
import com.lanneno.ecard.utils.ArrRemoveUtils;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * 描述：办事指南页面
 **/
@BindContentView(R.layout.activity_work_guide)
public class WorkGuideActivity extends BackActivity implements WorkGuideListAdapter.OnGuideClicked, OnBaseHttpListener, LoadMoreListener,ExpandableListView.OnGroupClickListener,ExpandableListView.OnChildClickListener{

    @BindView(id = R.id.swipe_refresh)
    private SwipeRefreshLayout swipe_refresh;

    @BindView(id = R.id.lv_guide_list)
    private ExpandableListView lv_guide_list;

    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;

    @BindView(id = R.id.tv_no_content_title)
    private TextView tv_no_content_title;

    /**
     * Only the presenters of the current mode are created in initData; in search mode the two
     * item-list presenters stay null, and since mType then stays null too, the mType checks never
     * reach them.
     */
    private GetItemListDeptPresenter mGetItemListDeptPresenter;

    private GetItemListPresenter mGetItemListPresenter;

    private KeySearchPresenter mKeySearchPresenter;

    /**
     * Holds every item shown; the adapter is built from it and the click handlers index it by
     * group position, so its order must match the list's groups.
     */
    private List<ItemListBean.ContentBean> mItemBeanList;

    private IndicatorExpandListAdaper mGuideListAdapter;

    /**
     * Request window for the next page, starting at 0 to 10 and recomputed after each successful
     * reply.
     */
    private int  mStart = 0 ;
    private int  mEnd = 10 ;

    private String mCode;
    private String mType;
    /**
     * Non-null puts the page in search mode; null puts it in category mode, driven by mType and
     * mCode.
     */
    private String mSearchKey;

    /**
     * True means the next reply replaces the list. It is set by initData and by pull-to-refresh,
     * and cleared by loadMore and once a replacing reply has been applied.
     */
    private boolean mIsRefresh ;

    private ListViewLoadMorePresenter mLoadPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullScreenUtils.fullScreen(this);
        initData();
        initRefresh();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        mIsRefresh = true;
        mSearchKey = getIntent().getStringExtra("searchKey");
        // Search mode: only the key-search presenter is used, starting from the 0 to 10 window.
        if(mSearchKey != null){
            mLoadPresenter = new ListViewLoadMorePresenter(lv_guide_list, null);
            mLoadPresenter.bind(getResources().getColor(R.color.title_bar), this);
            // The load-more footer starts hidden and is hidden again after every reply and
            // failure.
            mLoadPresenter.getFootView().setVisibility(View.GONE);
            mKeySearchPresenter = new KeySearchPresenterImpl(this, this);
            mKeySearchPresenter.search(mStart, mEnd,mSearchKey,TagEnumUtils.KEY_SEARCH.getStatenum());
        }else{
            mLoadPresenter = new ListViewLoadMorePresenter(lv_guide_list, null);
            mLoadPresenter.bind(getResources().getColor(R.color.title_bar), this);
            mLoadPresenter.getFootView().setVisibility(View.GONE);
            mType = getIntent().getStringExtra(TagEnumUtils.FUNCTION.getStatenum());
            mCode = getIntent().getStringExtra("code");
            mGetItemListPresenter = new GetItemListPresenterImpl(this,this);
            mGetItemListDeptPresenter = new GetItemListDeptPresenterImpl(this,this);
            // Department mode needs mCode to hold a decimal long, since Long.parseLong throws
            // otherwise. A type other than the three listed sends no request at all.
            if(TagEnumUtils.DEPT_SERVICE.getStatenum().equals(mType)){
                mGetItemListDeptPresenter.getItemList(mStart,mEnd, Long.parseLong(mCode),0,TagEnumUtils.DEPT_SERVICE.getStatenum());
            }else if(TagEnumUtils.BUSINESS_SERVICE.getStatenum().equals(mType) || TagEnumUtils.PERSEN_SERVICE.getStatenum().equals(mType)){
                mGetItemListPresenter.getItemList(mStart,mEnd, mCode, TagEnumUtils.SERVICE.getStatenum());
            }
        }

    }


    /**
     * 初始化下拉刷新
     */
    private void initRefresh(){
        swipe_refresh.setProgressBackgroundColorSchemeResource(android.R.color.white);
        /* 设置下拉刷新旋转指示器颜色*/
        swipe_refresh.setColorSchemeResources(R.color.colorAccent,R.color.colorPrimary,R.color.colorPrimaryDark);
        swipe_refresh.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always replaces the list, asking again with the fixed window 1 to 10
                // rather than mStart and mEnd.
                mIsRefresh = true;
                swipe_refresh.setRefreshing(true);
                if(mSearchKey != null){
                    mKeySearchPresenter.search(1, 10,mSearchKey,TagEnumUtils.KEY_SEARCH.getStatenum());
                }
                // In search mode mType is null, so both checks are false and a pull sends exactly
                // one request.
                if(TagEnumUtils.DEPT_SERVICE.getStatenum().equals(mType)){
                    mGetItemListDeptPresenter.getItemList(1,10, Long.parseLong(mCode),0,TagEnumUtils.DEPT_SERVICE.getStatenum());
                }else if(TagEnumUtils.BUSINESS_SERVICE.getStatenum().equals(mType) || TagEnumUtils.PERSEN_SERVICE.getStatenum().equals(mType)){
                    mGetItemListPresenter.getItemList(1,10, mCode, TagEnumUtils.SERVICE.getStatenum());
                }
                // The spinner is stopped by the handler three seconds after the pull, whether or
                // not a reply has arrived.
                handler.sendEmptyMessageDelayed(1, 3000);
            }
        });
    }

    @Override
    public void clicked(ItemListBean.ContentBean contentBean) {
        // Adapter callback for a tapped item; it takes the same path to the detail page as a tap
        // on a group without sub-items.
        int isSupportSubscribe = contentBean.getIsSupportSubscribe();
        int canWebApplicate = contentBean.getCanWebApplicant();
        toWorkDetailPage(contentBean.getId(),contentBean.getName(),contentBean.getEnforcementBody(),String.valueOf(contentBean.getOrgnId()),isSupportSubscribe,canWebApplicate);
    }

    /**
     * The organ id arrives as a string.
     */
    public void toWorkDetailPage(Long repoId, String name, String organName, String orgnId,int issubscribe,int canWebApply){
        // Each extra carries one field of the tapped item; the subscribe and web-apply flags pass
        // through as ints.
        Intent intent = new Intent(this,WorkGuideDetailActivity.class);
        intent.putExtra("repoId",repoId);
        intent.putExtra("itemName",name);
        intent.putExtra("orgnName",organName);
        intent.putExtra("organId",orgnId);
        intent.putExtra("isSupportSubscribe",issubscribe);
        intent.putExtra("canWebApplicate",canWebApply);
        startActivity(intent);
    }
    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.workguideactivity_title2;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        System.out.println(responseBean.getResult().toString() + "事项列表");
        // Department and general service replies share one handling path; only the request
        // differs.
        if(TagEnumUtils.DEPT_SERVICE.getStatenum().equals(requestTag) || TagEnumUtils.SERVICE.getStatenum().equals(requestTag)){
            ItemListBean itemListBean = GsonUtils.json2Class(responseBean.getResult().toString(),ItemListBean.class);
            if(mIsRefresh){
                if(mItemBeanList != null){
                    mItemBeanList.clear();
                }
                // In replace mode an unparsed reply or one with no content shows the empty view
                // and returns before mIsRefresh is cleared, so the next reply is still treated as
                // a replacement.
                if(itemListBean != null && itemListBean.getContent() == null || itemListBean == null){
                    showContentPage(false);
                    return;
                }
                // With 8 items returned, mStart becomes 9 and mEnd 19 for the next load-more.
                mStart = itemListBean.getContent() == null ? 0 :itemListBean.getContent().size()+1;
                mEnd = mStart+10;
                mIsRefresh = false;
            }else{
                // Append mode adds the adapter's current count and the new count plus one: 9 shown
                // and 10 new give mStart 20 and mEnd 30. If the adapter reports no list, the
                // window restarts at 0 to 10.
                int size = 0;
                if(mGuideListAdapter.getmItemBeanList() == null){
                    size = 0;
                }else{
                    size = mGuideListAdapter.getmItemBeanList().size();
                    size = size+(itemListBean == null || itemListBean.getContent() == null ? 0 :itemListBean.getContent().size()) + 1;
                }
                mStart = size;
                mEnd = mStart+10;
            }

            if (mLoadPresenter != null) {
                // 设置已全部加载完
                mLoadPresenter.setLoadOver();
                // 隐藏“加载更多”的底部
                mLoadPresenter.getFootView().setVisibility(View.GONE);
            }
            // The first reply adopts the response's list itself as mItemBeanList; later replies
            // append into it.
            if(itemListBean != null && itemListBean.getContent() != null){
                if(mItemBeanList == null){
                    mItemBeanList = itemListBean.getContent();
                }else{
                    if(itemListBean.getContent() != null){
                        mItemBeanList.addAll(itemListBean.getContent());
                    }
                }
                // A new adapter is built over the whole list on every reply, and the listeners are
                // attached again after setAdapter. Hiding the default group indicator leaves the
                // arrow to the adapter's setIndicatorState.
                mGuideListAdapter = new IndicatorExpandListAdaper(mItemBeanList);
                lv_guide_list.setAdapter(mGuideListAdapter);
                lv_guide_list.setGroupIndicator(null);
                lv_guide_list.setOnGroupClickListener(this);
                lv_guide_list.setOnChildClickListener(this);
                // A reply whose content list is empty still ends on the empty view.
                if(mItemBeanList == null || (mItemBeanList != null && mItemBeanList.size() <= 0)){
                    showContentPage(false);
                }
            }
        }else if(TagEnumUtils.KEY_SEARCH.getStatenum().equals(requestTag)){
            System.out.println(responseBean.getResult().toString() + "查询列表");
            if (mLoadPresenter != null) {
                // 隐藏“加载更多”的底部
                mLoadPresenter.getFootView().setVisibility(View.GONE);
            }
            // Runs on every successful search reply, including refreshes and load-mores; the
            // duplicate check in cacheSearchKey keeps each key stored once.
            cacheSearchKey();
            ItemListBean itemListBean = GsonUtils.json2Class(responseBean.getResult().toString(),ItemListBean.class);
            if(mIsRefresh){
                if(mItemBeanList != null){
                    mItemBeanList.clear();
                }
                if(itemListBean != null && itemListBean.getContent() == null || itemListBean == null){
                    showContentPage(false);
                    return;
                }
                mStart = itemListBean.getContent() == null ? 0 :itemListBean.getContent().size()+1;
                mEnd = mStart+10;
                mIsRefresh = false;
            }else{
                int size = 0;
                if(mGuideListAdapter.getmItemBeanList() == null){
                    size = 0;
                }else{
                    size = mGuideListAdapter.getmItemBeanList().size();
                    size = size+(itemListBean == null || itemListBean.getContent() == null ? 0 :itemListBean.getContent().size()) + 1;
                }
                mStart = size;
                mEnd = mStart+10;
            }

            if (mLoadPresenter != null) {
                // 设置已全部加载完
                mLoadPresenter.setLoadOver();
                // 隐藏“加载更多”的底部
                mLoadPresenter.getFootView().setVisibility(View.GONE);
            }

            if(itemListBean != null && itemListBean.getContent() != null){
                if(mItemBeanList == null){
                    mItemBeanList = itemListBean.getContent();
                }else{
                    if(itemListBean.getContent() != null){
                        mItemBeanList.addAll(itemListBean.getContent());
                    }
                }

                mGuideListAdapter = new IndicatorExpandListAdaper(mItemBeanList);
                lv_guide_list.setAdapter(mGuideListAdapter);
                lv_guide_list.setGroupIndicator(null);
                lv_guide_list.setOnGroupClickListener(this);
                lv_guide_list.setOnChildClickListener(this);

                if(mItemBeanList == null || (mItemBeanList != null && mItemBeanList.size() <= 0)){
                    showContentPage(false);
                }
            }

            // The reported total decides the search outcome. A total of zero, or a reply that did
            // not parse, shows the empty view with the no-results title. Otherwise the list is
            // shown and the adapter is set over mItemBeanList again.
            if(itemListBean == null || (itemListBean != null && itemListBean.getTotle() <= 0)){
                tv_no_content_title.setText("未搜索到相关事项");
                showContentPage(false);
            }else{
                if(itemListBean.getTotle() > 0){
                    showContentPage(true);
                    mGuideListAdapter = new IndicatorExpandListAdaper(mItemBeanList);
                    lv_guide_list.setAdapter(mGuideListAdapter);
                    lv_guide_list.setOnGroupClickListener(this);
                    lv_guide_list.setOnChildClickListener(this);
                }
            }

        }
    }

    /**
     * 缓存已经搜索的关键字
     */
    public void cacheSearchKey(){
        // Keys are kept as one comma-joined string. Holding "a,b", a search for "c" stores
        // "a,b,c", and a search for "b" leaves it unchanged.
        boolean isSave = true;
        if(ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum()) != null){
            String resourse = ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum());
            String[] split = resourse.split(",");
            for (int i = 0 ; i < split.length ; i++){
                if(split[i].equals(mSearchKey)){
                    isSave = false;
                    break;
                }
            }
            if(isSave){
                 resourse = resourse + "," +mSearchKey;
            }
            // Once ten keys are held, a new key is kept and the oldest dropped.
            if(isSave && split.length >= 10){
                 resourse = ArrRemoveUtils.remove(resourse.split(","), 0);
            }
            ECardApplication.getAcache().put(TagEnumUtils.HOT_SEARCH.getStatenum(), resourse);
        }else{

            // With no cached entry the first key is stored on its own, with no comma.
            ECardApplication.getAcache().put(TagEnumUtils.HOT_SEARCH.getStatenum(), mSearchKey);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Sets the footer's text to the load-error message before the footer is hidden.
        mLoadPresenter.setLoadMoreText(R.string.load_error);
        // Any failed request, whatever its tag, toasts the error's message; the empty view
        // replaces the list only when no item is shown.
        showContentPage(mItemBeanList != null && mItemBeanList.size() > 0);
        if (mLoadPresenter != null) {
            // 隐藏“加载更多”的底部
            mLoadPresenter.getFootView().setVisibility(View.GONE);
        }
        Toast.makeText(this,throwable.getMessage()+"!",Toast.LENGTH_SHORT).show();
    }

    @Override
    public void finish() {
        // RESULT_OK is set on every exit so that SearchActivity reloads its history list.
        setResult(RESULT_OK);
        super.finish();
    }

    @Override
    public boolean isLoadOver() {
        // Returns false in every case, whatever has been loaded.
        return false;
    }

    @Override
    public void loadMore() {
        // Load-more always appends, asking for the window left by the last successful reply.
        mIsRefresh = false;
        if(mSearchKey != null){
            mKeySearchPresenter.search(mStart, mEnd,mSearchKey,TagEnumUtils.KEY_SEARCH.getStatenum());
        }
        if(TagEnumUtils.DEPT_SERVICE.getStatenum().equals(mType)){
            mGetItemListDeptPresenter.getItemList(mStart,mEnd, Long.parseLong(mCode),0,TagEnumUtils.DEPT_SERVICE.getStatenum());
        }else if(TagEnumUtils.BUSINESS_SERVICE.getStatenum().equals(mType) || TagEnumUtils.PERSEN_SERVICE.getStatenum().equals(mType)){
            mGetItemListPresenter.getItemList(mStart,mEnd, mCode, TagEnumUtils.SERVICE.getStatenum());
        }
    }

    /**
     * Message 1, queued three seconds after a pull, stops the refresh spinner.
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

    public void showContentPage(boolean isShow){
        // Exactly one of the list container and the empty view is visible after each call.
        swipe_refresh.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }

    @Override
    public boolean onGroupClick(ExpandableListView expandableListView, View view, int groupPosition, long id) {
        // Group positions index straight into mItemBeanList, the list the current adapter was
        // built from.
        ItemListBean.ContentBean contentBean = mItemBeanList.get(groupPosition);
        boolean hasSonRepo = contentBean.isHasSonRepo();
        if(hasSonRepo){
            // The expanded state is read before the list toggles the group, so the adapter
            // receives the state from before this click.
            boolean groupExpanded = expandableListView.isGroupExpanded(groupPosition);
            mGuideListAdapter.setIndicatorState(groupPosition,groupExpanded);//传入当前分组和当前分组的展开状态
            // Returning false lets the list expand or collapse the group; the true below consumes
            // the click, so an item without sub-items opens its detail page instead of expanding.
            return false;
        }else{
            int isSupportSubscribe = contentBean.getIsSupportSubscribe();
            int canWebApplicate = contentBean.getCanWebApplicant();
            toWorkDetailPage(contentBean.getId(),contentBean.getName(),contentBean.getEnforcementBody(),String.valueOf(contentBean.getOrgnId()),isSupportSubscribe,canWebApplicate);
        }

        return true;
    }

    @Override
    public boolean onChildClick(ExpandableListView expandableListView, View view, int groupPosition, int childPosition, long id) {
        ItemListBean.ContentBean contentBean = mItemBeanList.get(groupPosition);
        // Sub-items are ContentBeans, like their parent. Each one opens its own detail
        // page with its own id and flags.
        ItemListBean.ContentBean sonRepoContentBean = contentBean.getSonRepo().get(childPosition);
        int isSupportSubscribe = sonRepoContentBean.getIsSupportSubscribe();
        int canWebApplicate = sonRepoContentBean.getCanWebApplicant();
        toWorkDetailPage(sonRepoContentBean.getId(),sonRepoContentBean.getName(),sonRepoContentBean.getEnforcementBody(),String.valueOf(sonRepoContentBean.getOrgnId()),isSupportSubscribe,canWebApplicate);
        return false;
    }
}
