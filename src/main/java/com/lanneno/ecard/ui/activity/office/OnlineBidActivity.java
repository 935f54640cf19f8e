/*
 * Runs an online application form. It fills the applicant fields from the stored user or from a
 * business entry, loads the material list from the server and lets the user attach pictures to
 * each material or mark it for window handling. It also lets the user pick a mailing address and
 * then submit. When the launching intent lacks the source type, item name or repo id, it switches
 * to correction mode: it loads the earlier submission, rebuilds the same material list from it and
 * resubmits that instead. Every network result comes back through onHttpSucceed, which branches on
 * the request tag given to each presenter. choice sets mPos and mMaterialIntroBean, and
 * onActivityResult and validate read them back, so those callbacks act on the last row the user
 * touched.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.MaterialUploadAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ApplyDateReusltBean;
import com.lanneno.ecard.http.mvp.model.AttachBean;
import com.lanneno.ecard.http.mvp.model.BusinessListBean;
import com.lanneno.ecard.http.mvp.model.DefaultAreaBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.OnLineApplyBean;
import com.lanneno.ecard.http.mvp.model.RepairInquiryBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.FileUploadPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetApplyNeedMsgPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetDefaultAreaPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.ReSubmitInquiryPresenter;
import com.lanneno.ecard.http.mvp.presenter.RepairInquiryAboutPresenter;
import com.lanneno.ecard.http.mvp.presenter.SubmitApplyDataPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.FileUploadPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetApplyNeedMsgPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetDefaultAreaPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.ReSubmitInquiryPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.RepairInquiryAboutPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitApplyDataPresenterImpl;
import com.lanneno.ecard.ui.activity.ManagementAddressActivity;
import com.lanneno.ecard.ui.activity.NewAddressActivity;
import com.lanneno.ecard.ui.activity.PictureSelectorActivity;
import com.lanneno.ecard.ui.view.LookAttachmentDialog;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.MaskDialog;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

/**
 * 在线申办材料
 */
@BindContentView(R.layout.activity_online_bid)
public class OnlineBidActivity extends BackActivity implements OnBaseHttpListener, MaterialUploadAdapter.OnMaterialChoice , MaskDialog.OnGoValidate{


    @BindView(id = R.id.et_connect_person, wordSize = 28)
    private TextView et_connect_person;//联系人

    @BindView(id = R.id.et_person_documents, wordSize = 28)
    private EditText et_person_documents;//证件号

    @BindView(id = R.id.et_person_email, wordSize = 28)
    private EditText et_person_email;//邮箱

    @BindView(id = R.id.et_person_address, wordSize = 28)
    private EditText et_person_address;//邮寄地址

    @BindView(id = R.id.et_person_phone, wordSize = 28)
    private TextView et_person_phone;//联系电话

    @BindView(id = R.id.et_major_person, wordSize = 28)
    private EditText et_major_person;//申请业务主体

    @BindView(id = R.id.rv_material_upload)
    private RecyclerView rv_material_upload;//材料上传列表

    @BindView(id = R.id.ll_show_address)
    private RelativeLayout ll_show_address;

    /**
     * Built in onHttpSucceed once materials or correction data arrive, and null before that; rows
     * report taps back through choice.
     */
    private MaterialUploadAdapter mMaterialUploadAdapter;
    private ReSubmitInquiryPresenter mReSubmitInquiryPresenter;
    private GetApplyNeedMsgPresenter mGetApplyNeedMsgPresenter;
    /**
     * Starts false and becomes true only when the address picker or the new-address screen returns
     * a result. While true, submit requires address text and sends isExpress "1".
     */
    private boolean mIsKuaidi;//true 需要快递
    /**
     * Read only at submit, where true maps to cailiaoWay "1" and false to "0".
     */
    private boolean mIsKuaidiSend;//true 需要快递邮寄给用户
    /**
     * Id returned by the address screens in onActivityResult; null until one of them returns, and
     * sent as adressId.
     */
    private String mAddressId;
    /**
     * Source tag from the intent. It decides which applicant fields are prefilled and whether
     * submit sends user type FWDX02 with a corp id or FWDX01.
     */
    private String type;

    @BindView(id = R.id.tv_name_phone, wordSize = 28)
    private TextView tv_name_phone;//姓名和电话

