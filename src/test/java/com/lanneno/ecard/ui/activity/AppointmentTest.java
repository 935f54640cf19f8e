/*
 * Exercises online appointments end to end against a fresh backend per test. It registers
 * residents through the presenter, drives the booking form and its pickers, then checks both the
 * screens and the rows the server stored. Robolectric records but does not launch activities
 * started for result. The helpers therefore build each started activity from its intent and hand
 * its result back with receiveResult. The test class is also the HTTP listener, so answer and
 * refused hold the outcome of the last direct request.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.RegisterPresenterImpl;
import com.lanneno.ecard.http.mvp.presenter.impl.SubmitAppointPresenterImpl;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationChoiceItemActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordDepartmentChoiceActivity;
import com.lanneno.ecard.ui.activity.office.AppointmentSuccessActivity;
import com.lanneno.ecard.ui.activity.office.OnLineAppointmentActivity;
import com.lanneno.ecard.ui.view.NumberPickerView;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AppointmentTest implements OnBaseHttpListener {
    /**
     * Counts registrations and is mixed with nanoTime into login names, so two users in one test
     * never clash.
     */
    private static int users;
    /**
     * The current test's backend, read directly to count stored appointments.
     */
    private BackendServer server;
    /**
     * Outcome of the last call(). At most one of answer and refused is set.
     */
    private ResponseBean answer;
    private Throwable refused;

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        answer = responseBean;
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        refused = throwable;
    }

    @Before
    public void setUp() {
        // Each test starts from seed data only, so bookings from earlier tests never affect the
        // counts.
        server = TestBackend.start();
    }

    private void call(Runnable request) {
        // Cleared first so the wait stops only on this request's own answer.
        answer = null;
        refused = null;
        request.run();
        TestBackend.waitFor(() -> answer != null || refused != null);
    }

    /** Registers a new resident and caches him as the login does; returns his id. */
    private String freshUser() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // For example, the first user, with nanoTime ending in 12345, is named yuyue112345.
        String name = "yuyue" + (++users) + System.nanoTime() % 100000;
        call(() -> new RegisterPresenterImpl(activity, this).register(name, "secret1", "李四", null,
                "137" + (10000000 + System.nanoTime() % 90000000), null, "1", null, null, null, "register"));
        // Caches the registration answer as the logged-in user, so screens opened afterwards act
        // for this resident.
        CommPersonMsg.cacheCommPersonMsg(RuntimeEnvironment.getApplication(), 1, answer.getResult().toString(), TagEnumUtils.USER_INFO.getStatenum());
        return CommPersonMsg.getPerosnMsg(activity, 3);
    }

    private void book(String userId, String repoId, String date, String start, String end) {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Books straight through the presenter, without the form, either to fill a slot or to set
        // up an appointment for the list screens.
        call(() -> new SubmitAppointPresenterImpl(activity, this).submitAppointData(userId, repoId, date, start, end, "book"));
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static boolean shows(View view, String text) {
        // Searches the view tree depth first for any TextView whose text contains the given text.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        // The instanceof check in the loop condition stops the search at leaf views.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static int row(ListView list, String text) {
        // Rows load asynchronously, so the adapter is awaited before searching.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built fresh from the adapter with no recycled view, so rows off screen
            // are found too.
            if (shows(list.getAdapter().getView(i, null, list), text)) {
                return i;
            }
        }
        throw new AssertionError("no row " + text);
    }

    private static void tap(ListView list, int position) {
        // The position also serves as the row id, and the click reaches the list's item listener
        // as a real tap would.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps rowId on the form, picks the row showing text on the picker it opens, and hands the answer back. */
    private static void pick(Activity form, int rowId, Class<? extends Activity> picker, int listId, String text) {
        form.findViewById(rowId).performClick();
        // The form only recorded the start, so the picker is built from that same intent.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        Activity chooser = Robolectric.buildActivity(picker, intent).setup().get();
        ListView list = (ListView) chooser.findViewById(listId);
        tap(list, row(list, text));
        // receiveResult finds the request code by the intent, so the original intent goes back
        // along with the picker's result.
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    /** Opens the date picker, takes the day at index and waits for that day's slots. */
    private static String chooseDay(OnLineAppointmentActivity form, int index) {
        NumberPickerView picker = (NumberPickerView) form.findViewById(R.id.picker);
        // The picker has no values until the bookable days have loaded.
        TestBackend.waitFor(() -> picker.getDisplayedValues() != null);
        form.findViewById(R.id.rl_choice_date).performClick();
        // Sets the day on the picker directly instead of scrolling it.
        picker.setValue(index);
        // Confirming the day asks the server for that day's slots.
        form.findViewById(R.id.tv_time_finish).performClick();
        ViewGroup slots = (ViewGroup) form.findViewById(R.id.ll_appoint_time);
        // Waits until four slot views are in the row.
        TestBackend.waitFor(() -> slots.getChildCount() == 4);
        // The date as the form shows it, later used to match stored rows.
        return text(form, R.id.tv_choice_date);
    }

    private static View slot(OnLineAppointmentActivity form, String time) {
        ViewGroup slots = (ViewGroup) form.findViewById(R.id.ll_appoint_time);
        for (int i = 0; i < slots.getChildCount(); i++) {
            if (shows(slots.getChildAt(i), time)) {
                return slots.getChildAt(i);
            }
        }
        throw new AssertionError("no slot " + time);
    }

    /**
     * Counts bookings that still hold a place in one slot. Rows in state 3, which the cancel in
     * the third test produces, are left out.
     */
    private int taken(String repoId, String date, String start) {
        int n = 0;
        for (JsonObject a : server.store().rows("appointments")) {
            if (a.get("repoId").getAsString().equals(repoId) && a.get("orderDate").getAsString().equals(date)
                    && a.get("startTime").getAsString().equals(start) && a.get("state").getAsInt() != 3) {
                n++;
            }
        }
        return n;
    }

    private JsonObject last() {
        // Taken as the booking just made. The assertions on its user and repo confirm that.
        return server.store().rows("appointments").get(server.store().rows("appointments").size() - 1);
    }

    @Test
    public void aResidentBooksAnItemThroughThePickersAndGetsItsCodeAndQr() {
        String userId = freshUser();
        OnLineAppointmentActivity form = Robolectric.buildActivity(OnLineAppointmentActivity.class).setup().get();
        // Picks the department, then the item, through their own list screens, as a resident
        // would.
        pick(form, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, "区民政局");
        pick(form, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, "内地居民结婚登记");
        // A first day and slot are chosen only so the next step can show that switching days
        // clears them.
        chooseDay(form, 2);
        slot(form, "09:00-10:00").performClick();
        // Another day reloads the slots and drops the time chosen before.
        String date = chooseDay(form, 1);
        TestBackend.waitFor(() -> text(form, R.id.tv_choice_time).isEmpty());
        // Counts existing bookings so the check holds whatever the seed data contains. With none,
        // the slot shows "剩余预约名额：5"; with two, it shows 3.
        int before = taken("2001", date, "09:00");
        assertTrue(shows(slot(form, "09:00-10:00"), "剩余预约名额：" + (5 - before)));
        slot(form, "09:00-10:00").performClick();
        assertEquals("09:00-10:00", text(form, R.id.tv_choice_time));

        form.findViewById(R.id.btn_appoint_service).performClick();
        // Submission is asynchronous, and the form starts the result page only after the server
        // answers.
        TestBackend.waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);
        Intent result = shadowOf(form).getNextStartedActivityForResult().intent;

        // Read from the server, not the screen, so the stored user and repo are what gets checked.
        JsonObject booked = last();
        assertEquals(userId, booked.get("userId").getAsString());
        assertEquals("2001", booked.get("repoId").getAsString());
        // Exactly one new booking for that slot.
        assertEquals(before + 1, taken("2001", date, "09:00"));
        AppointmentSuccessActivity page = Robolectric.buildActivity(AppointmentSuccessActivity.class, result).setup().get();
        assertEquals("预约编号：" + booked.get("appointmentCode").getAsString(), text(page, R.id.tv_appontment_code));
        // The QR code is shown as a bitmap drawable.
        assertTrue(((ImageView) page.findViewById(R.id.iv_appointment_status)).getDrawable() instanceof BitmapDrawable);
        page.findViewById(R.id.btn_finish).performClick();
        // Handing the page's result code back to the form must make the form finish too.
        shadowOf(form).receiveResult(result, shadowOf(page).getResultCode(), null);
        assertTrue(form.isFinishing());
    }

    @Test
    public void aFullSlotIsRefusedWithTheServersMessage() {
        // The extras preset the item and its department, so the item row is expected to be
        // disabled.
        Intent guide = new Intent(RuntimeEnvironment.getApplication(), OnLineAppointmentActivity.class)
                .putExtra("repoId", 2004L).putExtra("itemName", "居民身份证办理")
                .putExtra("orgnName", "区公安分局").putExtra("organId", "13");
        String other = freshUser();
        // A second registration is cached after "other", so the form acts for a resident other
        // than the one who fills the slot.
        freshUser();
        OnLineAppointmentActivity form = Robolectric.buildActivity(OnLineAppointmentActivity.class, guide).setup().get();
        assertFalse(form.findViewById(R.id.rl_choice_item).isEnabled());
        String date = chooseDay(form, 2);
        // This single booking is expected to take the slot's last place, as the wait below checks.
        book(other, "2004", date, "16:00", "17:00");

        // Confirming the same day again reloads its slots, which now show none left.
        form.findViewById(R.id.tv_time_finish).performClick();
        TestBackend.waitFor(() -> shows(slot(form, "16:00-17:00"), "剩余预约名额：0"));
        // Row count before the attempt, to show that the refused booking adds nothing.
        int count = server.store().rows("appointments").size();
        slot(form, "16:00-17:00").performClick();
        form.findViewById(R.id.btn_appoint_service).performClick();
        TestBackend.waitFor(() -> shadowOf(form).peekNextStartedActivityForResult() != null);

        // No row was added.
        assertEquals(count, server.store().rows("appointments").size());
        Intent result = shadowOf(form).getNextStartedActivityForResult().intent;
        AppointmentSuccessActivity page = Robolectric.buildActivity(AppointmentSuccessActivity.class, result).setup().get();
        // A refusal still opens the result page, showing the server's message after the failure
        // prefix.
        assertEquals("失败:该时段已约满", text(page, R.id.tv_appointment_status));
    }

    @Test
    public void aPendingAppointmentIsListedCancelledFromItsDetailAndMovesToHandled() {
        String userId = freshUser();
        OnLineAppointmentActivity form = Robolectric.buildActivity(OnLineAppointmentActivity.class).setup().get();
        // The form is built only for its date picker, to get a bookable date in the form's own
        // format.
        NumberPickerView picker = (NumberPickerView) form.findViewById(R.id.picker);
        TestBackend.waitFor(() -> picker.getDisplayedValues() != null);
        // Booked directly, so the appointment starts out pending.
        book(userId, "2005", picker.getContentByCurrValue(), "10:00", "11:00");
        // The presenter's answer carries the code that the detail page must show.
        String code = answer.getResult().getAsJsonObject().get("preCode").getAsString();

        MyAppointmentActivity mine = Robolectric.buildActivity(MyAppointmentActivity.class).setup().get();
        ListView pending = (ListView) mine.findViewById(R.id.lv_my_office_unfinished);
        // Pending rows are found by item name.
        tap(pending, row(pending, "居民身份证首次申领"));
        Intent open = shadowOf(mine).getNextStartedActivityForResult().intent;
        MyAppointmentDetailsActivity detail = Robolectric.buildActivity(MyAppointmentDetailsActivity.class, open).setup().get();
        assertEquals(code, text(detail, R.id.tv_appoint_code));
        detail.findViewById(R.id.btn_cancel_appointment).performClick();
        // Cancel first shows a confirm panel; nothing is sent until yes is tapped.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.rl_cancel_appointment_dialog).getVisibility());
        detail.findViewById(R.id.rl_yes).performClick();
        // The detail page finishes once the server has accepted the cancel.
        TestBackend.waitFor(detail::isFinishing);
        // State 3 is the cancelled state that taken() leaves out.
        assertEquals(3, last().get("state").getAsInt());

        shadowOf(mine).receiveResult(open, shadowOf(detail).getResultCode(), null);
        // Given the result, the list reloads, and with its only booking gone it shows the empty
        // view.
        TestBackend.waitFor(() -> mine.findViewById(R.id.rl_no_content).getVisibility() == View.VISIBLE);

        MyAppointmentActivity again = Robolectric.buildActivity(MyAppointmentActivity.class).setup().get();
        // Cancelled bookings are listed under the handled tab.
        again.findViewById(R.id.rb_finished).performClick();
        ListView handled = (ListView) again.findViewById(R.id.lv_my_office_finished);
        tap(handled, row(handled, "已取消"));
        // Handled rows open with a plain start rather than for result, so getNextStartedActivity
        // is used.
        Intent openHandled = shadowOf(again).getNextStartedActivity();
        MyAppointmentDetailsActivity done = Robolectric.buildActivity(MyAppointmentDetailsActivity.class, openHandled).setup().get();
        // A handled appointment cannot be cancelled again, so its cancel button is hidden.
        assertEquals(View.GONE, done.findViewById(R.id.btn_cancel_appointment).getVisibility());
    }
}
