/*
 * Fetches the department list and shows it sorted by pinyin letter, with a side letter bar for
 * jumping. The department the user taps goes back to the caller as the activity result. onCreate
 * calls initData, which sends one request tagged DEPT_LIST with this activity as the listener.
 * onHttpSucceed parses the JSON array into DeptListBean objects and hands them to sortData.
 * sortData fills in each entry's letters, sorts them with DeptPinyinComparator, binds a
 * DepartmentSortAdapter and wires the letter bar, click and scroll listeners. A click returns the
 * tapped entry under the LEAVE_CHOICE_DEPT key and closes the screen, and a failed request shows a
 * short toast.
 */
package com.lanneno.ecard.ui.activity.consultation;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.DepartmentSortAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.ApiUrls;
import com.lanneno.ecard.http.mvp.model.DeptListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.DeptListPresenter;
import com.lanneno.ecard.http.mvp.presenter.MainPagePresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.DeptListPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.MainPagePresenterImpl;
import com.lanneno.ecard.ui.view.SideBar;
import com.lanneno.ecard.utils.DeptPinyinComparator;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.sort.AddressListLetterUtils;
import com.lanneno.ecard.utils.sort.CharacterParser;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.Collections;
import java.util.List;

/**
 * 选择部门
 */
@BindContentView(R.layout.activity_leave_word_department_choice)
public class LeaveWordDepartmentChoiceActivity extends BackActivity implements OnBaseHttpListener {


    @BindView(id = R.id.side_bar_sort)
    private SideBar side_bar_sort;
    @BindView(id = R.id.ll_sort_bar)
    private LinearLayout ll_sort_bar;
    @BindView(id = R.id.lv_dept_list)
    private ListView lv_dept_list;

    private CharacterParser mCharacterParser;//中国文字转换为汉语拼音

    private DeptPinyinComparator mPinyinComparator;//拼音比较器

    /**
     * Sorted list shared with the adapter. It stays null until the first successful DEPT_LIST
     * response.
     */
    private List<DeptListBean> mDeptList;
    private DepartmentSortAdapter mDeptSortAdapter;

    private MainPagePresenter mainPagePresenter;
    private DeptListPresenter mDeptListPresenter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        initData();

    }

    /**
     * 查询部门列表

     */

    private void initData() {
        mainPagePresenter = new MainPagePresenterImpl(this, this);
        mDeptListPresenter = new DeptListPresenterImpl(this, this);
        // onHttpSucceed compares against the DEPT_LIST tag given here to route this response to
        // sortData.
        mDeptListPresenter.getDeptList("DEFAULT","DEPT", ApiUrls.QH_CODE,0,TagEnumUtils.DEPT_LIST.getStatenum());

    }

    /**
     * 设置部门ListView
     */
    private void sortData(List<DeptListBean> deptListBeanList) {
        // Runs once per successful response. The listeners are set again and the adapter is
        // replaced each time.
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new DeptPinyinComparator();

        //设置右侧触摸监听
        side_bar_sort.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mDeptSortAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 leaves the scroll position unchanged.
                if (position != -1) {
                    lv_dept_list.setSelection(position);
                }
            }
        });
        lv_dept_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The entry is read from the adapter at the clicked position rather than from
                // mDeptList. A null adapter or a null item makes the tap do nothing.
                if (mDeptSortAdapter != null && mDeptSortAdapter.getItem(position) != null) {
                    DeptListBean deptItem = (DeptListBean) mDeptSortAdapter.getItem(position);

                    TextView tv_dept_name = (TextView) view.findViewById(R.id.tv_dept_name);
                    ImageView iv_dept_checked = (ImageView) view.findViewById(R.id.iv_dept_checked);
                    // Marks the row as chosen just before the activity finishes.
                    tv_dept_name.setBackgroundColor(getResources().getColor(R.color.comm_bg));
                    iv_dept_checked.setVisibility(View.VISIBLE);

                    Intent intent = new Intent();
                    // DeptListBean must be Serializable or Parcelable for this putExtra call. The
                    // caller reads the entry under the LEAVE_CHOICE_DEPT key.
                    intent.putExtra(TagEnumUtils.LEAVE_CHOICE_DEPT.getStatenum(), deptItem);
                    setResult(RESULT_OK, intent);
                    finish();

                }
            }
        });

        //ListView的滚动监听
        lv_dept_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // Touch scrolling and flinging show the letter bar, while idle and any other state
                // hide it.
                switch (scrollState) {
                    case SCROLL_STATE_IDLE:                              //空闲状态 - 手指从屏幕上松开;惯性滚动结束
                        ll_sort_bar.setVisibility(View.GONE);
                        break;
                    case SCROLL_STATE_TOUCH_SCROLL:                     //触摸后滚动 - 手指在屏幕上
                        ll_sort_bar.setVisibility(View.VISIBLE);              //显示侧边栏
                        break;
                    case SCROLL_STATE_FLING:                            //抛滚 - 手指刚刚离开屏幕
                        ll_sort_bar.setVisibility(View.VISIBLE);
                        break;
                    default:
                        ll_sort_bar.setVisibility(View.GONE);
                        break;
                }
            }

            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            }
        });

        // The adapter, section lookups and clicks all use this list, sorted a-z by its letters.
        mDeptList = AddressListLetterUtils.filledData(mCharacterParser, deptListBeanList);
        // The sort runs before the adapter is built, so section positions and clicked positions
        // both refer to the sorted order.
        Collections.sort(mDeptList, mPinyinComparator);

        mDeptSortAdapter = new DepartmentSortAdapter(this, mDeptList);
        // setNeedCheck is given false before the adapter is attached to the list view.
        mDeptSortAdapter.setNeedCheck(false);
        lv_dept_list.setAdapter(mDeptSortAdapter);
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.leaveworddepartmentchoiceactivity_dept_choice;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.DEPT_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "部门列表");
            // A null parse result skips sortData, while an empty array still binds an empty list.
            List<DeptListBean> deptListBeanList = GsonUtils.json2List(responseBean.getResult().toString(), DeptListBean.class);
            if (deptListBeanList != null) {
                sortData(deptListBeanList);
            }

        } else if (TagEnumUtils.SECOND_DEPT_SERVICE.getStatenum().equals(requestTag)) {
            GsonUtils.json2List(responseBean.getResult().toString(), DeptListBean.class);


        }
    }

    @Override
    public void onHttpFailed(Throwable ex, String requestTag) {
        // A null exception message appears as the text null followed by the exclamation mark.
        T.showShort(this, ex.getMessage() + "!");
    }

}
