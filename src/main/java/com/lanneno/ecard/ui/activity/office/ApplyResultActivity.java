/*
 * Shows the outcome of a submitted application. The caller passes an ApplyDateReusltBean under
 * "result"; its pre-code fills a formatted status line, and its QR data is Base64-decoded into a
 * bitmap for the image view. The finish button saves a screenshot with the status bar, then
 * returns RESULT_OK. The back control just closes the screen.
 */
package com.lanneno.ecard.ui.activity.office;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ApplyDateReusltBean;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.ViewShort;
import com.lanneno.fk.comlib.base.encrypt.Base64;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;

@BindContentView(R.layout.activity_apply_result)
public class ApplyResultActivity extends BaseActivity {
    @BindView( id = R.id.ll_warm_warning )
    private LinearLayout ll_warm_warning;
    @BindView( id = R.id.tv_apply_result_status )
    private TextView tv_apply_result_status;
    @BindView( id = R.id.tv_apply_result_code )
    private TextView tv_apply_result_code;
    @BindView( id = R.id.iv_apply_result_qrcode )
    private ImageView iv_apply_result_qrcode;
    @BindView( id = R.id.rl_all )
    private RelativeLayout rl_all;
    private void initData() {
        // The caller must put a serializable ApplyDateReusltBean under the "result" extra before
        // starting this screen.
        ApplyDateReusltBean reusltBean = (ApplyDateReusltBean) getIntent().getSerializableExtra( "result" );
        tv_apply_result_status.setText( getResources().getString( R.string.onlinebidactivity_wait_validate ) );
        // Appending "" converts the pre-code to a string so it can fill the placeholder of the
        // format resource.
        tv_apply_result_code.setText( StringUtils.strFormat( this, R.string.onlinebidactivity_apply_code, reusltBean.getPreCode() + "" ) );
        // The QR data arrives as Base64 text. The decoded bytes go to BitmapFactory, which returns
        // null if they are not a supported image format.
        byte[] base64 = Base64.decode( reusltBean.getQrDate() );
        Bitmap bitmap = BitmapFactory.decodeByteArray( base64, 0, base64.length );
        iv_apply_result_qrcode.setImageBitmap( bitmap );
    }

    @BindClick( { R.id.ll_back, R.id.btn_finish } )
    public void clicked( View v ) {
        switch ( v.getId() ) {
            case R.id.ll_back:
                finish();
                break;
            case R.id.btn_finish:
                // Captures the screen including the status bar and saves the bitmap through
                // ViewShort before reporting RESULT_OK.
                ViewShort.snapShotWithStatusBar(ApplyResultActivity.this);
                Bitmap bitmap = ViewShort.snapShotWithStatusBar( this );
                ViewShort.savePic( this, bitmap );
                setResult( RESULT_OK );
                finish();
                break;
        }
    }
    @Override
    public void onLoad( Bundle savedInstanceState ) {
        // Full screen is applied before initData fills the views.
        FullScreenUtils.fullScreen( this );
        initData();
    }



}
