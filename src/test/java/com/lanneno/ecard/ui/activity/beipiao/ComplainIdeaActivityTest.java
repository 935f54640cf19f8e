/*
 * Exercises the complaint and suggestion board and the consultation form it opens, checking what
 * ends up in the backend store's consults table. The helpers model user gestures. type and text
 * write and read fields. shows searches a view tree for a TextView with exact text. row waits for
 * a list to load and finds the row showing some text, and tap clicks that row through its view.
 * pick chains a tap on the form, the picker activity the form starts for a result, and the
 * hand-back of the picker's answer to the form. setUp starts the test backend for every test.
 * Tests that need a user call logIn, while the first test logs in through the board's own detour
 * to login.
 */
package com.lanneno.ecard.ui.activity.beipiao;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.http.mvp.model.OtherComplainListBean;
import com.lanneno.ecard.ui.activity.ComplainDetailActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationChoiceItemActivity;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordDepartmentChoiceActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.office.IdeaTypeChoiceActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ComplainIdeaActivityTest {
    /**
     * Handle on the backend started in setUp; tests count and inspect the consults table through
     * it.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** True when some TextView on the screen (the navigation bar's title included) shows text. */
    private static boolean shows(View view, String text) {
        // Only an exact match counts; a TextView whose text merely contains the target does not.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        // Searches the children depth first and stops at the first match; a view that is neither a
        // TextView nor a ViewGroup yields false.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    /** Waits until the list holds rows (beside its load-more footer), then the row showing text. */
    private static int row(ListView list, String text) {
        // Rows load asynchronously, and the adapter of a list with footers counts those footers
        // too, so the wait is for more entries than footers. With one footer, a count of 1 is only
        // the footer and the wait goes on; a count of 2 means one data row.
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getFooterViewsCount());
        ListAdapter adapter = list.getAdapter();
        // Footers follow the data rows, so stopping at count minus footers skips them. Headers are
        // not subtracted, so positions hold only for lists without headers.
        for (int i = 0; i < adapter.getCount() - list.getFooterViewsCount(); i++) {
            // Builds a fresh row view for each position, with no recycled view, so the inspected
            // view reflects the adapter's current data.
            View row = adapter.getView(i, null, list);
            if (shows(row, text)) {
                return i;
            }
        }
        // Fails the test when no data row shows the text.
        throw new AssertionError("no row " + text);
    }

    /** Taps a list row the way a finger does, through the row's own view. */
    private static void tap(ListView list, int position) {
        // The position is also passed as the id, so a listener that reads the id gets the same
        // number as the position.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
    }

    /** Taps rowId on the form, picks the row showing text on the picker it opens, and hands the answer back. */
    private static void pick(Activity form, int rowId, Class<? extends Activity> picker, int listId, String text) {
        form.findViewById(rowId).performClick();
        // The form must have started the picker for a result. Reading it takes the record off the
        // shadow's queue, so each pick consumes exactly one start.
        Intent intent = shadowOf(form).getNextStartedActivityForResult().intent;
        assertEquals(picker.getName(), intent.getComponent().getClassName());
        // The picker is built from the form's own intent, so it sees whatever extras the form
        // passed along.
        Activity chooser = Robolectric.buildActivity(picker, intent).setup().get();
        ListView list = (ListView) chooser.findViewById(listId);
        tap(list, row(list, text));
        // Choosing a row must finish the picker with RESULT_OK. Its result intent is then
        // delivered to the form under the original request intent, which is how the form learns
        // the choice.
        assertTrue(chooser.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        shadowOf(form).receiveResult(intent, Activity.RESULT_OK, shadowOf(chooser).getResultIntent());
    }

    /**
     * Logs in through the real login screen with a seeded account and returns once that screen
     * finishes, so screens built afterwards see a logged-in user.
     */
    private void logIn() {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_login_name, "zhangsan");
        type(login, R.id.et_password, "zs123456");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
    }

    private JsonObject lastConsult() {
        // Expects the table to hold at least one row and takes its last element as the newest
        // submission.
        List<JsonObject> rows = server.store().rows("consults");
        return rows.get(rows.size() - 1);
    }

    @Test
    public void aGuestLogsInAndFilesAComplaintAboutAnItem() {
        // Starts as a guest: tapping the complain entry is expected to detour through login for a
        // result.
        ComplainIdeaActivity board = Robolectric.setupActivity(ComplainIdeaActivity.class);
        board.findViewById(R.id.iv_complain).performClick();
        Intent loginIntent = shadowOf(board).getNextStartedActivityForResult().intent;
        assertEquals(LoginActivity.class.getName(), loginIntent.getComponent().getClassName());
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, loginIntent).setup().get();
        type(login, R.id.et_login_name, "zhangsan");
        type(login, R.id.et_password, "zs123456");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
        // The login screen's own result code and intent go back to the board, which then starts
        // the form.
        shadowOf(board).receiveResult(loginIntent, shadowOf(login).getResultCode(), shadowOf(login).getResultIntent());

        Intent formIntent = shadowOf(board).getNextStartedActivity();
        // The form intent carries complaint mode under the MY_WANT_WAHT key; the title checked
        // next depends on this mode.
        assertEquals(TagEnumUtils.IS_COMPLAIN.getStatenum(), formIntent.getStringExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum()));
        final LeaveWordConsultationActivity form = Robolectric.buildActivity(LeaveWordConsultationActivity.class, formIntent).setup().get();
        assertTrue(shows(form.getWindow().getDecorView(), "我要投诉"));
        assertEquals("张三", text(form, R.id.tv_user_name));
        pick(form, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, "区民政局");
        assertEquals("区民政局", text(form, R.id.tv_choice_dept));
        // The department is picked before the item. The saved record later carries the
        // department's id along with the item's id and name.
        pick(form, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, "内地居民结婚登记");
        type(form, R.id.et_consul_title, "窗口排队时间过长");
        type(form, R.id.et_consul_content, "上午等了两个小时才办上。");
        // Counts rows before submitting, so the check after it proves that exactly one record was
        // added.
        int before = server.store().rows("consults").size();
        form.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(form::isFinishing);

        assertEquals(before + 1, server.store().rows("consults").size());
        JsonObject saved = lastConsult();
        // A complaint is stored with guestType "1", the seeded user id 1001, and the department
        // and item ids the pickers mapped from the chosen rows. The new record is saved with state
        // 0.
        assertEquals("1", saved.get("guestType").getAsString());
        assertEquals("窗口排队时间过长", saved.get("title").getAsString());
        assertEquals(1001, saved.get("userId").getAsLong());
        assertEquals("12", saved.get("orgnId").getAsString());
        assertEquals("2001", saved.get("repertoryId").getAsString());
        assertEquals("内地居民结婚登记", saved.get("repertoryName").getAsString());
        assertEquals(0, saved.get("state").getAsInt());
    }

    @Test
    public void theFormRefusesAnEmptyTitleBeforeAnyRequest() {
        // Logs in first, so the form opens with a user and only the missing title can stop it.
        logIn();
        Intent intent = new Intent(context, LeaveWordConsultationActivity.class);
        intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.IS_COMPLAIN.getStatenum());
        LeaveWordConsultationActivity form = Robolectric.buildActivity(LeaveWordConsultationActivity.class, intent).setup().get();
        pick(form, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, "区民政局");
        pick(form, R.id.rl_choice_item, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, "收养登记");
        type(form, R.id.et_consul_content, "内容");
        int before = server.store().rows("consults").size();
        // Clears earlier toasts, so the assertion below can see only the toast this tap raises.
        ShadowToast.reset();
        form.findViewById(R.id.btn_submit).performClick();

        // The missing title is rejected before any request is made: the form stays open and the
        // table keeps its size.
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        assertFalse(form.isFinishing());
        assertEquals(before, server.store().rows("consults").size());
    }

    @Test
    public void aSuggestionTakesItsTypeFromTheTypeList() {
        logIn();
        Intent intent = new Intent(context, LeaveWordConsultationActivity.class);
        // Opens the same form in suggestion mode. Here the first item row opens the idea-type
        // list, and the department and item pair moves to rl_choice_item2.
        intent.putExtra(TagEnumUtils.MY_WANT_WAHT.getStatenum(), TagEnumUtils.MY_WANT_IDEA.getStatenum());
        final LeaveWordConsultationActivity form = Robolectric.buildActivity(LeaveWordConsultationActivity.class, intent).setup().get();
        assertTrue(shows(form.getWindow().getDecorView(), "我要建议"));
        pick(form, R.id.rl_choice_item, IdeaTypeChoiceActivity.class, R.id.lv_idea_type, "服务时间");
        assertEquals("服务时间", text(form, R.id.tv_choice_item));
        pick(form, R.id.rl_choice_dept, LeaveWordDepartmentChoiceActivity.class, R.id.lv_dept_list, "区人力资源和社会保障局");
        pick(form, R.id.rl_choice_item2, LeaveWordConsultationChoiceItemActivity.class, R.id.lv_item_list, "社会保障卡申领");
        type(form, R.id.et_consul_title, "建议社保卡窗口周末开放");
        type(form, R.id.et_consul_content, "工作日没时间办理。");
        form.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(form::isFinishing);

        JsonObject saved = lastConsult();
        // A suggestion is saved with guestType "3", keeps the picked type in its type field, and
        // carries department 14 and item 2003 from the pickers.
        assertEquals("3", saved.get("guestType").getAsString());
        assertEquals("服务时间", saved.get("type").getAsString());
        assertEquals("14", saved.get("orgnId").getAsString());
        assertEquals("2003", saved.get("repertoryId").getAsString());
    }

    @Test
    public void theSuggestionBoardListsTheSeedAndOpensARecordWithItsReply() {
        ComplainIdeaActivity board = Robolectric.setupActivity(ComplainIdeaActivity.class);
        // Switches the board to its suggestion tab before the idea list is read.
        board.findViewById(R.id.rb_idea).performClick();
        ListView list = (ListView) board.findViewById(R.id.lv_idea_list);
        int row = row(list, "建议增加自助打印机");
        // Exactly one suggestion is seeded, so the data rows, which are the count minus the
        // footer, number one.
        assertEquals(1, list.getAdapter().getCount() - list.getFooterViewsCount());
        // The detail screen is opened by a click on the row's inner rl_idea_item view, not through
        // the list's item click.
        list.getAdapter().getView(row, null, list).findViewById(R.id.rl_idea_item).performClick();

        Intent detailIntent = shadowOf(board).getNextStartedActivity();
        // The record travels to the detail screen as a serialized ContentBean under the
        // IDEA_TO_DETAIL key.
        assertEquals("建议增加自助打印机",
                ((OtherComplainListBean.ContentBean) detailIntent.getSerializableExtra(TagEnumUtils.IDEA_TO_DETAIL.getStatenum())).getTitle());
        ComplainDetailActivity detail = Robolectric.buildActivity(ComplainDetailActivity.class, detailIntent).setup().get();
        assertTrue(shows(detail.getWindow().getDecorView(), "建议详情"));
        // For a suggestion, the detail screen shows the department label and value and the seeded
        // reply's content and time.
        assertEquals("建议部门", text(detail, R.id.tv_dept_title));
        assertEquals("区民政局", text(detail, R.id.tv_dept_value));
        assertEquals("感谢建议，中心已于大厅新增两台自助打印机。", text(detail, R.id.tv_callback_content));
        assertEquals("2024-04-30 10:00:00", text(detail, R.id.tv_reply_time));
    }
}
