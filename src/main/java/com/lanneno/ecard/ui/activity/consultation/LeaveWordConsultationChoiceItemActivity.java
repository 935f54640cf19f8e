/*
 * Fetches a list of items for an organisation and shows them sorted by pinyin letter, with a side
 * letter bar for jumping. The item the user taps goes back to the caller as the activity result.
 * onCreate calls initData, which sends the request with this activity as the listener.
 * onHttpSucceed turns the response into ItemBean objects and passes them to sortData, which fills
 * in their letters, sorts them, binds the adapter and wires the listeners. mItemList is shared
 * between sortData and the click listener, so a click only works after a successful response has
 * filled it.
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
import com.lanneno.ecard.adapter.ItemSortAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ItemBean;
import com.lanneno.ecard.http.mvp.model.ItemListBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.GetItemListDeptPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.GetItemListDeptPresenterImpl;
import com.lanneno.ecard.ui.view.SideBar;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.sort.CharacterParser;
import com.lanneno.ecard.utils.sort.ItemLetterUtils;
import com.lanneno.ecard.utils.sort.PinyinComparator;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 选择事项
 */
@BindContentView(R.layout.activity_leave_word_consultation_choice_item)
public class LeaveWordConsultationChoiceItemActivity extends BackActivity implements OnBaseHttpListener {


    @BindView(id = R.id.side_bar_sort)
    private SideBar side_bar_sort;
    @BindView(id = R.id.ll_sort_bar)
    private LinearLayout ll_sort_bar;
    @BindView(id = R.id.lv_item_list)
    private ListView lv_item_list;


    private CharacterParser mCharacterParser;//中国文字转换为汉语拼音
    private PinyinComparator mPinyinComparator;//拼音比较器

    private ItemSortAdapter mItemSortAdapter;
    private GetItemListDeptPresenter mGetItemListDeptPresenter;
    /**
     * Sorted list that backs the adapter. It stays null until sortData runs, and the click
     * listener indexes it by row position.
     */
    private List<ItemBean> mItemList;
    /**
     * Value of the appoint extra, read once in initData and checked in onHttpSucceed. It is null
     * when the caller leaves the extra out.
     */
    private String mType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatus();
        initData();
    }

    /**
     * 查询事项列表

     */

    private void initData() {
        // Defaults to false when the extra is absent, and is sent as 1 for true and 0 for false.
        boolean   isAppoint = getIntent().getBooleanExtra("isAppoint",false);
        String orgnId = getIntent().getStringExtra("orgnId");
        mType = getIntent().getStringExtra("appoint");
        mGetItemListDeptPresenter = new GetItemListDeptPresenterImpl(this, this);
        // Long.parseLong throws NumberFormatException if the orgnId extra is missing or not a
        // number, so callers must supply it. onHttpSucceed matches the COMPLAIN_IDEA_LIST tag
        // passed here to recognise this response.
        mGetItemListDeptPresenter.getItemList(0,100,Long.parseLong(orgnId),isAppoint?1:0,TagEnumUtils.COMPLAIN_IDEA_LIST.getStatenum());
    }

    /**
     * 排序ListView
     */
    private void sortData(List<ItemBean> itemBeanList) {
        // Each call registers the three listeners again, replacing the earlier ones, and rebuilds
        // the adapter from the new list.
        mCharacterParser = CharacterParser.getInstance();
        mPinyinComparator = new PinyinComparator();

        //设置右侧触摸监听
        side_bar_sort.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
            @Override
            public void onTouchingLetterChanged(String s) {
                //该字母首次出现的位置
                int position = mItemSortAdapter.getPositionForSection(s.charAt(0));
                // A result of -1 leaves the list where it is instead of jumping.
                if (position != -1) {
                    lv_item_list.setSelection(position);
                }
            }
        });
        lv_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                TextView tv_dept_name = (TextView) view.findViewById(R.id.tv_dept_name);
                ImageView iv_dept_checked = (ImageView) view.findViewById(R.id.iv_dept_checked);
                // Marks the tapped row as chosen. The activity finishes right after, so the mark
                // shows only until the screen closes.
                tv_dept_name.setBackgroundColor(getResources().getColor(R.color.comm_bg));
                iv_dept_checked.setVisibility(View.VISIBLE);

                Intent intent = new Intent();
                // The position indexes mItemList directly. This works because the adapter was
                // built from the same sorted list.
                intent.putExtra(TagEnumUtils.LEAVE_CHOICE_ITEM.getStatenum(), mItemList.get(position));
                // The caller reads the chosen item back from the result intent under the
                // LEAVE_CHOICE_ITEM key.
                setResult(RESULT_OK, intent);
                finish();

            }
        });

        //ListView的滚动监听
        lv_item_list.setOnScrollListener(new AbsListView.OnScrollListener() {
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                // The letter bar is shown only while the list moves, during a touch scroll or a
                // fling. It is hidden again once scrolling stops.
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

        // filledData uses the parser to give each item its letter data, which the comparator and
        // the adapter's section lookup depend on, so it must run before the sort.
        mItemList = ItemLetterUtils.filledData(mCharacterParser, itemBeanList);

        // 根据a-z进行排序源数据
        Collections.sort(mItemList, mPinyinComparator);
        // Built after the sort so that row positions match both mItemList and the section
        // positions.
        mItemSortAdapter = new ItemSortAdapter(this, mItemList);
        lv_item_list.setAdapter(mItemSortAdapter);
    }
    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.onlinebidactivity_choice_item;
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Responses that carry other tags are ignored.
        if (TagEnumUtils.COMPLAIN_IDEA_LIST.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString() + "事项列表");
            // If parsing yields null or the content list is null, sortData is not called and the
            // list stays empty.
            ItemListBean itemListBean = GsonUtils.json2Class(responseBean.getResult().toString(), ItemListBean.class);
            List<ItemBean> itemList = new ArrayList<>();
            itemList.clear();
            if (itemListBean != null&&itemListBean.getContent()!=null) {
                for (ItemListBean.ContentBean item:itemListBean.getContent()){
                    System.out.println(item.getIsSupportSubscribe() + "可预约" );
                    // Only the name and id of each entry are kept.
                    ItemBean itemBean = new ItemBean(item.getName(),item.getId());
                    if (mType!=null&&mType.equals("appoint")){
                        itemList.add(itemBean);
                    }else {
                        itemList.add(itemBean);
                    }

                }
                // An empty content list still reaches sortData and binds an empty adapter.
                sortData(itemList);
            }

        }
    }

    @Override
    public void onHttpFailed(Throwable ex, String requestTag) {
        // String concatenation turns a null exception message into the text null followed by the
        // exclamation mark.
        T.showShort(this, ex.getMessage() + "!");
    }

}
