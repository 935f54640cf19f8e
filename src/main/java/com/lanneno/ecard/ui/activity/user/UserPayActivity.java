/*
 * Shows the signed-in user's charge list. On load it builds a pay-list presenter, handing it the
 * activity as the HTTP listener, and requests the list keyed by the stored user id and the
 * PAY_LIST tag. On success it parses the result JSON into UserPayBean items and either fills the
 * list through UserPayListAdapter or shows the empty view. A failure always shows the empty view,
 * and showContentPage keeps exactly one of the two views visible.
 */
package com.lanneno.ecard.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.UserPayListAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.model.UserPayBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.PayListPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.PayListPresenterImpl;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * desc   : 个人收费列表界面
 */
@BindContentView(R.layout.activity_user_pay)
public class UserPayActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.lv_pay_list)
    private ListView lv_pay_list;
    @BindView(id = R.id.rl_no_content)
    private RelativeLayout rl_no_content;
    /**
     * Created in initData; its answers come back through the OnBaseHttpListener methods below.
     */
    private PayListPresenter mPayListPresenter;


    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        fullScreen(this);
        initData();

    }

    /**
     * 初始化
     */
    private void initData() {
        UserInfoBean userBean = CommPersonMsg.getUserBean(this);
        mPayListPresenter = new PayListPresenterImpl(this, this);
        // The user id is sent as a string by concatenating it with "", so id 42 is sent as "42".
        mPayListPresenter.getPayList(userBean.getId() + "", TagEnumUtils.PAY_LIST.getStatenum());
    }

    @Override
    public View addRightView() {
        // Null means no extra view on the right of the title bar.
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.userpayactivity_title;
    }


    @Override
    public void onHttpSucceed(ResponseBean bean, String requestTag) {
        System.out.println(bean.getResult().toString() + "收费列表");
        // toString is called on bean.getResult(), so the result must be non-null when this
        // callback runs.
        List<UserPayBean> payBeanList = GsonUtils.json2List(bean.getResult().toString(), UserPayBean.class);
        // Both a null list from parsing and an empty list fall through to the empty view.
        if (payBeanList != null && payBeanList.size() > 0) {
            showContentPage(true);
            // A new adapter is built and set on each successful answer.
            lv_pay_list.setAdapter(new UserPayListAdapter(this, payBeanList));

        } else
            showContentPage(false);
    }

    @Override
    public void onHttpFailed(Throwable t, String requestTag) {
        showContentPage(false);

    }

    /**
     * 是否显示空界面
     *
     * @param isShow
     */
    public void showContentPage(boolean isShow) {
        lv_pay_list.setVisibility(isShow ? View.VISIBLE : View.GONE);
        rl_no_content.setVisibility(isShow ? View.GONE : View.VISIBLE);
    }
}
