/*
 * Lets the user pick a regional server and points the shared HttpClient base URL at it. initData
 * fetches a host list from a fixed address, shows the entry previously stored in mAcahe under
 * "area_url" as the current location, and lists the rest. Picking a row stores that entry under
 * the same key. finish then reads the key back, so whenever an entry is cached, the base URL on
 * leaving is that entry, whatever initData set in the meantime.
 */
package com.lanneno.ecard.ui.activity;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.ChoiceAreaAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.http.mvp.model.ChoiceAreaModel;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.fk.comlib.base.net.http.BaseInterceptor;
import com.lanneno.fk.comlib.base.net.http.HttpClient;
import com.lanneno.fk.comlib.base.net.http.listener.api.BaseHttpListener;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择地址首页
 */
@BindContentView(R.layout.activity_chose_address)
public class ChoseAddressActivity extends BackActivity implements AdapterView.OnItemClickListener {

    @BindView(id = R.id.ll_default_page)
    private LinearLayout ll_default_page;
    @BindView(id = R.id.ll_base_message)
    private LinearLayout ll_base_message;
    @BindView(id = R.id.lv_chose_address)
    private ListView lv_chose_address;
    @BindView(id = R.id.tv_current_location)
    private TextView tv_current_location;
    @BindView(id = R.id.tv_flush)
    private TextView tv_flush;
    /**
     * Each successful fetch replaces this list wholesale and hands it to the adapter, so
     * onItemClick positions index the same list the user sees.
     */
    private List<ChoiceAreaModel> mChoiceList;
    private ChoiceAreaAdapter mChoiceAreaAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fullScreen(this);
         mChoiceList = new ArrayList<>();
        mChoiceList.clear();
        mChoiceAreaAdapter = new ChoiceAreaAdapter(this,mChoiceList);
        lv_chose_address.setAdapter(mChoiceAreaAdapter);
        lv_chose_address.setOnItemClickListener(this);
        initData();
    }

    public void initData(){
        showPregressDialog();
        // HttpClient's base URL is static shared state; the host list has to be fetched from this
        // fixed base before any regional base is known.
        HttpClient.setBaseUrl("http://203.0.113.10:16432/");
        HttpClient.get("platform-frame/xzsp_hosts.json", new BaseHttpListener() {
            @Override
            public void onSucceed(String response, BaseInterceptor interceptor, String tag) {
                ll_default_page.setVisibility(View.GONE);
                ll_base_message.setVisibility(View.VISIBLE);
                if (acProgressFlower != null) {
                    acProgressFlower.dismiss();
                }
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    String servers = jsonObject.getJSONArray("servers").toString();
                    Log.i("areaLog",servers + "地址");
                    mChoiceList = GsonUtils.json2List(servers, ChoiceAreaModel.class);
                    // The cached entry is removed from the list when ChoiceAreaModel's equality
                    // matches it, so the current location is not offered a second time.
                    ChoiceAreaModel cacheChoiceAreaModel = (ChoiceAreaModel) mAcahe.getAsObject("area_url");
                    if (cacheChoiceAreaModel != null) {
                        tv_current_location.setText(cacheChoiceAreaModel.getName());
                        if (mChoiceList.contains(cacheChoiceAreaModel)) {
                            mChoiceList.remove(cacheChoiceAreaModel);
                        }
                    }
                    // Only the first entry whose defaultX is the string "true" becomes the base
                    // URL; if none is marked, the fixed host stays. Example: the cache holds A and
                    // the list is [A, B(default)]. A is shown as current and removed, the base
                    // becomes B, and finish later sets it back to A.
                    for (ChoiceAreaModel choiceAreaModel : mChoiceList) {
                        if ("true".equals(choiceAreaModel.getDefaultX())) {
                            HttpClient.setBaseUrl(choiceAreaModel.getLink() + "/");
                            break;
                        }
                    }
                    mChoiceAreaAdapter.setDataList(mChoiceList);
                } catch (JSONException e) {
                    // On a parse error the adapter keeps its previous data while the list page
                    // stays visible.
                    e.printStackTrace();
                }
            }

            @Override
            public void onCompleted(String tag) {

            }

            @Override
            public void onFailed(Throwable throwable, String tag) {
                if (acProgressFlower != null) {
                    acProgressFlower.dismiss();
                }
                ll_base_message.setVisibility(View.GONE);
                // A failed fetch switches to the default page, where tv_flush can retry through
                // initData.
                ll_default_page.setVisibility(View.VISIBLE);
            }
        }, TagEnumUtils.AREA_URL.getStatenum());
    }


    /**
     * 当控件被点击的处理事件
     *
     * @param view view
     */
    @BindClick({R.id.rl_current_location, R.id.tv_flush})
    public void clicked(View view) {
        switch (view.getId()) {
            case R.id.rl_current_location://点击当前地址
                finish();
                break;
            case R.id.tv_flush://刷新
                initData();
                break;
        }
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.chose_address;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ChoiceAreaModel choiceAreaModel = mChoiceList.get(position);
        // The whole model is cached, not only its link, so its name can later be shown as the
        // current location.
        mAcahe.put("area_url",choiceAreaModel);
        setResult(RESULT_OK);
        //基础地址更新
        HttpClient.setBaseUrl(choiceAreaModel.getLink() + "/");
        finish();
    }

    @Override
    public void finish() {
        super.finish();
        // Runs on every exit, including back and rl_current_location. If nothing has ever been
        // cached, the base URL and the login flag are left unchanged.
        ChoiceAreaModel choiceAreaModel = (ChoiceAreaModel) mAcahe.getAsObject("area_url");
        if (choiceAreaModel!=null) {
            HttpClient.setBaseUrl(choiceAreaModel.getLink() + "/");
            // Any cached choice sets the login status to false through IsFirstComeInUtils.
            IsFirstComeInUtils.putLoginStatus(this, false);
        }
    }
}
