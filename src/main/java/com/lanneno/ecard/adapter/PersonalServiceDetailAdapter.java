/*
 * Displays PersonBusinessBean menu entries in a RecyclerView, each with an icon loaded from a URL
 * and a title. Tapping an entry opens WorkGuideActivity, passing the adapter-wide type string
 * under the FUNCTION key and the entry's code under "code". A flag set through setHideIcon hides
 * the icon on rows bound after it is set.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.PersonBusinessBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.UrlUtils;

import java.util.List;

/**
 * 我的服务详情菜单Item
 */

public class PersonalServiceDetailAdapter extends RecyclerView.Adapter<PersonalServiceDetailAdapter.MyViewHolder> {

    /**
     * Read only while binding. Changing it does not notify the adapter, so rows already shown keep
     * their icon until they are rebound.
     */
    private boolean mHideIcon;

    public PersonalServiceDetailAdapter(Context context, List<PersonBusinessBean> beanList, String type) {
        mContext = context;
        mMenuList = beanList;
        mType = type;
    }

    private List<PersonBusinessBean> mMenuList;
    private Context mContext;
    private String mType;

    /**
     * 设置是否隐藏图标
     * @param hideIcon
     */
    public void setHideIcon(boolean hideIcon) {
        mHideIcon = hideIcon;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_fragment_personal_service_detail, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        final PersonBusinessBean menuBean = mMenuList.get(position);

        // The bean's icon path goes through UrlUtils.transUrl before loading. Universal Image
        // Loader then loads it asynchronously into the holder's ImageView, with display options
        // built from the default head icon resource.
        String iconUrl = UrlUtils.transUrl(menuBean.getIcon(), mContext);
        ImageLoader.getInstance().displayImage(iconUrl, holder.iv_personal_service_icon, ECardApplication.getDisplayOptions(R.mipmap.ic_default_headicon));
        holder.tv_personal_service_title.setText(menuBean.getName());

        // With the flag set, the icon is hidden with GONE; the image load above still runs.
        if (mHideIcon)
            holder.iv_personal_service_icon.setVisibility(View.GONE);

        holder.ll_personal_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The type string is the same for every row, while the code comes from this row's
                // bean.
                Intent intent = new Intent(mContext, WorkGuideActivity.class);
                intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(), mType);
                intent.putExtra("code", menuBean.getCode());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows zero entries.
        return mMenuList == null ? 0 : mMenuList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder{
        private LinearLayout ll_personal_service;
        private ImageView iv_personal_service_icon;
        private TextView tv_personal_service_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personal_service = (LinearLayout) itemView.findViewById(R.id.ll_personal_service);
            iv_personal_service_icon = (ImageView) itemView.findViewById(R.id.iv_personal_service_icon);
            tv_personal_service_title = (TextView) itemView.findViewById(R.id.tv_personal_service_title);
        }
    }

}
