/*
 * Shows thumbnails of uploaded material photos in a RecyclerView from a list of strings, each
 * either a web address or a local file path. The bind step picks a loader for each entry. Web
 * addresses go through the shared ImageLoader with a placeholder image, and every other string is
 * decoded from the file on the spot.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 材料已上传图片的缩略图：http 地址从网络加载，其余按本地路径解码
 */
public class ChoicePictureAdapter extends RecyclerView.Adapter<ChoicePictureAdapter.MyViewHolder> {

    private Context mContext;
    private ArrayList<String> mPhotos;

    public ChoicePictureAdapter(Context context, ArrayList<String> photos) {
        mContext = context;
        mPhotos = photos;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MyViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_material_choice_layout, null));
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        String photo = mPhotos.get(position);
        if (photo.contains("http://")) {
            ImageLoader.getInstance().displayImage(photo, holder.iv_material, ECardApplication.getDisplayOptions(R.mipmap.ic_femail));
        } else {
            holder.iv_material.setImageBitmap(BitmapFactory.decodeFile(photo));
        }
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter can be built before any photos exist.
        return mPhotos == null ? 0 : mPhotos.size();
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_material;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_material = (ImageView) itemView.findViewById(R.id.iv_material);
        }
    }
}
