/*
 * Collects two photos for identity re-verification, the front of the ID card and the card held in
 * hand, and submits them through a reauth presenter. Tapping either image opens a one-photo picker
 * with a request code tied to that image. onActivityResult shows the picked file, swaps its path
 * into photoList and, once both image views show a picture, enables the submit button that
 * onCreate greyed out. The submit click reads the stored user record for its id and sends the
 * paths. A re-auth success reply returns RESULT_OK and closes the screen, while any failure only
 * shows a toast.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ReauthPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.ReauthPresenterImpl;
import com.lanneno.ecard.ui.view.SimpleTitleBar;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.activity.BaseActivity;
import com.lanneno.fk.uikitlib.enums.ViewScaleType;

import java.util.ArrayList;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 身份证实名认证
 */
@BindContentView(R.layout.activity_idcard_authentication)
public class IDCardAuthenticationActivity extends BaseActivity implements OnBaseHttpListener {

    /**
     * Built in onLoad from this activity, which also implements OnBaseHttpListener and acts on
     * replies tagged TagEnumUtils.REAUTH.
     */
    private ReauthPresenter mReauthPresenter;
    /**
     * Paths of the chosen photos, one per image view: a new pick for a view replaces that view's
     * earlier path (kept in its tag). Created in onLoad, so clicks and picker results depend on
     * onLoad having run.
     */
    private ArrayList<String> photoList;

    /**
     * Bound with a 320 by 248 size and a scale type; its tag holds the path of the photo it shows,
     * which is how a new pick finds the old path to drop from photoList.
     */
    @BindView(id = R.id.iv_IDCard,
            w = 320, h = 248, scalType = ViewScaleType.AS_TWO_EDGES_SCALE)
    private ImageView iv_IDCard;

    @BindView(id = R.id.iv_hand_IDCard,
            w = 320, h = 248, scalType = ViewScaleType.AS_TWO_EDGES_SCALE)
    private ImageView iv_hand_IDCard;


    @BindView(id = R.id.btn_fast_authentication)
    private Button btn_fast_authentication;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SimpleTitleBar titleBar = new SimpleTitleBar(this);
        titleBar.SetTitleText("实名认证");
        titleBar.setLeftListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Disabled and grey from the start; onActivityResult enables it and gives it the title bar
        // colour once both image views have a picture.
        btn_fast_authentication.setEnabled(false);

        btn_fast_authentication.setBackgroundColor(getResources().getColor(R.color.tv_color_six));
    }

    @BindClick({R.id.iv_hand_IDCard, R.id.iv_IDCard, R.id.btn_fast_authentication})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.iv_IDCard:
                toChoicePicture(ValueEnumUtils.IDCARD_AUTHENCATION.getStatenum());
                break;
            case R.id.iv_hand_IDCard:
                toChoicePicture(ValueEnumUtils.HANDLE_IDCARD_AUTHENCATION.getStatenum());
                break;
            case R.id.btn_fast_authentication:
                // Parses the saved person record from JSON into UserInfoBean; only its id is used,
                // sent as a string.
                UserInfoBean mUserBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(IDCardAuthenticationActivity.this,0 ),UserInfoBean.class);
                // Submits only with two paths, the front photo and the hand-held one.
                if(photoList.size()>=2){
                    mReauthPresenter.reauth( mUserBean.getId()+"",photoList,TagEnumUtils.REAUTH.getStatenum());
                }
                break;
        }

    }

    /**
     * Asks for exactly one photo with a camera option; the request code is what lets
     * onActivityResult tell which image view the result belongs to.
     */
    public void toChoicePicture(int requestCode) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // With no returned intent nothing changes, so the images, photoList and the button state
        // stay as they were.
        if (data != null) {
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (requestCode == ValueEnumUtils.IDCARD_AUTHENCATION.getStatenum()) {
                iv_IDCard.setImageBitmap(BitmapFactory.decodeFile(photos.get(0)));
                // Drops the path this view showed before, so photoList keeps at most one path per
                // view; on the first pick the tag is null and nothing is removed. Example: picking
                // a.jpg and then b.jpg for the front leaves [b.jpg], not [a.jpg, b.jpg].
                photoList.remove(iv_IDCard.getTag());
                iv_IDCard.setTag(photos.get(0));
                photoList.add(photos.get(0));
            } else if (requestCode == ValueEnumUtils.HANDLE_IDCARD_AUTHENCATION.getStatenum()) {
                iv_hand_IDCard.setImageBitmap(BitmapFactory.decodeFile(photos.get(0)));
                photoList.remove(iv_hand_IDCard.getTag());
                iv_hand_IDCard.setTag(photos.get(0));
                photoList.add(photos.get(0));
            }
            // Both photos chosen: the submit button becomes usable.
            if (iv_IDCard.getDrawable() != null && iv_hand_IDCard.getDrawable() != null) {
                btn_fast_authentication.setEnabled(true);
                btn_fast_authentication.setBackgroundColor(getResources().getColor(R.color.title_bar));
            }
        }
    }



    @Override
    public void onLoad(Bundle bundle) {
        mReauthPresenter = new ReauthPresenterImpl(this,this);
        photoList = new ArrayList<>();

    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Only the re-auth reply is acted on; replies with any other tag are ignored.
        if (TagEnumUtils.REAUTH.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "修改手机号");
            setResult(Activity.RESULT_OK);
            finish();
        }

    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Every failure, whatever its tag, just shows the error message; the screen stays open and
        // the submit button stays enabled.
        Toast.makeText(this, throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }
}
