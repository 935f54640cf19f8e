/*
 * Checks the information screens against the test backend and compares what they show with the
 * seed JSON the backend is loaded from. It covers the region list, the notices list with its
 * paging and pull-to-refresh, the HTML content pages and the guide screen. Expected names, titles
 * and counts come from the parsed seed rather than fixed values, so the tests follow seed changes.
 * Some tests stop the server midway to check how a screen behaves offline. There are no real
 * gestures, so the list's scroll listener and the refresh layout's listener are fetched by
 * reflection and called directly.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lanneno.ecard.ECardApplication;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.http.mvp.model.ArticalBean;
import com.lanneno.ecard.http.mvp.model.ChoiceAreaModel;
import com.lanneno.fk.comlib.base.db.ACache;
import com.lanneno.fk.comlib.base.net.http.HttpClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class InformationPagesTest {
    /**
     * Parsed from the same seed resource the backend serves, so expectations match the data behind
     * each response.
     */
    private JsonObject seed;
    private BackendServer server;

    @Before
    public void setUp() throws Exception {
        server = TestBackend.start();
        // The seed is read as UTF-8 so that its non-ASCII names and titles compare equal to what
        // the screens show.
        seed = JsonParser.parseReader(new InputStreamReader(
                getClass().getResourceAsStream("/backend/seed.json"), "UTF-8")).getAsJsonObject();
    }

    @Test
    public void choosingARegionCachesItAndPointsTheAppAtIt() {
        ActivityController<ChoseAddressActivity> controller = Robolectric.buildActivity(ChoseAddressActivity.class).setup();
        ChoseAddressActivity activity = controller.get();
        final ListView list = activity.findViewById(R.id.lv_chose_address);
        // The regions arrive asynchronously; the list is empty until the response lands.
        TestBackend.waitFor(() -> list.getAdapter().getCount() > 0);
        List<String> names = new ArrayList<>();
        for (JsonElement region : seed.getAsJsonArray("regions")) {
            names.add(region.getAsJsonObject().get("name").getAsString());
        }
        List<String> shown = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add(((ChoiceAreaModel) list.getAdapter().getItem(i)).getName());
        }
        // The list must show every seed region in seed order, nothing filtered, on the first
        // visit.
        assertEquals(names, shown);

        int last = shown.size() - 1;
        // Passes no row view, and uses the last position as both position and id; choosing the
        // last row proves the choice is not just the first entry.
        list.performItemClick(null, last, last);
        // The choice is stored in ACache under "area_url" as the whole ChoiceAreaModel, not just
        // its link.
        ChoiceAreaModel chosen = (ChoiceAreaModel) ACache.get(activity).getAsObject("area_url");
        assertEquals(names.get(last), chosen.getName());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The HTTP client's static base URL must become the region's link plus a trailing slash.
        // For a link "L" the field holds "L/". It is read by reflection.
        assertEquals(chosen.getLink() + "/", ReflectionHelpers.getStaticField(HttpClient.class, "baseUrl"));
        // Running the rest of the lifecycle must take the activity out of the application's
        // activity list.
        controller.pause().stop().destroy();
        assertFalse(ECardApplication.getActivityList().contains(activity));

        // Back on the list, the cached region is shown as the current one and left out of the list.
        ChoseAddressActivity again = Robolectric.buildActivity(ChoseAddressActivity.class).setup().get();
        final ListView list2 = again.findViewById(R.id.lv_chose_address);
        // One row fewer than the seed: with five seed regions the revisit lists four, because the
        // cached one moves to the current-location label.
        TestBackend.waitFor(() -> list2.getAdapter().getCount() == names.size() - 1);
        assertEquals(names.get(last), ((TextView) again.findViewById(R.id.tv_current_location)).getText().toString());

        // "About us" is the chosen region's H5 page.
        AboutUsActivity about = Robolectric.buildActivity(AboutUsActivity.class).setup().get();
        ShadowWebView web = shadowOf((WebView) about.findViewById(R.id.webView));
        // The about page URL is the chosen link with the H5 about path appended, not the shared
        // base URL.
        assertEquals(chosen.getLink() + "/dsf/app/h5/about.do?type=1", web.getLastLoadedUrl());

        // With the server down the list shows its retry page and no progress dialog is left.
        server.stop();
        ChoseAddressActivity offline = Robolectric.buildActivity(ChoseAddressActivity.class).setup().get();
        TestBackend.waitFor(() -> offline.findViewById(R.id.ll_default_page).getVisibility() == View.VISIBLE);
        // Relies on a progress dialog having been shown during the failed load; it must have been
        // dismissed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void noticesListPagesOnScrollAndOpenTheirDetail() {
        // Type "tzgg" opens the notices list, which the test pairs with seed articles whose type
        // is "1".
        Intent start = new Intent().putExtra("type", "tzgg");
        ArticalListActivity activity = Robolectric.buildActivity(ArticalListActivity.class, start).setup().get();
        final ListView list = activity.findViewById(R.id.lv_artical_list);
        // The first page holds ten rows; rows() leaves out the loading footer.
        TestBackend.waitFor(() -> rows(list) == 10);
        List<JsonObject> notices = new ArrayList<>();
        for (JsonElement a : seed.getAsJsonArray("articles")) {
            if ("1".equals(a.getAsJsonObject().get("type").getAsString())) {
                notices.add(a.getAsJsonObject());
            }
        }
        // Newest first by descending string order of "time". That matches time order only while
        // all seed times share one fixed-width format.
        notices.sort((a, b) -> b.get("time").getAsString().compareTo(a.get("time").getAsString()));
        assertEquals(notices.get(0).get("title").getAsString(), ((ArticalBean) list.getAdapter().getItem(0)).getTITLE());

        // A pull-to-refresh starts again from the first page; the next page follows it.
        SwipeRefreshLayout refresh = activity.findViewById(R.id.srl_refresh_layout);
        // The listener is taken from the layout's private field because there is no swipe gesture
        // to trigger it.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        TestBackend.waitFor(() -> !refresh.isRefreshing());
        // A refresh starts over from page one, so the count drops back to ten rather than staying
        // at twenty.
        assertEquals(10, rows(list));
        scrollToEnd(list);
        // Page two loads at most ten more: with 14 notices the list ends at 14 rows, with 25 it
        // stops at 20.
        TestBackend.waitFor(() -> rows(list) == Math.min(20, notices.size()));
        for (int i = 0; i < rows(list); i++) {
            assertEquals(notices.get(i).get("title").getAsString(), ((ArticalBean) list.getAdapter().getItem(i)).getTITLE());
        }

        // Builds row 1 straight from the adapter, so its click handler can be used without the
        // list being laid out.
        View row = list.getAdapter().getView(1, null, list);
        // Only the date part, everything before the first space of the time, is shown on the row.
        assertEquals(notices.get(1).get("time").getAsString().split(" ")[0],
                ((TextView) row.findViewById(R.id.tv_artical_time)).getText().toString());
        row.findViewById(R.id.ll_artical_item).performClick();
        Intent open = shadowOf(activity).getNextStartedActivity();
        ArticalDetailActivity detail = Robolectric.buildActivity(ArticalDetailActivity.class, open).setup().get();
        final ShadowWebView web = shadowOf((WebView) detail.findViewById(R.id.web_view));
        TestBackend.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        // The detail screen loads the notice's HTML through loadDataWithBaseURL and may wrap it in
        // more markup, hence contains.
        assertTrue(web.getLastLoadDataWithBaseURL().data.contains(notices.get(1).get("html").getAsString()));

        // A pull-to-refresh that meets no server stops its spinner.
        server.stop();
        // The same refresh with the server stopped must end with the network failure toast and a
        // stopped spinner.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(refresh, "mListener").onRefresh();
        TestBackend.waitFor(() -> "网络请求失败，请稍后重试!!".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refresh.isRefreshing());
    }

    @Test
    public void centreIntroductionLoadsWhenNoBannerTextIsPassed() {
        String html = seed.get("centreIntro").getAsString();
        // With no "banner" extra the screen fetches the centre introduction and loads it wrapped
        // in html tags, unchanged otherwise.
        BannerContentActivity banner = Robolectric.buildActivity(BannerContentActivity.class).setup().get();
        final ShadowWebView web = shadowOf((WebView) banner.findViewById(R.id.web_view));
        TestBackend.waitFor(() -> web.getLastLoadDataWithBaseURL() != null);
        assertEquals("<html>" + html + "</html>", web.getLastLoadDataWithBaseURL().data);

        Intent withText = new Intent().putExtra("banner", "轮播文字");
        BannerContentActivity text = Robolectric.buildActivity(BannerContentActivity.class, withText).setup().get();
        // The text comes straight from the extra, so idling the main looper is enough; no network
        // wait is needed.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("轮播文字", ((TextView) text.findViewById(R.id.tv_content)).getText().toString());
        // Nothing may have been loaded into the WebView when banner text is given.
        assertNull(shadowOf((WebView) text.findViewById(R.id.web_view)).getLastLoadDataWithBaseURL());

        // The centre introduction screen must show the same wrapped HTML as the banner screen
        // without text.
        CentralIntroduceActivity centre = Robolectric.buildActivity(CentralIntroduceActivity.class).setup().get();
        final ShadowWebView web2 = shadowOf((WebView) centre.findViewById(R.id.web_view));
        TestBackend.waitFor(() -> web2.getLastLoadDataWithBaseURL() != null);
        assertEquals("<html>" + html + "</html>", web2.getLastLoadDataWithBaseURL().data);
    }

    @Test
    public void guideVideoScreenOpensAndItsOwnBackArrowCloses() {
        GuideOperateActivity activity = Robolectric.buildActivity(GuideOperateActivity.class).setup().get();
        // The back arrow must have an image set, not only a click area.
        assertNotNull(((ImageView) activity.findViewById(R.id.iv_back)).getDrawable());
        activity.findViewById(R.id.ll_back).performClick();
        assertTrue(activity.isFinishing());
    }

    /**
     * When a ListView has footers, getAdapter returns the wrapping adapter, whose count includes
     * them, so the footers are subtracted to count data rows only.
     */
    private static int rows(ListView list) {
        ListAdapter adapter = list.getAdapter();
        return adapter.getCount() - list.getFooterViewsCount();
    }

    /**
     * Selects the last item, then measures and lays out the list at a fixed 480×800 so that its
     * visible range reflects the selection. Finally it calls the scroll listener's idle callback
     * directly, the point where the screen decides whether to fetch the next page.
     */
    private static void scrollToEnd(ListView list) {
        list.setSelection(list.getAdapter().getCount() - 1);
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        AbsListView.OnScrollListener listener = ReflectionHelpers.getField(list, "mOnScrollListener");
        listener.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
    }
}
