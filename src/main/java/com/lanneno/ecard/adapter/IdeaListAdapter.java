/*
 * Lists feedback entries with a title, content and, for entries whose state is not 0, a reply
 * text, and reports row taps to a listener. The base class calls bindToView for each row with its
 * view and bean. Views are looked up again on every bind and held in fields only for that bind.
 * The listener set with setOnIdeaClickLisener gets the bean and its position; without one, taps
 * are ignored.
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

public class IdeaListAdapter extends SingleTypeViewAdapter<OtherComplainListBean.ContentBean> {
    /**
     * These fields hold the views of the row bound most recently; each bind overwrites them, so
     * they are meaningful only inside bindToView.
     */
    private TextView tv_item_name;
    private TextView tv_do_organization;
    private TextView tv_idea_content;
    private RelativeLayout rl_idea_item;
    private OnIdeaClick mIdeaClick;
    private View view_line;

    public IdeaListAdapter(Context context, List<OtherComplainListBean.ContentBean> dataList) {
        super(context, dataList);
    }

    @Override
    public void bindToView(final int position, View view, final OtherComplainListBean.ContentBean contentBean) {
        tv_item_name = (TextView) view.findViewById(R.id.tv_item_name);
        tv_do_organization = (TextView) view.findViewById(R.id.tv_do_organization);
        tv_idea_content = (TextView) view.findViewById(R.id.tv_idea_content);
        rl_idea_item = (RelativeLayout) view.findViewById(R.id.rl_idea_item);
        view_line = view.findViewById(R.id.view_line);

        // A null title, content or reply becomes empty text, so a reused row never keeps the
        // previous entry's text.
        tv_item_name.setText(contentBean.getTitle() == null ? "" : contentBean.getTitle());
        tv_item_name.setTextColor(getContext().getResources().getColor(R.color.tv_color_blue3));
        tv_do_organization.setText(contentBean.getContent() == null ? "" : contentBean.getContent());
        // State 0 hides the reply line; any other state shows it, empty if the reply is null.
        if (contentBean.getState() == 0) {
            tv_idea_content.setVisibility(View.GONE);
        } else {
            tv_idea_content.setVisibility(View.VISIBLE);
            tv_idea_content.setText(contentBean.getRemarkContent() == null ? "":contentBean.getRemarkContent());
        }
        // dataList is the base class's list; the last row, for example position 4 of 5, hides its
        // divider.
        view_line.setVisibility(position == dataList.size() - 1 ? View.GONE : View.VISIBLE);
        // Margins are reset on every bind, with these values passed as given to
        // ViewUtils.setViewMargin.
        ViewUtils.setViewMargin(tv_item_name, 0, 0, 0, 26);
        ViewUtils.setViewMargin(tv_do_organization, 0, 0, 0, 10);
        rl_idea_item.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mIdeaClick != null) {
                    mIdeaClick.onItemClick(contentBean, position);
                }
            }
        });
    }

    @Override
    public int layoutForCellView(int position) {
        return R.layout.item_my_want_idea;
    }

    public void setOnIdeaClickLisener(OnIdeaClick onIdeaClick) {
        this.mIdeaClick = onIdeaClick;
    }

    /**
     * Receives the bean and position captured when the row was bound.
     */
    public interface OnIdeaClick {
        void onItemClick(OtherComplainListBean.ContentBean ideaBean, int position);
    }
}
