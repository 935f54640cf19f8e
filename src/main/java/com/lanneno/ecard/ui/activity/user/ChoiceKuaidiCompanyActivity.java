/*
 * Shows the server's list of logistics companies and returns the one the user picks to the calling
 * screen. Loading starts in onLoad, which asks the presenter for the list. The parsed list is put
 * into WuLiuCompanyListAdapter, with this activity registered as its choice listener. A tap on a
 * company reaches onChoiced, which puts the chosen bean in the result under the key "wuliu" and
 * closes the screen.
 */
package com.lanneno.ecard.ui.activity.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.WuLiuCompanyListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.WuLiuCompanyListBean;
import com.lanneno.ecard.http.mvp.presenter.GetUnitListPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.GetUnitListPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.List;

@BindContentView(R.layout.activity_choice_kuaidi_company)
public class ChoiceKuaidiCompanyActivity extends BackActivity implements OnBaseHttpListener,
        WuLiuCompanyListAdapter.OnCompanyChoiceListener {
    @BindView(id = R.id.lv_unit_list)
    private ListView lv_unit_list;//物流公司列表

    private GetUnitListPresenter mUnitListPresenter;//物流公司列表

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        initData();
    }

    private void initData() {
        // As an OnBaseHttpListener, this activity receives the presenter's answer in onHttpSucceed
        // or onHttpFailed.
        mUnitListPresenter = new GetUnitListPresenterImpl(this, this);
        // The WULIU_UNIT_LIST statenum is the tag that comes back to the callbacks with the
        // response.
        mUnitListPresenter.getItemList(TagEnumUtils.WULIU_UNIT_LIST.getStatenum());
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.choicewuliucompanyactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean response, String tag) {
        System.out.println(response.getResult().toString() + "物流公司列表");
        // The result object's string form is parsed as a JSON array of company beans.
        List<WuLiuCompanyListBean> companyList = GsonUtils.json2List(response.getResult().toString(),
                WuLiuCompanyListBean.class);
        // When parsing gives null, no adapter is set, so on first load the list stays empty.
        if (companyList != null) {
            WuLiuCompanyListAdapter listAdapter = new WuLiuCompanyListAdapter(this, companyList);
            lv_unit_list.setAdapter(listAdapter);
            // Registering this activity here lets each tap on a company reach onChoiced.
            listAdapter.setOnCompanyChoiceListener(this);
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String tag) {
        // The failure's message with "!" appended is shown as a short toast.
        T.showShort(this, t.getMessage() + "!");
    }

    @Override
    public void onChoiced(WuLiuCompanyListBean wuLiuCompanyListBean) {
        Intent intent = new Intent();
        intent.putExtra("wuliu", wuLiuCompanyListBean);
        // Callers read the chosen company from the extra "wuliu" once they get RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
