/*
 * Drives the consultation screens under Robolectric against a test backend. Each test files or
 * seeds consultations, then reads the waiting and answered lists on MyConsultativeActivity and the
 * detail screen each row opens. The helpers chain together. titles waits until a list holds data
 * rows beside its footer and reads each row's title. open taps one of those rows and builds the
 * detail activity from the intent it started. pick drives a picker activity and feeds its result
 * intent back into the form. No activity starts another by itself here: each started intent is
 * taken from the shadow and built by hand, so calls must follow the order the screens would.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationChoiceItemActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordDepartmentChoiceActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyConsultativeActivityTest {
    /**
     * Started fresh for each test. Its store is read and edited directly to seed rows and check
     * saved fields, and one test stops it to make later loads fail.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        // Started before the login below, because the login click sends its request to this
        // backend.
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Logs in through the real login screen so that later screens load this account's rows.
        // The login activity finishing is what the wait treats as a successful login.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("zs123456");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
    }

    /**
     * Reads a TextView's text as a String. It throws ClassCastException if the id names another
     * view type, and NullPointerException if the id is not in the layout.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search of a view tree for a TextView whose text equals text exactly. Children
     * are searched in index order, and the first match ends the search.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The titles the list shows, once it holds rows beside its load-more footer. */
    private static List<String> titles(Activity activity, int listId) {
        // A list showing only the load-more footer has a count equal to its footer count, so this
        // wait treats it as still empty.
        TestBackend.waitFor(() -> {
            ListView list = (ListView) activity.findViewById(listId);
            return list != null && list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount();
        });
        ListView list = (ListView) activity.findViewById(listId);
        List<String> titles = new ArrayList<>();
        // Footers come after the data rows in the adapter, so positions 0 to count minus footers
        // minus 1 are rows. Each row view is built fresh with getView(i, null, list), so rows
        // scrolled off screen are read too. A row without tv_my_consult_title throws
        // NullPointerException.
        for (int i = 0; i < list.getAdapter().getCount() - list.getFooterViewsCount(); i++) {
            titles.add(((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.tv_my_consult_title)).getText().toString());
        }
        return titles;
    }

    /** Taps the row showing title and opens the detail screen it starts. */
    private static MyConsultativeDetailsActivity open(Activity activity, int listId, String title) {
        ListView list = (ListView) activity.findViewById(listId);
        // titles gives the index of the first row with this title. If no row has it, indexOf
        // returns -1 and getView fails.
        list.getAdapter().getView(titles(activity, listId).indexOf(title), null, list).performClick();
        // The click launches nothing under Robolectric, so the started intent is read from the
        // shadow. It is null if nothing started, which makes the next line throw.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MyConsultativeDetailsActivity.class.getName(), intent.getComponent().getClassName());
        MyConsultativeDetailsActivity details = Robolectric.buildActivity(MyConsultativeDetailsActivity.class, intent).setup().get();
        // Detail data arrives asynchronously, and an empty title means it has not loaded yet.
        TestBackend.waitFor(() -> !text(details, R.id.tv_consultation_title).isEmpty());
        return details;
    }

    /** Taps rowId on the form, picks the row showing text on the picker it opens, and hands the answer back. */
    private static void pick(Activity form, int rowId, Class<? extends Activity> picker, int listId, String text) {
        form.findViewById(rowId).performClick();
        // The form starts the picker for a result, so the request is read from the for-result
        // queue.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(picker, intent).setup().get();
        ListView list = (ListView) chooser.findViewById(listId);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        ListAdapter adapter = list.getAdapter();
        // The loop covers the whole adapter, footer included. The first row whose view tree shows
        // text is clicked with its position as both position and id; if no row shows text, nothing
        // is clicked.
        for (int i = 0; i < adapter.getCount(); i++) {
            if (shows(adapter.getView(i, null, list), text)) {
                list.performItemClick(adapter.getView(i, null, list), i, i);
                break;
            }
        }
        // The picker's result intent is delivered to the form with RESULT_OK. The original request
        // intent is passed so the form can match it to its request.
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    @Test
    public void aFiledConsultationWaitsAndAnAnsweredOneShowsItsReply() {
        Intent formIntent = new Intent(context, LeaveWordConsultationActivity.class);
        // Sets the MY_WANT_WAHT extra to the CONSULATATION value from TagEnumUtils.
        formIntent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.CONSULATATION.getStatenum());
        LeaveWordConsultationActivity form = Robolectric.buildActivity(LeaveWordConsultationActivity.class, formIntent).setup().get();
        // Each pick consumes the next started-for-result intent, so the two picks must run in the
        // same order as their taps.
        pick(form, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, "区民政局");
        pick(form, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, "内地居民结婚登记");
        ((EditText) form.findViewById(R.id.et_consul_title)).setText("结婚登记能否预约周末办理");
        ((EditText) form.findViewById(R.id.et_consul_content)).setText("工作日没时间，周末可以办吗？");
        form.findViewById(R.id.btn_submit).performClick();
        // The form finishing is taken as the submission having been saved.
        TestBackend.waitFor(form::isFinishing);

        // Built after the submission so its first load already includes the new consultation.
        MyConsultativeActivity mine = Robolectric.buildActivity(MyConsultativeActivity.class,
                new Intent(context, MyConsultativeActivity.class)).setup().get();
        // The waiting list holds both the new submission and a seeded unanswered one, but not the
        // seeded answered one.
        List<String> waiting = titles(mine, R.id.lv_unconsultation_list);
        assertTrue(waiting.contains("结婚登记能否预约周末办理"));
        assertTrue(waiting.contains("社保卡补办多久能拿到"));
        assertFalse(waiting.contains("公积金提取需要哪些材料"));

        MyConsultativeDetailsActivity filed = open(mine, R.id.lv_unconsultation_list, "结婚登记能否预约周末办理");
        assertEquals("区民政局", text(filed, R.id.tv_consultation_dept));
        assertEquals("内地居民结婚登记", text(filed, R.id.tv_consultation_thing));
        // An unanswered consultation keeps the reply block hidden.
        assertEquals(View.GONE, filed.findViewById(R.id.rl_call_back).getVisibility());

        List<String> answered = titles(mine, R.id.lv_consultation_list);
        // The seeded answered consultation comes first, and the new submission never reaches the
        // answered list.
        assertEquals("公积金提取需要哪些材料", answered.get(0));
        assertFalse(answered.contains("结婚登记能否预约周末办理"));
        MyConsultativeDetailsActivity details = open(mine, R.id.lv_consultation_list, "公积金提取需要哪些材料");
        assertEquals("张三", text(details, R.id.tv_connect_person));
        assertEquals("13800000001", text(details, R.id.tv_connect_phone));
        assertEquals(View.VISIBLE, details.findViewById(R.id.rl_call_back).getVisibility());
        assertEquals("退休提取需携带本人身份证、退休证明，可在网上先行申报。", text(details, R.id.tv_callback_content));
    }

    @Test
    public void loadingMoreAnsweredConsultationsBringsTheNextAnsweredOnes() {
        // rows returns the store's live list, so adding to it changes what the backend serves. The
        // finally block removes these rows again.
        List<JsonObject> rows = server.store().rows("consults");
        List<JsonObject> older = new ArrayList<>();
        // Thirty copies of answered row 503 get ids 9001 to 9030 and titles 往期咨询1 to 往期咨询30. Their
        // interaction times rise with i, so 往期咨询1 is the oldest.
        for (int i = 1; i <= 30; i++) {
            JsonObject o = server.store().byId("consults", 503).deepCopy();
            o.addProperty("id", 9000 + i);
            o.addProperty("title", "往期咨询" + i);
            o.addProperty("interactDate", String.format("2024-01-%02d 08:00:00", i));
            older.add(o);
        }
        rows.addAll(older);
        try {
            MyConsultativeActivity mine = Robolectric.buildActivity(MyConsultativeActivity.class,
                    new Intent(context, MyConsultativeActivity.class)).setup().get();
            // With the seeded answered row there are 31 answered rows, and the first load stops at
            // 30.
            assertEquals(30, titles(mine, R.id.lv_consultation_list).size());

            // The finger stops at the list's end: the load-more footer is on screen.
            ListView list = (ListView) mine.findViewById(R.id.lv_consultation_list);
            AbsListView.OnScrollListener scroll = shadowOf(list).getOnScrollListener();
            int count = list.getAdapter().getCount();
            // Reports a first visible position of 0 with visible count equal to total count, so
            // the footer at the end is on screen. The idle state change after it is what asks for
            // the next page.
            scroll.onScroll(list, 0, count, count);
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // It stops there again before the reply: the next rows still come once.
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            // count - 1 is the footer's position, because footers follow the data rows.
            View footer = list.getAdapter().getView(count - 1, null, list);
            assertEquals(View.VISIBLE, footer.getVisibility());
            // The footer hides when the page arrives. The extra second gives any duplicate page
            // time to land before counting.
            TestBackend.waitFor(() -> footer.getVisibility() == View.GONE);
            final long until = System.currentTimeMillis() + 1000;
            TestBackend.waitFor(() -> System.currentTimeMillis() > until);
            List<String> answered = titles(mine, R.id.lv_consultation_list);
            // 31 is the 30 shown plus the one older row; a page added twice would give more.
            assertEquals(31, answered.size());
            assertEquals("往期咨询1", answered.get(30));

            // With the server down, the next load fails and the rows stay shown.
            server.stop();
            // Another stop at the end asks for the following page, and with the server stopped
            // that request fails with the error toast.
            scroll.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
            TestBackend.waitFor(() -> "网络请求失败，请稍后重试!".equals(ShadowToast.getTextOfLatestToast()));
            // isShown requires the list and all its ancestors to be visible, so the failure did
            // not hide the list.
            assertTrue(list.isShown());
        } finally {
            // Restores the store's list to its seeded rows even when an assertion fails.
            rows.removeAll(older);
        }
    }
}
