/*
 * Walks the service guide flow under Robolectric: office catalogue pages, theme grids and keyword
 * search lead to item lists in WorkGuideActivity, then to item details, online application and
 * favourites. Each screen is built by hand from the intent its predecessor started, because
 * Robolectric launches nothing itself. Helpers find rows by text contained anywhere in a view
 * tree, and logIn answers a screen's startActivityForResult for LoginActivity. The tests also
 * check the search history cache and that a failed load-more keeps the shown items.
 */
package com.lanneno.ecard.ui.activity.office;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.fragment.BusinessServiceFragment;
import com.lanneno.ecard.fragment.PersonServiceFragment;
import com.lanneno.ecard.ui.activity.MyCollectionActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServiceGuideTest {

    @Before
    public void setUp() {
        // No handle is kept because these tests never read the backend's store.
        TestBackend.start();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * Fails when the activity started nothing and consumes the intent it returns.
     */
    private static Intent next(Activity activity) {
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertTrue(intent != null);
        return intent;
    }

    /**
     * A substring match on any descendant TextView, unlike an exact label match.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Taps the row of the recycler showing text. */
    private static void tapRow(RecyclerView list, String text) {
        // Only attached children are searched, so the text must be on a row that is currently laid
        // out.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), text)) {
                list.getChildAt(i).performClick();
                return;
            }
        }
        throw new AssertionError("no row " + text);
    }

    /** The guide list's groups, as shown, once the answer arrived. */
    private static ExpandableListView guideList(Activity activity) {
        ExpandableListView list = (ExpandableListView) activity.findViewById(R.id.lv_guide_list);
        TestBackend.waitFor(() -> list.getExpandableListAdapter() != null);
        return list;
    }

    private static int group(ExpandableListView list, String text) {
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            // Each group view is built fresh with a null convertView, so groups are found whether
            // or not they are on screen; the first match wins.
            if (shows(list.getExpandableListAdapter().getGroupView(i, false, null, list), text)) {
                return i;
            }
        }
        throw new AssertionError("no item " + text);
    }

    private static void tap(ExpandableListView list, int group) {
        // Uses the group index as the flat list position, which matches only while no group is
        // expanded.
        list.performItemClick(list.getAdapter().getView(group, null, list), group, group);
    }

    /** Logs the sample resident in on the LoginActivity that the screen started, and hands the answer back. */
    private static void logIn(Activity from) {
        // The screen must have asked for a result; that same intent routes the RESULT_OK answer
        // back to it.
        Intent intent = shadowOf(from).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), intent.getComponent().getClassName());
        LoginActivity login = start(LoginActivity.class, intent);
        ((EditText) login.findViewById(R.id.et_login_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("zs123456");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
        shadowOf(from).receiveResult(intent, Activity.RESULT_OK, null);
    }

    /** The guide of an item as WorkGuideActivity opens it, once its detail arrived. */
    private static WorkGuideDetailActivity guide(String itemName) {
        // Searches the list by the item name, opens the matching group's detail and waits for its
        // guide data to load.
        WorkGuideActivity list = start(WorkGuideActivity.class, new Intent().putExtra("searchKey", itemName));
        ExpandableListView groups = guideList(list);
        int position = group(groups, itemName);
        tap(groups, position);
        WorkGuideDetailActivity guide = start(WorkGuideDetailActivity.class, next(list));
        TestBackend.waitFor(() -> guide.getWorkGuide() != null);
        return guide;
    }

    @Test
    public void departmentItemGuideThenApplyOnline() {
        // POSITION_ITEM chooses the catalogue page shown first: 0 here, 1 in the theme test.
        OfficeServiceActivity office = start(OfficeServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), OfficeServiceActivity.class)
                .putExtra(TagEnumUtils.POSITION_ITEM.getStatenum(), 0));
        tapRow((RecyclerView) office.findViewById(R.id.rv_fragment_dept), "区民政局");
        // The service catalogue asks for the department groups too (isShowWbj=1).
        assertTrue(shows(office.findViewById(R.id.rv_fragment_dept), "委办局"));
        Intent items = next(office);
        // The department row passes its code as a String extra.
        assertEquals("12", items.getStringExtra("code"));

        WorkGuideActivity dept = start(WorkGuideActivity.class, items);
        ExpandableListView list = guideList(dept);
        // Every group must show the department, so the list holds only that department's items.
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            assertTrue(shows(list.getExpandableListAdapter().getGroupView(i, false, null, list), "区民政局"));
        }
        int marriage = group(list, "内地居民结婚登记");
        tap(list, marriage);
        Intent detail = next(dept);
        // repoId travels as a long here but as the String "2001" in the application intent below.
        assertEquals(2001L, detail.getLongExtra("repoId", 0));

        WorkGuideDetailActivity guide = start(WorkGuideDetailActivity.class, detail);
        // The condition list view appears first and its text only later, hence two waits.
        TestBackend.waitFor(() -> guide.findViewById(R.id.ll_condition_list) != null);
        TestBackend.waitFor(() -> shows(guide.findViewById(R.id.ll_condition_list), "(一)、男女双方均年满法定婚龄"));
        assertTrue(shows(guide.findViewById(R.id.ll_base_info), "区民政局"));
        assertTrue(shows(guide.findViewById(R.id.ll_guide_info), "办理地点"));

        // Logged in, "apply online" opens the application for this item.
        guide.findViewById(R.id.tv_online_apply).performClick();
        // Clicking while logged out first starts LoginActivity for a result; only after that
        // answer can next(guide) find the application intent.
        logIn(guide);
        Intent apply = next(guide);
        assertEquals("2001", apply.getStringExtra("repoId"));
        assertEquals(TagEnumUtils.ONLINE_BIND_PERSON.getStatenum(), apply.getStringExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum()));
        OnlineBidActivity bid = start(OnlineBidActivity.class, apply);
        assertTrue(shows(bid.findViewById(R.id.tv_bsn_do_item_status), "内地居民结婚登记"));
    }

    @Test
    public void themeGridsLeadToTheThemesItems() {
        OfficeServiceActivity office = start(OfficeServiceActivity.class, new Intent(RuntimeEnvironment.getApplication(), OfficeServiceActivity.class)
                .putExtra(TagEnumUtils.POSITION_ITEM.getStatenum(), 1));
        // Each theme tap's intent carries a FUNCTION tag naming the business or the personal
        // service.
        tapRow(grid(office, BusinessServiceFragment.class), "开办企业");
        assertEquals(TagEnumUtils.BUSINESS_SERVICE.getStatenum(), next(office).getStringExtra(TagEnumUtils.FUNCTION.getStatenum()));
        tapRow(grid(office, PersonServiceFragment.class), "婚育收养");
        Intent items = next(office);
        assertEquals(TagEnumUtils.PERSEN_SERVICE.getStatenum(), items.getStringExtra(TagEnumUtils.FUNCTION.getStatenum()));
        WorkGuideActivity theme = start(WorkGuideActivity.class, items);
        ExpandableListView list = guideList(theme);
        // group() throws when the text is missing, so these calls act as assertions.
        group(list, "内地居民结婚登记");
        group(list, "收养登记");

        // Scrolled to the end with the server gone: the load-more fails and the items stay shown.
        TestBackend.start().stop();
        ShadowToast.reset();
        AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
        // Robolectric does no real scrolling, so reaching the end is simulated: the visible count
        // equals the total, then the list goes idle, which requests more.
        scroll.onScroll(list, 0, list.getAdapter().getCount(), list.getAdapter().getCount());
        scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // The toast is the sign that the failed load was handled; the list must stay visible
        // afterward.
        TestBackend.waitFor(() -> ShadowToast.shownToastCount() > 0);
        assertEquals(View.VISIBLE, theme.findViewById(R.id.swipe_refresh).getVisibility());
    }

    private static RecyclerView grid(OfficeServiceActivity office, Class<? extends Fragment> page) {
        for (Fragment fragment : office.getSupportFragmentManager().getFragments()) {
            // Matches the exact fragment class, not subclasses, and reads that page's grid.
            if (fragment.getClass() == page) {
                return (RecyclerView) fragment.getView().findViewById(R.id.rv_fragment_dept);
            }
        }
        throw new AssertionError("no page " + page);
    }

    @Test
    public void keywordSearchListsItemsAndKeepsTheKey() {
        SearchActivity search = start(SearchActivity.class, new Intent());
        ViewGroup hot = (ViewGroup) search.findViewById(R.id.ll_hot_search_tag);
        // Hot tags load asynchronously.
        TestBackend.waitFor(() -> hot.getChildCount() > 0);
        assertTrue(shows(hot, "身份证"));

        ((EditText) search.findViewById(R.id.et_search_input)).setText("登记");
        search.findViewById(R.id.iv_search_icon).performClick();
        // The search is started for a result; the same intent builds the list and later routes its
        // result back.
        Intent intent = shadowOf(search).getNextStartedActivityForResult().intent;
        WorkGuideActivity result = start(WorkGuideActivity.class, intent);
        ExpandableListView list = guideList(result);
        // More than one group is required, so an every-group check cannot pass on a single row.
        assertTrue(list.getExpandableListAdapter().getGroupCount() > 1);
        for (int i = 0; i < list.getExpandableListAdapter().getGroupCount(); i++) {
            assertTrue(shows(list.getExpandableListAdapter().getGroupView(i, false, null, list), "登记"));
        }
        result.finish();
        // Returning the list's result to the search screen must add the key to its history tags.
        shadowOf(search).receiveResult(intent, shadowOf(result).getResultCode(), null);
        assertTrue(shows(search.findViewById(R.id.ll_history_search_tag), "登记"));

        // A key that matches nothing says so.
        WorkGuideActivity none = start(WorkGuideActivity.class, new Intent().putExtra("searchKey", "无此事项"));
        // The empty view only shows after the answer arrives.
        TestBackend.waitFor(() -> none.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);
        assertEquals("未搜索到相关事项", ((TextView) none.findViewById(R.id.tv_no_content_title)).getText().toString());
    }

    @Test
    public void fullHistoryKeepsTheNewKeyAndDropsTheOldest() {
        // Ten keys are seeded; searching for an eleventh drops k1 and appends the new key, so ten
        // keys remain.
        ECardApplication.getAcache().put(TagEnumUtils.HOT_SEARCH.getStatenum(), "k1,k2,k3,k4,k5,k6,k7,k8,k9,k10");
        guideList(start(WorkGuideActivity.class, new Intent().putExtra("searchKey", "结婚")));
        assertEquals("k2,k3,k4,k5,k6,k7,k8,k9,k10,结婚", ECardApplication.getAcache().getAsString(TagEnumUtils.HOT_SEARCH.getStatenum()));
    }

    @Test
    public void favouriteAppearsInMyCollectionAndSecondTapRemovesIt() {
        // Opened without logging in, so the first favourite tap must ask for a login.
        WorkGuideDetailActivity guide = guide("收养登记");
        TextView collect = (TextView) guide.findViewById(R.id.tv_collect);
        collect.performClick();
        logIn(guide);
        // the favourites asked for after the login have answered
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // After login the label still reads 收藏: that tap only brought the login, and the item is
        // not yet a favourite.
        assertEquals("收藏", collect.getText().toString());
        collect.performClick();
        TestBackend.waitFor(() -> "已收藏".equals(collect.getText().toString()));
        assertTrue(collected("收养登记"));

        // A second tap on a favourite removes it and the label returns to 收藏.
        collect.performClick();
        TestBackend.waitFor(() -> "收藏".equals(collect.getText().toString()));
        assertFalse(collected("收养登记"));
    }

    /** Whether MyCollectionActivity lists the item; its row opens the item's guide. */
    private static boolean collected(String itemName) {
        // A new MyCollectionActivity is built on each call and searched only among its laid-out
        // rows; a matching row must also open its item with the itemName extra.
        MyCollectionActivity mine = start(MyCollectionActivity.class, new Intent());
        RecyclerView list = (RecyclerView) mine.findViewById(R.id.rv_collect_list);
        TestBackend.waitFor(() -> list.getChildCount() > 0);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (shows(list.getChildAt(i), itemName)) {
                list.getChildAt(i).performClick();
                assertEquals(itemName, next(mine).getStringExtra("itemName"));
                return true;
            }
        }
        return false;
    }
}
