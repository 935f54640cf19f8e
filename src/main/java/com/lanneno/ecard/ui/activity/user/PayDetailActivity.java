/*
 * Shows the details of one payment, drawing on two sources in turn. The UserPayBean passed in
 * under the extra "pay" fills the department, item, approval number, amount, payee and time at
 * once. Its id is then sent to the payment-detail presenter. When that answer arrives, the
 * approval number is replaced with the server's value and the fee name is filled in.
 */
package com.lanneno.ecard.ui.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.PayDetailBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserPayBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.PayDetailPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.PayDetailPresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 支付明细
 */
@BindContentView(R.layout.activity_pay_detail)
public class PayDetailActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.tv_do_dept)
    private TextView tv_do_dept;//登记科室
    @BindView(id = R.id.tv_do_item)
    private TextView tv_do_item;//登记项目
    @BindView(id = R.id.tv_do_code)
    private TextView tv_do_code;//审批号
    @BindView(id = R.id.tv_real_money)
    private TextView tv_real_money;//实收金额
    @BindView(id = R.id.tv_receive_person)
    private TextView tv_receive_person;//收款人
    @BindView(id = R.id.tv_receive_time)
    private TextView tv_receive_time;//收款时间

    @BindView(id = R.id.tv_fee_name)
    private TextView tv_fee_name;//收费项目名称
    private PayDetailPresenter mPayDetailPresenter;

    /**
     * Read from the intent in initData; both the request and initView use it.
     */
    private UserPayBean mPayBean;//支付bean

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        fullScreen(this);
        // initData must run before initView, because initView reads the mPayBean that initData
        // loads from the intent.
        initData();
        initView();
    }

    private void initView() {
        // Appending "" turns each getter's value, numeric or not, into text for the view.
        tv_do_dept.setText(mPayBean.getDepartment() + "");//登记科室
        tv_do_item.setText(mPayBean.getRepoName() + "");//登记项目
        tv_do_code.setText(mPayBean.getExamineCode() + "");//审批号
        tv_real_money.setText(mPayBean.getReviceAmount() + "");//实收金额
        tv_receive_person.setText(mPayBean.getPayeeName() + "");//收款人
        tv_receive_time.setText(mPayBean.getPayeeTime() + "");//收款时间
    }

    private void initData() {
        mPayBean = (UserPayBean) getIntent().getSerializableExtra("pay");
        mPayDetailPresenter = new PayDetailPresenterImpl(this, this);
        // The payment id is sent as a string, with the PAY_DETAIL statenum as the tag returned to
        // the callbacks.
        mPayDetailPresenter.getPayDetailList("" + mPayBean.getId(), TagEnumUtils.PAY_DETAIL.getStatenum());
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.userpayactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean response, String tag) {
        System.out.println(response.getResult().toString() + "支付详情");
        // The result is parsed as a single PayDetailBean, not as a list.
        PayDetailBean payDetailBean = GsonUtils.json2Class(response.getResult()
                .toString(), PayDetailBean.class);
        // If parsing gives null, the values that initView took from the intent stay on screen.
        if (payDetailBean != null) {
            // The server's approval number replaces the one copied from the intent.
            tv_do_code.setText(payDetailBean.getExamineCode() + "");//审批号
            // The fee name is filled only here, so it stays blank until the request succeeds.
            tv_fee_name.setText(payDetailBean.getCostName() + "");//收费明细
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String tag) {

    }
}
