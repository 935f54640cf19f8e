/*
 * Drives the my-office screens under Robolectric against a test backend. The tests cover online
 * application, withdrawal, complaint, correction of a sent-back application and paging of the
 * finished list. applyOnline submits a new application through OnlineBidActivity, using photograph
 * to walk the picture selector and hand its result back with answer. rows, bean and position read
 * the unfinished and finished ListViews by MyWorkItemBean id, leaving the load-more footer out.
 * Started activities are taken from the shadow and built by hand, so each tap must come before the
 * next call that reads it, and the backend store is read after each action to check what was
 * saved.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.http.mvp.model.MyWorkItemBean;
import com.lanneno.ecard.ui.activity.consultation.LeaveWordConsultationActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.activity.office.OnlineBidActivity;
import com.lanneno.ecard.ui.activity.office.WorkItemDetailActivity;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyOfficeActivityTest {
    /**
     * Started fresh for each test. Its store is read for saved state, and one test stops it to
     * make a load fail.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
        // Every test here runs as the same logged-in account. The login activity finishing is
        // taken as success.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText("zhangsan");
        ((EditText) login.findViewById(R.id.et_password)).setText("zs123456");
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
    }

    /**
     * getNextStartedActivity takes the intent off the queue, so each started activity is read
     * once.
     */
    private static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the activity that started it for a result. */
    private static void answer(Activity caller, Activity finished) {
        // The finished activity's getIntent is the intent it was built from, which is the one the
        // caller started. That lets the caller match the result to its request.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** The rows of a list, the load-more footer left out. */
    private static int rows(ListView list) {
        // A null adapter counts as no rows. For example, 10 data rows plus one footer give 11 - 1
        // = 10, and a list showing only its footer gives 0.
        return list.getAdapter() == null ? 0 : list.getAdapter().getCount() - list.getFooterViewsCount();
    }

    private static MyWorkItemBean bean(ListView list, int position) {
        // Positions are data positions, below rows(list); the item is cast straight to
        // MyWorkItemBean.
        return (MyWorkItemBean) list.getAdapter().getItem(position);
    }

    /**
     * Linear scan by string id over the data rows. It returns -1 when the id is absent, which
     * tests use to see that a row has gone.
     */
    private static int position(ListView list, String id) {
        for (int i = 0; i < rows(list); i++) {
            if (id.equals(bean(list, i).getId())) {
                return i;
            }
        }
        return -1;
    }

    /** Taps a row the way the adapter wires it. */
    private static void tap(ListView list, int position) {
        // The listener sits on the rl_office_item child, so the row view is rebuilt with getView
        // and that child is clicked instead of calling performItemClick.
        list.getAdapter().getView(position, null, list).findViewById(R.id.rl_office_item).performClick();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * Depth-first search that returns the first TextView whose text equals text, or null.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test is part of the loop condition, so a plain view ends the loop before
        // any cast.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = withText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Applies online for 住房公积金提取 (one required material, photographed), as [7/14] does; answers the new id. */
    private String applyOnline() throws Exception {
        Intent intent = new Intent(context, OnlineBidActivity.class);
        // Sets the ONLINE_BIND_SOURSE extra to ONLINE_BIND_PERSON, with item name 住房公积金提取 and
        // repoId 2008.
        intent.putExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum(), TagEnumUtils.ONLINE_BIND_PERSON.getStatenum());
        intent.putExtra("itemName", "住房公积金提取");
        intent.putExtra("repoId", "2008");
        final OnlineBidActivity bid = Robolectric.buildActivity(OnlineBidActivity.class, intent).setup().get();
        photograph(bid, 0);
        // The new application is appended to the store. With 5 rows before, it becomes get(5) once
        // the count grows.
        int before = server.store().rows("applies").size();
        bid.findViewById(R.id.btn_submit_apply).performClick();
        TestBackend.waitFor(() -> server.store().rows("applies").size() > before);
        // The id is returned as text, matching MyWorkItemBean.getId.
        return server.store().rows("applies").get(before).get("id").getAsString();
    }

    /** Waits until every material row is laid out, then photographs and uploads the one at this position. */
    private void photograph(OnlineBidActivity bid, int position) throws Exception {
        final RecyclerView materials = bid.findViewById(R.id.rv_material_upload);
        // findViewHolderForAdapterPosition returns null for a row not laid out, so this waits for
        // one child per adapter item.
        TestBackend.waitFor(() -> materials.getAdapter() != null && materials.getChildCount() == materials.getAdapter().getItemCount());
        materials.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.btn_material_upload).performClick();
        final Activity selector = next(bid, com.lanneno.ecard.ui.activity.PictureSelectorActivity.class);
        RecyclerView pictures = selector.findViewById(R.id.rv_material_list);
        // Tapping the selector's last item starts another activity, whose intent is kept as pick.
        pictures.findViewHolderForAdapterPosition(pictures.getAdapter().getItemCount() - 1).itemView
                .findViewById(R.id.iv_material).performClick();
        Intent pick = shadowOf(selector).getNextStartedActivity();
        // A real 8 by 8 PNG is written to the cache directory so the upload has a decodable file.
        // try-with-resources closes the stream before the path is used.
        File photo = new File(context.getCacheDir(), "card.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // The picker's reply is delivered as RESULT_OK, with the file path in a list under
        // SELECTED_PHOTOS.
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        // The upload button is found by its text. If no view shows 上传, withText returns null and
        // this call throws.
        withText(selector.getWindow().getDecorView(), "上传").performClick();
        // The selector finishes after the upload, and only then is its result handed to the bid
        // screen.
        TestBackend.waitFor(selector::isFinishing);
        answer(bid, selector);
    }

    @Test
    public void submittedApplicationShowsWithItsTrackAndWithdrawRemovesIt() throws Exception {
        String id = applyOnline();
        // Built after the application exists, so its first load includes it.
        MyOfficeActivity office = Robolectric.buildActivity(MyOfficeActivity.class, new Intent(context, MyOfficeActivity.class)).setup().get();
        final ListView pending = office.findViewById(R.id.lv_my_office_unfinished);
        TestBackend.waitFor(() -> position(pending, id) >= 0);
        // A new online application starts in state 待受理.
        assertEquals("待受理", bean(pending, position(pending, id)).getState());

        tap(pending, position(pending, id));
        final WorkItemDetailActivity detail = next(office, WorkItemDetailActivity.class);
        final ViewGroup track = detail.findViewById(R.id.ll_flow_item);
        // The track fills asynchronously, and a new application has a single step, 网上申报.
        TestBackend.waitFor(() -> track.getChildCount() > 0);
        assertEquals(1, track.getChildCount());
        assertEquals("网上申报", ((TextView) track.getChildAt(0).findViewById(R.id.tv_flow_title)).getText().toString());
        assertEquals("住房公积金提取", text(detail, R.id.tv_office_item));
        assertEquals("待受理", text(detail, R.id.tv_already_banjie));

        // Withdrawing finishes the detail with RESULT_OK and sets the stored stateInteger to 6.
        detail.findViewById(R.id.tv_back_apply).performClick();
        TestBackend.waitFor(detail::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(detail).getResultCode());
        assertEquals(6, server.store().byId("applies", Long.parseLong(id)).get("stateInteger").getAsInt());
        answer(office, detail);
        // Handing RESULT_OK back makes the list reload. The wait needs the id gone while other
        // rows remain, so a reload that emptied the list would not pass.
        TestBackend.waitFor(() -> position(pending, id) < 0 && rows(pending) > 0);
    }

    @Test
    public void acceptedApplicationCannotBeWithdrawn() {
        MyWorkItemBean accepted = new MyWorkItemBean();
        accepted.setId("72");
        // finish is false here. In the finished case below, tv_back_apply is GONE.
        Intent intent = new Intent(context, WorkItemDetailActivity.class).putExtra("finish", false).putExtra("workBean", accepted);
        final WorkItemDetailActivity detail = Robolectric.buildActivity(WorkItemDetailActivity.class, intent).setup().get();
        final ViewGroup track = detail.findViewById(R.id.ll_flow_item);
        // The detail fetches application 72 from the backend by id, and its track shows two steps.
        TestBackend.waitFor(() -> track.getChildCount() == 2);
        detail.findViewById(R.id.tv_back_apply).performClick();
        // The withdraw is refused with this toast. The detail stays open and the stored
        // stateInteger keeps 2.
        TestBackend.waitFor(() -> "已受理，无法撤回".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));
        assertTrue(!detail.isFinishing());
        assertEquals(2, server.store().byId("applies", 72).get("stateInteger").getAsInt());
    }

    @Test
    public void complaintAboutAFinishedApplicationCarriesItsItemAndId() {
        MyWorkItemBean handled = new MyWorkItemBean();
        handled.setId("76");
        // finish true opens the detail of finished application 76, where tv_back_apply is hidden.
        Intent intent = new Intent(context, WorkItemDetailActivity.class).putExtra("finish", true).putExtra("workBean", handled);
        final WorkItemDetailActivity detail = Robolectric.buildActivity(WorkItemDetailActivity.class, intent).setup().get();
        TestBackend.waitFor(() -> text(detail, R.id.tv_office_item).length() > 0);
        assertEquals(View.GONE, detail.findViewById(R.id.tv_back_apply).getVisibility());

        detail.findViewById(R.id.tv_complain).performClick();
        final LeaveWordConsultationActivity form = next(detail, LeaveWordConsultationActivity.class);
        assertEquals("住房公积金提取", text(form, R.id.tv_choice_item));
        ((EditText) form.findViewById(R.id.et_consul_title)).setText("提取到账太慢");
        ((EditText) form.findViewById(R.id.et_consul_content)).setText("办结一周仍未到账。");
        form.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(form::isFinishing);
        List<JsonObject> consults = server.store().rows("consults");
        // The new consultation is the store's last row. It carries guestType 1, repertoryId 2008
        // and the onlineApplyId 76 of the application the complaint is about.
        JsonObject saved = consults.get(consults.size() - 1);
        assertEquals("1", saved.get("guestType").getAsString());
        assertEquals("2008", saved.get("repertoryId").getAsString());
        assertEquals("76", saved.get("onlineApplyId").getAsString());
    }

    /** On the phone screen that RunApp uses, the correction form lays out every material row, down to the last, and 居民户口簿 is corrected. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void sentBackApplicationIsCorrectedAndResubmitted() throws Exception {
        // byId returns the live stored application 74, so its fields show the resubmission once it
        // lands.
        JsonObject sentBack = server.store().byId("applies", 74);
        // The second material's old upload is kept as JSON text to compare after the new photo
        // replaces it.
        String oldPhoto = sentBack.getAsJsonArray("docs").get(1).getAsJsonObject().get("uploadDetailId").toString();
        MyOfficeActivity office = Robolectric.buildActivity(MyOfficeActivity.class, new Intent(context, MyOfficeActivity.class)).setup().get();
        final ListView pending = office.findViewById(R.id.lv_my_office_unfinished);
        TestBackend.waitFor(() -> position(pending, "74") >= 0);
        // The seeded state of application 74 is 11.
        assertEquals(11, bean(pending, position(pending, "74")).getStateInteger());

        tap(pending, position(pending, "74"));
        // The started OnlineBidActivity intent is kept to build the screen twice, offline then
        // online.
        Intent open = shadowOf(office).getNextStartedActivity();
        // Offline the correction info never arrives: submit sends nothing.
        TestBackend.setOnline(false);
        OnlineBidActivity offline = Robolectric.buildActivity(OnlineBidActivity.class, open).setup().get();
        ((EditText) offline.findViewById(R.id.et_person_documents)).setText("320502199001011234");
        // Even with an id number typed in, submitting without the loaded data changes nothing, and
        // stateInteger stays 11.
        offline.findViewById(R.id.btn_submit_apply).performClick();
        assertEquals(11, sentBack.get("stateInteger").getAsInt());
        TestBackend.setOnline(true);
        final OnlineBidActivity bid = Robolectric.buildActivity(OnlineBidActivity.class, open).setup().get();
        // The id number field filling shows the stored data has loaded.
        TestBackend.waitFor(() -> text(bid, R.id.et_person_documents).length() > 0);
        bid.findViewById(R.id.tv_address).performClick();
        // Reading this started intent clears it from the queue, so next() inside photograph sees
        // the picture selector.
        assertEquals(NewAddressActivity.class.getName(), shadowOf(bid).getNextStartedActivity().getComponent().getClassName());
        // Position 1 is 居民户口簿, and the new photo replaces its old upload.
        photograph(bid, 1);
        // 居民身份证 goes to the window: its old upload is not sent again.
        ((RecyclerView) bid.findViewById(R.id.rv_material_upload)).findViewHolderForAdapterPosition(0).itemView
                .findViewById(R.id.btn_window_submit).performClick();
        // Choosing the window asks for confirmation in a dialog, confirmed here with tv_mask_sure.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_mask_sure).performClick();
        bid.findViewById(R.id.btn_submit_apply).performClick();
        TestBackend.waitFor(bid::isFinishing);
        // Resubmitting moves stateInteger from 11 to 1.
        assertEquals(1, sentBack.get("stateInteger").getAsInt());
        JsonObject card = sentBack.getAsJsonArray("docs").get(0).getAsJsonObject();
        assertEquals(1, card.get("isWindow").getAsInt());
        // The card material is marked isWindow 1 and its uploadDetailId array is empty.
        assertEquals(0, card.getAsJsonArray("uploadDetailId").size());
        JsonObject book = sentBack.getAsJsonArray("docs").get(1).getAsJsonObject();
        assertEquals("居民户口簿", book.get("name").getAsString());
        // Comparing JSON text shows the book's upload changed.
        assertTrue(!oldPhoto.equals(book.get("uploadDetailId").toString()));
        answer(office, bid);
        // The list reloads after the result, and row 74 then shows state 1.
        TestBackend.waitFor(() -> bean(pending, position(pending, "74")).getStateInteger() == 1);
    }

    @Test
    public void finishedListShowsEachRowOnceAfterTheDetailReturnsOk() {
        MyOfficeActivity office = Robolectric.buildActivity(MyOfficeActivity.class, new Intent(context, MyOfficeActivity.class)).setup().get();
        // Switches the screen to the finished list.
        office.findViewById(R.id.rb_finished).performClick();
        final ListView done = office.findViewById(R.id.lv_my_office_finished);
        TestBackend.waitFor(() -> rows(done) > 0);
        final int count = rows(done);
        final MyWorkItemBean first = bean(done, 0);

        tap(done, 0);
        Intent intent = shadowOf(office).getNextStartedActivity();
        assertEquals(WorkItemDetailActivity.class.getName(), intent.getComponent().getClassName());
        // A finished row opens the detail with finish true.
        assertTrue(intent.getBooleanExtra("finish", false));
        // RESULT_OK alone triggers a reload. A new bean object at position 0 marks the reload as
        // done, and an equal count shows the rows were replaced, not added.
        shadowOf(office).receiveResult(intent, Activity.RESULT_OK, null);
        TestBackend.waitFor(() -> bean(done, 0) != first);
        assertEquals(count, rows(done));
    }

    @Test
    public void finishedListAddsTheNextPageOnceAndKeepsItsRowsWhenALoadFails() {
        // Ten copies of application 76, ids 9001 to 9010, are added to the live store list.
        for (int i = 1; i <= 10; i++) {
            JsonObject o = server.store().byId("applies", 76).deepCopy();
            o.addProperty("id", 9000 + i);
            server.store().rows("applies").add(o);
        }
        MyOfficeActivity office = Robolectric.buildActivity(MyOfficeActivity.class, new Intent(context, MyOfficeActivity.class)).setup().get();
        office.findViewById(R.id.rb_finished).performClick();
        final ListView done = office.findViewById(R.id.lv_my_office_finished);
        // The first page of the finished list holds 10 rows.
        TestBackend.waitFor(() -> rows(done) == 10);
        // The finger stops at the list's end twice before the next page arrives.
        AbsListView.OnScrollListener scroll = shadowOf(done).getOnScrollListener();
        scroll.onScroll(done, 0, done.getAdapter().getCount(), done.getAdapter().getCount());
        scroll.onScrollStateChanged(done, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        scroll.onScrollStateChanged(done, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        final long until = System.currentTimeMillis() + 1000;
        TestBackend.waitFor(() -> System.currentTimeMillis() > until);
        // 13 is the 10 shown plus 3 further finished rows; a page added twice would give more.
        assertEquals(13, rows(done));

        server.stop();
        // With the server stopped, one more stop at the end asks for a page and fails. The
        // progress dialog closing marks the failed request, and the list stays shown.
        scroll.onScrollStateChanged(done, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertTrue(done.isShown());
    }
}
