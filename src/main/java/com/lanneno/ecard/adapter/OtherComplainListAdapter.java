/*
 * Binds OtherComplainListBean.ContentBean entries through the SingleTypeViewAdapter base, which
 * supplies the context, the data list and the single row layout from layoutForCellView. Each bind
 * looks up the row's views and fills the title, content and remark text. It also hides the divider
 * on the last row and attaches a click listener. That listener passes the bean and its position to
 * the OnComplainClick callback.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.fk.uikitlib.base.other.ViewUtils;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.util.List;

/**
 * 其他投诉列表
 */
public class OtherComplainListAdapter extends SingleTypeViewAdapter<OtherComplainListBean.ContentBean> {
    /**
     * These fields hold only the views of the row bound last; each bindToView call reassigns all
     * of them before using them.
     */
    private TextView tv_other_complain_name;
    private TextView tv_other_complain_organization;
    private TextView tv_complain_content;
    private RelativeLayout rl_complain_item;
    private View view_line;
    private OnComplainClick mComplainClick;

    public OtherComplainListAdapter(Context context, List<OtherComplainListBean.ContentBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(final int position, View view, final OtherComplainListBean.ContentBean contentBean) {
        tv_other_complain_name = (TextView) view.findViewById(R.id.tv_other_complain_name);
        tv_other_complain_organization = (TextView) view.findViewById(R.id.tv_other_complain_organization);
        tv_complain_content = (TextView) view.findViewById(R.id.tv_complain_content);
        rl_complain_item = (RelativeLayout) view.findViewById(R.id.rl_complain_item);
        view_line = view.findViewById(R.id.view_line);

        // A null title or content shows as empty text; the remark is set as it comes.
        tv_other_complain_name.setText(contentBean.getTitle() == null ? "" : contentBean.getTitle());
        tv_other_complain_name.setTextColor(getContext().getResources().getColor(R.color.tv_color_blue3));

        tv_other_complain_organization.setText(contentBean.getContent() == null ? "" : contentBean.getContent());

        tv_complain_content.setText(contentBean.getRemarkContent());

        // Fixed margins are reapplied on every bind so recycled rows keep the same spacing.
        ViewUtils.setViewMargin(tv_other_complain_name, 0, 0, 0, 26);
        ViewUtils.setViewMargin(tv_other_complain_organization, 0, 0, 0, 10);

        // The divider is hidden only on the final row. With 3 entries, position 2 equals size
        // minus 1 and gets GONE, while positions 0 and 1 stay VISIBLE.
        view_line.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);

        // The listener captures this bind's final bean and position; without a registered callback
        // the tap is ignored.
        rl_complain_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mComplainClick != null) {
                    mComplainClick.onOtherItemClick(contentBean, position);
                }
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_other_complain;
    }

    /**
     * 设置条目点击事件
     * @param onComplainClick
     */
    public void setOnComplainClickLisener(OnComplainClick onComplainClick) {
        mComplainClick = onComplainClick;
    }

    public interface OnComplainClick {
        void onOtherItemClick(OtherComplainListBean.ContentBean contentBean, int position);
    }
}
