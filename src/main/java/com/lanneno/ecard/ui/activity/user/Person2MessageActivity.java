/*
 * Shows the cached profile of a legal-person account and lets the user change the avatar, change
 * the password or log out. onLoad reads the user bean from CommPersonMsg and fills the text views
 * from it. A new avatar goes through three steps: the photo picker (request 1001), then a UCrop
 * crop, then an upload through EditHeadIconPresenter. The cropped file's path is kept in the
 * avatar view's tag. When the upload succeeds, onHttpSucceed reads that tag back to show the image
 * and store the path in the cached user JSON.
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
 * 我的——》参保人(用于查看法人的个人信息)
 */
@BindContentView(R.layout.activity_person2_message)
public class Person2MessageActivity extends BackActivity implements OnBaseHttpListener {
    @BindView(id = R.id.iv_user_head)
    private CircularImageView iv_user_head;//头像

    @BindView(id = R.id.tv_login_name)
    private TextView tv_login_name;//用户名
    @BindView(id = R.id.tv_receice_area)
    private TextView tv_receice_area;//所属地区
    @BindView(id = R.id.tv_phone_number)
    private TextView tv_phone_number;//手机号

    @BindView(id = R.id.tv_fading_daibiao)
    private TextView tv_fading_daibiao;//法定代表
    @BindView(id = R.id.tv_organazition)
    private TextView tv_organazition;//法定所属机构
    @BindView(id = R.id.tv_huzhao)
    private TextView tv_huzhao;//户照
    @BindView(id = R.id.tv_huzhao_title)
    private TextView tv_huzhao_title;
    @BindView(id = R.id.tv_social_code)
    private TextView tv_social_code;//证件号码
    @BindView(id = R.id.tv_social_code_title)
    private TextView tv_social_code_title;
    @BindView(id = R.id.tv_register_type)
    private TextView tv_register_type;//法人类型

    private EditHeadIconPresenter mHeadIconPresenter;

    /**
     * Loaded once in onLoad from the cache; initView reads only this copy.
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
            // Each field falls back to an empty string when StringUtils.isNull reports no value.
            tv_login_name.setText(StringUtils.isNull(mUserBean.getLoginName()) ? "" : mUserBean.getLoginName());//用户名
            tv_receice_area.setText(StringUtils.isNull(mUserBean.getAddress()) ? "" : mUserBean.getAddress());//地区
            tv_huzhao.setText(StringUtils.isNull(mUserBean.getBusinessIdcard()) ?
                    "" : mUserBean.getBusinessIdcard());//户照
            tv_phone_number.setText(StringUtils.isNull(mUserBean.getMobile()) ?
                    "" : mUserBean.getMobile());//手机号
            tv_fading_daibiao.setText(StringUtils.isNull(mUserBean.getLegalRepresent()) ?
                    "" : mUserBean.getLegalRepresent());//法定代表
            tv_organazition.setText(StringUtils.isNull(mUserBean.getCompanyName()) ?
                    "" : mUserBean.getCompanyName());//法定所属机构
            tv_social_code.setText(StringUtils.isNull(mUserBean.getBusinessInfo()) ?
                    "" : mUserBean.getBusinessInfo());//证件号码
            // A missing type shows 法人, "fr" shows 法人, and any other value, for example "zr", shows
            // 自然人.
            tv_register_type.setText(mUserBean.getUserType()==null?
                    "法人":((mUserBean.getUserType().equals("fr")) ? "法人" : "自然人"));
        }
    }

    /**
     * The avatar, password and logout ids have a case in this switch.
     */
    @BindClick({R.id.btn_exit, R.id.rl_user_change_password, R.id.rl_user_change_head, R.id.ll_finish})
    public void clicked(View view) {
        // The intent is only used by the password branch.
        Intent intent = new Intent();
        switch (view.getId()) {
            case R.id.rl_user_change_head://修改头像
                // 1001 must match the request code that onActivityResult checks for picker
                // results.
                toChoicePicture(1001);
                break;
            case R.id.rl_user_change_password://修改密码
                intent.setClass(this, ChangePasswordActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_exit://退出登录
                // Logout is only allowed while the login flag is set: the cached data and the flag
                // are both cleared, and RESULT_OK tells the caller. Otherwise a toast asks the
                // user to log in.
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

    public void toChoicePicture(int requestCode) {
        PhotoPickerIntent intent = new PhotoPickerIntent(this);
        // The picker is limited to one photo and offers the camera as a source.
        intent.setPhotoCount(1);
        intent.setShowCamera(true);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1001 && resultCode == RESULT_OK) {
            // The picker returns its chosen paths under "SELECTED_PHOTOS".
            ArrayList<String> photos = data.getStringArrayListExtra("SELECTED_PHOTOS");
            if (photos != null) {
                // Only the first path is used, matching the one-photo limit set in
                // toChoicePicture.
                File file = new File(photos.get(0));
                try {
                    //转URi以便图片压缩
                    // insertImage answers null when the media store refuses the file; the file's
                    // own Uri is cropped then.
                    String inserted = MediaStore.Images.Media.insertImage(this.getContentResolver(),
                            file.getAbsolutePath(), null, null);
                    Uri imageUri = inserted == null ? Uri.fromFile(file) : Uri.parse(inserted);
                    //UCrop图片压缩
                    UCropUtils uCropUtils=new UCropUtils();
                    uCropUtils.setType(1);
                    UCrop uCrop = uCropUtils.startCropActivity(getApplicationContext(), imageUri);
                    // The crop's outcome comes back to onActivityResult with UCrop.REQUEST_CROP.
                    uCrop.start(this);
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                }
            }
        } else if (requestCode == UCrop.REQUEST_CROP && RESULT_OK == resultCode) {
            final Uri resultUri = UCrop.getOutput(data);
            // The cropped image's Uri is turned into a file path, which is what the upload takes.
            String imagePath = UriUtils.getPath(this, resultUri);
            List<String> fileList = new ArrayList<>();
            fileList.clear();
            fileList.add(imagePath);
            // The user id is read fresh from the cache; the upload is tagged EDIT_HEAD_ICON so
            // onHttpSucceed can tell it apart.
            mHeadIconPresenter.editIcon("" + CommPersonMsg.getUserBean(this).getId(),
                    fileList, TagEnumUtils.EDIT_HEAD_ICON.getStatenum());
            // The tag carries the local path over to onHttpSucceed, which decodes and caches it
            // after the upload succeeds.
            iv_user_head.setTag(imagePath);
        }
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
        // Only the avatar upload tag is handled; a response with any other tag is ignored.
        if (tag.equals(TagEnumUtils.EDIT_HEAD_ICON.getStatenum())) {
            String url = (String) iv_user_head.getTag();
            // The displayed image is decoded from the local cropped file, not downloaded from the
            // server.
            iv_user_head.setImageBitmap(BitmapFactory.decodeFile(url));
            UserInfoBean infoBean = CommPersonMsg.getUserBean(this);
            // The cached user's head picture is set to the local path and written back as JSON
            // under the USER_INFO tag.
            infoBean.setHeadPicUrl(url);
            CommPersonMsg.cacheCommPersonMsg(this, 1, GsonUtils.toJson(infoBean),
                    TagEnumUtils.USER_INFO.getStatenum());
            System.out.println(response.getResult().toString() + "修改头像");
        }
    }

    @Override
    public void onHttpFailed(Throwable t, String tag) {
        // The failure's message with "!!" appended is shown as a short toast.
        Toast.makeText(this, t.getMessage() + "!!", Toast.LENGTH_SHORT).show();
    }
}
