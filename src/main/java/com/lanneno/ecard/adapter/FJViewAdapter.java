/*
 * Lists attachments, each with a name and one action label, and either asks a listener to download
 * the file or opens the downloaded copy according to how its name ends. The base class supplies
 * the data list, the context and the row layout through layoutForCellView, and bindToView fills
 * each row. Downloading is left to the listener set with setOnLoadListener. It receives the
 * position and the label view, and the row sees completion only through the bean's isFinish on a
 * later bind or tap. With no listener set, taps do nothing, even on finished files.
 */
package com.lanneno.ecard.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.AttachBean;
import com.lanneno.ecard.ui.activity.PdfLookActivity;
import com.lanneno.ecard.utils.CallOtherOpeanFile;
import com.lanneno.fk.uikitlib.base.ui.adapter.SingleTypeViewAdapter;

import java.io.File;
import java.util.List;

public class FJViewAdapter extends SingleTypeViewAdapter<AttachBean> {

    /**
     * Null until setOnLoadListener is called; it is checked on every tap.
     */
    private OnDownLoadClickListener mOnDownLoadClickListener;

    public FJViewAdapter(Context context, List<AttachBean> dataList) {
        super(context, dataList);
    }

    @Override public void bindToView(final int position, View view, final AttachBean fjViewBean) {

        final TextView tv_attach_name = (TextView) view.findViewById(R.id.tv_attach_name);
        final TextView tv_look_attache = (TextView) view.findViewById(R.id.tv_look_attache);
        // Concatenating with "" turns a null name into the text "null" instead of throwing.
        tv_attach_name.setText("" + fjViewBean.getName());
        // A finished attachment always gets a visible view label; unfinished rows keep the
        // visibility the layout or the last bind gave them.
        if (fjViewBean.isFinish()) {
            tv_look_attache.setVisibility(View.VISIBLE);
            tv_look_attache.setText("查看附件");
        } else if ("查看附件".contentEquals(tv_look_attache.getText())) {
            // A reused row of a finished attachment; a row still downloading keeps its label.
            tv_look_attache.setText("下载附件");
        }
        tv_look_attache.setOnClickListener(new View.OnClickListener() {
            @Override public void onClick(View view) {
                if (mOnDownLoadClickListener != null) {
                    // The finish flag is read at tap time from the bean the row was bound with, so
                    // a download that completed after binding opens the file.
                    if (!fjViewBean.isFinish()) {
                        mOnDownLoadClickListener.downLoad(position, tv_look_attache);
                    } else {
                        System.out.println(fjViewBean.getLocalPath() + "文件路径");
                        // The image check is case-sensitive: "a.png" and "a.PNG" match, while
                        // "a.Png" or "a.JPEG" fall through. The pdf check matches lowercase only.
                        if (fjViewBean.getName().endsWith("png") ||
                                fjViewBean.getName().endsWith("jpg") ||
                                fjViewBean.getName().endsWith("jpeg") ||
                                fjViewBean.getName().endsWith("JPG") ||
                                fjViewBean.getName().endsWith("PNG")) {
                            toLookPicture(position);
                        } else if (fjViewBean.getName().endsWith("pdf")) {
                            // PDFs open in PdfLookActivity with type 0; images reach the same
                            // activity with type 1 through toLookPicture.
                            Intent intent = new Intent(getContext(), PdfLookActivity.class);
                            intent.putExtra("path", fjViewBean.getLocalPath());
                            intent.putExtra("type", 0);
                            getContext().startActivity(intent);
                        } else {
                            // Any other ending goes to CallOtherOpeanFile, with a File built from
                            // the stored local path.
                            File file = new File(fjViewBean.getLocalPath());
                            CallOtherOpeanFile.openOther(getContext(), file);
                        }
                    }
                }
            }
        });
    }


    /**
     * 查看图片
     */
    private void toLookPicture(int position) {
        // Reads the path from the list at the given index at call time, not from the bean captured
        // at bind.
        if (getDataList() != null) {
            if (getDataList().contains(getDataList().get(position))) {
                String path = getDataList().get(position).getLocalPath();
                //跳转查看详情
                Intent intent = new Intent(getContext(), PdfLookActivity.class);
                intent.putExtra("path", path);
                intent.putExtra("type", 1);
                getContext().startActivity(intent);
            }
        }
    }

    @Override public int layoutForCellView(int position) {
        return R.layout.dialog_item_fj_layoiut;
    }

    /**
     * Implemented by the screen that performs the download; position identifies the attachment in
     * the list.
     */
    public interface OnDownLoadClickListener {
        void downLoad(int position, TextView textView);
    }

    public void setOnLoadListener(OnDownLoadClickListener onLoadListener) {
        this.mOnDownLoadClickListener = onLoadListener;
    }
}
