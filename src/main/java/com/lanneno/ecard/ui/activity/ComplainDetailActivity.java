/*
 * Shows the detail of one complaint, suggestion or consultation taken from the launching intent's
 * extras. initData looks for a ContentBean under three keys in turn, and each bean found fills the
 * same text views. The complaint case keeps the layout's default labels and the screen title,
 * while the other two relabel the fields and retitle the navigation bar. If several keys are
 * present, the later bean's values and labels overwrite the earlier ones.
 */
package com.lanneno.ecard.ui.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

/**
 * 诉求详情
 */
@BindContentView(R.layout.activity_complain_detail)
public class ComplainDetailActivity extends BackActivity {

    @BindView(id = R.id.tv_title, wordSize = 28)
    private TextView tv_title;
    @BindView(id = R.id.tv_title_value, wordSize = 28)
    private TextView tv_title_value;
    @BindView(id = R.id.tv_content_title, wordSize = 28)
    private TextView tv_content_title;
    @BindView(id = R.id.tv_content_title_value, wordSize = 28)
    private TextView tv_content_title_value;
    @BindView(id = R.id.tv_callback_content, wordSize = 28)
    private TextView tv_callback_content;
    @BindView(id = R.id.tv_time_title)
    private TextView tv_time_title;
    @BindView(id = R.id.tv_dept_title)
    private TextView tv_dept_title;
    @BindView(id = R.id.tv_dept_value, wordSize = 28)
    private TextView tv_dept_value;
    @BindView(id = R.id.tv_time_value, wordSize = 28)
    private TextView tv_time_value;
    @BindView(id = R.id.tv_reply_time, wordSize = 28)
    private TextView tv_reply_time;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FullScreenUtils.fullScreen(this);
        initData();
    }


    /**
     * 初始化数据
     */
    private void initData() {
        // The intent must carry extras; the bundle is used without a null check.
        Bundle bundle = getIntent().getExtras();
        OtherComplainListBean.ContentBean otherComplainBean = (OtherComplainListBean.ContentBean) bundle.getSerializable(TagEnumUtils.OTHER_COMPLAIN_BEAN.getStatenum());
        // Complaint branch: only values are set, so the labels from the layout and the title from
        // setTitle remain.
        if (otherComplainBean!=null) {
            tv_title_value.setText(otherComplainBean.getTitle());
            tv_content_title_value.setText(otherComplainBean.getContent() + "");
            tv_callback_content.setText(otherComplainBean.getRemarkContent() + "");
            // Organisation and date fields show an empty string when the bean's value is null.
            tv_dept_value.setText(otherComplainBean.getOrgnName() == null ? "" : otherComplainBean.getOrgnName());
            tv_time_value.setText(otherComplainBean.getInteractDate() == null ? "" : otherComplainBean.getInteractDate());
            tv_reply_time.setText(otherComplainBean.getReplyDate() == null ? "" : otherComplainBean.getReplyDate());
        }
        OtherComplainListBean.ContentBean ideaBean = (OtherComplainListBean.ContentBean) bundle.getSerializable(TagEnumUtils.IDEA_TO_DETAIL.getStatenum());
        // Suggestion branch: sets the title, labels and values together so the screen reads as a
        // suggestion.
        if (ideaBean!=null) {
            // The title is drawn white at size 18 and replaces the resource returned by setTitle.
            navigationBar.setTitle(getResources().getString(R.string.mywantcomplainactivity_idea_detail), Color.WHITE, 18);
            tv_content_title.setText(getResources().getString(R.string.mywantideactivity_content));
            tv_title.setText(getResources().getString(R.string.mywantideactivity_name));
            tv_title_value.setText(ideaBean.getTitle());
            tv_content_title_value.setText(ideaBean.getContent());
            tv_callback_content.setText(ideaBean.getRemarkContent() + "");
            // These two labels are literal text, unlike the content and title labels above, which
            // come from resources.
            tv_dept_title.setText("建议部门");
            tv_time_title.setText("建议时间");
            tv_dept_value.setText(ideaBean.getOrgnName() == null ? "" : ideaBean.getOrgnName());
            tv_time_value.setText(ideaBean.getInteractDate() == null ? "" : ideaBean.getInteractDate());
            tv_reply_time.setText(ideaBean.getReplyDate() == null ? "" : ideaBean.getReplyDate());
        }
        // Checked last, so a consultation bean wins over a suggestion or complaint bean in the
        // same extras.
        OtherComplainListBean.ContentBean consulation = (OtherComplainListBean.ContentBean) bundle.getSerializable(TagEnumUtils.CONSULATATION.getStatenum());
        if (consulation != null){
            navigationBar.setTitle(getResources().getString(R.string.consultationfragment_right_title), Color.WHITE, 18);
            tv_content_title.setText(getResources().getString(R.string.consultative_concent));
            tv_title.setText(getResources().getString(R.string.consultative_title));
            tv_title_value.setText(consulation.getTitle());
            tv_content_title_value.setText(consulation.getContent());
            tv_callback_content.setText(consulation.getRemarkContent() + "");
            tv_dept_title.setText("咨询部门");
            tv_time_title.setText("咨询时间");
            tv_dept_value.setText(consulation.getOrgnName() == null ? "" : consulation.getOrgnName());
            tv_time_value.setText(consulation.getInteractDate() == null ? "" : consulation.getInteractDate());
            tv_reply_time.setText(consulation.getReplyDate() == null ? "" : consulation.getReplyDate());
        }
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        // Default title, used as-is in the complaint case and replaced in the other two.
        return R.string.complaindetailactivity_title;
    }
}
