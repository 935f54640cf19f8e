/*
 * Lists articles in pages of ten, with pull-to-refresh and load-more. The "type" extra picks the
 * category: "tzgg" maps to 1 and any other value to 2. initData sends the first request for the
 * window 1 to 10 and binds the adapter, and each successful response then moves mStart and mEnd on
 * by ten. mIsRefreshing tells onHttpSucceed whether a response appends to the list or replaces it.
 * The load-more presenter calls loadMore with the current window, and isLoadOver never reports an
 * end.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.ListView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.ArticalListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ArticalBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ArticalListPresenter;
import com.lanneno.ecard.http.mvp.presenter.ListViewLoadMorePresenter;
import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.ArticalListPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.List;

/**
 * description：文章列表
 */

@BindContentView(R.layout.activity_artical_list)
public class ArticalListActivity extends BackActivity implements OnBaseHttpListener, LoadMoreListener {

    @BindView(id = R.id.lv_artical_list)
    private ListView lv_artical_list;

    @BindView(id = R.id.srl_refresh_layout)
    private SwipeRefreshLayout srl_refresh_layout;

    private ArticalListPresenter mArticalListPresenter;

    private List<ArticalBean> mArticalBeanList;

    private ArticalListAdapter mArticalListAdapter;

    private ListViewLoadMorePresenter loadMorePresenter;

    /**
     * Stays -1 until initData maps the intent extra to 1 or 2.
     */
    private int type = -1;

    /**
     * mStart and mEnd form the window sent with each list request; they start at 1 and 10 and
     * always move together by 10.
     */
    private int mStart = 1;

    private int mEnd = 10;

    /**
     * Set by a swipe refresh and cleared when that refresh's response arrives.
     */
    private boolean mIsRefreshing;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, android.view.WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
        initData();
        initRefresh();
    }

    private void initRefresh() {
        srl_refresh_layout.setProgressBackgroundColorSchemeResource(android.R.color.white);
        srl_refresh_layout.setColorSchemeResources(R.color.colorAccent, R.color.colorPrimary, R.color.colorPrimaryDark);
        srl_refresh_layout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                srl_refresh_layout.setRefreshing(true);
                mIsRefreshing = true;
                // Resetting the window to 1 and 10 and raising the flag makes the next success
                // replace the whole list.
                mStart = 1;
                mEnd = 10;
                mArticalListPresenter.getArticalList(mStart, mEnd, type, TagEnumUtils.ARTICAL_LIST.getStatenum());
            }
        });
    }

    private void initData() {
        String function = getIntent().getStringExtra("type");
        // The extra must be present, because equals is called on it directly.
        if (function.equals("tzgg")) {
            type = 1;
        } else {
            type = 2;
        }

        /*2、加载更多*/
        loadMorePresenter = new ListViewLoadMorePresenter(lv_artical_list, null);
        loadMorePresenter.bind(getResources().getColor(R.color.title_bar), this);
        // The footer stays invisible until the load-more presenter changes it.
        loadMorePresenter.getFootView().setVisibility(View.INVISIBLE);

        mArticalListPresenter = new ArticalListPresenterImpl(this, this);
        mArticalListPresenter.getArticalList(mStart, mEnd, type, TagEnumUtils.ARTICAL_LIST.getStatenum());

        // The list is still null when the adapter is built; the data reaches it later through
        // setDataList in onHttpSucceed.
        mArticalListAdapter = new ArticalListAdapter(this, mArticalBeanList, function);
        lv_artical_list.setAdapter(mArticalListAdapter);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        String type = getIntent().getStringExtra("type");
        // Used when the extra is absent; "tzgg" switches to the second title.
        int resId = R.string.articallistactivity_title;
        if (type != null) {
            if ("tzgg".equals(type)) {
                resId = R.string.articallistactivity_title2;
            } else {
                resId = R.string.articallistactivity_title;
            }
        }
        return resId;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // 解析代码
        if (requestTag.equals(TagEnumUtils.ARTICAL_LIST.getStatenum())) {
            System.out.println(responseBean.getResult().toString() + "返回数据");

            // Parses the result JSON into ArticalBean items; the null checks below cover a
            // response that yields no list.
            List<ArticalBean> articalBeanList = GsonUtils.json2List(responseBean.getResult().toString(), ArticalBean.class);
            if (!mIsRefreshing) {
                if (articalBeanList != null) {
                    // The window advances only when a list came back, so after the first page the
                    // next load asks for 11 to 20.
                    mStart += 10;
                    mEnd += 10;
                }
                if (mArticalBeanList == null) {
                    // The first page becomes the list object itself, and later pages are appended
                    // to it.
                    mArticalBeanList = articalBeanList;
                } else if (articalBeanList != null) {
                    mArticalBeanList.addAll(articalBeanList);
                }
                mArticalListAdapter.setDataList(mArticalBeanList);
            } else {
                srl_refresh_layout.setRefreshing(false);
                // A refresh replaces the list, and because mStart was reset to 1 the window moves
                // to 11 to 20.
                mArticalBeanList = articalBeanList;
                mStart += 10;
                mEnd += 10;
                mArticalListAdapter.setDataList(mArticalBeanList);
                mIsRefreshing = false;
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        T.showShort(this, throwable.getMessage() + "!!");
        // A failed pull-to-refresh stops its spinner; mStart is back at 1, so the next page
        // request still replaces the list.
        srl_refresh_layout.setRefreshing(false);
    }

    @Override
    public boolean isLoadOver() {
        // Load-more never reports an end, so it keeps requesting the next window.
        return false;
    }

    @Override
    public void loadMore() {
        if (mArticalListPresenter != null) {
            // Requests the current window; the response handler moves it on.
            mArticalListPresenter.getArticalList(mStart, mEnd, type, TagEnumUtils.ARTICAL_LIST.getStatenum());
        }
    }
}
