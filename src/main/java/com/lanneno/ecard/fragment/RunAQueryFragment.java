/*
 * Looks up a work item by a code typed into a search box and shows the result in a dialog. A
 * lookup takes two requests: the code goes to ItemSearchPresenter, then the found item's id goes
 * to WorkItemDetailPresenter. Both replies come back to onHttpSucceed, which tells them apart by
 * request tag. A reply that parses to null, or any failed request, opens SearchNullActivity
 * instead. A scan button starts CaptureActivity, and a tap on the background closes the keyboard.
 */
package com.lanneno.ecard.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.QueryResultBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.ItemSearchPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WorkItemDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ItemSearchPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemDetailPresenterImpl;
import com.lanneno.ecard.ui.activity.CaptureActivity;
import com.lanneno.ecard.ui.activity.SearchNullActivity;
import com.lanneno.ecard.ui.view.SearchResultDialog;
import com.lanneno.ecard.utils.KeyBoardUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

@BindContentView(value = R.layout.fragment_run_aquery)
public class RunAQueryFragment extends BaseFragment implements OnBaseHttpListener {
    /**
     * The w, h and wordSize values are design sizes given to the binding annotation; uiAdapter
     * sets sizes by hand for views that have no field here.
     */
    @BindView(id = R.id.rl_search_card, scalType = ViewScaleType.AS_TWO_EDGES_SCALE, h = 600, w = 690)
    private RelativeLayout rl_search_card;
    @BindView(id = R.id.iv_scan, scalType = ViewScaleType.AS_TWO_EDGES_SCALE, h = 40, w = 40)
    private ImageView iv_scan;
    @BindView(id = R.id.et_search_key, wordSize = 28)
    private EditText et_search_key;
    @BindView(id = R.id.btn_start_search, w = 270, h = 130, wordSize = 32)
    private Button btn_start_search;
    @BindView(id = R.id.ll_search_action)
    private LinearLayout ll_search_action;

    private ItemSearchPresenter mItemSearchPresenter;
    private WorkItemDetailPresenter mWorkItemDetailPresenter;

    /**
     * Holds the detail of the last item found, set when a DO_ITEM_DETAIL reply is parsed.
     */
    private QueryResultBean mResultMsgBean;
    @Override
    public void onLoad(Bundle savedInstanceState) {
        // Sizes are applied before the presenters are made; both presenters report back to this
        // fragment.
        uiAdapter();
        mItemSearchPresenter = new ItemSearchPresenterImpl(getActivity(), this);
        mWorkItemDetailPresenter = new WorkItemDetailPresenterImpl(getActivity(), this);
    }

    private void uiAdapter() {
        resolutionAdapter.setTextSize((TextView) findViewById(R.id.tv_warning), 11);
        resolutionAdapter.setTextSize((TextView) findViewById(R.id.tv_warm_warning), 14);
        resolutionAdapter.setTextSize((TextView) findViewById(R.id.tv_warm_warning_content), 14);
        // The search row uses the same 690 design width as rl_search_card.
        resolutionAdapter.setup((LinearLayout) findViewById(R.id.ll_search), 690, 100, ViewScaleType.AS_TWO_EDGES_SCALE);
    }

    /**
     * One handler serves three views and switches on the clicked view's id.
     */
    @BindClick(value = {R.id.btn_start_search, R.id.rl_all, R.id.iv_scan})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.btn_start_search:
                //按输入的编号查询办件
                String code;
                // Only a non-empty code is sent, tagged ITEM_SEARCH so its reply takes the first
                // branch of onHttpSucceed; an empty box shows a toast asking for a code and sends
                // nothing.
                if (!StringUtils.isNull(et_search_key.getText().toString())) {
                    if (!StringUtils.isNull(et_search_key)) {
                        code = et_search_key.getText().toString();
                        mItemSearchPresenter.itemSearch(code, TagEnumUtils.ITEM_SEARCH.getStatenum());
                    }
                } else {
                    Toast.makeText(getActivity(), getResources().getString(R.string.mainfragment_input_code), Toast.LENGTH_SHORT).show();
                }
                break;
            case R.id.rl_all:
                //关闭键盘
                KeyBoardUtils.closeKeybord(et_search_key, getActivity());
                break;
            case R.id.iv_scan:
                toScannerPage();
                break;
        }
    }

    public void toScannerPage() {
        Intent intent = new Intent(getActivity(), CaptureActivity.class);
        // Uses ValueEnumUtils.SCANNER as the request code, the same value onActivityResult checks.
        startActivityForResult(intent, ValueEnumUtils.SCANNER.getStatenum());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueEnumUtils.SCANNER.getStatenum() && resultCode == Activity.RESULT_OK) {
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.ITEM_SEARCH.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "办件查询");
            QueryResultBean resultBean = GsonUtils.json2Class(responseBean.getResult().toString(), QueryResultBean.class);
            if (resultBean != null) {
                // The search reply only locates the item; its id, as a string, starts the second
                // request, tagged DO_ITEM_DETAIL.
                mWorkItemDetailPresenter.getDtail(String.valueOf(resultBean.getId()), TagEnumUtils.DO_ITEM_DETAIL.getStatenum());
            } else {
                // A search reply that parses to null means no item matched the code.
                startActivity(new Intent(getActivity(), SearchNullActivity.class));
            }

        } else if (TagEnumUtils.DO_ITEM_DETAIL.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "办件项请");
            // An empty detail reply is dropped: it shows neither the dialog nor
            // SearchNullActivity.
            if (!StringUtils.isNull(responseBean.getResult().toString())) {
                mResultMsgBean = GsonUtils.json2Class(responseBean.getResult().toString(), QueryResultBean.class);
                if (mResultMsgBean != null) {
                    SearchResultDialog resultDialog =new SearchResultDialog(getActivity(), R.style.dialog);
                    // setData is a static call on SearchResultDialog, made before show, not a call
                    // on resultDialog itself.
                    SearchResultDialog.setData(mResultMsgBean);
                    resultDialog.show();
                } else {
                    startActivity(new Intent(getActivity(), SearchNullActivity.class));
                }
            }

        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Every failure, from either the search or the detail request, is handled as "not found".
        startActivity(new Intent(getActivity(), SearchNullActivity.class));
    }

}
