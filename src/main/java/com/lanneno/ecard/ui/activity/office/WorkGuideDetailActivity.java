/*
 * Shows the service guide for one item in three tabbed pages and offers collect, appointment,
 * online apply and consult actions. onLoad reads the item data from the intent, starts the detail
 * request and, if the user is logged in, requests the user's collection list. The pages are built
 * only after the detail arrives, and the fragments read it back through getWorkInfo, getItemName
 * and getWorkGuide. Every action needs a logged-in user. Without one, the clicked view id is saved
 * and login opens; on RESULT_OK the collect state is reloaded and the saved click is run again.
 * mIsCollect mirrors the collection list and flips after each successful collect call.
 */
package com.lanneno.ecard.ui.activity.office;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.adapter.FragAdapter;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.ecard.fragment.DoItemGuideFragment;
import com.lanneno.ecard.fragment.WorkGuideBaseInfoFragment;
import com.lanneno.ecard.fragment.WorkGuideConditionFragment;
import com.lanneno.ecard.http.mvp.model.CollecttionBean;
import com.lanneno.ecard.http.mvp.model.ItemDetailBean;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.model.UserInfoBean;
import com.lanneno.ecard.http.mvp.presenter.CollectionPresenter;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.CollectionPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.GetCollectPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.ItemDetailPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;
import com.lanneno.ecard.utils.ValueEnumUtils;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.annotation.BindClick;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.other.T;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 描述：办事指南详情: 基本信息、申请条件、办理指南; 收藏、在线预约、在线申办、咨询
 **/
@BindContentView(R.layout.activity_work_guide_detail)
public class WorkGuideDetailActivity extends BackActivity implements OnBaseHttpListener {

    @BindView(id = R.id.tb_guide)
    private TabLayout tb_guide;

    @BindView(id = R.id.vp_guide)
    private ViewPager vp_guide;

    @BindView(id = R.id.tv_collect)
    private TextView tv_collect;

    @BindView(id = R.id.tv_appointment)
    private TextView tv_appointment;

    @BindView(id = R.id.tv_online_apply)
    private TextView tv_online_apply;

    /**
     * The item id from "repoId", or 0 if the extra is missing.
     */
    private long mRepoId;
    private String mItemName;
    private String mOrgnName;
    private String mOrganId;

    private ItemDetailBean mWorkGuide;

    private CollectionPresenter mCollectionPresenter;

    /**
     * Whether this item is in the user's collection. It is set from the MY_COLLECT reply and
     * flipped after each COLLECTION reply.
     */
    private boolean mIsCollect;

    /**
     * 未登录时点的按钮, 登录回来后接着做
     */
    private int mPendingClick;

    @Override
    public void onLoad(Bundle savedInstanceState) {
        super.onLoad(savedInstanceState);
        mRepoId = getIntent().getLongExtra("repoId", 0);
        mItemName = getIntent().getStringExtra("itemName");
        mOrgnName = getIntent().getStringExtra("orgnName");
        mOrganId = getIntent().getStringExtra("organId");
        // The appointment and online apply buttons show only when their flags are exactly 1; a
        // missing flag defaults to 0 and hides the button.
        tv_appointment.setVisibility(getIntent().getIntExtra("isSupportSubscribe", 0) == 1 ? View.VISIBLE : View.GONE);
        tv_online_apply.setVisibility(getIntent().getIntExtra("canWebApplicate", 0) == 1 ? View.VISIBLE : View.GONE);
        mCollectionPresenter = new CollectionPresenterImpl(this, this);
        // The detail and collection requests run independently, so their replies may arrive in
        // either order.
        new ItemDetailPresenterImpl(this, this).getItemDetail(mRepoId, TagEnumUtils.ITEM_DETAIL.getStatenum());
        loadCollectState();
    }

    /**
     * 登录用户的收藏里有没有本事项
     */
    private void loadCollectState() {
        // Skipped when logged out, so the collect label keeps its layout text until a login
        // triggers this again.
        if (IsFirstComeInUtils.getLoginStatus(this)) {
            new GetCollectPresenterImpl(this, this).getCollect(CommPersonMsg.getPerosnMsg(this, 3), "0", "100",
                    TagEnumUtils.MY_COLLECT.getStatenum());
        }
    }

    /**
     * 0: 基本信息, 1: 办理指南
     */
    public Map<String, Object> getWorkInfo(int index) {
        // Index 0 gives the base info; any other index, such as 1 or 2, gives the handling info.
        // mWorkGuide is non-null once the pages exist, because they are built only after a
        // non-null parse.
        return index == 0 ? mWorkGuide.getBaseInfo() : mWorkGuide.getHandleInfo();
    }

    public String getItemName() {
        return mItemName;
    }

    public ItemDetailBean getWorkGuide() {
        return mWorkGuide;
    }

