/*
 * Two-type RecyclerView adapter that renders a flat list of ChildsBean as category headings mixed
 * with service entries. An item with a non-null category code is a service row and one without it
 * is a heading, so the list order decides which services fall under which heading. Service rows
 * load their icon with the global ImageLoader and open the item's URL through an ACTION_VIEW
 * intent.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ConveniceServiceBean;

import java.util.List;

public class ConveniceServiceAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * View-type codes returned by getItemViewType and matched in onCreateViewHolder.
     */
    static final int TYPE_TITLE = 0x00;
    static final int TYPE_VALUE = 0x01;
    private Context mContext;
    private List<ConveniceServiceBean.ChildsBean> mServiceList;

    public ConveniceServiceAdapter2(Context context, List<ConveniceServiceBean.ChildsBean> serviceBeanList) {
        this.mContext = context;
        mServiceList = serviceBeanList;
    }

    @Override
    public int getItemViewType(int position) {
        // Example: [name "A" with code null, name "B" with code "x"] gives types 0 then 1, so
        // heading A is followed by service B.
        ConveniceServiceBean.ChildsBean childsBean = mServiceList.get(position);
        if (childsBean.getCategoryCode() != null) {
            return TYPE_VALUE;
        } else {
            return TYPE_TITLE;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        if (viewType == TYPE_TITLE) { //如果是标题类型
            View view = View.inflate(mContext, R.layout.item_convenice_category_top_layout, null);
            holder = new TitleHolder(view);
        } else if (viewType == TYPE_VALUE) { //如果是Value类型
            View view = View.inflate(mContext, R.layout.item_convenice_service_layout, null);
            holder = new ServiceHolder(view);
        } else { //默认是Value类型
            View view = View.inflate(mContext, R.layout.item_convenice_service_layout, null);
            holder = new ServiceHolder(view);
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ConveniceServiceBean.ChildsBean childsBean = mServiceList.get(position);
        // Branches on the holder class rather than the type code, so the holder created for the
        // item's type decides how it is filled.
        if (holder instanceof ServiceHolder) {
            ServiceHolder serviceHolder = (ServiceHolder) holder;
            serviceHolder.tv_service_title.setText(childsBean.getName());
            // With no icon, the pending load is cancelled so an earlier request for this recycled
            // view cannot fill it later, and the image is cleared.
            if (childsBean.getIcon() != null) {
                ImageLoader.getInstance().displayImage(childsBean.getIcon(), serviceHolder.iv_service_icon,  ECardApplication.getDisplayOptions(R.mipmap.ic_mail));
            } else {
                ImageLoader.getInstance().cancelDisplayTask(serviceHolder.iv_service_icon);
                serviceHolder.iv_service_icon.setImageDrawable(null);
            }
            if (mServiceList.get(position).getCategoryCode() == null) {
                serviceHolder.view_bottom.setVisibility(View.GONE);
                serviceHolder.view_right.setVisibility(View.GONE);
            }
            serviceHolder.ll_service.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The item's url is parsed and handed to the system, which chooses the app
                    // that handles its scheme.
                    Uri uri = Uri.parse(childsBean.getUrl());
                    Intent it = new Intent(Intent.ACTION_VIEW, uri);
                    mContext.startActivity(it);
                }
            });

        } else if (holder instanceof TitleHolder) {
            TitleHolder titleHolder = (TitleHolder) holder;
            titleHolder.tv_category.setText(childsBean.getName());
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mServiceList == null ? 0 : mServiceList.size();
    }

    public class TitleHolder extends RecyclerView.ViewHolder {

        private TextView tv_category;

        public TitleHolder(View itemView) {
            super(itemView);
            tv_category = (TextView) itemView.findViewById(R.id.tv_category);

        }
    }

    public class ServiceHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_service;
        public ImageView iv_service_icon;
        public TextView tv_service_title;
        private View view_right;
        private View view_bottom;

        public ServiceHolder(View itemView) {
            super(itemView);
            ll_service = (LinearLayout) itemView.findViewById(R.id.ll_service);
            iv_service_icon = (ImageView) itemView.findViewById(R.id.iv_service_icon);
            tv_service_title = (TextView) itemView.findViewById(R.id.tv_service_title);
            view_right = itemView.findViewById(R.id.view_right);
            view_bottom = itemView.findViewById(R.id.view_bottom);
        }
    }
}
