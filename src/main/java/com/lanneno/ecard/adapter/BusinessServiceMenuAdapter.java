/*
 * RecyclerView adapter for MainPageBean.FrListBean menu entries. Each row shows an icon loaded
 * through the global ImageLoader and a name, and a tap opens WorkGuideActivity carrying the
 * adapter's type and the entry's code. clearData swaps in a new list reference and refreshes.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.main.MainPageBean;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.UrlUtils;

import java.util.List;

public class BusinessServiceMenuAdapter extends RecyclerView.Adapter<BusinessServiceMenuAdapter.MyViewHolder> {
    private Context mContext;
    private List<MainPageBean.FrListBean> mMenuList;
    /**
     * One value shared by all rows, sent under the TagEnumUtils.FUNCTION key.
     */
    private String mType;

    public BusinessServiceMenuAdapter(Context context, List<MainPageBean.FrListBean> beanList,String type) {
        mContext = context;
        mMenuList = beanList;
        mType=type;
    }

    /**
     * 替换数据并刷新
     */
    public void clearData(List<MainPageBean.FrListBean> dataList) {
        // Keeps the caller's list reference without copying it; passing null makes the adapter
        // report zero items.
        this.mMenuList = dataList;
        notifyDataSetChanged();
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(mContext, R.layout.item_main_fragment_personal_service, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        final MainPageBean.FrListBean menuBean = mMenuList.get(position);
        // The icon field goes through UrlUtils.transUrl before loading, and the default head icon
        // is shown while loading, for an empty URI and on failure.
        String iconUrl = UrlUtils.transUrl(menuBean.getIcon(), mContext);
        ImageLoader.getInstance().displayImage(iconUrl, holder.iv_personal_menu_icon,  ECardApplication.getDisplayOptions(R.mipmap.ic_default_headicon));
        holder.tv_personal_menu_title.setText(menuBean.getName());
        holder.ll_personal_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, WorkGuideActivity.class);
                intent.putExtra(TagEnumUtils.FUNCTION.getStatenum(),mType);
                // The entry's code goes in the "code" extra, so the opened screen can tell which
                // menu entry was tapped.
                intent.putExtra("code",menuBean.getCode());
                mContext.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return mMenuList == null ? 0 : mMenuList.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout ll_personal_menu;
        private ImageView iv_personal_menu_icon;
        private TextView tv_personal_menu_title;

        public MyViewHolder(View itemView) {
            super(itemView);
            ll_personal_menu = (LinearLayout) itemView.findViewById(R.id.ll_personal_menu);
            iv_personal_menu_icon = (ImageView) itemView.findViewById(R.id.iv_personal_menu_icon);
            tv_personal_menu_title = (TextView) itemView.findViewById(R.id.tv_personal_menu_title);
        }
    }
}
