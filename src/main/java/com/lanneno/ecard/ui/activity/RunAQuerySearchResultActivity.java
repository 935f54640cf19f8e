/*
 * Looks up a scanned case code in two steps and shows the result in a dialog. onLoad starts the
 * search with the "workCode" extra. The search reply gives an id that starts the detail request,
 * and the detail reply is shown in SearchResultDialog. Both replies arrive in the same callback,
 * told apart by request tag, and both are parsed as QueryResultBean. A null parse or any failed
 * request opens SearchNullActivity and closes this screen.
 */
package com.lanneno.ecard.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.QueryResultBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ItemSearchPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemDetailPresenterImpl;
import com.lanneno.ecard.ui.view.SearchResultDialog;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

/**
 * 扫码查询: 按扫到的办件编号 "workCode" 查询办件, 再取详情, 以查询结果对话框显示, 关闭即返回.
 * 查不到或请求失败时转到无结果页
 */
public class RunAQuerySearchResultActivity extends BaseActivity implements OnBaseHttpListener {

    /**
     * Kept as a field because the second request is started from inside the first reply's
     * callback.
     */
    private WorkItemDetailPresenter mWorkItemDetailPresenter;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        mWorkItemDetailPresenter = new WorkItemDetailPresenterImpl(this, this);
        // The search presenter is not stored; only its callback to this activity matters.
        new ItemSearchPresenterImpl(this, this).itemSearch(getIntent().getStringExtra("workCode"), TagEnumUtils.ITEM_SEARCH.getStatenum());
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Parsing happens before the tag check, so a null result from either request leads to the
        // no-result page.
        QueryResultBean resultBean = GsonUtils.json2Class(responseBean.getResult().toString(), QueryResultBean.class);
        if (resultBean == null) {
            toSearchNull();
        } else if (TagEnumUtils.ITEM_SEARCH.getStatenum().equals(requestTag)) {
            mWorkItemDetailPresenter.getDtail(resultBean.getId(), TagEnumUtils.DO_ITEM_DETAIL.getStatenum());
        } else if (TagEnumUtils.DO_ITEM_DETAIL.getStatenum().equals(requestTag)) {
            SearchResultDialog resultDialog = new SearchResultDialog(this, R.style.dialog);
            // The data is handed over through a static setter before the dialog is shown.
            SearchResultDialog.setData(resultBean);
            // The activity has no content view of its own, so closing the dialog returns straight
            // to the caller.
            resultDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    finish();
                }
            });
            resultDialog.show();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        toSearchNull();
    }

    /**
     * Finishing after the start means back from the no-result page skips this empty screen.
     */
    private void toSearchNull() {
        startActivity(new Intent(this, SearchNullActivity.class));
        finish();
    }
}
