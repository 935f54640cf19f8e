/*
 * Shows a grid of material pictures whose last cell always holds an add icon. Each other cell is
 * loaded from a web address or a local file path. The list's final entry is a placeholder: addData
 * refills the list and appends an empty string for it. Web pictures load through ImageLoader and
 * are saved to DCIM, and their saved paths are collected in mNetPicture, which callers read with
 * getNetPicture; getSourse returns the live list itself. Taps go to the OnPictureItemClick
 * listener with a flag saying whether the add cell was tapped.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.fk.comlib.base.db.StorageUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MaterialChoiceAdapter extends RecyclerView.Adapter<MaterialChoiceAdapter.MyViewHolder> {

    private Context mContext;
    /**
     * Shared with the caller: the constructor keeps the list passed in and addData changes it in
     * place, so the caller's list changes too.
     */
    private ArrayList<String> mMaterialList;
    private boolean mIsAdd = true;
    private OnPictureItemClick mOnPictureItemClick;
    /**
     * Local paths of web pictures saved to DCIM. Binds add each path once, while getNetWorkBitmap
     * adds a new timestamped path on every call.
     */
    private ArrayList<String> mNetPicture;

    public MaterialChoiceAdapter(Context context, ArrayList<String> materialList) {
        this.mContext = context;
        this.mMaterialList = materialList;
        this.mNetPicture = new ArrayList<>();
        mNetPicture.clear();
    }

    @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_material_choice_layout, null);
        return new MyViewHolder(view);
    }

    @Override public void onBindViewHolder(final MyViewHolder holder, final int position) {
        System.out.println(mMaterialList.get(0) + "图片地址");
        // The last position shows the add icon whatever its entry holds, so with one entry the
        // only cell is the add button.
        if (position == mMaterialList.size() - 1) {
            holder.iv_material.setImageResource(R.mipmap.icon_add);
        } else if (mMaterialList.get(position).contains("http://")) {
            ImageLoader.getInstance().displayImage(mMaterialList.get(position), holder.iv_material, ECardApplication.getDisplayOptions(R.mipmap.ic_femail),
                    new SimpleImageLoadingListener() {
                        @Override public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
                            // Every completed load writes the DCIM file named "bind" plus the
                            // hash of the picture's address. It shows that copy, tags the view with
                            // its path and appends the path to mNetPicture once. Rebinding the row
                            // rewrites the same file and appends nothing.
                            File picFile = StorageUtils.saveImageToDCIM(mContext, loadedImage, "bind" + imageUri.hashCode());
                            holder.iv_material.setImageBitmap(BitmapFactory.decodeFile(picFile.getPath()));
                            holder.iv_material.setTag(picFile.getPath());
                            if (!mNetPicture.contains(picFile.getPath())) {
                                mNetPicture.add(picFile.getPath());
                            }
                            System.out.println(picFile.getPath() + "路径==============");
                        }
                    });
        } else {
            // Other entries are decoded as file paths; if decoding yields null, the view keeps
            // whatever image it last had.
            if ((mMaterialList.get(position)) != null) {
                if (BitmapFactory.decodeFile((mMaterialList.get(position))) != null) {
                    holder.iv_material.setImageBitmap(BitmapFactory.decodeFile((mMaterialList.get(position))));
                }
            }
        }

        holder.iv_material.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mOnPictureItemClick != null) {
                    // Compares against the list size at tap time, so the add flag follows the
                    // current last position.
                    if (position == mMaterialList.size() - 1) {
                        mOnPictureItemClick.onPictureClick(true, position);
                    } else {
                        mOnPictureItemClick.onPictureClick(false, position);
                    }

                }
            }
        });

    }


    public String getItem(int position) {
        // A null list gives null; an index outside the list throws from ArrayList.get.
        return mMaterialList == null ? null : mMaterialList.get(position);
    }

    public ArrayList<String> getNetPicture() {
        return mNetPicture;
    }

    public ArrayList<String> getSourse() {
        return mMaterialList;
    }

    @Override public int getItemCount() {
        return mMaterialList == null ? 0 : mMaterialList.size();
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        private ImageView iv_material;
        private ImageView iv_delete_material;

        public MyViewHolder(View itemView) {
            super(itemView);
            iv_material = (ImageView) itemView.findViewById(R.id.iv_material);
            iv_delete_material = (ImageView) itemView.findViewById(R.id.iv_delete_material);
        }
    }

    public void setOnPictureItemClickLisener(OnPictureItemClick onPictureItemClick) {
        this.mOnPictureItemClick = onPictureItemClick;
    }

    public interface OnPictureItemClick {
        void onPictureClick(boolean isAdd, int position);
    }


    /**
     * The list is cleared first, so postion must be 0; any larger value makes addAll throw on the
     * empty list. For example, addData(0, [a, b]) leaves [a, b, ""], which gives three cells, the
     * last being the add button.
     */
    public void addData(int postion, List<String> newData) {
        mMaterialList.clear();
        mMaterialList.addAll(postion, newData);
        mMaterialList.add("");
        notifyDataSetChanged();
    }


    /**
     * Downloads on a new thread, saves the bitmap to DCIM as "bind" plus the current time, and
     * appends the path to mNetPicture. Nothing is shown in a view. Any failure, including a
     * network error, prints a message and a stack trace and adds no path.
     */
    public void getNetWorkBitmap(final Context context, final String urlString) {
        new Thread(new Runnable() {
            @Override public void run() {
                try {
                    InputStream in = new URL(urlString).openStream();
                    Bitmap bitmap = BitmapFactory.decodeStream(in);
                    in.close();
                    File picFile = StorageUtils.saveImageToDCIM(context, bitmap, "bind" + System.currentTimeMillis());

                    mNetPicture.add(picFile.getPath());
                    System.out.println(picFile.getPath() + "路径==============");
                } catch (Exception e) {
                    System.out.println("[getNetWorkBitmap->]" + "MalformedURLException");
                    e.printStackTrace();
                }
            }
        }).start();
    }

}
