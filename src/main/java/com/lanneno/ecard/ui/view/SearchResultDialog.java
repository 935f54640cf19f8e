/*
 * Shows a full-screen dialog with the details and the step-by-step track of one query result. A
 * caller stores the result with the static setData before the dialog is created, because onCreate
 * inflates the layout, builds the background bitmap and then calls initView, which binds the views
 * and passes the stored bean to setView. setView fills the detail text views and builds one
 * inflated row per track inside ll_item_flow, or shows the empty panel when there are no tracks.
 * The close icon dismisses the dialog, and the lifecycle overrides only log.
 */
package com.lanneno.ecard.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StyleRes;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.QueryResultBean;
import com.lanneno.ecard.utils.SystemUtil;
import com.lanneno.fk.uikitlib.base.other.DensityUtils;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.List;

public class SearchResultDialog extends Dialog implements View.OnClickListener {

    private View mContentView;
    /**
     * Static, so every instance shares it and it outlives any single dialog; whatever setData last
     * stored is what the next onCreate renders.
     */
    private static QueryResultBean mResultBean;
    private ImageView iv_close;
    private RelativeLayout rl_gaosi_mohu;
    private Bitmap mScaledBitmap;
    private TextView tv_item_code_title, tv_apply_status, tv_dept_title, tv_do_item, tv_do_item_code, tv_apply_human, tv_apply_time;
    private LinearLayout ll_item_flow, ll_no_content;
    private ScrollView sv_content;

    public SearchResultDialog(@NonNull Context context) {
        super(context);
    }