    @BindView(id = R.id.tv_zhengjian_hao)
    private TextView tv_zhengjian_hao;//证件号码

    @BindView(id = R.id.ll_bsn_do_item_status)
    private LinearLayout ll_bsn_do_item_status;

    @BindView(id = R.id.tv_bsn_do_item_status, wordSize = 20)
    private TextView tv_bsn_do_item_status;

    @BindView(id = R.id.ll_materia_title)
    private LinearLayout ll_materia_title;//材料标题

    @BindView(id = R.id.tv_address, wordSize = 26)
    private TextView tv_address;//收取地址

    @BindView(id = R.id.tv_upload_careful, wordSize = 22)
    private TextView tv_upload_careful;//必填项说明

    /**
     * Row last passed to choice. onActivityResult writes the upload result into it and validate
     * resets it.
     */
    private OnLineApplyBean.DocsBean mMaterialIntroBean;
    /**
     * Chooses the submit path: true resubmits the correction materials, false submits
     * mOnLineApplyBean.
     */
    private boolean mIsRepair;//是否是补正
    /**
     * Adapter position of that row. It indexes both the docs list and the correction materials
     * list, which line up because the docs list is built one entry per material, in order.
     */
    private int mPos;
    private FileUploadPresenter mFileUploadPresenter;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        // initData runs before initView, so the presenters and requests are started first.
        super.onLoad(savedInstanceState);
        initData();
        initView();
    }

    //初始化界面
    private void initView() {


    }

    /**
     * Non-null only in correction mode after the correction request succeeds. choice,
     * onActivityResult and validate test it to mirror row changes into its materials.
     */
    private RepairInquiryBean mInquiryBean;
    private RepairInquiryAboutPresenter mInquiryAboutPresenter;
    /**
     * Request body for submission. In normal mode it is parsed from the server; in correction mode
     * it is built from mInquiryBean. Submit returns at once while it is null.
     */
    private OnLineApplyBean mOnLineApplyBean;
    /**
     * Correction work item from the "REPAIR" extra; its id keys both the correction request and
     * the resubmission.
     */
    private MyWorkItemBean mWorkItemBean;
    private GetDefaultAreaPresenter mGetDefaultAreaPresenter;

    private void initData() {
        // Every presenter gets this activity as its listener, so all results return to
        // onHttpSucceed or onHttpFailed tagged by request.
        mFileUploadPresenter = new FileUploadPresenterImpl(this, this);
        mInquiryAboutPresenter = new RepairInquiryAboutPresenterImpl(this, this);
        mReSubmitInquiryPresenter = new ReSubmitInquiryPresenterImpl(this, this);
        mGetDefaultAreaPresenter = new GetDefaultAreaPresenterImpl(this, this);
        mSubmitApplyDataPresenter = new SubmitApplyDataPresenterImpl(this, this);
        mGetApplyNeedMsgPresenter = new GetApplyNeedMsgPresenterImpl(this, this);
        type = getIntent().getStringExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum());

        //获取申办信息
        String itemName = getIntent().getStringExtra("itemName");
        String repoId = getIntent().getStringExtra("repoId");

        // Missing any of the three extras means correction mode; for example, an intent carrying
        // only "REPAIR" takes this branch.
        if (type == null || itemName == null || repoId == null) {
            mIsRepair = true;
            mWorkItemBean = (MyWorkItemBean) getIntent().getSerializableExtra("REPAIR");
            tv_bsn_do_item_status.setText(mWorkItemBean.getRepoName());//申报名称
            mInquiryAboutPresenter.getAboutMsg(mWorkItemBean.getId(), TagEnumUtils.REPAIR_INQUIRY_MSG.getStatenum());//--------------补正界面
            // Returning here skips the address tag, the default address request and the prefilling
            // below; the correction response fills the fields instead.
            return;
        }
        mIsRepair = false;
        // A false tag makes a tap on the address label open the new-address screen until an
        // address is known.
        tv_address.setTag(false);//是否有地址判断
        tv_address.setText(getString(R.string.onlinebidactivity_to_new_address));
        // repoId must be numeric text, because it is parsed with Long.parseLong before the request
        // goes out.
        mGetApplyNeedMsgPresenter.getApplyNeed(Long.parseLong(repoId), TagEnumUtils.APPLY_NEED_MESSAGE.getStatenum());
        tv_bsn_do_item_status.setText("正在申办" + (itemName == null ? "" : itemName) + "服务");

        //默认地址
        UserInfoBean userInfoBean = CommPersonMsg.getUserBean(this);
        // With no stored user, no default address is requested and no applicant fields are
        // prefilled.
        if (userInfoBean != null) {
            mGetDefaultAreaPresenter.getDefault(String.valueOf(userInfoBean.getId()), TagEnumUtils.GET_DEFAULT_AREA.getStatenum());
            //跳转的内容不同
            if (type != null && type.equals(TagEnumUtils.ONLINE_BIND_PERSON.getStatenum())) {//对个人的点击申报
                //设置上信息
                et_major_person.setText(userInfoBean.getRealName());
                et_person_documents.setText(userInfoBean.getIdCard());
                tv_zhengjian_hao.setText("证件号码");
                setCommentMessage(userInfoBean);
            } else if (type != null && type.equals(TagEnumUtils.ONLINE_BIND_BUSINESS.getStatenum())) {//对企业的点击申报
                tv_major.setText(getResources().getString(R.string.onlinebidactivity_bsn_name));//申报主体
                et_major_person.setText(userInfoBean.getCompanyName() + "");
                et_person_documents.setText(userInfoBean.getBusinessInfo() + "");
                tv_zhengjian_hao.setText("证照号码");
                setCommentMessage(userInfoBean);
            } else if (type != null && type.equals(TagEnumUtils.BUSINESS_BIND_LIST.getStatenum())) {//点击企业申报列表项申办
                BusinessListBean business = (BusinessListBean) getIntent().getSerializableExtra("BUSINESS");
                tv_major.setText(getResources().getString(R.string.onlinebidactivity_bsn_name));//申报主体
                tv_zhengjian_hao.setText("证照号码");
                // Submit reads this tag back with a String cast to fill corpId.
                tv_major.setTag(business.getId()/*this is corpid*/);
                et_major_person.setText(business.getQyName());//申报主体名称
                et_person_documents.setText(business.getXyNum());//社会信用代码
                et_person_address.setEnabled(true);
                et_connect_person.setEnabled(true);
                et_connect_person.setText(business.getFrName());//联系人-为工商的数据
                et_person_phone.setText(business.getFrPhone());//联系电话-为工商的数据
                et_person_address.setText("");
                tv_name_phone.setText(userInfoBean.getRealName() + ":" + userInfoBean.getMobile());
            }
        }
    }

    /**
     * Shared prefill for the personal and company sources: it locks the document field, copies the
     * contact data and leaves the mailing address empty for the user to type.
     */
    public void setCommentMessage(UserInfoBean userInfoBean) {
        et_person_address.setEnabled(true);
        et_person_documents.setEnabled(false);
        et_connect_person.setText(userInfoBean.getRealName());
        et_person_phone.setText(userInfoBean.getMobile());
        et_person_email.setText(userInfoBean.getEmail());
        et_person_address.setText("");
        tv_name_phone.setText(userInfoBean.getRealName() + ":" + userInfoBean.getMobile());
    }

    //业务办理、快递信息、提交申请
    @BindView(id = R.id.tv_major, wordSize = 28)
    private TextView tv_major;//申请业务主体

    @BindClick({R.id.iv_close_warning, R.id.tv_address, R.id.tv_upload_careful, R.id.btn_submit_apply})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.iv_close_warning:
                // Hides the status banner; it is not shown again while this screen is open.
                ll_bsn_do_item_status.setVisibility(View.GONE);
                break;
            case R.id.tv_address://有地址则选择地址，否则新建地址
                // The tag is true once an address is known (correction mode never sets it). An
                // existing address opens the picker; otherwise it opens the new-address screen.
                boolean isHaveArea = Boolean.TRUE.equals(tv_address.getTag());
                if (isHaveArea) {
                    Intent intent = new Intent(OnlineBidActivity.this, ManagementAddressActivity.class);
                    // The codes 10001 and 10002 are matched in onActivityResult, and both results
                    // store the address the same way.
                    intent.putExtra("choiceAddress", 10001);
                    startActivityForResult(intent, 10001);
                } else {
                    Intent intent = new Intent(OnlineBidActivity.this, NewAddressActivity.class);
                    intent.putExtra("choiceAddress", 10002);
                    startActivityForResult(intent, 10002);
                }

                break;
            case R.id.tv_upload_careful:
                // Opens the material notes screen without expecting a result.
                Intent intent = new Intent(this, MaterialIntroduceActivity.class);
                startActivity(intent);
                break;
            case R.id.btn_submit_apply://  提交申请-----------------------
                // Nothing to submit until the materials (or the correction info) have arrived.
                if (mOnLineApplyBean == null) {
                    return;
                }
                //验证
                if (StringUtils.isNull(et_person_documents)) {
                    com.lanneno.fk.uikitlib.base.other.T.showShort(this, "请填写证件号!");
                    return;
                }
                // The address is checked only after the user has picked or created one, because
                // only that sets mIsKuaidi.
                if (mIsKuaidi && StringUtils.isNull(tv_address.getText().toString())) {
                    Toast.makeText(OnlineBidActivity.this, "请选择收件地址", Toast.LENGTH_SHORT).show();
                    return;
                }
                if (!mIsRepair) {//在线申办的提交------------------------------
                    boolean can = true;
                    // A material blocks submission only when ifRequire is "1" and it is not
                    // checked. A null ifRequire counts as optional; a missing docs list has none.
                    for (OnLineApplyBean.DocsBean docBean : mOnLineApplyBean.getDocs() == null ? new ArrayList<OnLineApplyBean.DocsBean>() : mOnLineApplyBean.getDocs()) {
                        if (docBean.getIfRequire() != null && !docBean.isChecked()) {
                            if (docBean.getIfRequire().equals("1")) {
                                can = false;
                                break;
                            }
                        }
                    }
                    //获取申请的类型
                    if (type != null && type.equals(TagEnumUtils.BUSINESS_BIND_LIST.getStatenum())) {
                        mOnLineApplyBean.setCorpId((String) tv_major.getTag()/*this is corpId*/);
                        mOnLineApplyBean.setUserType("FWDX02");
                    } else {
                        mOnLineApplyBean.setUserType("FWDX01");
                    }
                    // The user id is the value CommPersonMsg returns for 3, parsed as a long.
                    mOnLineApplyBean.setUserId(Long.parseLong(CommPersonMsg.getPerosnMsg(this, 3)));
                    mOnLineApplyBean.setExpressAddress(et_person_address.getText().toString() == null ? "" : et_person_address.getText().toString());
                    mOnLineApplyBean.setEmail(et_person_email.getText().toString() == null ? "" : et_person_email.getText().toString());
                    mOnLineApplyBean.setIsExpress(mIsKuaidi ? "1" : "0");
                    mOnLineApplyBean.setAdressId(mAddressId);
                    mOnLineApplyBean.setCailiaoWay(mIsKuaidiSend ? "1" : "0");
                    if (!can) {
                        Toast.makeText(this, getResources().getString(R.string.onlinebidactivity_submit_must), Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Prints the request JSON to standard output before sending.
                    System.out.println(GsonUtils.toJson(mOnLineApplyBean) + "提交的json");
                    mSubmitApplyDataPresenter.submitApplyData(mOnLineApplyBean, TagEnumUtils.SUBMIT_APPLY_DATA.getStatenum());
                    return;
                } else {//补正的提交-----------------------------------------
                    // The work item id is stamped on the correction materials, which are then sent
                    // as a JSON string together with the same id.
                    mInquiryBean.getMaterials().setOnlineApplyId(mWorkItemBean.getId());
                    mReSubmitInquiryPresenter.reSubmit(mWorkItemBean.getId(), GsonUtils.toJson(mInquiryBean.getMaterials()), TagEnumUtils.REPAIR_INQUIRY.getStatenum());
                }

                break;
        }
    }

    //跳转到电子回执界面
    public void toApplyResultPage(ApplyDateReusltBean reusltBean) {
        Intent intent = new Intent(OnlineBidActivity.this, ApplyResultActivity.class);
        intent.putExtra("result", reusltBean);//设置
        startActivityForResult(intent, ValueEnumUtils.APPLY_RESULT.getStatenum());//---------申办电子回执
    }

    /**
     * Handles a row tap. Viewing an attachment comes first and ignores the other flags. Otherwise
     * it remembers the row; a non-window tap opens the picture picker and a window tap toggles
     * window handling. For example, a window tap on a row with isWindow 1 that is unchecked does
     * nothing; a checked row asks for confirmation to clear it; an unchecked row with isWindow 0
     * becomes isWindow 1.
     */
    @Override
    public void choice(OnLineApplyBean.DocsBean materialIntroBean, int pos, boolean isWindow, boolean lookAttach) {
        //优先加载附件-------------------------------
        if (lookAttach) {
            mFileUploadPresenter.lookFile(materialIntroBean.getId(), TagEnumUtils.LOOK_ATTACH.getStatenum());
            return;
        }
        // Stored before any branch, because the picker result and the dialog confirmation use
        // these values later.
        mPos = pos;
        mMaterialIntroBean = materialIntroBean;
        //如果不是窗口办理，进入上传页面
        if (!isWindow) {//不进入
            Intent intent = new Intent(OnlineBidActivity.this, PictureSelectorActivity.class);
            // Passes the row's current photos and uuid so the picker can show what was already
            // chosen.
            intent.putExtra("pic", materialIntroBean.getPhotos());
            intent.putExtra("uuid", mMaterialIntroBean.getUuid());
            startActivityForResult(intent, ValueEnumUtils.UPLOAD_PICTURE.getStatenum());//---------------------上传图片
            return;
        }
        //已是窗口办理且未选中，则不处理
        if (materialIntroBean.getIsWindow() == 1 && !materialIntroBean.isChecked()) {
            return;
        }
        if (mMaterialIntroBean.isChecked()) {//已选中，弹框确认是否清除
            MaskDialog maskDialog = new MaskDialog(this);
            maskDialog.show();
            maskDialog.setBtnContent(getResources().getString(R.string.mywantcommentactivity_cancel), getResources().getString(R.string.mywantcommentactivity_sure), getResources().getString(R.string.onlinebidactivity_sure));
            maskDialog.setOnValidate(OnlineBidActivity.this);
        } else {//置为窗口办理
            mMaterialIntroBean.setIsWindow(1);
            if (mInquiryBean != null) {
                // The correction copy is updated too, because resubmission serializes mInquiryBean
                // and not the displayed rows.
                mInquiryBean.getMaterials().getMaterials().get(mPos).setIsWindow(1);
            }
            mMaterialUploadAdapter.notifyItemChanged(mPos);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Applies results only with RESULT_OK, so a cancelled picker or address screen leaves the
        // state unchanged.
        if (resultCode == RESULT_OK && requestCode == ValueEnumUtils.UPLOAD_PICTURE.getStatenum()) {
            if (data != null) {
                // Two lists come back: the photos shown on the row and the upload ids that are
                // sent with the request.
                ArrayList<String> photos = data.getStringArrayListExtra(TagEnumUtils.UPLOAD_MATERIAL.getStatenum());
                ArrayList<String> resultArr = data.getStringArrayListExtra(TagEnumUtils.UPLOAD_BACK_ARR.getStatenum());
                if (mOnLineApplyBean != null) {
                    // The upload ids go into the request docs at the same position as the tapped
                    // row.
                    mOnLineApplyBean.getDocs().get(mPos).setUploadDetailId(resultArr);
                }
                if (mInquiryBean != null) {
                    mInquiryBean.getMaterials().getMaterials().get(mPos).setUploadDetailId(resultArr);
                    mInquiryBean.getMaterials().getMaterials().get(mPos).setIsWindow(0);
                }
                mMaterialIntroBean.setPhotos(photos);
                System.out.println(photos.get(0).toString() + "某一个");
                // Marking the row checked with isWindow 0 counts it as provided, which is what the
                // required-material check at submit looks for.
                mMaterialIntroBean.setChecked(true);
                mMaterialIntroBean.setIsWindow(0);
                mMaterialUploadAdapter.notifyItemChanged(mPos);
            }
        } else if (requestCode == ValueEnumUtils.APPLY_RESULT.getStatenum() && resultCode == RESULT_OK) {//   回执
            // Closing the receipt with OK also closes this screen.
            finish();
        } else if (requestCode == 10001 && resultCode == RESULT_OK) {//选择地址回调
            if (data != null) {
                mAddressId = data.getStringExtra("addressId");
                String address = data.getStringExtra("address");
                tv_address.setText(address);
                // A true tag sends the next tap to the address picker, and mIsKuaidi makes the
                // address required and sets isExpress to "1".
                tv_address.setTag(true);
                mIsKuaidi = true;
            }
        } else if (requestCode == 10002 && resultCode == RESULT_OK) {//新建地址回调
            if (data != null) {
                mAddressId = data.getStringExtra("addressId");
                String address = data.getStringExtra("address");
                tv_address.setText(address);
                tv_address.setTag(true);
                mIsKuaidi = true;
            }
        }
    }

    /**
     * Called by MaskDialog when the user confirms. It resets the remembered item to an unchecked
     * window-handled item with no photos and no upload ids, in the correction materials too.
     */
    @Override
    public void validate() {
        // Clearing both photos and upload ids removes the attachment from the display and from the
        // request body.
        mMaterialIntroBean.setPhotos(new ArrayList<String>());
        mMaterialIntroBean.setUploadDetailId(new ArrayList<String>());
        mMaterialIntroBean.setChecked(false);
        mMaterialIntroBean.setIsWindow(1);
        if (mInquiryBean != null) {
            mInquiryBean.getMaterials().getMaterials().get(mPos).setUploadDetailId(new ArrayList<String>());
            mInquiryBean.getMaterials().getMaterials().get(mPos).setIsWindow(1);
        }
        mMaterialUploadAdapter.notifyItemChanged(mPos);
    }

    private SubmitApplyDataPresenter mSubmitApplyDataPresenter;



    /**
     * Routes each success by request tag. Every branch parses responseBean.getResult().toString()
     * as JSON into the bean type for that request.
     */
    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.APPLY_NEED_MESSAGE.getStatenum().equals(requestTag)) {//在线申办信息获取
            System.out.println(responseBean.getResult().toString() + "在线申办材料");
            mOnLineApplyBean = GsonUtils.json2Class(responseBean.getResult().toString(), OnLineApplyBean.class);
            // An empty or missing docs list hides the material title, but the adapter below is
            // still built with that list.
            if (mOnLineApplyBean != null && (mOnLineApplyBean.getDocs() == null || mOnLineApplyBean.getDocs().size() < 1)) {
                ll_materia_title.setVisibility(View.GONE);
            }
            mMaterialUploadAdapter = new MaterialUploadAdapter(OnlineBidActivity.this, mOnLineApplyBean.getDocs());
            rv_material_upload.setLayoutManager(new LinearLayoutManager(OnlineBidActivity.this, LinearLayoutManager.VERTICAL, false));
            rv_material_upload.setNestedScrollingEnabled(false);
            rv_material_upload.setAdapter(mMaterialUploadAdapter);
            // The listener is attached after the adapter, so row taps reach choice only once the
            // list is shown.
            mMaterialUploadAdapter.setOnMaterialChoiceListener(this);
        } else if (TagEnumUtils.SUBMIT_APPLY_DATA.getStatenum().equals(requestTag)) {//提交申办  对应ApplyResultActivity
            ApplyDateReusltBean reusltBean = GsonUtils.json2Class(responseBean.getResult().toString(), ApplyDateReusltBean.class);
            // The parsed receipt goes straight to the receipt screen.
            toApplyResultPage(reusltBean);
        } else if (TagEnumUtils.GET_DEFAULT_AREA.getStatenum().equals(requestTag)) {//设置地址--------------------
            DefaultAreaBean areaBean = GsonUtils.json2Class(responseBean.getResult().toString(), DefaultAreaBean.class);
            // Only the label and tag change here; mIsKuaidi and mAddressId keep their values, so a
            // default address alone neither forces the address check nor sends an address id.
            if (areaBean != null) {
                tv_address.setSingleLine(true);
                tv_address.setEllipsize(TextUtils.TruncateAt.END);
                // The shown address is the area text followed by the address text.
                tv_address.setText(areaBean.getArea() + areaBean.getAdress());
                tv_address.setTag(true);//有地址tag 为true
            }
        } else if (requestTag.equals(TagEnumUtils.REPAIR_INQUIRY_MSG.getStatenum())) {//--------------补正界面=================
            System.out.println(responseBean.getResult().toString() + "补正");
            mInquiryBean = GsonUtils.json2Class(responseBean.getResult().toString(), RepairInquiryBean.class);
            RepairInquiryBean.PreBaseBean preBase = mInquiryBean.getPreBase();
            // User type "FWDX01" keeps the personal labels; any other value switches to company
            // wording.
            if ("FWDX01".equals(preBase.getUserType())) {
                et_major_person.setText(preBase.getName());//申办业务的主体  联系人
                et_person_documents.setText(preBase.getCardNum());

            } else {
                tv_major.setText(getResources().getString(R.string.onlinebidactivity_bsn_name));//申办业务的主体
                et_major_person.setText(preBase.getCompanyName());//营业执照名称()
                et_person_documents.setText(preBase.getCardNum());//社会信用代码

            }
            List<RepairInquiryBean.MaterialsBeanX.MaterialsBean> materials = mInquiryBean.getMaterials().getMaterials();
            et_connect_person.setText(preBase.getContactName() == null ? "" : preBase.getContactName());//联系人
            et_person_phone.setText(preBase.getMobile() == null ? "" : preBase.getMobile());
            et_person_address.setText(preBase.getAddress() == null ? "" : preBase.getAddress());
            et_person_email.setText(preBase.getEmail() == null ? "" : preBase.getEmail());
            // A fresh request bean is built so that submit's null check passes in correction mode;
            // the user and repo ids must be numeric text to parse.
            mOnLineApplyBean = new OnLineApplyBean();
            mOnLineApplyBean.setEmail(preBase.getEmail() == null ? "" : preBase.getEmail());
            mOnLineApplyBean.setUserId(Long.parseLong(preBase.getUserId()));
            mOnLineApplyBean.setRepoId(Long.parseLong(preBase.getRepoId()));
            List<OnLineApplyBean.DocsBean> docsBeanList = new ArrayList<OnLineApplyBean.DocsBean>();
            docsBeanList.clear();
            for (RepairInquiryBean.MaterialsBeanX.MaterialsBean material : materials) {
                OnLineApplyBean.DocsBean docsBean = new OnLineApplyBean.DocsBean();
                docsBean.setIsWindow(material.getIsWindow());//材料办理权限
                docsBean.setId(material.getId() + "");//材料id
                docsBean.setName(material.getName());//材料名称
                docsBean.setUuid(material.getUuid());
                // Example: a material with isWindow 0 becomes a checked row, and one with isWindow
                // 1 becomes an unchecked window row.
                docsBean.setChecked(material.getIsWindow() == 0);
                // The stored upload ids are used as the row's photos.
                docsBean.setPhotos(material.getUploadDetailId());//复制过来
                docsBeanList.add(docsBean);
            }
            mOnLineApplyBean.setDocs(docsBeanList);

            // Same list setup as in normal mode, now fed with the rebuilt docs.
            mMaterialUploadAdapter = new MaterialUploadAdapter(OnlineBidActivity.this, mOnLineApplyBean.getDocs());
            rv_material_upload.setLayoutManager(new LinearLayoutManager(OnlineBidActivity.this, LinearLayoutManager.VERTICAL, false));
            rv_material_upload.setNestedScrollingEnabled(false);
            rv_material_upload.setAdapter(mMaterialUploadAdapter);
            mMaterialUploadAdapter.setOnMaterialChoiceListener(this);
        } else if (requestTag.equals(TagEnumUtils.REPAIR_INQUIRY.getStatenum())) {//补正成功
            Toast.makeText(this, "操作成功", Toast.LENGTH_SHORT).show();
            // RESULT_OK tells the caller the correction was accepted before this screen closes.
            setResult(RESULT_OK);
            finish();
        } else if (requestTag.equals(TagEnumUtils.LOOK_ATTACH.getStatenum())) {//附件查看
            System.out.println("附件查看" + responseBean.getResult().toString());
            // The result is parsed as a list of attachments and shown in a dialog, leaving the
            // form state as it was.
            List<AttachBean> attachBeans = StringUtils.fromJsonList(responseBean.getResult().toString(), AttachBean.class);
            LookAttachmentDialog attachmentDialog = new LookAttachmentDialog(this);
            attachmentDialog.setData(attachBeans);
            attachmentDialog.show();
        }
    }

    @Override
    public int setTitle() {
        return R.string.onlinebidactivity_title;
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        Log.i("dev", requestTag + "错误");
        Toast.makeText(OnlineBidActivity.this, throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();
    }


}
