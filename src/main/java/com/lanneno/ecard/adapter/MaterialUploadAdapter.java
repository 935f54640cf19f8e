/*
 * Lists the documents an online application needs. Each row has buttons to upload pictures, mark
 * window submission or view the existing application, plus a nested three-column grid of photos
 * already uploaded. All three buttons go through the one OnMaterialChoice callback, with two
 * booleans telling which one was pressed. A row's look comes from the bean's ifRequire, isWindow,
 * isChecked and isExistDocs values. The adapter changes no bean, so the screen updates the bean
 * and notifies the adapter to redraw.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.OnLineApplyBean;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.ui.view.MyGridLayoutManager;

import java.util.List;

public class MaterialUploadAdapter extends RecyclerView.Adapter<MaterialUploadAdapter.MyViewHolder> {

    private Context mContext;
    private List<OnLineApplyBean.DocsBean> mMaterialList;
    private OnMaterialChoice mOnMaterialChoice;

    public MaterialUploadAdapter(Context context, List<OnLineApplyBean.DocsBean> materialList) {
        this.mContext = context;
        this.mMaterialList = materialList;
    }

    @Override public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_onlinebid_material_upload, null);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final OnLineApplyBean.DocsBean materialIntroBean = mMaterialList.get(position);
        // tv_material_name gets fixed text and is then hidden, so no row shows it.
        holder.tv_material_intro.setText(materialIntroBean.getName());
        holder.tv_material_name.setText("申请材料详情");
        holder.tv_material_name.setVisibility(View.GONE);
        // The view button appears only when isExistDocs is nonzero.
        holder.btn_look_apply.setVisibility(materialIntroBean.getIsExistDocs() == 0 ? View.GONE : View.VISIBLE);
        // A null ifRequire leaves the required mark as the layout or the previous bind left it;
        // "0" hides it and any other string shows it.
        if (materialIntroBean.getIfRequire() != null) {
            if (materialIntroBean.getIfRequire().equals("0")) {
                holder.iv_is_must_upload.setVisibility(View.GONE);
            } else
                holder.iv_is_must_upload.setVisibility(View.VISIBLE);
        }
        //是否窗口办理
        if (materialIntroBean.getIsWindow() == 1) {
            // isWindow 1 draws the window button filled with white text; any other value draws it
            // outlined.
            holder.btn_window_submit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.upload_material_btn_shape));
            holder.btn_window_submit.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.btn_window_submit.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_blue_border_shape));
            holder.btn_window_submit.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        }
        //是否表示已经上传图片
        if (materialIntroBean.isChecked()) {
            // A checked bean draws the upload button filled with white text; unchecked uses the
            // second outlined shape.
            holder.btn_material_upload.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.upload_material_btn_shape));
            holder.btn_material_upload.setTextColor(mContext.getResources().getColor(R.color.white));
        } else {
            holder.btn_material_upload.setBackgroundDrawable(mContext.getResources().getDrawable(R.drawable.btn_blue_border_shape2));
            holder.btn_material_upload.setTextColor(mContext.getResources().getColor(R.color.title_bar));
        }

        // The three listeners differ only in their flags: upload sends (false, false), window
        // sends (true, false) and view sends (false, true).
        holder.btn_material_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMaterialChoice != null) {
                    mOnMaterialChoice.choice(materialIntroBean, position, false, false);
                }
            }
        });

        holder.btn_window_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnMaterialChoice != null) {
                    mOnMaterialChoice.choice(materialIntroBean, position, true, false);
                }
            }
        });

        //查看申请
        holder.btn_look_apply.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View v) {
                if (mOnMaterialChoice != null) {
                    mOnMaterialChoice.choice(materialIntroBean, position, false, true);
                }
            }
        });

        //设置最后一项是否显示下划线
        holder.view_line.setVisibility(position == mMaterialList.size() - 1 ? View.GONE : View.VISIBLE);

        //显示已上传的图片
        if (materialIntroBean.getPhotos() != null) {
            // A new ChoicePictureAdapter is built on each bind. When photos is null, the nested
            // list is hidden, so a reused row shows no other document's photos.
            ChoicePictureAdapter choicePictureAdapter = new ChoicePictureAdapter(mContext, materialIntroBean.getPhotos());
            // The layout manager is replaced on every bind with a vertical grid of three columns.
            holder.rv_material_list.setLayoutManager(new MyGridLayoutManager(mContext, 3, GridLayoutManager.VERTICAL, false));
            // Decorations pile up on a reused RecyclerView, so a divider is added only when none
            // exists; without this check each rebind would stack another.
            if (holder.rv_material_list.getItemDecorationCount() == 0) {
                holder.rv_material_list.addItemDecoration(new DividerGridItemDecoration(mContext, mContext.getResources().getDrawable(R.drawable.material_divider)));
            }
            holder.rv_material_list.setAdapter(choicePictureAdapter);
            holder.rv_material_list.setVisibility(View.VISIBLE);
        } else {
            holder.rv_material_list.setVisibility(View.GONE);
        }
    }


    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return mMaterialList == null ? 0 : mMaterialList.size();
    }


    /**
     * Caches each row's views once per created view, including the nested photo list.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_material_name;
        private ImageView iv_is_must_upload;
        private TextView tv_material_intro;
        private Button btn_material_upload, btn_window_submit, btn_look_apply;
        private RecyclerView rv_material_list;
        private View view_line;

        public MyViewHolder(View itemView) {
            super(itemView);
            tv_material_name = (TextView) itemView.findViewById(R.id.tv_material_name);
            iv_is_must_upload = (ImageView) itemView.findViewById(R.id.iv_is_must_upload);
            tv_material_intro = (TextView) itemView.findViewById(R.id.tv_material_intro);
            btn_window_submit = (Button) itemView.findViewById(R.id.btn_window_submit);
            btn_material_upload = (Button) itemView.findViewById(R.id.btn_material_upload);
            btn_look_apply = (Button) itemView.findViewById(R.id.btn_look_apply);
            rv_material_list = (RecyclerView) itemView.findViewById(R.id.rv_material_list);
            view_line = itemView.findViewById(R.id.view_line);
        }
    }

    public void setOnMaterialChoiceListener(OnMaterialChoice onMaterialChoice) {
        this.mOnMaterialChoice = onMaterialChoice;
    }

    /**
     * isWindow and isLookApply are never both true; the bean and position are those the row was
     * bound with.
     */
    public interface OnMaterialChoice {
        void choice(OnLineApplyBean.DocsBean materialIntroBean, int position, boolean isWindow, boolean isLookApply);
    }

}