    public SearchResultDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
    }

    /**
     * Must run before show() triggers onCreate. A later call changes nothing on screen unless
     * setView is called again.
     */
    public static void setData(QueryResultBean resultBean) {
        mResultBean = resultBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.i("yxs-dialog", "onCreate1");
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        // requestFeature has to come before setContentView below, because the window rejects
        // feature requests once content is set.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        //设置内容
        mContentView = View.inflate(getContext(), R.layout.dialog_reslt, null);
        setContentView(mContentView);
        // Called after setContentView so the dialog window fills the screen instead of wrapping
        // the inflated layout.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        //生成模糊背景bitmap
        mScaledBitmap = FastBlur.scaleBitmap(R.mipmap.ic_gaosi_mohu, getContext());
        // The bitmap produced by both FastBlur calls is kept in mScaledBitmap and becomes the
        // background of rl_gaosi_mohu in initView.
        mScaledBitmap = FastBlur.doBlur(mScaledBitmap, 2, true);
        // initView looks views up in mContentView, so it can only run after inflation and
        // setContentView.
        initView();
    }


    private void initView() {
        rl_gaosi_mohu = (RelativeLayout) mContentView.findViewById(R.id.rl_gaosi_mohu);
        tv_apply_status = (TextView) mContentView.findViewById(R.id.tv_apply_status);
        tv_dept_title = (TextView) mContentView.findViewById(R.id.tv_dept_title);
        tv_item_code_title = (TextView) mContentView.findViewById(R.id.tv_item_code_title);
        tv_do_item = (TextView) mContentView.findViewById(R.id.tv_do_item);
        tv_do_item_code = (TextView) mContentView.findViewById(R.id.tv_do_item_code);
        tv_apply_human = (TextView) mContentView.findViewById(R.id.tv_apply_human);
        tv_apply_time = (TextView) mContentView.findViewById(R.id.tv_apply_time);
        iv_close = (ImageView) mContentView.findViewById(R.id.iv_close);
        ll_item_flow = (LinearLayout) mContentView.findViewById(R.id.ll_item_flow);
        ll_no_content = (LinearLayout) mContentView.findViewById(R.id.ll_no_content);
        sv_content = (ScrollView) mContentView.findViewById(R.id.sv_content);
        System.out.println(SystemUtil.getDeviceBrand() + "手机制造商");
        //设置模糊背景
        rl_gaosi_mohu.setBackgroundDrawable(new BitmapDrawable(mScaledBitmap));
        iv_close.setOnClickListener(this);
        // Renders the bean stored by setData; with a null bean setView does nothing and the layout
        // keeps its defaults.
        setView(mResultBean);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                dismiss();
                break;
        }

    }

    /**
     * Public so a caller can re-render with another bean. Rows are rebuilt from scratch on each
     * call, and a null bean leaves every view as it was.
     */
    public void setView(QueryResultBean resultBean) {
        if (resultBean != null) {

            if (resultBean.getIsBanJianCode() != null) {

                // Only the string "0" swaps in the alternate code title; any other value, or null,
                // keeps the title from the layout.
                if (resultBean.getIsBanJianCode().equals("0")) {///申办编号 0 否
                    tv_item_code_title.setText(getContext().getString(R.string.myofficeactivity_code_title));
                }
            }


            // A null id counts as no record: the detail fields are not written and T.showShort is
            // called with a message, but the tracks below are still processed.
            if (resultBean.getId() != null) {
                // Each null field becomes an empty string, so a repeated setView call clears the
                // previous value instead of keeping it.
                tv_dept_title.setText(resultBean.getDepartment() == null ? "" : resultBean.getDepartment());
                tv_do_item.setText(resultBean.getRepoName() == null ? "" : resultBean.getRepoName());
                tv_do_item_code.setText(resultBean.getExamineCode() == null ? "" : resultBean.getExamineCode());
                tv_apply_human.setText(resultBean.getApplyUser() == null ? "" : resultBean.getApplyUser());
                if (resultBean.getExamineTime() != null) {
                    tv_apply_time.setText(resultBean.getExamineTime());
                } else {
                    tv_apply_time.setText("");
                }
                tv_apply_status.setText(resultBean.getState() == null ? "" : resultBean.getState());
            } else {
                T.showShort(getContext(), "无信息");
            }
            List<QueryResultBean.TracksBean> tracks = resultBean.getTracks();
            if (tracks != null && tracks.size() > 0) {
                sv_content.setVisibility(View.VISIBLE);
                ll_no_content.setVisibility(View.GONE);
                // Cleared first so that calling setView again replaces the old rows instead of
                // appending to them.
                ll_item_flow.removeAllViews();
                for (int i = 0; i < tracks.size(); i++) {
                    QueryResultBean.TracksBean trackBean = tracks.get(i);
                    //  设置流程
                    View view = View.inflate(getContext(), R.layout.item_query_search_layout, null);
                    //某一个流程节点标题
                    TextView tv_flow_title = (TextView) view.findViewById(R.id.tv_flow_title);
                    //某一个流程节点时间
                    TextView tv_date = (TextView) view.findViewById(R.id.tv_date);
                    ///某一个流程节点，下面的竖着的线
                    View view_line = view.findViewById(R.id.view_line);
                    ///某一个流程节点，上面的竖着的线
                    View view_line_top = view.findViewById(R.id.view_line_top);
                    //某一个流程节点，图标
                    ImageView iv_flow_icon = (ImageView) view.findViewById(R.id.iv_flow_icon);

                    tv_flow_title.setText(trackBean.getOutCodeName());
                    // Without a time, the freshly inflated row keeps its layout's default date
                    // text.
                    if (trackBean.getExamineTime() != null) {
                        tv_date.setText(trackBean.getExamineTime());
                    }

                    //如果是最后一个节点
                    if (i == tracks.size() - 1) {
                        //最下面一个节点的竖线不显示
                        view_line.setVisibility(View.INVISIBLE);
                        //修改图标的大小和形状
                        iv_flow_icon.getLayoutParams().height = DensityUtils.dp2px(getContext(), 23);
                        // Both sides become 23dp through DensityUtils.dp2px. The row is not
                        // attached yet, so the changed params take effect when it is added and
                        // laid out.
                        iv_flow_icon.getLayoutParams().width = DensityUtils.dp2px(getContext(), 23);

                        // With three tracks, i = 2 is this last row: its lower line is hidden, its
                        // icon grows and its title and date take the title_bar color, with the
                        // title at 16sp.
                        iv_flow_icon.setImageResource(R.mipmap.ic_query_icon);
                        tv_date.setTextColor(getContext().getResources().getColor(R.color.title_bar));
                        tv_flow_title.setTextColor(getContext().getResources().getColor(R.color.title_bar));
                        tv_flow_title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);

                    }

                    ///如果是第一个节点，（最上面一个节点），这个节点上面的竖线不显示
                    if (i == 0) {
                        // INVISIBLE rather than GONE keeps the line's space, so the first icon
                        // stays aligned with the others. With a single track, both this branch and
                        // the last-row branch apply.
                        view_line_top.setVisibility(View.INVISIBLE);

                    }

                    // Rows are appended in list order, so track 0 sits at the top.
                    ll_item_flow.addView(view);
                }

            } else {
                 //没有流程节点
                sv_content.setVisibility(View.GONE);
                // With a null or empty track list, the empty panel takes the place of the scroll
                // area.
                ll_no_content.setVisibility(View.VISIBLE);

            }

        }
    }


    /**
     * These lifecycle overrides only call through to super and log; the number in each message
     * tags the callback.
     */
    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        Log.i("yxs-dialog", "解除绑定4");
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        Log.i("yxs-dialog", "绑定2");
    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.i("yxs-dialog", "onStart3");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.i("yxs-dialog", "onStop5");
    }
}
