/*
 * Drives the evaluation screens under Robolectric against a test backend, whose store each test
 * reads to confirm what a rating or complaint saved. Tests log in through the real login screen,
 * open MyEvaluateActivity or MyWantCommentActivity, and wait for the RecyclerView row of a given
 * application id. They then tap through the rating dialog, the detail screen or the complaint
 * form. Started activities are read from the shadow and built by hand with next, so a tap must
 * come before the next call that reads it. Results are passed back with receiveResult. One test
 * seeds extra rows into the live store list and removes them in finally, and one switches the
 * backend offline to check that a tap does nothing before data arrives.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.adapter.MyWantCommentAdapter;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.office.MyCommentItemDetailActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.ui.view.RatingBar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyEvaluateActivityTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Each test logs in as the account whose seeded applications it needs. The login activity
     * finishing is taken as success.
     */
    private void login(String name, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
    }

    /**
     * Each call builds a new MyEvaluateActivity with its own first load, which is how a test sees
     * the lists after a change.
     */
    private MyEvaluateActivity open() {
        return Robolectric.buildActivity(MyEvaluateActivity.class, new Intent(context, MyEvaluateActivity.class)).setup().get();
    }

    /** The shown row of the application with this id, or null. */
    private static View row(RecyclerView list, long id) {
        // findViewHolderForAdapterPosition gives null for a position with no laid-out view. So a
        // row that is off screen or not laid out yet counts as absent, just like an id missing
        // from the data.
        MyWantCommentAdapter adapter = (MyWantCommentAdapter) list.getAdapter();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
            if (adapter.getData(i).getId() == id && holder != null) {
                return holder.itemView;
            }
        }
        return null;
    }

    private static View waitForRow(final RecyclerView list, final long id) {
        // Waits until the row is both in the data and laid out, then looks it up again for the
        // caller.
        TestBackend.waitFor(() -> row(list, id) != null);
        return row(list, id);
    }

    /**
     * Searches the given view's subtree, so dialog and row views work as well as activity decor
     * views.
     */
    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /**
     * The bar is treated as a ViewGroup whose children are the stars. The index is zero-based: 0
     * is the first star and 3 the fourth.
     */
    private static void tapStar(RatingBar bar, int index) {
        ((ViewGroup) bar).getChildAt(index).performClick();
    }

    /**
     * getNextStartedActivity takes the intent off the shadow's queue, so each started activity is
     * read once. The class check fails the test if a different screen started.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * The Config qualifier below fixes a phone-sized screen so the lists lay out their rows and
     * row can find their holders.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void ratedApplicationMovesToTheRatedListWithItsStars() {
        login("hengtai", "ht123456");
        MyEvaluateActivity evaluate = open();
        // Application 78 starts unrated in the no-comment list, with tv_comment reading 去评价.
        View row = waitForRow((RecyclerView) evaluate.findViewById(R.id.rv_no_comment_list), 78);
        assertEquals("去评价", text(row, R.id.tv_comment));
        row.findViewById(R.id.tv_comment).performClick();

        // Tapping tv_comment on the row opens a rating dialog rather than an activity.
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The fourth star gives the label 满意, and after the submit the store's avgStar becomes
        // "4".
        tapStar((RatingBar) dialog.findViewById(R.id.ratingbar), 3);
        assertEquals("满意", text(dialog.getWindow().getDecorView(), R.id.tv_satisfied_level));
        dialog.findViewById(R.id.tv_sure_comment).performClick();
        // byId returns the live stored object, so the fields read below reflect the save once the
        // list has refetched.
        JsonObject apply = server.store().byId("applies", 78);
        // The list is fetched again: the rated row leaves it.
        TestBackend.waitFor(() -> row((RecyclerView) evaluate.findViewById(R.id.rv_no_comment_list), 78) == null);
        assertEquals(1, apply.get("isAppraised").getAsInt());
        assertEquals("4", apply.get("avgStar").getAsString());

        // A second MyEvaluateActivity loads fresh, so the rated row now appears in the rated list.
        MyEvaluateActivity again = open();
        View rated = waitForRow((RecyclerView) again.findViewById(R.id.rv_comment_list), 78);
        assertEquals("满意", text(rated, R.id.tv_comment));
        // A rated row shows its level in tv_comment and disables it, so the row offers no second
        // rating.
        assertFalse(rated.findViewById(R.id.tv_comment).isEnabled());
        assertNull(row((RecyclerView) again.findViewById(R.id.rv_no_comment_list), 78));

        // The rated row opens its detail: the track and the stars given.
        rated.findViewById(R.id.ll_item_layout).performClick();
        MyCommentItemDetailActivity detail = next(again, MyCommentItemDetailActivity.class);
        ViewGroup track = detail.findViewById(R.id.ll_flow_item);
        // The track fills asynchronously and is expected to have three steps, the last titled 办结.
        TestBackend.waitFor(() -> track.getChildCount() == 3);
        assertEquals("办结", text(track.getChildAt(2), R.id.tv_flow_title));
        assertEquals(3, ((RatingBar) detail.findViewById(R.id.ratingbar_status)).getStar());
        assertEquals("满意", text(detail.getWindow().getDecorView(), R.id.tv_comment_level));
        // The detail's rate button is disabled for an application already rated.
        assertFalse(detail.findViewById(R.id.img_i_evaluate).isEnabled());
    }

    @Test
    public void rateListReloadsWithoutDuplicatesAfterTheDetail() {
        login("hengtai", "ht123456");
        // MyWantCommentActivity shows the rate list in a single RecyclerView.
        MyWantCommentActivity rate = Robolectric.buildActivity(MyWantCommentActivity.class, new Intent(context, MyWantCommentActivity.class)).setup().get();
        RecyclerView list = rate.findViewById(R.id.rv_my_comment_list);
        waitForRow(list, 78).findViewById(R.id.ll_item_layout).performClick();
        // Row count before the round trip through the detail, compared after the reload.
        int shown = list.getAdapter().getItemCount();
        // The detail was started for a result, so its request intent is kept to hand the result
        // back.
        ShadowActivity.IntentForResult open = shadowOf(rate).getNextStartedActivityForResult();
        WorkItemDetailActivity detail = Robolectric.buildActivity(WorkItemDetailActivity.class, open.intent).setup().get();
        // The test waits for the detail itself to set RESULT_OK after loading, before any back
        // press.
        TestBackend.waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        detail.onBackPressed();
        // Passing the result back makes the rate list reload. The progress dialog closing marks
        // the reload as done, and an equal count shows the rows were replaced rather than added.
        shadowOf(rate).receiveResult(open.intent, shadowOf(detail).getResultCode(), null);
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(shown, list.getAdapter().getItemCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void oneStarRequiresAReasonBeforeAnyRequest() {
        login("zhangsan", "zs123456");
        MyEvaluateActivity evaluate = open();
        // Tapping the item layout of unrated application 76 opens the detail screen, not the
        // rating dialog.
        waitForRow((RecyclerView) evaluate.findViewById(R.id.rv_no_comment_list), 76).findViewById(R.id.ll_item_layout).performClick();
        MyCommentItemDetailActivity detail = next(evaluate, MyCommentItemDetailActivity.class);
        View rate = detail.findViewById(R.id.img_i_evaluate);
        // The rate button becomes enabled once the detail has loaded.
        TestBackend.waitFor(rate::isEnabled);
        rate.performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_comment_layout).getVisibility());

        // The first star gives 很不满意 and reveals the ll_very_unhappy reason block.
        tapStar((RatingBar) detail.findViewById(R.id.ratingbar), 0);
        View decor = detail.getWindow().getDecorView();
        assertEquals("很不满意", text(decor, R.id.tv_satisfied_level));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_very_unhappy).getVisibility());
        // Captured before the submit, so the check below can tell whether a new dialog appeared.
        Dialog loading = ShadowDialog.getLatestDialog();
        detail.findViewById(R.id.tv_sure_comment).performClick();
        // One star with an empty reason is refused locally with this toast.
        assertEquals("请说明原因", ShadowToast.getTextOfLatestToast());
        // A request would show its presenter's progress dialog.
        assertSame(loading, ShadowDialog.getLatestDialog());
        // The rating layout stays open so a reason can still be entered.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_comment_layout).getVisibility());
        JsonObject apply = server.store().byId("applies", 76);

        ((EditText) detail.findViewById(R.id.et_unhappy_reason)).setText("等候时间太长");
        detail.findViewById(R.id.tv_sure_comment).performClick();
        // The layout hiding marks a successful save. The store then holds star count "1" and the
        // typed reason.
        TestBackend.waitFor(() -> detail.findViewById(R.id.rl_comment_layout).getVisibility() == View.GONE);
        assertEquals(1, apply.get("isAppraised").getAsInt());
        assertEquals("1", apply.get("avgStar").getAsString());
        assertEquals("等候时间太长", apply.get("appraiseRemark").getAsString());

        // Back on the list, rating the same row again is refused and the list stays shown.
        RecyclerView list = evaluate.findViewById(R.id.rv_no_comment_list);
        // This activity has not reloaded, so row 76 is still listed. The refusal toast arrives
        // only after a request returns. String.valueOf turns a missing toast's null into "null",
        // so the wait keeps polling instead of throwing.
        waitForRow(list, 76).findViewById(R.id.tv_comment).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_sure_comment).performClick();
        TestBackend.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("已评价"));
        assertTrue(list.isShown());
    }

    /** A finger drags the list up to its end, holds still and lifts, so no fling follows. */
    private static void drag(RecyclerView list) {
        // All five events share the down time t, and each event time is an offset from it.
        long t = SystemClock.uptimeMillis();
        // DOWN at y 400, a MOVE to 300 at 10 ms, then a MOVE far past the top to -4000 held from
        // 20 ms to 5000 ms, and UP at 5010 ms. The long still hold leaves the velocity near zero
        // when the finger lifts.
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        int[] y = {400, 300, -4000, -4000, -4000};
        long[] at = {0, 10, 20, 5000, 5010};
        for (int i = 0; i < action.length; i++) {
            // x stays at 10 and metaState at 0. Events go through dispatchTouchEvent as a real
            // touch would.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + at[i], action[i], 10, y[i], 0));
        }
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void reachingTheEndTwiceBeforeTheNextPageArrivesAddsItOnce() {
        // Live store list; rows added here are served by the backend until the finally block
        // removes them.
        List<JsonObject> applies = server.store().rows("applies");
        List<JsonObject> more = new ArrayList<>();
        // Ten copies of application 76, ids 9001 to 9010, join this account's unrated rows.
        for (int i = 1; i <= 10; i++) {
            JsonObject o = server.store().byId("applies", 76).deepCopy();
            o.addProperty("id", 9000 + i);
            more.add(o);
        }
        applies.addAll(more);
        try {
            login("zhangsan", "zs123456");
            final RecyclerView list = open().findViewById(R.id.rv_no_comment_list);
            // The first page holds 10 rows.
            TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 10);
            drag(list);
            // Reaching the end twice before the page arrives must still request it only once.
            drag(list);
            final long until = System.currentTimeMillis() + 1000;
            TestBackend.waitFor(() -> System.currentTimeMillis() > until);
            // 12 is the 10 shown plus the 2 remaining rows; a page added twice would give 14.
            assertEquals(12, list.getAdapter().getItemCount());
        } finally {
            applies.removeAll(more);
        }
    }

    @Test
    public void detailComplainButtonOpensTheComplaintFormForThatItem() {
        login("zhangsan", "zs123456");
        MyEvaluateActivity evaluate = open();
        // Application 75 is in the rated list. Its detail intent is kept so the detail can be
        // built twice, offline and online.
        waitForRow((RecyclerView) evaluate.findViewById(R.id.rv_comment_list), 75).findViewById(R.id.ll_item_layout).performClick();
        Intent open = shadowOf(evaluate).getNextStartedActivity();
        // Offline the detail never arrives: the complain button opens nothing.
        TestBackend.setOnline(false);
        // Built offline, the detail has no data, and the complain tap starts nothing.
        MyCommentItemDetailActivity offline = Robolectric.buildActivity(MyCommentItemDetailActivity.class, open).setup().get();
        offline.findViewById(R.id.iv_want_compalin).performClick();
        assertNull(shadowOf(offline).getNextStartedActivity());
        TestBackend.setOnline(true);
        // A second detail built from the same intent loads once online, and its track filling
        // shows the data has arrived.
        MyCommentItemDetailActivity detail = Robolectric.buildActivity(MyCommentItemDetailActivity.class, open).setup().get();
        TestBackend.waitFor(() -> ((ViewGroup) detail.findViewById(R.id.ll_flow_item)).getChildCount() > 0);
        detail.findViewById(R.id.iv_want_compalin).performClick();

        // The complaint form opens prefilled from the application's item and department.
        LeaveWordConsultationActivity form = next(detail, LeaveWordConsultationActivity.class);
        View decor = form.getWindow().getDecorView();
        assertEquals("社会保障卡申领", text(decor, R.id.tv_choice_item));
        assertEquals("区人力资源和社会保障局", text(decor, R.id.tv_choice_dept));
        // The item's id 2003 travels as the tv_choice_item view's tag.
        assertEquals("2003", form.findViewById(R.id.tv_choice_item).getTag());
        // The item row is disabled, so the prefilled item cannot be changed.
        assertFalse(form.findViewById(R.id.rl_choice_item).isEnabled());
    }
}
