/*
 * Hosts a QR-code scanner. initScanner puts a CaptureFragment with a custom layout into the
 * container and sends its decode results to analyzeCallback. Clicks toggle the torch, close the
 * screen, or open a picker so that a stored image can be decoded instead. Both the live path and
 * the picked-image path end in setResultCode, which opens WorkItemProgressActivity for link text
 * and RunAQuerySearchResultActivity for any other text, then finishes. A failed live decode
 * instead returns a failure bundle to the caller.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.UriUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.uuzuche.lib_zxing.activity.CaptureFragment;
import com.uuzuche.lib_zxing.activity.CodeUtils;

@BindContentView(R.layout.activity_capture)
public class CaptureActivity extends BackActivity {

    @BindView(id = R.id.iv_light_img)
    private ImageView iv_light_img;

    @BindView(id = R.id.tv_xiangce, wordSize = 16)
    private TextView tv_xiangce;
    /**
     * Starts true. While true, the next torch click passes true to CodeUtils.isLightEnable and
     * then flips to false, so the flag always holds the value the following click will send.
     */
    private boolean mIsOpen = true;
    private CaptureFragment captureFragment;

    @Override
    public void onLoad(Bundle bundle) {
        super.onLoad(bundle);
        navigationBar.setBackgroundColor(Color.BLACK);

        initScanner();
    }

    @Override
    public View addRightView() {
        return null;
    }

    /**
     * 初始化扫描二维码
     */
    private void initScanner() {
        /**
         * 执行扫面Fragment的初始化操作
         */
        captureFragment = new CaptureFragment();
        // 为二维码扫描界面设置定制化界面
        CodeUtils.setFragmentArgs(captureFragment, R.layout.item_scanner_layout);

        // The callback is set before the transaction is committed below, so the fragment already
        // has it when it starts decoding.
        captureFragment.setAnalyzeCallback(analyzeCallback);

        /**
         * 替换我们的扫描控件
         */
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_my_container, captureFragment).commit();
    }

    /**
     * 当控件被点击的时候调用
     *
     * @param view 被点击的View
     */
    @BindClick({R.id.ll_back, R.id.ll_open_light, R.id.tv_xiangce})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.ll_back://返回
                finish();
                break;
            case R.id.ll_open_light://开关灯
                if (mIsOpen) {
                    // Example: the first click sends true and shows the selected icon; the second
                    // click sends false and restores the default icon.
                    CodeUtils.isLightEnable(mIsOpen);
                    iv_light_img.setImageResource(R.mipmap.ic_open_light_choice);
                    mIsOpen = false;
                } else {
                    CodeUtils.isLightEnable(mIsOpen);
                    iv_light_img.setImageResource(R.mipmap.ic_open_light_default);
                    mIsOpen = true;
                }
                break;
            case R.id.tv_xiangce:
                Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
                intent.addCategory(Intent.CATEGORY_OPENABLE);
                intent.setType("image/*");
                // Request code 15 is checked again in onActivityResult to pick out this
                // image-picker result.
                startActivityForResult(intent, 15);
                break;
        }
    }

    /**
     * 二维码解析回调函数
     */
    CodeUtils.AnalyzeCallback analyzeCallback = new CodeUtils.AnalyzeCallback() {
        @Override
        public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
            setResultCode(result);
        }

        @Override
        public void onAnalyzeFailed() {
            Intent resultIntent = new Intent();
            Bundle bundle = new Bundle();
            // The caller receives RESULT_OK even on failure; the RESULT_TYPE entry set to
            // RESULT_FAILED and the empty RESULT_STRING are what mark the decode as failed.
            bundle.putInt(CodeUtils.RESULT_TYPE, CodeUtils.RESULT_FAILED);
            bundle.putString(CodeUtils.RESULT_STRING, "");
            resultIntent.putExtras(bundle);
            CaptureActivity.this.setResult(RESULT_OK, resultIntent);
            CaptureActivity.this.finish();
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the request code and a non-null data gate this branch; resultCode is not read.
        if (requestCode == 15 && data != null) {
            Uri uri = data.getData();
            String path = UriUtils.getPath(this, uri);
            try {
                // A decode failure and any exception thrown while resolving or reading the path
                // both show the same toast and leave the scanner open.
                CodeUtils.analyzeBitmap(path, new CodeUtils.AnalyzeCallback() {
                    @Override
                    public void onAnalyzeSuccess(Bitmap mBitmap, String result) {
                        setResultCode(result);
                    }

                    @Override
                    public void onAnalyzeFailed() {
                        Toast.makeText(CaptureActivity.this, "无法识别!", Toast.LENGTH_LONG).show();
                    }
                });
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(CaptureActivity.this, "无法识别!", Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public int setTitle() {
        return R.string.consultationfragment_scanner;
    }

    @Override
    public int heightForNavigationBar() {
        return 1;
    }

    public void setResultCode(String str) {
        if (str!=null) {
            Intent intent = new Intent();
            if(str.contains("http://") || str.contains("https://")){
                //url链接
                intent.setClass(CaptureActivity.this, WorkItemProgressActivity.class);
                intent.putExtra("url", str);
                startActivity(intent);
            }else{
                intent.setClass(CaptureActivity.this, RunAQuerySearchResultActivity.class);
                intent.putExtra("workCode", str);
                startActivity(intent);
            }
            finish();
        } else {
            // Reached only for a null result; the screen stays open.
            Toast.makeText(this, StringUtils.strFormat(this, R.string.consultationfragment_result_error, str), Toast.LENGTH_LONG).show();
        }
    }


}
