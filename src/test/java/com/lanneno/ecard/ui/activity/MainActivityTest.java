/*
 * Exercises the main screen's four tabs and the flows they start, against the test backend. Every
 * test starts MainActivity the way the launcher does, resolving the launcher Intent through the
 * package manager. The launcher entry must therefore be MainActivity, or the cast fails. After
 * each tab selection the main looper is idled so posted work runs before the checks. Flows that
 * need a user go through the LoginActivity the main screen starts. The helper logs in, waits for
 * that screen to finish and hands RESULT_OK back, after which the main screen must start the
 * screen first asked for.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.fragment.RunAQueryFragment;
import com.lanneno.ecard.fragment.UserFragment;
import com.lanneno.ecard.ui.activity.consultation.InstantConsultationDeptChoiceActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.office.OnLineAppointmentActivity;
import com.lanneno.ecard.ui.activity.office.WorkGuideActivity;
import com.lanneno.ecard.ui.view.SearchResultDialog;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        // A backend is started before every test; context is the Robolectric application.
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /** Starts the activity that the launcher starts. */
    private MainActivity launch() {
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
        // Takes the first activity that answers the launcher Intent for this package; the list
        // must not be empty.
        ResolveInfo info = context.getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        return (MainActivity) Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
    }

    private static View tab(MainActivity main, int position) {
        // Each tab uses a custom view; the helpers below read its icon and title from it.
        return ((TabLayout) main.findViewById(R.id.tl_function_category)).getTabAt(position).getCustomView();
    }

    private static int icon(View tab) {
        // Gives the resource id the icon drawable was created from, so the test can compare mipmap
        // ids directly.
        return shadowOf(((ImageView) tab.findViewById(R.id.iv_tab_icon)).getDrawable()).getCreatedFromResId();
    }

    private static int titleColor(View tab) {
        TextView title = tab.findViewById(R.id.tv_tab_title);
        // The title must be Spanned with at least one ForegroundColorSpan; otherwise the cast or
        // the spans[0] access throws.
        ForegroundColorSpan[] spans = ((Spanned) title.getText()).getSpans(0, title.length(), ForegroundColorSpan.class);
        return spans[0].getForegroundColor();
    }

    private static void select(MainActivity main, int position) {
        ((TabLayout) main.findViewById(R.id.tl_function_category)).getTabAt(position).select();
        // Tab changes post work to the main looper; idling runs it so the pager and tab views are
        // updated before any check.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void tabsSwitchPagesAndMarkTheSelectedTab() {
        MainActivity main = launch();
        android.support.v4.view.ViewPager pager = main.findViewById(R.id.vp_function);
        // Tab 0 is selected at launch, so it alone shows the selected icon.
        assertEquals(R.mipmap.ic_main_selector, icon(tab(main, 0)));
        assertEquals(R.mipmap.ic_query_default, icon(tab(main, 1)));

        select(main, 1);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(R.mipmap.ic_query_selector, icon(tab(main, 1)));
        assertEquals(R.mipmap.ic_main_default, icon(tab(main, 0)));
        // Colours are compared as full ARGB ints, so the alpha byte must match as well.
        assertEquals(0xfff4d67e, titleColor(tab(main, 1)));
        assertEquals(0xff26c6f7, titleColor(tab(main, 0)));

        select(main, 3);
        assertEquals(3, pager.getCurrentItem());
        assertEquals(R.mipmap.ic_user_selector, icon(tab(main, 3)));
        // Selecting tab 3 sets tab 1 back to its default icon, not just the tab selected before
        // it.
        assertEquals(R.mipmap.ic_query_default, icon(tab(main, 1)));
    }

    @Test
    public void homePageShowsTheServicesAndOpensATheme() {
        MainActivity main = launch();
        final RecyclerView personal = main.findViewById(R.id.rv_personal_service);
        // The services come from the backend; the wait lasts until all three personal items are
        // laid out.
        TestBackend.waitFor(() -> personal.getChildCount() == 3);
        View first = personal.getChildAt(0);
        assertEquals("婚育收养", ((TextView) first.findViewById(R.id.tv_personal_menu_title)).getText().toString());
        assertEquals(2, ((RecyclerView) main.findViewById(R.id.rv_business_service)).getAdapter().getItemCount());

        first.findViewById(R.id.ll_personal_menu).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(WorkGuideActivity.class.getName(), next.getComponent().getClassName());
        // The started guide carries the personal-service function tag and the clicked menu's code,
        // "GR_HY" for the first item.
        assertEquals(TagEnumUtils.PERSEN_SERVICE.getStatenum(), next.getStringExtra(TagEnumUtils.FUNCTION.getStatenum()));
        assertEquals("GR_HY", next.getStringExtra("code"));
    }

    private static void query(MainActivity main, String code) {
        select(main, 1);
        // Assumes the fragment manager lists the pages in tab order, so index 1 is the query page.
        RunAQueryFragment page = (RunAQueryFragment) main.getSupportFragmentManager().getFragments().get(1);
        ((EditText) page.findViewById(R.id.et_search_key)).setText(code);
        page.findViewById(R.id.btn_start_search).performClick();
    }

    @Test
    public void queryTabLooksUpAnApplicationByItsCode() {
        MainActivity main = launch();
        query(main, "BJ202405150073");
        // A known application code opens a SearchResultDialog showing that code.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchResultDialog);
        TextView code = ShadowDialog.getLatestDialog().findViewById(R.id.tv_do_item_code);
        assertEquals("BJ202405150073", code.getText().toString());

        query(main, "BJ000000000000");
        // An unknown code opens SearchNullActivity instead; peek is used so the wait does not
        // consume the Intent checked below.
        TestBackend.waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(SearchNullActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    /** Logs in on the LoginActivity that the main screen has just started, and hands the result back. */
    private static void logInAsZhangsan(MainActivity main) {
        // Takes the Intent the main screen just started; the assertion fails if the click did not
        // lead to login.
        Intent toLogin = shadowOf(main).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, toLogin).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("zs123456");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
        // Only after this result does the main screen go on to the screen first asked for; the
        // callers check that next.
        shadowOf(main).receiveResult(toLogin, Activity.RESULT_OK, null);
    }

    @Test
    public void homePageAppointmentAsksForTheLoginFirst() {
        MainActivity main = launch();
        main.findViewById(R.id.tv_appointment).performClick();
        logInAsZhangsan(main);
        assertEquals(OnLineAppointmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void consultationTabKeepsToItsPageAndInstantConsultationOpensAfterTheLogin() {
        MainActivity main = launch();
        select(main, 2);
        main.findViewById(R.id.rb_consultation).performClick();
        // Clicking rb_consultation must leave the pager on page 0 and the radio group on
        // rb_question.
        assertEquals(0, ((android.support.v4.view.ViewPager) main.findViewById(R.id.vp_content)).getCurrentItem());
        assertEquals(R.id.rb_question, ((RadioGroup) main.findViewById(R.id.rg_title_switch)).getCheckedRadioButtonId());

        main.findViewById(R.id.iv_instant_consultation).performClick();
        logInAsZhangsan(main);
        assertEquals(InstantConsultationDeptChoiceActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void personalCentreLogsInAndShowsTheUserAndUnreadMessages() {
        MainActivity main = launch();
        select(main, 3);
        UserFragment page = (UserFragment) main.getSupportFragmentManager().getFragments().get(3);
        page.findViewById(R.id.iv_user_head).performClick();
        logInAsZhangsan(main);

        final TextView unread = (TextView) page.findViewById(R.id.tv_msg_num);
        int expected = 0;
        // The expected badge is counted from the store: rows for user 1001 with isView 0. Three
        // such rows give "3". The test takes 1001 to be the user logInAsZhangsan signs in as.
        for (JsonObject m : server.store().rows("messages")) {
            if (m.get("userId").getAsLong() == 1001 && m.get("isView").getAsInt() == 0) {
                expected++;
            }
        }
        final String count = String.valueOf(expected);
        // The count is fetched after login, so the wait checks both that the badge is shown and
        // that its text matches.
        TestBackend.waitFor(() -> unread.getVisibility() == View.VISIBLE && count.equals(unread.getText().toString()));
        assertEquals("张三", ((TextView) page.findViewById(R.id.tv_login)).getText().toString());

        page.findViewById(R.id.ll_user_pre_yue).performClick();
        // After login the appointments row opens MyAppointmentActivity directly, with no second
        // login.
        assertEquals(MyAppointmentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void anAvailableUpdateShowsTheUpdateDialog() {
        // The update answer is set before launch, since the check is expected to run at launch.
        // The finally block clears it so later tests in the same JVM see no update.
        System.setProperty("pgyer.update", "{\"downloadURL\":\"http://127.0.0.1/app.apk\"}");
        try {
            MainActivity main = launch();
            // Idling lets the update result post its dialog before the latest alert dialog is
            // fetched.
            shadowOf(android.os.Looper.getMainLooper()).idle();
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            assertTrue(dialog.isShowing());
            assertEquals(context.getString(R.string.comm_warning), shadowOf(dialog).getMessage().toString());
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(android.os.Looper.getMainLooper()).idle();
            // The positive button must start an Intent whose data is the download URL from the
            // update answer.
            assertEquals("http://127.0.0.1/app.apk", shadowOf(main).getNextStartedActivity().getDataString());
        } finally {
            System.clearProperty("pgyer.update");
        }
    }
}
