/*
 * Shows saved items in a RecyclerView using the service-guide row layout. Name and organisation
 * are formatted through string resources, and a tapped item goes to the single OnCollectClicked
 * listener. The whole list can be swapped with setDataList.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.CollecttionBean;
import com.lanneno.ecard.utils.StringUtils;

import java.util.List;

/**
 * 我的收藏列表
 */
public class MyCollectionAdapter extends RecyclerView.Adapter<MyCollectionAdapter.MyViewHolder> {

    private Context mContext;
    private List<CollecttionBean.ContentBean> mCollectList;
    private OnCollectClicked mOnCollectClicked;

    public MyCollectionAdapter(Context context, List<CollecttionBean.ContentBean> collectList) {
        mContext = context;
        mCollectList = collectList;
    }

    /**
     * Replaces the list reference and redraws every row. Passing null empties the view through the
     * count check.
     */
    public void setDataList(List<CollecttionBean.ContentBean> collectList) {
        mCollectList = collectList;
        notifyDataSetChanged();
    }

    public void setOnGuideClickListener(OnCollectClicked onCollectClicked) {
        mOnCollectClicked = onCollectClicked;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_work_guide_list, parent, false));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final CollecttionBean.ContentBean collect = mCollectList.get(position);
        holder.tv_item_name.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_item_name, collect.getName()));
        // A null enforcement body is formatted as empty text.
        holder.tv_item_organization.setText(StringUtils.strFormat(mContext, R.string.workguideactivity_organization,
                collect.getEnforcementBody() == null ? "" : collect.getEnforcementBody()));
        // The listener is read at click time, so a listener set later still applies, and a null
        // listener makes taps do nothing.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnCollectClicked != null) {
                    mOnCollectClicked.clicked(collect);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCollectList == null ? 0 : mCollectList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_item_name;
        private TextView tv_item_organization;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_item_name = (TextView) itemView.findViewById(R.id.tv_item_name);
            tv_item_organization = (TextView) itemView.findViewById(R.id.tv_item_organization);
            // The guide layout's expand label is hidden once per holder, since collections never
            // expand and binding never shows the label again.
            itemView.findViewById(R.id.tv_indicator).setVisibility(View.GONE);
        }
    }

    /**
     * 点击了一条收藏
     */
    public interface OnCollectClicked {
        void clicked(CollecttionBean.ContentBean collect);
    }
}
