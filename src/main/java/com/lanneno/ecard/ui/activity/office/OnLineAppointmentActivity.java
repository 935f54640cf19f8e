/*
 * Screen for booking an appointment. The organisation and item come from the launching intent or
 * from chooser screens opened for a result. The user then picks a day from a list of upcoming
 * workdays, picks one time slot from rows built from the server's reply, and submits. The chosen
 * organisation and item IDs live in the tags of their TextViews, and the chosen date and slot live
 * in the text of two others, so every request and the submit check read state back from those
 * views. All three presenters are built with this activity, whose onHttpSucceed and onHttpFailed
 * branch on the request tag each call was given.
 */
package com.lanneno.ecard.ui.activity.office;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.JsonArray;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.AppointConditionBean;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ItemBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.AppointItemMsgPresenter;
import com.lanneno.ecard.http.mvp.presenter.GetNextWorkDayPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.SubmitAppointPresenter;
import com.lanneno.ecard.http.mvp.presenter.impl.AppointItemMsgPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetNextWorkDayPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitAppointPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationChoiceItemActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordDepartmentChoiceActivity;
import com.lanneno.ecard.ui.view.NumberPickerView;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.FullScreenUtils;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 在线预约
 */
@BindContentView(R.layout.activity_on_line_appointment)
public class OnLineAppointmentActivity extends BackActivity implements OnBaseHttpListener {
    /**
     * Pre-appointment service button
     */
    @BindView(id = R.id.btn_appoint_service, wordSize = 32)
    private Button btn_appoint_service;
    /**
     * Choose the department area
     */
    @BindView(id = R.id.rl_choice_dept)
    private RelativeLayout rl_choice_dept;
    /**
     * Choose an item area
     */
    @BindView(id = R.id.rl_choice_item)
    private RelativeLayout rl_choice_item;
    /**
     * Choose a date area
     */
    @BindView(id = R.id.rl_choice_date)
    private RelativeLayout rl_choice_date;
    /**
     * Switch the on/off of the time reservation region
     */
    @BindView(id = R.id.rl_choice_time_picker)
    private RelativeLayout rl_choice_time_picker;
    /**
     * Select the appointment time container
     */
    @BindView(id = R.id.ll_appoint_time)
    private LinearLayout ll_appoint_time;
    /**
     * Select the time content
     */
    @BindView(id = R.id.tv_choice_time, wordSize = 28)
    private TextView tv_choice_time;
    /**
     * Chosen department name, its ID in the tag
     */
    @BindView(id = R.id.tv_choice_dept, wordSize = 28)
    private TextView tv_choice_dept;
    /**
     * Chosen item name, its ID in the tag
     */
    @BindView(id = R.id.tv_choice_item, wordSize = 28)
    private TextView tv_choice_item;
    /**
     * Chosen date
     */
    @BindView(id = R.id.tv_choice_date, wordSize = 28)
    private TextView tv_choice_date;
    /**
     * 日期选择器
     */
    @BindView(id = R.id.picker)
    private NumberPickerView picker;
    /**
     * Finish choosing the date
     */
    @BindView(id = R.id.tv_time_finish, wordSize = 36)
    private TextView tv_time_finish;
    /**
     * 已选中的时间段视图，按位置存放
     */
    private Map<Integer, View> mSelect;
    /**
     * 传入的项目名
     */
    private String mItemCode;
    /**
     * 传入的机构名
     */
    private String mOrgnName;
    /**
     * 传入的机构ID
     */
    private String mOrgId;
    /**
     * 当前选中的时间段位置，-1 为未选中
     */
    private int mPositionChecked = -1;

    /**
     * Sends the booking. Its reply comes back under the SUBMIT_APPOINT tag.
     */
    private SubmitAppointPresenter mSubmitAppointPresenter;

    /**
     * Fetches the workday list that fills the picker. Its reply comes back under the FIVE_WORKDAY
     * tag.
     */
    private GetNextWorkDayPresenter mNextWorkDayPresenter;

    /**
     * 选中时间段的配置ID
     */
    private String mOrderSetId;

    /**
     * Fetches the slot list for an item and date under the APPOINT_CONDITION tag. It is called
     * when the date is confirmed, or when an item is picked while a date is already shown.
     */
    private AppointItemMsgPresenter mAppointItemMsgPresenter;
    @BindView(id = R.id.sv_scroll)
    private ScrollView sv_scroll;

