/*
 * Shows a parcel's details and tracking history. It reads a UserKuaiDiBean from the "kuaidi"
 * extra, fills the header fields from it, and asks the backend, through a presenter that has the
 * activity as listener, for the company matching the bean's express code. When that answer
 * arrives, searchWuLiu queries the courier tracking service with the returned company name and
 * code, switching the shared HttpClient base URL for the call. setWuLiuFlow then inflates one row
 * per tracking entry into ll_wuliu_flow. A failed backend call shows a toast, while a failed
 * tracking query is only logged.
 */
package com.lanneno.ecard.ui.activity.user;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserKuaiDiBean;
import com.lanneno.ecard.http.mvp.model.WuLiuCompanyBean;
import com.lanneno.ecard.http.mvp.model.WuLiuFlowBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.WuLiuCompanyNamePresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.WuLiuCompanyNamePresenterImpl;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.net.http.BaseInterceptor;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.net.http.listener.api.BaseHttpListener;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * desc   : 物流详情界面
 */
@BindContentView(R.layout.activity_wu_liu_detail)
public class WuLiuDetailActivity extends BackActivity implements OnBaseHttpListener{
    @BindView(id = R.id.tv_wuliu_code)
    private TextView tv_wuliu_code;
    @BindView( id = R.id.tv_do_item)
    private TextView tv_do_item;
    @BindView( id = R.id.tv_do_code)
    private TextView tv_do_code;
    @BindView( id = R.id.tv_wuliu_company)
    private TextView tv_wuliu_company;
    @BindView( id = R.id.tv_do_dept)
    private TextView tv_do_dept;
    /**
     * Holds the tracking timeline; setWuLiuFlow appends one inflated row per entry.
     */
    @BindView(id = R.id.ll_wuliu_flow)
    private LinearLayout ll_wuliu_flow;
    private WuLiuCompanyNamePresenter mCompanyNamePresenter;
    /**
     * Passed in as the "kuaidi" extra; both initData and initView read it, so the caller must
     * supply it.
     */
    private UserKuaiDiBean mKuaidi;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        fullScreen(this);
        // initData must run first because it sets mKuaidi, which initView reads.
        initData();
        initView();

    }

    /**
     * 初始化
     */
    private void initData() {
        mKuaidi = (UserKuaiDiBean) getIntent().getSerializableExtra("kuaidi");
        mCompanyNamePresenter = new WuLiuCompanyNamePresenterImpl(this, this);
        // The WULIU_COMPANY_NAME tag is what onHttpSucceed checks to route this answer to
        // searchWuLiu.
        mCompanyNamePresenter.getWuLiuCompanyName(mKuaidi.getExpressCode(),TagEnumUtils.WULIU_COMPANY_NAME.getStatenum());

    }

    /**
     * 查询物流信息
     */
    public void searchWuLiu(String expressName,String code) {
        // The base URL is shared by every request: the courier service's is set for the relative
        // "query" path below, and the app's is put back once the query has answered.
        final String appBaseUrl = HttpClient.getBaseUrl();
        HttpClient.setBaseUrl("https://www.kuaidi100.com/");
        Map<String, String> params = new HashMap<>();
        String url = "query";
        params.clear();
        // "type" carries the company name and "postid" the tracking number, both sent as query
        // parameters of the GET.
        params.put("type", expressName);
        params.put("postid", code);
        HttpClient.get(url, null, params, new BaseHttpListener() {
            @Override
            public void onSucceed(String response, BaseInterceptor interceptor, String requestTag) {
                Log.i("yxs", response+"物流信息");
                // If parsing yields null, no rows are added.
                WuLiuFlowBean wuLiuFlowBean = GsonUtils.json2Class(response, WuLiuFlowBean.class);
                if (wuLiuFlowBean!=null){
                    setWuLiuFlow(wuLiuFlowBean);
                }
            }

            @Override
            public void onCompleted(String object) {
                HttpClient.setBaseUrl(appBaseUrl);
            }

            @Override
            public void onFailed(Throwable t, String requestTag) {
                // A failed tracking query is only logged: the header fields stay filled and the
                // timeline stays empty.
                Log.i("yxs",t.getCause()+"物流信息"+t.getMessage());
            }
        }, TagEnumUtils.WULIU_FLOW.getStatenum());
    }

    /**
     * 显示物流基本信息
     */
    private void initView() {
        // Concatenating with "" turns each value into a String whatever its type, and a null shows
        // as "null".
        tv_do_code.setText(""+mKuaidi.getExamineCode());// 备案电子档号
        tv_do_item.setText(""+mKuaidi.getRepoName());//项目名称
        tv_wuliu_code.setText(""+mKuaidi.getExpressCode());// 物流号
        tv_wuliu_company.setText(""+mKuaidi.getExpressName());// 物流公司
        tv_do_dept.setText(""+mKuaidi.getDepartment());//档案单位
    }

    /**
     * 设置物流流程
     * @param wuLiuFlowBean
     */
    public void setWuLiuFlow(WuLiuFlowBean wuLiuFlowBean) {
        // Entries are rendered in list order, and index 0 gets the newest-item styling, so the
        // first entry is treated as the latest.
        List<WuLiuFlowBean.DataBean>flowData = wuLiuFlowBean.getData();
        if (flowData!=null){
            for (int i = 0; i < flowData.size(); i++) {
                WuLiuFlowBean.DataBean dataBean = flowData.get(i);
                View view = View.inflate(this, R.layout.item_wuliu_flow_layout, null);
                ImageView iv_flow_icon = (ImageView) view.findViewById(R.id.iv_flow_icon);
                TextView tv_flow_msg = (TextView) view.findViewById(R.id.tv_flow_msg);
                TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                View view_line = view.findViewById(R.id.view_line);
                View view_line_top = view.findViewById(R.id.view_line_top);
                tv_flow_msg.setText(""+dataBean.getContext());
                tv_date.setText(""+dataBean.getTime());
                // The first row gets no connector above it, a 20dp icon converted to pixels for
                // the screen density, the newest-item image and title-bar colored text.
                if (i==0){//最新
                    view_line_top.setVisibility(View.INVISIBLE);
                    // The layout params are changed before addView, so the new size applies when
                    // the row is first laid out.
                    iv_flow_icon.getLayoutParams().height= DensityUtils.dp2px(this,20);
                    iv_flow_icon.getLayoutParams().width= DensityUtils.dp2px(this,20);
                    iv_flow_icon.setImageResource(R.mipmap.ic_newest_item);
                    tv_date.setTextColor(getResources().getColor(R.color.title_bar));
                    tv_flow_msg.setTextColor(getResources().getColor(R.color.title_bar));
                }
                // The last row hides its lower connector. With a single entry both checks match,
                // so that row shows neither line.
                if (i==flowData.size()-1){
                    view_line.setVisibility(View.INVISIBLE);                }
                ll_wuliu_flow.addView(view);
            }
        }
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.userkuadidiactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean bean, String requestTag) {
        // Only the company-name tag is handled; a success for any other tag is ignored.
        if(requestTag.equals(TagEnumUtils.WULIU_COMPANY_NAME.getStatenum())){//公司名称
            System.out.println(bean.getResult().toString() + "公司名称");
            WuLiuCompanyBean companyBean = GsonUtils.json2Class(bean.getResult().toString(), WuLiuCompanyBean.class);
            // The backend's company name and express code feed the tracking query; an empty or
            // unparsable result has nothing to query.
            if (companyBean != null) {
                searchWuLiu(companyBean.getExpressName(),companyBean.getExpressCode());
            }
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String requestTag) {
        // For the company lookup this ends the flow, since searchWuLiu is then never called.
        T.showShort(this, t.getMessage() + "!");

    }
    @Override
    public void finish() {
        super.finish();
    }
}
