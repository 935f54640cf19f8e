/*
 * Collects a complaint, consultation or suggestion message from the user and submits it. The
 * caller picks the mode through an Intent extra. initData maps that mode to a function code and,
 * for complaint and consultation-message modes, prefills department and item from extras. initView
 * then relabels the form and may overwrite those fields from a passed complaint or work-item bean.
 * Each choice row keeps the chosen name as text and the chosen id in the TextView's tag; picker
 * screens fill both through onActivityResult, and the submit button validates the form and hands
 * every value to the submit presenter, whose success callback closes the screen.
 */
package com.lanneno.ecard.ui.activity.consultation;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.suke.widget.SwitchButton;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.ApiUrls;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ItemBean;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.model.WorkItemDetailBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SendCodePresenter;
import com.lanneno.ecard.http.mvp.presenter.SubmitComplainConsuIdeaDataPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.SendCodePresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitComplainConsuIdeaDataPresenterImpl;
import com.lanneno.ecard.ui.activity.office.IdeaTypeChoiceActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

/**
 * 咨询留言的Activity
 */

@BindContentView(R.layout.activity_leave_word_consultation)
public class LeaveWordConsultationActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tv_about_content, wordSize = 28)
    private TextView tv_about_content;
    @BindView(id = R.id.et_consul_content, wordSize = 28)
    private EditText et_consul_content;
    @BindView(id = R.id.rl_choice_dept)
    private RelativeLayout rl_choice_dept;
    @BindView(id = R.id.rl_choice_item)
    private RelativeLayout rl_choice_item;
    @BindView(id = R.id.tv_about_dept, wordSize = 28)
    private TextView tv_about_dept;
    @BindView(id = R.id.tv_choice_dept, wordSize = 28)
    private TextView tv_choice_dept;
    @BindView(id = R.id.tv_about_item, wordSize = 28)
    private TextView tv_about_item;
    @BindView(id = R.id.tv_about_title, wordSize = 28)
    private TextView tv_about_title;
    @BindView(id = R.id.et_consul_title, wordSize = 28)
    private EditText et_consul_title;
    @BindView(id = R.id.btn_submit)
    private Button btn_submit;
    @BindView(id = R.id.tv_choice_item, wordSize = 28)
    private TextView tv_choice_item;
    @BindView(id = R.id.tv_user_name, wordSize = 28)
    private TextView tv_user_name;
    @BindView(id = R.id.tv_user_phone, wordSize = 28)
    private TextView tv_user_phone;
    @BindView(id = R.id.tv_choice_item2, wordSize = 28)
    private TextView tv_choice_item2;
    @BindView(id = R.id.et_validate_code, wordSize = 28)
    private EditText et_validate_code;
    @BindView(id = R.id.tv_send_validate_code, wordSize = 28)
    private TextView tv_send_validate_code;
    @BindView(id = R.id.rl_choice_item2, wordSize = 28)
    private RelativeLayout rl_choice_item2;
    @BindView(id = R.id.cb_hide_name)
    private CheckBox cb_hide_name;
    @BindView(id = R.id.tb_switch_open, w = 66, h = 40)
    private SwitchButton tb_switch_open;
    /**
     * Raw mode extra, assigned in initView; clicked and onActivityResult compare it with the
     * suggestion mode to decide which item row and which picker apply.
     */
    private String mIdea;
    @BindView(id = R.id.view_line)
    private View view_line;
    private SendCodePresenter mSendPresenter;
    private SubmitComplainConsuIdeaDataPresenter mSubmitPresenter;
    private String mItemNames;
    /**
     * Same mode extra as mIdea but read in initData; at submit it singles out the
     * consultation-message request.
     */
    private String mFunction;
    /**
     * Profile parsed from stored person data, or an empty bean when parsing gives null, so submit
     * can always call getId and getRealName on it.
     */
    private UserInfoBean mUserInfoBean;
    /**
     * Function code sent with each submission: "3" for suggestion, "1" for complaint, "2" for both
     * consultation modes; it stays null for any other mode value.
     */
    private String wantFunction;
    private String mOrganName;
    private String mOrganId;
    /**
     * Online application id from the Intent, -1 when absent or when initIntentData never runs. In
     * the remaining submit branch, 42 gives flag true and id "42", 0 gives true and null, and -1
     * gives false and null.
     */
    private long onlineApplyId = -1;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        // initData must run before initView: it prefills the rows from extras, and initView may
        // then replace those values from a complaint or work-item bean; mIdea is only set once
        // initView has run.
        initData();
        initIsHideName();
        initView();
    }

    /**
     * Copies item name, repository id, department name and department id from the Intent into the
     * two choice rows; called only from initData in complaint and consultation-message modes. A
     * missing repoId becomes 0, so the item tag is then "0".
     */
    public void initIntentData() {
        mRepoId = getIntent().getLongExtra("repoId", 0);
        mItemNames = getIntent().getStringExtra("itemName");
        mOrganName = getIntent().getStringExtra("orgnName");
        mOrganId = getIntent().getStringExtra("organId");
        onlineApplyId = getIntent().getLongExtra("onlineApplyId", -1);
        tv_choice_item.setText(mItemNames);
        tv_choice_item.setTag(String.valueOf(mRepoId));
        tv_choice_dept.setText(mOrganName);
        tv_choice_dept.setTag(mOrganId);
        // 科室和项目都已传入时不允许再选择
        if (mOrganId != null && mItemNames != null && mOrganName != null && mRepoId != 0) {
            // If any value is missing, including repoId still at 0, both rows stay enabled so the
            // user picks them.
            rl_choice_dept.setEnabled(false);
            rl_choice_item.setEnabled(false);
        }
    }

    /**
     * Repository id of the preselected item, 0 when the extra is absent.
     */
    private long mRepoId;

    private void initData() {
        mSendPresenter = new SendCodePresenterImpl(this, this);
        mFunction = getIntent().getStringExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum());
        // Suggestion mode shows the second item row and hides the first; the first item TextView
        // then carries the suggestion type read at submit.
        if (mFunction.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
            wantFunction = "3";
            rl_choice_item2.setVisibility(View.VISIBLE);
            rl_choice_item.setVisibility(View.GONE);
        } else if (mFunction.equals(TagEnumUtils.IS_COMPLAIN.getStatenum())) {
            wantFunction = "1";
            //投诉的时候判断是否有数据
            initIntentData();
        } else if (mFunction.equals(TagEnumUtils.CONSULATATION.getStatenum())) {
            wantFunction = "2";
        } else if (mFunction.equals(TagEnumUtils.CONSULATION_MESSAGE.getStatenum())) {
            wantFunction = "2";
            initIntentData();
        }
        // The same stored profile is parsed again in initView for the name and phone labels.
        mUserInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);
        if (mUserInfoBean == null) {
            mUserInfoBean = new UserInfoBean();
        }
        mSubmitPresenter = new SubmitComplainConsuIdeaDataPresenterImpl(this, this);
    }

    private void initView() {
        String tag = getIntent().getStringExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum());
        // Complaint mode relabels the form; a passed complaint bean below applies the same labels,
        // so either source yields the complaint wording.
        if (tag != null && tag.equals(TagEnumUtils.IS_COMPLAIN.getStatenum())) {
            navigationBar.setTitle(getResources().getString(R.string.mywantcomplainactivity_title), Color.WHITE, 18);
            tv_about_content.setText(getResources().getString(R.string.mywantcomplainactivity_content));
            tv_about_dept.setText(getResources().getString(R.string.mywantcomplainactivity_dept));
            tv_about_title.setText(getResources().getString(R.string.mywantcomplainactivity_name));
            tv_about_item.setText(getResources().getString(R.string.mywantcomplainactivity_item));
        }
        UserInfoBean userInfoBean = GsonUtils.json2Class(CommPersonMsg.getPerosnMsg(this, 0), UserInfoBean.class);
        if (userInfoBean == null) {
            userInfoBean = new UserInfoBean();
        }
        tv_user_name.setText(userInfoBean.getRealName() == null ? "" : userInfoBean.getRealName());
        tv_user_phone.setText(userInfoBean.getMobile() == null ? "" : userInfoBean.getMobile());
        // A complaint bean sets department and item as text only; their tags keep whatever
        // initIntentData set, or stay empty.
        OtherComplainListBean.ContentBean complainBean = (OtherComplainListBean.ContentBean) getIntent().getSerializableExtra(TagEnumUtils.COMPLAIN_BEAN.getStatenum());
        if (complainBean != null) {
            navigationBar.setTitle(getResources().getString(R.string.mywantcomplainactivity_title), Color.WHITE, 18);
            tv_about_content.setText(getResources().getString(R.string.mywantcomplainactivity_content));
            tv_about_dept.setText(getResources().getString(R.string.mywantcomplainactivity_dept));
            tv_about_title.setText(getResources().getString(R.string.mywantcomplainactivity_name));
            tv_about_item.setText(getResources().getString(R.string.mywantcomplainactivity_item));
            tv_choice_dept.setText(complainBean.getOrgnName());
            tv_choice_item.setText(complainBean.getTitle());
        }
        //我的服务点击我要建议做的事情
        mIdea = getIntent().getStringExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum());
        // Suggestion mode relabels the rows: the first item row becomes the suggestion type and
        // the second row the item.
        if (mIdea != null && mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
            //设置对应的名字

            view_line.setVisibility(View.VISIBLE);
            navigationBar.setTitle(getResources().getString(R.string.mywantcomplainactivity_idea), Color.WHITE, 18);
            tv_about_content.setText(getResources().getString(R.string.mywantideactivity_content));
            tv_about_dept.setText(getResources().getString(R.string.mywantideactivity_dept));
            tv_about_title.setText(getResources().getString(R.string.mywantideactivity_name));
            tv_about_item.setText(getResources().getString(R.string.mywantideactivity_type));
            tv_choice_item.setHint(getResources().getString(R.string.mywantideactivity_type_please));
            tv_choice_item2.setHint(getResources().getString(R.string.mywantideactivity_item));

        }
        // A work-item bean fills both rows together with their ids in the tags, so those ids reach
        // the submit request; the item is only filled when a repo name is present.
        WorkItemDetailBean workItemDetailBean = (WorkItemDetailBean) getIntent().getSerializableExtra(TagEnumUtils.MY_WANT_COMMENT.getStatenum());
        if (workItemDetailBean != null) {
            if (workItemDetailBean.getRepoName() != null) {
                tv_choice_item.setText(workItemDetailBean.getRepoName());
                tv_choice_item.setTag(workItemDetailBean.getRepoId());
                tv_choice_item.setTextColor(getResources().getColor(R.color.tv_color_three));
            }
            tv_choice_dept.setText(workItemDetailBean.getDepartment());
            tv_choice_dept.setTag(workItemDetailBean.getOrgnId());
            tv_choice_dept.setTextColor(getResources().getColor(R.color.tv_color_three));
        }
    }

    /**
     * setCompoundDrawables draws with the drawable's own bounds, so they are set to 50 by 50
     * first; with default bounds the icon would have no size.
     */
    private void initIsHideName() {
        //设置图标和内容距离
        Drawable drawable = getResources().getDrawable(R.drawable.cb_hide_name_selector);
        drawable.setBounds(0, 0, 50, 50);
        cb_hide_name.setCompoundDrawables(drawable, null, null, null);
    }

    @BindClick({R.id.rl_choice_dept, R.id.rl_choice_item, R.id.btn_submit, R.id.rl_choice_item2})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_dept:
                // The chosen department comes back in onActivityResult under LEAVE_CHOICE_DEPT.
                startActivityForResult(new Intent(this, LeaveWordDepartmentChoiceActivity.class), ValueEnumUtils.LEAVE_CHOICE_DEPT.getStatenum());
                break;
            case R.id.rl_choice_item2:
                //选择项目
                if (tv_choice_dept.getTag() == null) {
                    T.showShort(this, getResources().getString(R.string.leavewordconsultationactivity_dept));
                    return;
                }
                Intent itemIntent = new Intent();
                itemIntent.setClass(this, LeaveWordConsultationChoiceItemActivity.class);
                itemIntent.putExtra("orgnId", (String) tv_choice_dept.getTag());
                startActivityForResult(itemIntent, ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                break;
            case R.id.rl_choice_item:
                Intent intent = new Intent();
                // Outside suggestion mode this row lists items of the chosen department; in
                // suggestion mode it opens the type picker, answered under CHOICE_TYPE.
                if (!mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
                    if (tv_choice_dept.getTag() == null) {
                        T.showShort(this, getResources().getString(R.string.leavewordconsultationactivity_dept));
                        return;
                    }
                    intent.setClass(this, LeaveWordConsultationChoiceItemActivity.class);
                    intent.putExtra("orgnId", (String) tv_choice_dept.getTag());
                    startActivityForResult(intent, ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                } else {
                    intent.setClass(this, IdeaTypeChoiceActivity.class);
                    startActivityForResult(intent, ValueEnumUtils.CHOICE_TYPE.getStatenum());
                }
                break;
            case R.id.btn_submit:
                String title = et_consul_title.getText().toString();
                String content = et_consul_content.getText().toString();
                String deptName = tv_choice_dept.getText().toString();
                String itemName = tv_choice_item.getText().toString();
                // The item id is whatever the tag holds and may be null when only the text was
                // set.
                String itemId = (String) tv_choice_item.getTag();
                //处理我要建议的事情
                if (mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
                    itemName = tv_choice_item2.getText().toString();
                    itemId = (String) tv_choice_item2.getTag();
                    tv_choice_item.getText().toString();
                }
                String deptId = (String) tv_choice_dept.getTag();
                // The checkbox is inverted into the flag: checked gives 0 (anonymous), unchecked
                // gives 1. The switch maps directly: on gives 1.
                int isAnom = cb_hide_name.isChecked() ? 0 : 1;//0：匿名 1：非匿名
                int isPublic = tb_switch_open.isChecked() ? 1 : 0;
                if (StringUtils.isNull(title)) {
                    T.showShort(this, getResources().getString(R.string.leavewordconsultationactivity_input_title));
                   return;
                }
                if (StringUtils.isNull(content)) {
                    T.showShort(this, getResources().getString(R.string.leavewordconsultationactivity_input_content));
                   return;
                }
                // Only title, content and the displayed names are checked here; the ids are sent
                // as they stand in the tags.
                if (StringUtils.isNull(itemName) || StringUtils.isNull(deptName)) {
                    T.showShort(this, getResources().getString(R.string.leavewordconsultationactivity_dept_item));
                    return;
                } else {
                    //处理我要建议网络请求
                    if (mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
                        // Suggestion submit sends the chosen type text and true for the flag that
                        // follows it; the other branches pass an empty type and false.
                        String types = tv_choice_item.getText().toString();
                        mSubmitPresenter.submit(wantFunction, title, content, mUserInfoBean.getId(), mUserInfoBean.getRealName(), itemName, itemId, deptName, deptId, isAnom, isPublic, types, true, ApiUrls.QH_CODE, false, "", TagEnumUtils.SUBMIT_COMPALN.getStatenum());

                    } else if (mFunction.equals(TagEnumUtils.CONSULATION_MESSAGE.getStatenum())) {
                        // Consultation-message submit never forwards onlineApplyId; only the last
                        // branch does.
                        mSubmitPresenter.submit(wantFunction, title, content, mUserInfoBean.getId(), mUserInfoBean.getRealName(), itemName, itemId, deptName, deptId, isAnom, isPublic, "", false, ApiUrls.QH_CODE, false, "", TagEnumUtils.SUBMIT_COMPALN.getStatenum());
                    } else {
                        //处理请求
                        mSubmitPresenter.submit(wantFunction, title, content, mUserInfoBean.getId(), mUserInfoBean.getRealName(), itemName, itemId, deptName, deptId, isAnom, isPublic, "", false, ApiUrls.QH_CODE, onlineApplyId != -1, onlineApplyId == -1 ? null : (onlineApplyId == 0 ? null : onlineApplyId + ""), TagEnumUtils.SUBMIT_COMPALN.getStatenum());
                    }
                }
                // Nothing more happens here; the screen stays open until the presenter reports
                // back.
                break;
            default:
                break;
        }

    }

    /**
     * Writes picker results back into the choice rows; the result code is not checked, and a null
     * Intent leaves every row unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueEnumUtils.LEAVE_CHOICE_DEPT.getStatenum()) {
            //处理科室请求
            if (data != null) {
                DeptListBean departmentBean = (DeptListBean) data.getSerializableExtra(TagEnumUtils.LEAVE_CHOICE_DEPT.getStatenum());
                tv_choice_dept.setText(departmentBean.getName());
                tv_choice_dept.setTextColor(getResources().getColor(R.color.tv_color_three));
                // The department id is stored as text; picking a department then clears the item
                // of the row active in this mode, since items are listed per department.
                tv_choice_dept.setTag(String.valueOf(departmentBean.getId()));
                if (!mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
                    tv_choice_item.setText("");
                    tv_choice_item.setHint(R.string.leavewordconsultationactivity_choice_item);
                    tv_choice_item.setTag(null);
                } else {

                    tv_choice_item2.setText("");
                    tv_choice_item2.setHint(R.string.leavewordconsultationactivity_choice_item);
                    tv_choice_item2.setTag(null);
                }
            }
        } else if (requestCode == ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum()) {
            //处理项目请求
            if (data != null) {
                // The item goes to the second row in suggestion mode and to the first row
                // otherwise, matching where submit reads it.
                ItemBean itemBean = (ItemBean) data.getSerializableExtra(TagEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                if (mIdea.equals(TagEnumUtils.MY_WANT_IDEA.getStatenum())) {
                    tv_choice_item2.setText(itemBean.getItemName());
                    tv_choice_item2.setTextColor(getResources().getColor(R.color.tv_color_three));
                    tv_choice_item2.setTag(String.valueOf(itemBean.getId()));
                } else {
                    tv_choice_item.setText(itemBean.getItemName());
                    tv_choice_item.setTextColor(getResources().getColor(R.color.tv_color_three));
                    tv_choice_item.setTag(String.valueOf(itemBean.getId()));
                }
            }
        } else if (ValueEnumUtils.CHOICE_TYPE.getStatenum() == requestCode) {
            //处理建议类型
            if (data != null) {
                // Only the text is set; suggestion submit reads the type from this text and never
                // from a tag.
                String type = data.getStringExtra("type");
                tv_choice_item.setText(type);
            }
        }

    }

    @Override
    public View addRightView() {

        // Returning null adds no right-hand view to the navigation bar.
        return null;
    }

    @Override
    public int setTitle() {
        // Default title; initView replaces it through navigationBar.setTitle in complaint and
        // suggestion modes and when a complaint bean is passed.
        return R.string.leavewordconsultationactivity_title;
    }

    @Override
    public void onHttpSucceed(ResponseBean model, String tag) {
        // Only responses tagged as submissions are handled; success shows a toast and finishes,
        // returning to the caller.
        if (TagEnumUtils.SUBMIT_COMPALN.getStatenum().equals(tag)) {
            Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_success), Toast.LENGTH_SHORT).show();
            finish();
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String tag) {
        // Any failure shows the throwable's message with "!" appended and leaves the form filled
        // in so the user can submit again.
        Toast.makeText(this, throwable.getMessage() + "!", Toast.LENGTH_SHORT).show();

    }
}
