package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.WorkItemDetailBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitBackPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitBackPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.WorkItemDetailPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.List;

/**
 * 办件详情: 基本信息与办理进度; 未办结的可撤回; 可就此办件咨询或投诉.
 * 撤回成功时返回 RESULT_OK, 列表据此刷新.
 */
@BindContentView(R.layout.activity_work_item_detail)
public class WorkItemDetailActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_office_code_title, wordSize = 28)
    private TextView tv_office_code_title;
    @BindView(id = R.id.tv_office_code, wordSize = 28)
    private TextView tv_office_code;
    @BindView(id = R.id.tv_office_dept, wordSize = 28)
    private TextView tv_office_dept;
    @BindView(id = R.id.tv_office_item, wordSize = 28)
    private TextView tv_office_item;
    @BindView(id = R.id.tv_apply_user, wordSize = 28)
    private TextView tv_apply_user;
    @BindView(id = R.id.tv_apply_time, wordSize = 28)
    private TextView tv_apply_time;
    @BindView(id = R.id.tv_already_banjie, wordSize = 28)
    private TextView tv_already_banjie;
    @BindView(id = R.id.ll_flow_item)
    private LinearLayout ll_flow_item;
    @BindView(id = R.id.tv_back_apply, wordSize = 32)
    private TextView tv_back_apply;

    /**
     * 办件 id: 列表与消息给 workBean, 预约列表只给 examineId
     */
    private String mId;
    private WorkItemDetailBean mDetailBean;
    private SubmitBackPresenter mSubmitBackPresenter;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        MyWorkItemBean workBean = (MyWorkItemBean) getIntent().getSerializableExtra("workBean");
        mId = workBean != null ? workBean.getId() : getIntent().getStringExtra("examineId");
        // 已办结的不能撤回
        tv_back_apply.setVisibility(getIntent().getBooleanExtra("finish", false) ? View.GONE : View.VISIBLE);
        mSubmitBackPresenter = new SubmitBackPresenterImpl(this, this);
        new WorkItemDetailPresenterImpl(this, this).getDtail(mId, TagEnumUtils.DO_ITEM_DETAIL.getStatenum());
    }

    @BindClick({R.id.tv_back_apply, R.id.tv_consult, R.id.tv_complain})
    public void clicked(View v) {
        if (v.getId() == R.id.tv_back_apply) {
            mSubmitBackPresenter.submitBackData(mId, TagEnumUtils.MY_WORK_BACK.getStatenum());
            return;
        }
        // 咨询与投诉都要用到详情
        if (mDetailBean == null) {
            return;
        }
        Intent intent = new Intent(this, LeaveWordConsultationActivity.class);
        intent.putExtra("onlineApplyId", Long.parseLong(mId));
        if (v.getId() == R.id.tv_consult) {
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.CONSULATION_MESSAGE.getStatenum());
            intent.putExtra("repoId", Long.parseLong(mDetailBean.getRepoId()));
            intent.putExtra("itemName", mDetailBean.getRepoName());
            intent.putExtra("orgnName", mDetailBean.getDepartment());
            intent.putExtra("organId", mDetailBean.getOrgnId());
        } else {
            intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
            intent.putExtra(TagEnumUtils.MY_WANT_COMMENT.getStatenum(), mDetailBean);
        }
        startActivity(intent);
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.DO_ITEM_DETAIL.getStatenum().equals(requestTag)) {
            mDetailBean = GsonUtils.json2Class(responseBean.getResult().toString(), WorkItemDetailBean.class);
            if (mDetailBean != null) {
                setFlow(mDetailBean);
            }
        } else if (TagEnumUtils.MY_WORK_BACK.getStatenum().equals(requestTag)) {
            T.showShort(this, getString(R.string.comm_success));
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        T.showShort(this, throwable.getMessage());
    }

    private void setFlow(WorkItemDetailBean bean) {
        if ("0".equals(bean.getIsBanJianCode())) {
            tv_office_code_title.setText(getString(R.string.myofficeactivity_code_title));
        }
        tv_office_code.setText(bean.getExamineCode());
        tv_office_dept.setText(bean.getDepartment());
        tv_office_item.setText(bean.getRepoName());
        tv_apply_user.setText(bean.getApplyUser());
        tv_apply_time.setText(bean.getExamineTime());
        tv_already_banjie.setText(bean.getState());
        List<WorkItemDetailBean.TracksBean> tracks = bean.getTracks();
        for (int i = 0; tracks != null && i < tracks.size(); i++) {
            View flowItemLayout = View.inflate(this, R.layout.item_query_search_layout, null);
            TextView tv_flow_title = (TextView) flowItemLayout.findViewById(R.id.tv_flow_title);
            TextView tv_date = (TextView) flowItemLayout.findViewById(R.id.tv_date);
            ImageView iv_flow_icon = (ImageView) flowItemLayout.findViewById(R.id.iv_flow_icon);
            tv_flow_title.setText(tracks.get(i).getOutCodeName());
            tv_date.setText(tracks.get(i).getExamineTime());
            // 最后一步是当前进度
            if (i == tracks.size() - 1) {
                flowItemLayout.findViewById(R.id.view_line).setVisibility(View.INVISIBLE);
                iv_flow_icon.getLayoutParams().height = DensityUtils.dp2px(this, 20);
                iv_flow_icon.getLayoutParams().width = DensityUtils.dp2px(this, 20);
                iv_flow_icon.setImageResource(R.mipmap.ic_newest_item);
                tv_date.setTextColor(getResources().getColor(R.color.title_bar));
                tv_flow_title.setTextColor(getResources().getColor(R.color.title_bar));
            }
            if (i == 0) {
                flowItemLayout.findViewById(R.id.view_line_top).setVisibility(View.INVISIBLE);
            }
            ll_flow_item.addView(flowItemLayout);
        }
    }

    @Override
    public int setTitle() {
        return R.string.workitemdetailactivity_title;
    }

    @Override
    public View addRightView() {
        return null;
    }
}
