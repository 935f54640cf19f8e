/*
 * List fragment base that answers the load-more listener. isLoadOver is always false, and every
 * loadMore request goes straight to the subclass's loadingMore.
 */
package com.lanneno.ecard.fragment;

import com.lanneno.ecard.http.mvp.presenter.LoadMoreListener;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

/**
 * 可加载更多的列表页: 滑到底部时调用 loadingMore
 */
public abstract class BaseLoadFragment extends BaseFragment implements LoadMoreListener {

    public abstract void loadingMore();

    @Override
    public boolean isLoadOver() {
        return false;
    }

    @Override
    public void loadMore() {
        loadingMore();
    }
}
