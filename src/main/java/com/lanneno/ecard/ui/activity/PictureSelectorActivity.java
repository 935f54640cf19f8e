/*
 * Manages a three-column grid of up to six pictures for upload. The grid starts from the optional
 * "pic" extra plus one trailing empty entry. mChoiceList is the working selection: it is seeded
 * from the adapter's getNetPicture() when still null, extended by the photo picker, and replaced
 * by the photo pager's result. The "上传" title-bar action uploads the selection under the "uuid"
 * extra. A successful reply is parsed into a list of strings and returned to the caller together
 * with the selection.
 */
package com.lanneno.ecard.ui.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MaterialChoiceAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.FileUploadPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.FileUploadPresenterImpl;
import com.lanneno.ecard.ui.activity.office.OnlineBidActivity;
import com.lanneno.ecard.ui.view.DividerGridItemDecoration;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.PhotoPagerActivity;
import me.iwf.photopicker.utils.PhotoPickerIntent;

/**
 * 图片选择界面
 */
@BindContentView(R.layout.activity_picture_selector)
public class PictureSelectorActivity extends BackActivity
        implements OnBaseHttpListener, MaterialChoiceAdapter.OnPictureItemClick {
    @BindView(id = R.id.rv_material_list)
    private RecyclerView rv_material_list;
    /**
     * The initial grid contents. The same list object is handed to the adapter, so it also
     * receives the empty entry appended in initData.
     */
    private ArrayList<String> mMaterialList;//接收返回的字符串
    /**
     * Stays null until first needed. Each user action initialises it from the adapter when it is
     * null, and it is what gets counted, shown in the pager, and uploaded.
     */
    private ArrayList<String> mChoiceList;//选择返回的的字符串
    private FileUploadPresenter mFileUploadPresenter;
    private MaterialChoiceAdapter mMaterialChoiceAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setFullScreen(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);

        initData();
    }

    private void initData() {
        mFileUploadPresenter = new FileUploadPresenterImpl(this, this);
        ArrayList<String>picList=getIntent().getStringArrayListExtra("pic");
        if(picList!=null){
            // The intent's list is used as is, so the empty entry below is added to that same
            // list.
            mMaterialList=picList;
        }else{
            mMaterialList=new ArrayList<>();
            mMaterialList.clear();
        }
        // One empty entry is appended after the given paths, so the grid shows one more cell than
        // there are pictures.
        mMaterialList.add("");
        rv_material_list.setLayoutManager(new GridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false));
        mMaterialChoiceAdapter = new MaterialChoiceAdapter(this, mMaterialList);
        rv_material_list.addItemDecoration(new DividerGridItemDecoration(this, getResources().getDrawable(R.drawable.list_divider)));
        rv_material_list.setAdapter(mMaterialChoiceAdapter);
        mMaterialChoiceAdapter.setOnPictureItemClickLisener(this);
    }


    /**
     * Both lists are attached only when a selection exists. Even with no selection the result is
     * RESULT_OK, just with no extras.
     */
    public void backData(ArrayList<String> resultArr) {
        Intent intent = new Intent(this, OnlineBidActivity.class);
        if (mChoiceList != null) {
            intent.putStringArrayListExtra(TagEnumUtils.UPLOAD_MATERIAL.getStatenum(), mChoiceList);
            intent.putStringArrayListExtra(TagEnumUtils.UPLOAD_BACK_ARR.getStatenum(), resultArr);
        }
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public void onPictureClick(boolean isLast, int pos) {

        if (isLast) {
            // When there is no local selection yet, the pictures the adapter already reports are
            // adopted, so they count toward the six-picture limit.
            if (mMaterialChoiceAdapter.getNetPicture().size() > 0 && mChoiceList == null) {
                mChoiceList = mMaterialChoiceAdapter.getNetPicture();
            }
            if (mChoiceList != null && mChoiceList.size() >= 6) {
                Toast.makeText(this, "最多选择六张", Toast.LENGTH_SHORT).show();
            } else {
                PhotoPickerIntent intent = new PhotoPickerIntent(this);
                // The picker is only allowed to fill the remaining places: for example, with 4
                // already chosen it may return 2, and with no selection it may return 6.
                intent.setPhotoCount(mChoiceList != null ? 6 - mChoiceList.size() : 6);
                intent.setShowCamera(true);
                startActivityForResult(intent, ValueEnumUtils.CHOICE_PICTURE.getStatenum());
            }
        } else {
            // The pager opens at the tapped position within mChoiceList, which may be null here if
            // the adapter reported none.
            mMaterialChoiceAdapter.getItem(pos);
            Intent intent = new Intent(this, PhotoPagerActivity.class);
            intent.putExtra("current_item", pos);
            if (mChoiceList == null) {
                mChoiceList = mMaterialChoiceAdapter.getNetPicture();
            }
            intent.putStringArrayListExtra("photos", mChoiceList);
            // The pager is only started when there is at least one picture to show.
            if (mChoiceList != null && mChoiceList.size() > 0) {
                startActivityForResult(intent, ValueEnumUtils.LOOK_PICTURE.getStatenum());
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueEnumUtils.CHOICE_PICTURE.getStatenum() && resultCode == RESULT_OK) {
            if (data != null) {
                ArrayList<String> picList = data.getStringArrayListExtra("SELECTED_PHOTOS");
                // The first picker result is adopted as the selection; later results are appended
                // to it.
                if (mChoiceList == null) {
                    mChoiceList = picList;
                } else {
                    mChoiceList.addAll(picList);
                }
                System.out.println(mChoiceList.size() + "长度");
                // The adapter is given the whole merged selection starting at index 0, not just
                // the newly picked paths.
                mMaterialChoiceAdapter.addData(0, mChoiceList);
            } else {
                mMaterialChoiceAdapter.addData(0, new ArrayList<String>());
            }

        } else if (ValueEnumUtils.LOOK_PICTURE.getStatenum() == requestCode && resultCode == RESULT_OK) {
            if (data != null) {
                // The pager's returned list replaces the selection, which lets it report removals.
                mChoiceList = data.getStringArrayListExtra("SELECTED_PHOTOS");
            } else {
                // When the pager returns no data, the selection is emptied. A new list is created
                // first if there was none.
                mChoiceList = mChoiceList == null ? new ArrayList<String>() : mChoiceList;
                mChoiceList.clear();
            }
            mMaterialChoiceAdapter.addData(0, mChoiceList);

        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.UPLOAD_MATERIAL.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "上传材料");
            // The result is expected to be a JSON array of strings. A null parse gives an empty
            // list, which is still passed back.
            List<String> result = GsonUtils.json2List(responseBean.getResult().toString(), String.class);
            ArrayList<String> resultArr = new ArrayList<>();
            resultArr.clear();
            if (result != null) {
                for (String arr : result) {
                    resultArr.add(arr);
                }
            }
            backData(resultArr);

        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {

    }


    @Override
    public View addRightView() {
        TextView rightView = new TextView(this);
        rightView.setText("上传");
        rightView.setTextColor(Color.WHITE);
        rightView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16.0f);
        rightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Applies the same seeding from the adapter as the add-picture tap, so existing
                // pictures can be uploaded without any new pick.
                if (mMaterialChoiceAdapter.getNetPicture().size() > 0 && mChoiceList == null) {
                    mChoiceList = mMaterialChoiceAdapter.getNetPicture();
                }
                if (mChoiceList != null && mChoiceList.size() >= 1) {
                    String uuid=getIntent().getStringExtra("uuid");
                    // The "uuid" extra is passed through unchecked. Only a successful
                    // UPLOAD_MATERIAL reply ends the screen, through backData.
                    mFileUploadPresenter.fileUpload(uuid,mChoiceList, TagEnumUtils.UPLOAD_MATERIAL.getStatenum());
                } else {
                    T.showShort(PictureSelectorActivity.this, getResources().getString(R.string.onlinebidactivity_data));
                }
            }
        });
        return rightView;
    }

    @Override
    public int setTitle() {
        return R.string.onlinebidactivity_upload_material;
    }


}
