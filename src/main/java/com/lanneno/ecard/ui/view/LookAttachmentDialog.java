/*
 * Dialog that lists attachments through FJViewAdapter. When the adapter reports a download click,
 * the file at the attachment's path is copied on a worker thread into the app cache directory. The
 * result is posted back to the main thread. On success the dialog records the local path and
 * finished flag on the AttachBean and refreshes the list; on failure it restores the button text
 * and shows a toast.
 */
package com.lanneno.ecard.ui.view;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FJViewAdapter;
import com.lanneno.ecard.http.mvp.model.AttachBean;
import com.lanneno.fk.uikitlib.base.other.T;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.List;

/**
 * 材料附件列表：先下载到本地，下载完成后可查看
 */
public class LookAttachmentDialog extends Dialog implements FJViewAdapter.OnDownLoadClickListener {

    private Activity mActivity;
    /**
     * Must be set through setData before the dialog is first shown, because onCreate hands this
     * list to the adapter.
     */
    private List<AttachBean> mAttachList;
    private FJViewAdapter mAdapter;

    public LookAttachmentDialog(Activity activity) {
        super(activity);
        mActivity = activity;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_look_attachment);
        setTitle("材料附件");
        ListView lv_attach = (ListView) findViewById(R.id.lv_attach);
        mAdapter = new FJViewAdapter(mActivity, mAttachList);
        mAdapter.setOnLoadListener(this);
        lv_attach.setAdapter(mAdapter);
    }

    public void setData(List<AttachBean> attachList) {
        mAttachList = attachList;
    }

    @Override
    public void downLoad(int position, final TextView textView) {
        final AttachBean attachBean = mAttachList.get(position);
        // The cache file is named after the attachment, so a later download with the same name
        // overwrites it.
        final File file = new File(mActivity.getCacheDir(), attachBean.getName());
        textView.setText("下载中…");
        // Bound to the main looper so the result callback can touch views and the adapter, which
        // the worker thread must not do.
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean ok;
                // try-with-resources closes both streams on success and on failure. Any exception,
                // from URL parsing to writing, counts as a failed download.
                try (InputStream in = new URL(attachBean.getPath()).openStream();
                     OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                    ok = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    ok = false;
                }
                // Copied to a final local because the inner Runnable can only capture final
                // variables.
                final boolean finish = ok;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (finish) {
                            attachBean.setLocalPath(file.getPath());
                            attachBean.setFinish(true);
                            mAdapter.notifyDataSetChanged();
                        } else {
                            textView.setText("下载附件");
                            T.showShort(mActivity, "附件下载失败");
                        }
                    }
                });
            }
        }).start();
    }
}