    /**
     * The layout and the annotated views are bound by the base class before initData runs, so the
     * fields used there are already set.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 设置透明状态栏
        FullScreenUtils.fullScreen(this);
        // Must come after super.onCreate, because initData writes into the bound views.
        initData();
    }

    /**
     * 初始化
     */
    private void initData() {
        // One map lives for the whole screen. setTimeArea clears it on every new slot list.
        mSelect = new HashMap<>();
        mSelect.clear();
        mSubmitAppointPresenter = new SubmitAppointPresenterImpl(this, this);
        // A missing repoId extra becomes the string "0". The date row treats "0" the same as no
        // item chosen.
        mItemCode = getIntent().getLongExtra("repoId", 0) + "";
        mOrgnName = getIntent().getStringExtra("orgnName");
        mOrgId = getIntent().getStringExtra("organId");
        tv_choice_dept.setText(mOrgnName);
        tv_choice_dept.setTag(mOrgId);
        // The item tag holds the ID string. This must be done before mItemCode is overwritten with
        // the item name on the next lines.
        tv_choice_item.setTag(mItemCode);
        mItemCode = getIntent().getStringExtra("itemName");
        tv_choice_item.setText(mItemCode);
        // When an item name was passed in, the department and item rows are disabled, so that
        // booking stays locked to the passed organisation and item.
        if (!StringUtils.isNull(mItemCode) && !StringUtils.isNull(mItemCode)) {
            rl_choice_dept.setEnabled(false);
            rl_choice_item.setEnabled(false);
        }
        //get the next work days
        mNextWorkDayPresenter = new GetNextWorkDayPresenterImpl(this, this);
        // Asks for the workday list early so the picker is filled before the user opens it.
        mNextWorkDayPresenter.getNextWorkDay(TagEnumUtils.FIVE_WORKDAY.getStatenum());
        mAppointItemMsgPresenter = new AppointItemMsgPresenterImpl(this, this);
        sv_scroll.smoothScrollTo(0, 5);

    }

