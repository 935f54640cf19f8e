/*
 * Shows the cached profile of an individual user and lets the user change the avatar, change the
 * password or log out. onLoad reads the user bean from CommPersonMsg and fills the name, ID, phone
 * and address fields; the registration type is always set to 自然人. Changing the avatar chains the
 * photo picker (request 1001), a UCrop crop, and an EditHeadIconPresenter upload. The cropped path
 * is kept in the avatar view's tag so that onHttpSucceed can show it and write it into the cached
 * user JSON.
 */
package com.lanneno.ecard.ui.activity.user;

import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.EditHeadIconPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.EditHeadIconPresenterImpl;
import com.lanneno.ecard.ui.view.CircularImageView;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.UCropUtils;
import com.lanneno.ecard.utils.UriUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.yalantis.ucrop.UCrop;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 个人信息
 */
@BindContentView(R.layout.activity_person_message)
public class PersonMessageActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.iv_user_head)
    private CircularImageView iv_user_head;//头像

    @BindView(id = R.id.tv_real_name)
    private TextView tv_real_name;//真实姓名
    @BindView(id = R.id.tv_card_type)
    private TextView tv_card_type;//证件类型
    @BindView(id = R.id.tv_card_code)
    private TextView tv_card_code;//证件号码
    @BindView(id = R.id.tv_phone_number)
    private TextView tv_phone_number;//手机号码
    @BindView(id = R.id.tv_fix_tele)
    private TextView tv_fix_tele;//固定电话
    @BindView(id = R.id.tv_receice_area)
    private TextView tv_receice_area;//收件所在地区
    @BindView(id = R.id.tv_register_type)
    private TextView tv_register_type;//注册类型
    @BindView(id = R.id.tv_email)
    private TextView tv_email;

    private EditHeadIconPresenter mHeadIconPresenter;

    /**
     * Loaded once in onLoad from the cache; initView fills the views only from this copy.
     */
    private UserInfoBean mUserBean;//个人用户实体

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        mUserBean = CommPersonMsg.getUserBean(this);
        mHeadIconPresenter = new EditHeadIconPresenterImpl(this, this);
        initView();
    }

    private void initView() {
        // With no cached user, every field keeps the text from the layout.
        if (mUserBean != null) {
            // An empty string is shown wherever StringUtils.isNull reports no value.
            tv_real_name.setText(StringUtils.isNull(mUserBean.getRealName()) ?
                    "" : mUserBean.getRealName());//真实姓名
            tv_card_type.setText(StringUtils.isNull(mUserBean.getCardType()) ?
                    "" : mUserBean.getCardType());//证件类型
            tv_card_code.setText(StringUtils.isNull(mUserBean.getIdCard()) ? "" : mUserBean.getIdCard());//证件号码
            tv_phone_number.setText(StringUtils.isNull(mUserBean.getMobile()) ? "" : mUserBean.getMobile());//手机号
            tv_receice_area.setText(StringUtils.isNull(mUserBean.getAddress()) ? "" : mUserBean.getAddress());//地址
            // The type is fixed text here and is not read from the bean.
            tv_register_type.setText("自然人");//注册类型
        }
    }

    @BindClick({R.id.btn_exit, R.id.rl_user_change_password, R.id.rl_user_change_head, R.id.ll_finish})
    public void clicked(View view) {
        // The intent is only used to open ChangePasswordActivity.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_user_change_head://修改头像
                // The request code 1001 is the one onActivityResult checks for picker results.
                toChoicePicture(1001);
                break;
            case R.id.rl_user_change_password://修改密码
                intent.setClass(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_exit://退出登录
                // Logout only proceeds while the login flag is set: cached data and the flag are
                // both cleared, and the caller gets RESULT_OK. Otherwise the user is asked to log
                // in.
                if (IsFirstComeInUtils.getLoginStatus(this)) {
                    CommPersonMsg.cleanSPCache(this);
                    IsFirstComeInUtils.clearLoginStatus(this);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    Toast.makeText(this, getResources().getString(R.string.comm_login), Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The chosen paths arrive under "SELECTED_PHOTOS"; the picker was limited to one, so
            // only the first is taken.
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null) {
                File file = new File(photos.get(0));
                try {
                    //转URi以便图片压缩
                    // insertImage answers null when the media store refuses the file; the file's
                    // own Uri is cropped then.
                    String inserted = MediaStore.Images.Media.insertImage(this.getContentResolver(),
                            file.getAbsolutePath(), null, null);
                    Uri imageUri = inserted == null ? Uri.fromFile(file) : Uri.parse(inserted);
                    //UCrop图片压缩
                    UCropUtils uCropUtils = new UCropUtils();
                    uCropUtils.setType(1);
                    UCrop uCrop = uCropUtils.startCropActivity(getApplicationContext(), imageUri);
                    // The cropped result comes back through onActivityResult with
                    // UCrop.REQUEST_CROP.
                    uCrop.start(this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && RESULT_OK == resultCode) {
            final Uri resultUri = UCrop.getOutput(data);
            // The upload takes file paths, so the crop output Uri is resolved to a path first.
            String imagePath = UriUtils.getPath(this, resultUri);
            List<String> fileList = new ArrayList<>();
            fileList.clear();
            fileList.add(imagePath);
            // The id comes from a fresh cache read; the EDIT_HEAD_ICON tag lets onHttpSucceed
            // recognise the answer.
            mHeadIconPresenter.editIcon("" + CommPersonMsg.getUserBean(this).getId(),
                    fileList, TagEnumUtils.EDIT_HEAD_ICON.getStatenum());
            // The tag hands the local path to onHttpSucceed once the upload succeeds.
            iv_user_head.setTag(imagePath);
        }
    }

    /**
     * 选择图片
     */
    public void toChoicePicture(int requestCode) {
        // A one-photo picker that also offers the camera; results return with requestCode.
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.personmessageactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean response, String tag) {
        // Other tags are ignored; only the avatar upload updates the view and the cache.
        if (tag.equals(TagEnumUtils.EDIT_HEAD_ICON.getStatenum())) {
            String url = (String) iv_user_head.getTag();
            // The new avatar is decoded from the local cropped file kept in the tag.
            iv_user_head.setImageBitmap(BitmapFactory.decodeFile(url));
            UserInfoBean infoBean = CommPersonMsg.getUserBean(this);
            // The cached bean's head picture becomes the local path before it is serialised back
            // to the cache.
            infoBean.setHeadPicUrl(url);
            CommPersonMsg.cacheCommPersonMsg(this, 1, GsonUtils.toJson(infoBean), //1代表个人用户
                    TagEnumUtils.USER_INFO.getStatenum());
            System.out.println(response.getResult().toString() + "修改头像");
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String tag) {
        // The failure's message is shown as a short toast.
        Toast.makeText(this, t.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }
}