    /**
     * Runs once per successful detail reply. The tab titles come from a string array whose order
     * must match the three fragments, and the two listeners keep the tabs and the pager in step.
     */
    private void initViewPager() {
        List<Fragment> fragmentList = new ArrayList<>();
        fragmentList.add(new WorkGuideBaseInfoFragment());
        fragmentList.add(new WorkGuideConditionFragment());
        fragmentList.add(new DoItemGuideFragment());
        for (String title : getResources().getStringArray(R.array.workguidedetailactivity_tag)) {
            tb_guide.addTab(tb_guide.newTab().setText(title));
        }
        // With three pages, a limit of 2 keeps every page in memory, so jumping from the first tab
        // to the last does not rebuild a page.
        vp_guide.setOffscreenPageLimit(2);
        vp_guide.setAdapter(new FragAdapter(getSupportFragmentManager(), fragmentList));
        vp_guide.addOnPageChangeListener(new TabLayout.TabLayoutOnPageChangeListener(tb_guide));
        tb_guide.addOnTabSelectedListener(new TabLayout.ViewPagerOnTabSelectedListener(vp_guide));
    }

    @BindClick({R.id.tv_collect, R.id.tv_appointment, R.id.tv_online_apply, R.id.tv_consult})
    public void clicked(View v) {
        // 都要用到登录用户
        if (!IsFirstComeInUtils.getLoginStatus(this)) {
            // The saved id lets onActivityResult repeat the same action once login returns
            // RESULT_OK.
            mPendingClick = v.getId();
            startActivityForResult(new Intent(this, LoginActivity.class), ValueEnumUtils.LOGIN.getStatenum());
            return;
        }
        Intent intent;
        switch (v.getId()) {
            case R.id.tv_collect:
                // The third argument sends the current state, 1 when collected and 0 when not; the
                // reply handler then flips mIsCollect. The person value at index 3 is parsed as a
                // long.
                mCollectionPresenter.collect(Long.parseLong(CommPersonMsg.getPerosnMsg(this, 3)), mRepoId, mIsCollect ? 1 : 0,
                        TagEnumUtils.COLLECTION.getStatenum());
                return;
            case R.id.tv_appointment:
                intent = new Intent(this, OnLineAppointmentActivity.class);
                break;
            case R.id.tv_online_apply:
                UserInfoBean user = CommPersonMsg.getUserBean(this);
                intent = new Intent(this, OnlineBidActivity.class);
                // A user of type "fr" opens the business form; other users, and a missing user,
                // open the personal form.
                intent.putExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum(), user != null && "fr".equals(user.getUserType())
                        ? TagEnumUtils.ONLINE_BIND_BUSINESS.getStatenum() : TagEnumUtils.ONLINE_BIND_PERSON.getStatenum());
                intent.putExtra("itemName", mItemName);
                // Here repoId goes as a string, while the appointment and consult screens receive
                // it as a long below.
                intent.putExtra("repoId", String.valueOf(mRepoId));
                startActivity(intent);
                return;
            default:
                intent = new Intent(this, LeaveWordConsultationActivity.class);
                intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.CONSULATION_MESSAGE.getStatenum());
                break;
        }
        // Extras shared by the appointment and consult screens.
        intent.putExtra("repoId", mRepoId);
        intent.putExtra("itemName", mItemName);
        intent.putExtra("orgnName", mOrgnName);
        intent.putExtra("organId", mOrganId);
        startActivity(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == ValueEnumUtils.LOGIN.getStatenum() && resultCode == Activity.RESULT_OK) {
            loadCollectState();
            // A pending collect click is not repeated. Until the reloaded collection reply
            // arrives, mIsCollect may not match the server, and repeating the click would send
            // that flag.
            if (mPendingClick != R.id.tv_collect) {
                clicked(findViewById(mPendingClick));
            }
        }
    }

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        if (TagEnumUtils.ITEM_DETAIL.getStatenum().equals(requestTag)) {
            mWorkGuide = GsonUtils.json2Class(responseBean.getResult().toString(), ItemDetailBean.class);
            if (mWorkGuide != null) {
                initViewPager();
            }
        } else if (TagEnumUtils.MY_COLLECT.getStatenum().equals(requestTag)) {
            CollecttionBean collecttionBean = GsonUtils.json2Class(responseBean.getResult().toString(), CollecttionBean.class);
            // The flag is reset, then OR-ed over every entry: repoId 42 matches an entry whose id
            // is "42". An empty content list leaves it false.
            mIsCollect = false;
            for (CollecttionBean.ContentBean collect : collecttionBean.getContent()) {
                mIsCollect |= String.valueOf(mRepoId).equals(collect.getId());
            }
            tv_collect.setText(mIsCollect ? R.string.workguidedetailactivity_collected : R.string.workguidedetailactivity_collect);
        } else if (TagEnumUtils.COLLECTION.getStatenum().equals(requestTag)) {
            // The state is flipped locally instead of fetched again, and the toast reports success
            // or cancel from the new state.
            mIsCollect = !mIsCollect;
            tv_collect.setText(mIsCollect ? R.string.workguidedetailactivity_collected : R.string.workguidedetailactivity_collect);
            T.showShort(this, mIsCollect ? R.string.workguidedetailactivity_collect_success : R.string.workguidedetailactivity_collect_cancel);
        }
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        // Any failed request only shows its message; after a failed detail request, the pages are
        // never built.
        T.showShort(this, throwable.getMessage());
    }

    @Override
    public View addRightView() {
        return null;
    }

    @Override
    public int setTitle() {
        return R.string.workguidedetailactivity_title;
    }
}
