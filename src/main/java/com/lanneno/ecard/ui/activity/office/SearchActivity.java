/*
 * Shows a search screen with a keyword box, a row of hot-search tags fetched from the server and a
 * row of history tags read from the app cache. initTitleBar assigns search_view before initData
 * uses it, so the call order in onCreate matters. Typed and tapped searches both end in
 * toWorkGuidePage, which opens WorkGuideActivity for a result. When that page closes,
 * onActivityResult rebuilds the history row, because WorkGuideActivity writes each searched key
 * into the same cache entry this page reads.
 */
package com.lanneno.ecard.ui.activity.office;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BasicActivity;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.TipsBean;
import com.lanneno.ecard.http.mvp.presenter.HotKeyPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.HotKeyPresenterImpl;
import com.lanneno.ecard.ui.view.AutoLinefeedLayout;
import com.lanneno.ecard.ui.view.SearchView;
import com.lanneno.ecard.utils.StringUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.List;

/**
 * 描述：搜索页面
 **/
@BindContentView(R.layout.activity_search)
public class SearchActivity extends BasicActivity implements SearchView.OnSearchClicked, OnBaseHttpListener{

    @BindView(id = R.id.search_view)
    private SearchView search_view;

    @BindView(id = R.id.ll_hot_search_tag)
    private AutoLinefeedLayout ll_hot_search_tag;

    @BindView(id = R.id.ll_history_search_tag)
    private AutoLinefeedLayout ll_history_search_tag;

    /**
     * Created in initData with this activity as its listener, so its replies arrive in
     * onHttpSucceed and onHttpFailed.
     */
    private HotKeyPresenter mHotKeyPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar();
        initData();
        setHistorySearchData();
    }

    /**
     * 初始化数据
     */
    private void initData(){
        mHotKeyPresenter = new HotKeyPresenterImpl(this, this);
        // The HOT_SEARCH tag value is the request tag that onHttpSucceed matches to send the reply
        // to setHotSearchData.
        mHotKeyPresenter.getHot(TagEnumUtils.HOT_SEARCH.getStatenum());
        search_view.showHintText(true);
    }

    /**
     * 设置历史搜索数据
     */
    private void  setHistorySearchData() {
        // History is one comma-joined string stored under the HOT_SEARCH tag value, the same key
        // WorkGuideActivity.cacheSearchKey writes; for example "tax,visa" yields two tags. With no
        // entry the row is left as it was.
        if(ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum()) != null){
            String history = ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum());
            System.out.println(history + "获取");
            String[] split = history.split(",");
            // Clearing first keeps each reload from onActivityResult from stacking duplicate tags
            // on top of the old ones.
            ll_history_search_tag.removeAllViews();
            for (int i = 0 ; i < split.length ; i++){
                View tagView = View.inflate(this, R.layout.item_search_tag_layout, null);
                final TextView tv_hot_tag_name = (TextView) tagView.findViewById(R.id.tv_hot_tag_name);
                tv_hot_tag_name.setText(split[i]);
                ll_history_search_tag.addView(tagView);
                tv_hot_tag_name.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String searchKey = tv_hot_tag_name.getText().toString();
                        // A tag whose text is empty, as splitting an empty entry can give, shows a
                        // toast instead of opening a search.
                        if(!StringUtils.isNull(searchKey)){
                            toWorkGuidePage(searchKey);
                        }else{
                            Toast.makeText(SearchActivity.this,getResources().getString(R.string.searchactivity_content),Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }

    }

    /**
     * 设置热门搜索数据
     * @param hotList
     */
    public void setHotSearchData(List<String> hotList){
        // The hot row is rebuilt from scratch on every reply, one inflated tag per list entry, in
        // list order.
        ll_hot_search_tag.removeAllViews();
        for(int i = 0 ; i < hotList.size() ; i++){
            View tagView = View.inflate(this, R.layout.item_search_tag_layout, null);
            final TextView tv_hot_tag_name = (TextView) tagView.findViewById(R.id.tv_hot_tag_name);
            tv_hot_tag_name.setText(hotList.get(i));
            ll_hot_search_tag.addView(tagView);
            tv_hot_tag_name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String searchKey = tv_hot_tag_name.getText().toString();
                    // Same empty check and target as the history tags, so a tapped hot tag behaves
                    // like a typed search.
                    if(!StringUtils.isNull(searchKey)){
                        toWorkGuidePage(searchKey);
                    }else{
                        Toast.makeText(SearchActivity.this,getResources().getString(R.string.searchactivity_content),Toast.LENGTH_SHORT).show();
                    }

                }
            });
        }
    }

    /**
     * 初始化标题栏
     */
    private void initTitleBar(){
        setStatus();
        // search_view is taken from showSearch, so the title-bar search view is the one configured
        // below and given this activity as its search listener.
        search_view = showSearch(true);
        search_view.setSearchBg(R.drawable.search_view_shape);
        search_view.setAutoSearch(false);
        // ARGB value with full alpha, giving opaque white input text.
        search_view.setInputTextColor(0xFFFFFFFF);
        search_view.setHintText(getResources().getString(R.string.mainfragment_hint));
        search_view.setSearchIcon(R.mipmap.ic_search_white);
        search_view.setOnSearchClicked(this);
        setLeftIconShow(false);
        showForwardView(R.string.searchactivity_right_title, true);
        setContentView();
    }

    /**
     * 点击取消
     * @param forwardView
     */
    @Override
    public void onForward(View forwardView) {
        finish();
    }

    /**
     * 点击软键盘搜索
     * @param searchKey
     */
    @Override
    public void onSearch(String searchKey) {
        // Typed keys go through the same empty check as tapped tags before toWorkGuidePage.
        if(StringUtils.isNull(searchKey)){
            Toast.makeText(this,getResources().getString(R.string.searchactivity_content),Toast.LENGTH_SHORT).show();
        }else{
            toWorkGuidePage(searchKey);
        }
    }

    /**
     * 点击搜索
     * @param searchKey
     */
    public void toWorkGuidePage(String searchKey){
       // The "searchKey" extra puts WorkGuideActivity into search mode, and the HISTORY_SEARCH
       // request code is the one onActivityResult checks before reloading history.
       Intent intent = new Intent(this,WorkGuideActivity.class);
        intent.putExtra("searchKey",searchKey);
        startActivityForResult(intent, ValueEnumUtils.HISTORY_SEARCH.getStatenum());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent  data) {
        super.onActivityResult(requestCode, resultCode, data);
        // WorkGuideActivity sets RESULT_OK in every finish(), so the history is reloaded
        // whenever that page closes, including through back.
        if(requestCode == ValueEnumUtils.HISTORY_SEARCH.getStatenum() && resultCode == RESULT_OK){
            setHistorySearchData();
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        // Only the hot-search reply is handled: the result is turned into a string and parsed as
        // TipsBean, and its tips list becomes the hot tags.
        if (TagEnumUtils.HOT_SEARCH.getStatenum().equals(requestTag)) {
            System.out.println(responseBean.getResult().toString()+"查询");
            TipsBean tipsBean = GsonUtils.json2Class(responseBean.getResult().toString(), TipsBean.class);
            setHotSearchData(tipsBean.getTips());

        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // A failure shows the same generic toast whatever its request tag.
        Toast.makeText(this,getResources().getString(R.string.comm_req_error),Toast.LENGTH_SHORT).show();
    }
}
