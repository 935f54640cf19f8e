/*
 * Binds a list of MyWantCommentBean rows into a RecyclerView, each showing the item name, the
 * department and a comment button. Rows whose average star is set show a disabled button with the
 * matching satisfaction text. Rows without one show an enabled button inviting a comment. Taps on
 * the button and on the whole row both go to the one OnOpenRatingBar listener registered through
 * setOnOpenRatingBar, with the bean and its adapter position. The list is held by reference:
 * setDataList replaces it, removeData shrinks it, and every read goes through it.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.MyWantCommentBean;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.fk.uikitlib.base.other.ViewUtils;

import java.util.List;

/**
 * 我要评价列表Item
 */

public class MyWantCommentAdapter extends RecyclerView.Adapter<MyWantCommentAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Shared list reference: a caller that keeps it sees the removals made by removeData, and a
     * null list gives zero rows.
     */
    private List<MyWantCommentBean> mCommentList;
    private OnOpenRatingBar mOnOpenRatingBar;

    public MyWantCommentAdapter(Context context, List<MyWantCommentBean> commentBeanList) {
        mContext = context;
        mCommentList = commentBeanList;
    }

    /**
     * Swaps the list reference and redraws every row; the old list itself is left untouched.
     */
    public void setDataList(List<MyWantCommentBean> commentBeans) {
        mCommentList = commentBeans;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_my_want_comment, null);
        return new MyViewHolder(view);
    }

    /**
     * 返回指定位置的数据
     *
     * @param position
     * @return
     */
    public MyWantCommentBean getData(int position) {
        // Returns null only when no list is set; an out-of-range position still throws from
        // List.get.
        return mCommentList == null ? null : mCommentList.get(position);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Bean and position are final so the click listeners below capture this row's values.
        final MyWantCommentBean commentBean = mCommentList.get(position);

        //名称
        holder.tv_comment_item_name.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name,
                commentBean.getRepoName()));

        //组织
        holder.tv_comment_work_organization.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization,
                commentBean.getDepartment()));

        // Fixed margins are reapplied on every bind, so a recycled holder always ends up with the
        // same spacing whatever row it showed before.
        ViewUtils.setViewMargin(holder.tv_comment_item_name, 0, 0, 0, 11);
        ViewUtils.setViewMargin(holder.tv_comment_work_organization, 0, 0, 0, 10);

        //星级评分 1是很不满意；2是不满意；3是基本满意；4是满意；5是非常满意
        // A non-null average star marks a rated row: the button is disabled and shows the rating
        // text. Only "1" to "5" are matched; any other non-null value leaves the button as its
        // previous binding set it.
        if (commentBean.getAvgStar() != null) {
            String star = commentBean.getAvgStar();
            if (star.equals("1")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_very_dissatisfied));
            } else if (star.equals("2")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_dissatisfied));
            } else if (star.equals("3")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_basic_satisfied));
            } else if (star.equals("4")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_satisfied));
            } else if (star.equals("5")) {
                holder.tv_comment.setBackgroundResource(R.drawable.btn_unenable_shape);
                holder.tv_comment.setEnabled(false);
                holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_very_satisfied));
            }
        } else {
            // Unrated row: the enabled blue-bordered button is restored here because a recycled
            // holder may still carry a rated row's disabled state and text.
            holder.tv_comment.setBackgroundResource(R.drawable.btn_blue_border_shape);
            holder.tv_comment.setEnabled(true);
            holder.tv_comment.setText(mContext.getResources().getString(R.string.mywantcommentactivity_comment));
            holder.tv_comment.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        }

        // The listener is set again on each bind so it captures this row's bean and position; with
        // no listener registered the tap does nothing.
        holder.tv_comment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOpenRatingBar != null) {
                    mOnOpenRatingBar.openRatingBar(commentBean, position);
                }
            }
        });

        // A tap on the whole row goes to onItemClick, apart from the button's openRatingBar.
        holder.ll_item_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnOpenRatingBar != null) {
                    mOnOpenRatingBar.onItemClick(commentBean, position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCommentList == null ? 0 : mCommentList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_item_layout;
        private TextView tv_comment_item_name;   //事项名称
        private TextView tv_comment_work_organization; //机构
        private TextView tv_comment;   //去评价
        private TextView tv_already_banjie; //已办结

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_comment_item_name = (TextView) itemView.findViewById(R.id.tv_comment_item_name);
            tv_comment_work_organization = (TextView) itemView.findViewById(R.id.tv_comment_work_organization);
            tv_comment = (TextView) itemView.findViewById(R.id.tv_comment);
            tv_already_banjie = (TextView) itemView.findViewById(R.id.tv_already_banjie);
            ll_item_layout = (LinearLayout) itemView.findViewById(R.id.ll_item_layout);
        }
    }

    public void setOnOpenRatingBar(OnOpenRatingBar onOpenRatingBar) {
        mOnOpenRatingBar = onOpenRatingBar;
    }

    /**
     * 打开评价
     */
    public interface OnOpenRatingBar {
        /**
         * Called when the comment button is tapped, with the bound bean and the position captured
         * at bind time.
         */
        void openRatingBar(MyWantCommentBean commentBean, int position);
        void onItemClick(MyWantCommentBean commentBean, int position);
    }

    /**
     * Removes the row from the shared list and animates it out, then rebinds the rows after it so
     * their click listeners capture their new, shifted positions. Example: removing position 1 of
     * 5 leaves 4 rows, and the rows formerly at 2 to 4 rebind as 1 to 3.
     */
    public void removeData(int position) {
        mCommentList.remove(position);
        notifyItemRemoved(position);
        notifyItemRangeChanged(position, mCommentList.size());
    }


}