    /**
     * setTimeArea
     */
    private void setTimeArea(List<AppointConditionBean> conditionBeanList) {
        // Each slot response replaces every row and drops the chosen slot, so rows and a choice
        // from an earlier date or item never remain.
        ll_appoint_time.removeAllViews();
        // Clearing the map and resetting the position to -1 drops any slot chosen for an earlier
        // item or date. Clearing tv_choice_time also makes the submit check fail until a new slot
        // is picked.
        mSelect.clear();
        mPositionChecked = -1;
        tv_choice_time.setText("");
        if (conditionBeanList != null) {
            for (int i = 0; i < conditionBeanList.size(); i++) {
                AppointConditionBean conditionBean = conditionBeanList.get(i);
                final int position = i;
                // Each slot becomes one inflated row. Its position is stored as the tag of both
                // the row and its checkbox, and the click handler reads it back from the row.
                View view = View.inflate(this, R.layout.appoint_time_area_layout, null);
                CheckBox cb_choice_time = (CheckBox) view.findViewById(R.id.cb_choice_time);
                TextView tv_appoint_time = (TextView) view.findViewById(R.id.tv_appoint_time);
                TextView tv_overplus_num = (TextView) view.findViewById(R.id.tv_overplus_num);
                tv_appoint_time.setText(conditionBean.getStartTime() + "-" + conditionBean.getEndTime());
                //给予配置ID
                tv_appoint_time.setTag(conditionBean.getOrderSettingId());
                // Integer.parseInt throws on a non-numeric or null count, which would abort
                // building the list.
                int num = Integer.parseInt(conditionBean.getNum());
                int use = Integer.parseInt(conditionBean.getUse());
                // Remaining places are clamped at zero. For example, num 10 and use 3 give 7,
                // while num 5 and use 8 give 0 rather than -3.
                int number = num - use < 0 ? 0 : num - use;
                String enable = StringUtils.strFormat(this, R.string.onlineappointmentactivity_enable_num, String.valueOf(number));
                // The digit count sets the span length. For 12 it is 2, so indices 7 up to 9 of
                // the formatted text are coloured orange.
                int length = String.valueOf(number).length();
                //文字部分上色
                tv_overplus_num.setText(
                        StringUtils.spannalString(
                                enable, 7, length + 7,
                                Color.parseColor("#ff7200")
                        )
                );
                // The same spanned text is kept in the tag. After a recolour, the click handler
                // re-sets the text from this tag so the orange number span shows again.
                tv_overplus_num.setTag(
                        StringUtils.spannalString(
                                enable, 7, length + 7,
                                Color.parseColor("#ff7200")
                        )
                );
                // Gives the checkbox its sized selector icon before the row is added.
                setChoiceAreaStyle(cb_choice_time);
                view.setTag(position);
                cb_choice_time.setTag(position);
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A tap anywhere on the row flips the checkbox. The branch below acts on
                        // its new state.
                        cb_choice_time.setChecked(!cb_choice_time.isChecked());
                        int id = (int) view.getTag();
                        if (cb_choice_time.isChecked()) {
                            // When another row was checked, that row is unchecked and greyed
                            // first, so at most one row shows as chosen.
                            if (mPositionChecked != -1) {
                                if (mSelect.containsKey(mPositionChecked)) {
                                    //先清除上次选择的
                                    ((CheckBox) mSelect.get(mPositionChecked).findViewById(R.id.cb_choice_time)).setChecked(false);
                                    ((TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_appoint_time)).setTextColor(getResources().getColor(R.color.tv_color_six));
                                    ((TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_overplus_num)).setTextColor(getResources().getColor(R.color.tv_color_six));
                                    TextView overplusNumView = (TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_overplus_num);
                                    overplusNumView.setText((SpannableStringBuilder) overplusNumView.getTag());
                                    tv_choice_time.setText(tv_appoint_time.getText().toString());
                                    mOrderSetId = (String) tv_appoint_time.getTag();
                                }
                            }
                            // The tapped row becomes the current choice and is kept in mSelect.
                            // That lets a later tap on another row find it and uncheck it.
                            mPositionChecked = id;
                            mSelect.put(id, view);
                            ((TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_appoint_time)).setTextColor(getResources().getColor(R.color.tv_color_three));
                            ((TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_overplus_num)).setTextColor(getResources().getColor(R.color.tv_color_three));
                            TextView overplusNumView = (TextView) mSelect.get(mPositionChecked).findViewById(R.id.tv_overplus_num);
                            // Re-setting the text from the tag after the colour change keeps the
                            // number span orange.
                            overplusNumView.setText((SpannableStringBuilder) overplusNumView.getTag());
                            tv_choice_time.setText(tv_appoint_time.getText().toString());
                            // Both the shown slot text and the order-setting ID now belong to the
                            // tapped row. The submit split reads the text as start and end.
                            mOrderSetId = (String) tv_appoint_time.getTag();
                        } else {
                            // Unchecking the current row leaves no choice, and the emptied time
                            // text makes the submit check stop with a toast.
                            mPositionChecked = -1;
                            tv_choice_time.setText("");
                            System.out.println("预约走了");
                        }
                    }
                });
                ll_appoint_time.addView(view);

            }
            // With exactly one slot, that slot is preselected so the user can submit without
            // tapping it.
            if (conditionBeanList.size() == 1) {
                //边界值，只有一个的时候，应该默认选中为唯一选项
                final AppointConditionBean conditionBean = conditionBeanList.get(0);
                //取得唯一的视图
                final View childView = ll_appoint_time.getChildAt(0);
                final CheckBox cb_choice_time = (CheckBox) childView.findViewById(R.id.cb_choice_time);
                final TextView tv_appoint_time = (TextView) childView.findViewById(R.id.tv_appoint_time);
                TextView tv_overplus_num = (TextView) childView.findViewById(R.id.tv_overplus_num);
                //设置值
                tv_appoint_time.setText(conditionBean.getStartTime() + "-" + conditionBean.getEndTime());
                //给予配置ID
                tv_appoint_time.setTag(conditionBean.getOrderSettingId());
                int num = Integer.parseInt(conditionBean.getNum());
                int use = Integer.parseInt(conditionBean.getUse());
                // Same clamp as in the loop: negative remainders show as 0.
                int sub = num - use < 0 ? 0 : num - use;
                //拼接字符串
                String enable = StringUtils.strFormat(this, R.string.onlineappointmentactivity_enable_num, String.valueOf(sub));
                int length = String.valueOf(sub).length();
                //文字部分上色
                tv_overplus_num.setText(
                        StringUtils.spannalString(
                                enable, 7, length + 7,
                                Color.parseColor("#ff7200")
                        )
                );
                // Kept as a tag for the same reason as in the loop.
                tv_overplus_num.setTag(
                        StringUtils.spannalString(
                                enable, 7, length + 7,
                                Color.parseColor("#ff7200")
                        )
                );
                setChoiceAreaStyle(cb_choice_time);
                // The row starts checked and coloured, and tv_choice_time is filled so the submit
                // check passes.
                cb_choice_time.setChecked(true);
                tv_appoint_time.setTextColor(getResources().getColor(R.color.tv_color_three));
                tv_overplus_num.setTextColor(getResources().getColor(R.color.tv_color_three));
                tv_choice_time.setText(tv_appoint_time.getText().toString());
                //创建点击事件
                childView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        //切换选中
                        cb_choice_time.setChecked(!cb_choice_time.isChecked());
                        //根据选中情况
                        if (cb_choice_time.isChecked()) {
                            // Checked again: the row is coloured and the slot text and ID are
                            // restored.
                            tv_appoint_time.setTextColor(getResources().getColor(R.color.tv_color_three));
                            tv_overplus_num.setTextColor(getResources().getColor(R.color.tv_color_three));
                            tv_choice_time.setText(tv_appoint_time.getText().toString());
                            mOrderSetId = (String) tv_appoint_time.getTag();
                        } else {
                            // Unchecked: the row is greyed and the slot text cleared, so submit is
                            // refused until it is checked again.
                            tv_appoint_time.setTextColor(getResources().getColor(R.color.tv_color_six));
                            tv_overplus_num.setTextColor(getResources().getColor(R.color.tv_color_six));
                            tv_choice_time.setText("");
                            mOrderSetId = (String) tv_appoint_time.getTag();
                        }
                    }
                });
            }
        }
    }

    /**
     * Choice of region control
     */
    public void setChoiceAreaStyle(CheckBox checkBox) {
        // setCompoundDrawables uses the drawable's own bounds, so the bounds are set here to 60 by
        // 60 pixels, otherwise the icon would not show at a usable size.
        Drawable drawable = getResources().getDrawable(R.drawable.cb_appoint_time_selector);
        drawable.setBounds(0, 0, 60, 60);
        checkBox.setCompoundDrawables(drawable, null, null, null);
    }

    /**
     * One handler serves the six bound views and routes on the view ID.
     */
    @BindClick({R.id.rl_choice_date, R.id.rl_choice_dept, R.id.rl_choice_item, R.id.btn_appoint_service, R.id.rl_choice_time_picker, R.id.tv_time_finish})
    public void clicked(View v) {
        switch (v.getId()) {
            case R.id.rl_choice_date: {
                String itemCode = (String) tv_choice_item.getTag();
                //判断是否选择了项目
                if (itemCode == null || itemCode.equals("0")) {
                    Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_choice_item), Toast.LENGTH_SHORT).show();
                } else {
                    showChoiceDate();
                }
            }
            break;
            case R.id.rl_choice_dept:
                // The result comes back through onActivityResult under the LEAVE_CHOICE_DEPT
                // request code.
                startActivityForResult(new Intent(this, LeaveWordDepartmentChoiceActivity.class),
                        ValueEnumUtils.LEAVE_CHOICE_DEPT.getStatenum());
                break;
            case R.id.rl_choice_item: {
                //选择项目
                Intent intent = new Intent(this, LeaveWordConsultationChoiceItemActivity.class);
                // The item chooser needs an organisation ID, so it only opens after a department
                // tag is set.
                if (tv_choice_dept.getTag() == null) {
                    //检测是否有选择部门
                    Toast.makeText(this, getResources().getString(R.string.leavewordconsultationactivity_choice_dept), Toast.LENGTH_SHORT).show();
                } else {
                    //传入科室ID
                    intent.putExtra("orgnId", (String) tv_choice_dept.getTag());
                    //标记为预约
                    intent.putExtra("appoint", "appoint");
                    //设置这个标识
                    intent.putExtra("isAppoint", true);
                    // The chosen item comes back through onActivityResult under the
                    // LEAVE_CHOICE_ITEM request code.
                    startActivityForResult(intent, ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                }
            }
            break;
            case R.id.btn_appoint_service:
                // The user ID is read from stored person data at index 3. Long.parseLong throws if
                // that value is missing or not numeric.
                long userID = Long.parseLong(CommPersonMsg.getPerosnMsg(this, 3));
                String repoId = (String) tv_choice_item.getTag();
                String itemName = tv_choice_item.getText().toString();
                String orderOrgId = (String) tv_choice_dept.getTag();
                String orderOrgnName = tv_choice_dept.getText().toString();
                String orderSetTime = (String) tv_choice_time.getTag();
                String orderTime = tv_choice_time.getText().toString();
                String orderDate = tv_choice_date.getText().toString();
                // Checks run in order department, item, date, time. The first one that fails shows
                // its toast and stops the submit.
                if (StringUtils.isNull(orderOrgnName) || StringUtils.isNull(orderOrgId)) {
                    Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_order_dept), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isNull(repoId) || StringUtils.isNull(itemName)) {
                    Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_order_item), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isNull(orderDate)) {
                    Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_date), Toast.LENGTH_SHORT).show();
                    return;
                }
                if (StringUtils.isNull(orderTime)) {
                    Toast.makeText(this, getResources().getString(R.string.onlinappointmentactivity_time), Toast.LENGTH_SHORT).show();
                    return;
                }
                // The slot text has the form start-end, for example 09:00-10:00, which splits into
                // 09:00 and 10:00 for the start and end fields.
                String[] appoitTime = orderTime.split("-");
                mSubmitAppointPresenter.submitAppointData(
                        String.valueOf(userID),
                        repoId,
                        orderDate,
                        appoitTime[0],
                        appoitTime[1],
                        TagEnumUtils.SUBMIT_APPOINT.getStatenum()
                );
                // The outcome arrives in onHttpSucceed or onHttpFailed under the SUBMIT_APPOINT
                // tag.
                break;
            case R.id.rl_choice_time_picker:
                //显示选择器
                showChoiceDate();
                break;
            case R.id.tv_time_finish:
                //取得选择的日期
                String displayedValue = picker.getContentByCurrValue();
                //设置值
                tv_choice_date.setText(displayedValue);
                //发送请求，申请数据
                mAppointItemMsgPresenter.getAppointStatus((String) tv_choice_item.getTag(), displayedValue, TagEnumUtils.APPOINT_CONDITION.getStatenum());
                // The slot list reply is handled in onHttpSucceed, which also closes the picker if
                // it is still open.
                break;
            default:
                break;
        }
    }

    /**
     * 显示选择时间段
     */
    private void showChoiceDate() {
        // Flips the picker area between shown and gone.
        rl_choice_time_picker.setVisibility(
                rl_choice_time_picker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE
        );
        // The submit button is always put in the opposite state, so it is hidden while the picker
        // is open.
        btn_appoint_service.setVisibility(rl_choice_time_picker.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        // Returns the string resource used as the screen title.
        return R.string.onlineappointmentactivity_title;
    }

    /**
     * 到预约结果页面
     *
     * @param result    预约结果
     * @param isSuccess 是否预约成功
     * @param message   失败时的错误信息
     */
    public void toSuccessPage(String result, boolean isSuccess, String message) {
        // The reply JSON or a placeholder goes in the "json" extra. The error text is added only
        // on failure, and the success flag travels under the IS_APPOINTMENT_YES tag.
        Intent intent = new Intent(this, AppointmentSuccessActivity.class);
        intent.putExtra("json", result);
        if (!isSuccess) {
            intent.putExtra("error", message);
        }
        intent.putExtra(TagEnumUtils.IS_APPOINTMENT_YES.getStatenum(), isSuccess);
        // Opened for a result so that onActivityResult can close this screen when the result page
        // returns RESULT_OK.
        startActivityForResult(intent, ValueEnumUtils.IS_APPOINTMENT_YES.getStatenum());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A RESULT_OK return from the result page ends the booking flow by finishing this screen
        // too.
        if (resultCode == Activity.RESULT_OK && requestCode == ValueEnumUtils.IS_APPOINTMENT_YES.getStatenum()) {
            finish();
        } else
        if (requestCode == ValueEnumUtils.LEAVE_CHOICE_DEPT.getStatenum()) {
            // A null intent means the chooser closed without a pick, so the current department is
            // kept.
            if (data != null) {
                DeptListBean departmentBean =
                        (DeptListBean) data.getSerializableExtra(TagEnumUtils.LEAVE_CHOICE_DEPT.getStatenum());
                tv_choice_dept.setText(departmentBean.getName());
                // Stored as a string because the item chooser and the submit check read this tag
                // as a String.
                tv_choice_dept.setTag(String.valueOf(departmentBean.getId()));
                tv_choice_dept.setTextColor(getResources().getColor(R.color.tv_color_three));
                // A new department invalidates the old item, so the item is cleared and must be
                // chosen again. This also blocks the date picker until then.
                tv_choice_item.setTag(null);
                tv_choice_item.setText(null);
            }
        } else if (requestCode == ValueEnumUtils.LEAVE_CHOICE_ITEM.getStatenum()) {
            // As with the department, a null intent keeps the current item.
            if (data != null) {
                ItemBean itemBean =
                        (ItemBean) data.getSerializableExtra(TagEnumUtils.LEAVE_CHOICE_ITEM.getStatenum());
                tv_choice_item.setText(itemBean.getItemName());
                tv_choice_item.setTag(String.valueOf(itemBean.getId()));
                tv_choice_item.setTextColor(getResources().getColor(R.color.tv_color_three));
                //判断是否选择了日期
                if (!StringUtils.isNull(tv_choice_date.getText().toString()) && tv_choice_item.getTag() != null) {
                    //可以根据选择的项目和日期请求数据了
                    String orderDate = tv_choice_date.getText().toString();
                    mAppointItemMsgPresenter.getAppointStatus(
                            (String) tv_choice_item.getTag(),
                            orderDate,
                            TagEnumUtils.APPOINT_CONDITION.getStatenum()
                    );
                }
            }
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Slot list reply: the picker is closed if open, then the slot rows are rebuilt from the
        // reply.
        if (TagEnumUtils.APPOINT_CONDITION.getStatenum().equals(requestTag)) {
            //时间列表
            //显示时间
            if (rl_choice_time_picker.getVisibility() == View.VISIBLE) {
                btn_appoint_service.setVisibility(View.VISIBLE);
                rl_choice_time_picker.setVisibility(View.GONE);
            }
            // The result JSON is turned back into a list of slot beans. setTimeArea handles a null
            // list by leaving the container empty.
            List<AppointConditionBean> conditionBeanList =
                    GsonUtils.json2List(
                            responseBean.getResult().toString(), AppointConditionBean.class
                    );
            setTimeArea(conditionBeanList);
        } else if (TagEnumUtils.SUBMIT_APPOINT.getStatenum().equals(requestTag)) {
            //提交
            if (responseBean != null && responseBean.getResult() != null) {
                System.out.println("预约成功:" + responseBean.getResult().toString());
                tv_choice_item.setTag(null);
                tv_choice_dept.setTag(null);
                toSuccessPage(responseBean.getResult().toString(), true, "");
            }
        } else if (requestTag.equals(TagEnumUtils.FIVE_WORKDAY.getStatenum())) {
            //工作日列表
            JsonArray asJsonArray = responseBean.getResult().getAsJsonArray();
            // Each array element's JSON text has its quotes stripped, so a string element "X"
            // becomes X before it is shown in the picker.
            String[] displayedValues = new String[asJsonArray.size()];
            for (int i = 0; i < asJsonArray.size(); i++) {
                displayedValues[i] = asJsonArray.get(i).toString().replace("\"", "");
            }
            // The picker shows these values, and its current value is read back when the finish
            // button is tapped.
            picker.refreshByNewDisplayedValues(displayedValues);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failed slot request flips the picker and the submit button through showChoiceDate.
        // Failures for other tags, such as the workday list, are not handled.
        if (TagEnumUtils.APPOINT_CONDITION.getStatenum().equals(requestTag)) {
            //时间列表
            //切换日期选择器
            showChoiceDate();
        } else if (TagEnumUtils.SUBMIT_APPOINT.getStatenum().equals(requestTag)) {
            //提交
            toSuccessPage("---", false, throwable.getMessage());
        }
    }


}
