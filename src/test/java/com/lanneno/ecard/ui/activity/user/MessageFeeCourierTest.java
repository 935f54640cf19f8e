/*
 * Drives the user screens under Robolectric against a local test backend. setUp starts TestBackend
 * and logs in through LoginActivity. Robolectric only records the activities a screen starts, so
 * each test builds the next screen itself from the recorded intent and hands results back with
 * receiveResult. The helpers read a view's text, wait until a ListView's adapter has rows, render
 * one row through the adapter, and find an application's row on a parcels page. The tests check
 * persisted changes directly in server.store().
 */
package com.lanneno.ecard.ui.activity.user;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.adapter.MessageListAdapter;
import com.lanneno.ecard.adapter.UserWuLiuListAdapter;
import com.lanneno.ecard.http.mvp.model.MessageListBean;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.http.mvp.model.UserKuaiDiBean;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.msg.MyMessageActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.fk.comlib.base.other.GsonUtils;
import com.lanneno.fk.uikitlib.base.ui.fragment.BaseFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessageFeeCourierTest {
    /**
     * Handle on the test backend. Its store is read to check what a screen's request actually
     * changed.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // The backend must be running before any activity is built, because the login below
        // already sends a request.
        server = TestBackend.start();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("zs123456");
        login.findViewById(R.id.btn_login).performClick();
        // The test takes LoginActivity finishing as a successful login. Every test body runs only
        // after this wait returns.
        TestBackend.waitFor(login::isFinishing);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /**
     * Polls until an adapter is set and holds at least one row. A list that is meant to stay empty
     * never satisfies this wait.
     */
    private static ListView loaded(View root, int id) {
        ListView list = (ListView) root.findViewById(id);
        TestBackend.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
        return list;
    }

    /**
     * Renders the row fresh with a null convertView instead of taking the on-screen child. The row
     * therefore reflects the adapter's current data and carries the click listeners that getView
     * attaches.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(position, null, list);
    }

    /** The row of the page's list that holds the application, or -1. */
    private static int rowOf(BaseFragment page, String applyId) {
        // The cast assumes the page's list uses UserWuLiuListAdapter. A null data list yields -1
        // through the loop guard. A row whose apply_id is null would throw at equals.
        List<UserKuaiDiBean> rows = ((UserWuLiuListAdapter) ((ListView) page.findViewById(R.id.lv_email_list)).getAdapter()).getDataList();
        for (int i = 0; rows != null && i < rows.size(); i++) {
            if (rows.get(i).getApply_id().equals(applyId)) {
                return i;
            }
        }
        return -1;
    }

    @Test
    public void recordsWaybillAndTracksIt() {
        ActivityController<UserKuaiDiActivity> controller = Robolectric.buildActivity(UserKuaiDiActivity.class).setup();
        UserKuaiDiActivity kuaidi = controller.get();
        // The pages are built asynchronously. The test relies on fragment 0 being the to-send page
        // and fragment 1 the sent page.
        TestBackend.waitFor(() -> kuaidi.getSupportFragmentManager().getFragments().size() == 2);
        List<Fragment> pages = kuaidi.getSupportFragmentManager().getFragments();
        BaseFragment toSend = (BaseFragment) pages.get(0), sent = (BaseFragment) pages.get(1);
        ListView toSendList = loaded(toSend.getView(), R.id.lv_email_list);
        String applyId = ((UserKuaiDiBean) toSendList.getAdapter().getItem(0)).getApply_id();
        // Precondition: the application chosen from the to-send page must not already be on the
        // sent page.
        assertEquals(-1, rowOf(sent, applyId));

        // 寄送材料 → the waybill form → the company list
        tapButton(row(toSendList, 0), "寄送材料");
        // This takes the recorded intent off the queue. It is kept so it can be passed back with
        // the result later.
        ShadowActivity.IntentForResult toWrite = shadowOf(kuaidi).getNextStartedActivityForResult();
        // The parcels screen is paused and stopped here so that restart().resume() can re-run its
        // lifecycle after the waybill is saved.
        controller.pause().stop();
        WriteSendMessageActivity write = Robolectric.buildActivity(WriteSendMessageActivity.class, toWrite.intent).setup().get();
        write.findViewById(R.id.rl_choice_unit).performClick();
        ShadowActivity.IntentForResult toChoose = shadowOf(write).getNextStartedActivityForResult();
        ChoiceKuaidiCompanyActivity choose = Robolectric.buildActivity(ChoiceKuaidiCompanyActivity.class, toChoose.intent).setup().get();
        ListView companies = loaded(choose.getWindow().getDecorView(), R.id.lv_unit_list);
        // Choosing the first company is expected to finish the chooser with a result, which the
        // next line asserts.
        row(companies, 0).findViewById(R.id.tv_company_name).performClick();
        assertTrue(choose.isFinishing());
        // Delivers the chooser's result code and intent to the form's onActivityResult. Without
        // this call the company field would stay empty.
        shadowOf(write).receiveResult(toChoose.intent, shadowOf(choose).getResultCode(), shadowOf(choose).getResultIntent());
        assertEquals("顺丰速运", text(write.getWindow().getDecorView(), R.id.et_kuaidi_unit));
        ((EditText) write.findViewById(R.id.et_kuaidi_code)).setText("SF1234567890");
        write.findViewById(R.id.btn_save).performClick();
        TestBackend.waitFor(write::isFinishing);
        // Reads the stored application by numeric id. parseLong throws if apply_id is not numeric.
        assertEquals("SF1234567890", server.store().byId("applies", Long.parseLong(applyId)).get("expressCode").getAsString());

        // Back on the parcels screen the application has moved to the tracked page
        shadowOf(kuaidi).receiveResult(toWrite.intent, shadowOf(write).getResultCode(), null);
        controller.restart().resume();
        // Both pages must have reloaded: the application is present on the sent page and gone from
        // the to-send page.
        TestBackend.waitFor(() -> rowOf(sent, applyId) >= 0 && rowOf(toSend, applyId) < 0);

        // 查看物流 → the tracking screen lists the events, newest first
        ListView sentList = (ListView) sent.findViewById(R.id.lv_email_list);
        // The row is located again because the application's position on the sent page is not
        // known in advance.
        tapButton(row(sentList, rowOf(sent, applyId)), "查看物流");
        // The tracking screen is started without a result request, so the plain started-activity
        // queue is read here.
        Intent toDetail = shadowOf(kuaidi).getNextStartedActivity();
        WuLiuDetailActivity detail = Robolectric.buildActivity(WuLiuDetailActivity.class, toDetail).setup().get();
        assertEquals("SF1234567890", text(detail.getWindow().getDecorView(), R.id.tv_wuliu_code));
        LinearLayout flow = (LinearLayout) detail.findViewById(R.id.ll_wuliu_flow);
        // The events are filled in asynchronously. Three rows are expected.
        TestBackend.waitFor(() -> flow.getChildCount() == 3);
        // Newest first: the first row holds the signed-for event and the last row the pick-up
        // event.
        assertTrue(text(flow.getChildAt(0), R.id.tv_flow_msg).contains("已签收"));
        assertTrue(text(flow.getChildAt(2), R.id.tv_flow_msg).contains("已收取"));
    }

    /**
     * Asserting the label before clicking makes a row in the wrong state fail here rather than
     * open the wrong screen.
     */
    private static void tapButton(View row, String label) {
        TextView button = (TextView) row.findViewById(R.id.btn_type);
        assertEquals(label, button.getText().toString());
        button.performClick();
    }

    @Test
    public void trackingLeavesTheAppOnItsServer() {
        // Builds the shipment directly from JSON, so the tracking screen opens without going
        // through the parcels lists.
        UserKuaiDiBean shipment = GsonUtils.json2Class("{\"apply_id\":\"75\",\"expressCode\":\"SF1234567890\",\"expressName\":\"顺丰速运\"}", UserKuaiDiBean.class);
        WuLiuDetailActivity detail = Robolectric.buildActivity(WuLiuDetailActivity.class,
                new Intent().putExtra("kuaidi", shipment)).setup().get();
        LinearLayout flow = (LinearLayout) detail.findViewById(R.id.ll_wuliu_flow);
        TestBackend.waitFor(() -> flow.getChildCount() == 3);

        // The next request of the app: the fee list still loads
        UserPayActivity pay = Robolectric.buildActivity(UserPayActivity.class).setup().get();
        // The fee list must still load after the tracking request. A later request failing here
        // means the tracking screen changed where the app sends requests.
        loaded(pay.getWindow().getDecorView(), R.id.lv_pay_list);
    }

    @Test
    public void feeListOpensFeeDetail() {
        UserPayActivity pay = Robolectric.buildActivity(UserPayActivity.class).setup().get();
        ListView list = loaded(pay.getWindow().getDecorView(), R.id.lv_pay_list);
        // Once rows have loaded, the empty-state view must be hidden.
        assertEquals(View.GONE, pay.findViewById(R.id.rl_no_content).getVisibility());
        row(list, 0).findViewById(R.id.rl_pay_item).performClick();
        PayDetailActivity detail = Robolectric.buildActivity(PayDetailActivity.class, shadowOf(pay).getNextStartedActivity()).setup().get();
        View root = detail.getWindow().getDecorView();
        // The amount and recipient are checked straight after setup, so they are shown from the
        // intent's data. The fee name arrives later, hence the wait below.
        assertEquals("20.00", text(root, R.id.tv_real_money));
        assertEquals("张三", text(root, R.id.tv_receive_person));
        TestBackend.waitFor(() -> text(root, R.id.tv_fee_name).length() > 0);
        assertEquals("社会保障卡工本费", text(root, R.id.tv_fee_name));
    }

    @Test
    public void openedMessageIsReadOnReturn() {
        MyMessageActivity messages = Robolectric.buildActivity(MyMessageActivity.class).setup().get();
        ListView list = loaded(messages.getWindow().getDecorView(), R.id.lv_my_message);
        List<MessageListBean> rows = ((MessageListAdapter) list.getAdapter()).getDataList();
        int pos = -1;
        // The loop has no upper bound. It stops at the first unread message whose type is 1 to 5,
        // and throws IndexOutOfBoundsException if there is none. Example: with isView/type pairs
        // (1,2), (0,6), (0,3), pos ends as 2.
        for (int i = 0; pos < 0; i++) {
            if (rows.get(i).getIsView() == 0 && rows.get(i).getType() >= 1 && rows.get(i).getType() <= 5) {
                pos = i;
            }
        }
        MessageListBean message = rows.get(pos);
        // Before the message is opened, its row shows the unread marker.
        assertEquals(View.VISIBLE, row(list, pos).findViewById(R.id.view_unread).getVisibility());

        row(list, pos).performClick();
        ShadowActivity.IntentForResult toDetail = shadowOf(messages).getNextStartedActivityForResult();
        assertEquals(WorkItemDetailActivity.class.getName(), toDetail.intent.getComponent().getClassName());
        // The detail screen gets a work item whose id is the message's objectId, not the message's
        // own id.
        assertEquals(message.getObjectId(), ((MyWorkItemBean) toDetail.intent.getSerializableExtra("workBean")).getId());
        WorkItemDetailActivity detail = Robolectric.buildActivity(WorkItemDetailActivity.class, toDetail.intent).setup().get();
        // The test waits until the detail screen has set RESULT_OK before finishing it and passing
        // the result back.
        TestBackend.waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);
        detail.finish();

        shadowOf(messages).receiveResult(toDetail.intent, shadowOf(detail).getResultCode(), shadowOf(detail).getResultIntent());
        // The test waits on the same bean the adapter holds, which only works if the list screen
        // updates it in place.
        TestBackend.waitFor(() -> message.getIsView() == 1);
        assertEquals(1, server.store().byId("messages", Long.parseLong(message.getId())).get("isView").getAsInt());
        // The row is re-rendered from the updated bean, so the unread marker is now hidden but
        // still takes its space.
        assertEquals(View.INVISIBLE, row(list, pos).findViewById(R.id.view_unread).getVisibility());
    }
}
