/*
 * Drives OnlineBidActivity end to end under Robolectric against a test backend, logging in through
 * the real LoginActivity before every application. The helpers chain the screens: next() builds
 * whichever activity the current one started from that same intent, answer() hands a finished
 * activity's result back to its caller, and upload() walks the picker flow for one material row.
 * Each test then checks both what the screens show and what the backend's store holds. It also
 * decodes the result screen's QR code back to the saved preCode and compares uploaded bytes with
 * the files written locally.
 */
package com.lanneno.ecard.ui.activity.office;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.ui.view.LookAttachmentDialog;
import com.lanneno.ecard.ui.activity.ManagementAddressActivity;
import com.lanneno.ecard.ui.activity.NewAddressActivity;
import com.lanneno.ecard.ui.activity.PdfLookActivity;
import com.lanneno.ecard.ui.activity.PictureSelectorActivity;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.ui.view.LookAttachmentDialog;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import backend.BackendServer;
import me.iwf.photopicker.PhotoPickerActivity;
import okio.Okio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class OnlineBidActivityTest {
    /**
     * Kept so tests can count and read store rows before and after an action; a difference of
     * exactly one proves a single write.
     */
    private BackendServer server;
    private Context context;

    @Before
    public void setUp() {
        server = TestBackend.start();
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Login is judged complete once LoginActivity is finishing; every test calls this before
     * apply() so the application screen loads the user's data.
     */
    private void login(String name, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        ((EditText) login.findViewById(R.id.et_login_name)).setText(name);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        TestBackend.waitFor(login::isFinishing);
    }

    /** OnlineBidActivity as the service guide starts it, once its materials have arrived. */
    private OnlineBidActivity apply(String source, String itemName, String repoId) {
        Intent intent = new Intent(context, OnlineBidActivity.class);
        intent.putExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum(), source);
        intent.putExtra("itemName", itemName);
        intent.putExtra("repoId", repoId);
        final OnlineBidActivity bid = Robolectric.buildActivity(OnlineBidActivity.class, intent).setup().get();
        final RecyclerView materials = bid.findViewById(R.id.rv_material_upload);
        // Waits until every adapter item has a bound child, so later row() calls find a view
        // holder at each position instead of null.
        TestBackend.waitFor(() -> materials.getAdapter() != null && materials.getChildCount() == materials.getAdapter().getItemCount());
        return bid;
    }

    /**
     * Throws NullPointerException if the position has no laid-out holder, which is why callers
     * wait for the list first.
     */
    private static View row(Activity activity, int list, int position) {
        RecyclerView rv = activity.findViewById(list);
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    private static <T extends Activity> T next(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so each started screen can be taken only
        // once; building from that intent carries its extras over.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Hands the finished activity's result back to the activity that started it for a result. */
    private static void answer(Activity caller, Activity finished) {
        // The finished activity's own intent is passed as the request so Robolectric can match it
        // to the caller's startActivityForResult.
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /**
     * Depth-first search for the first TextView whose whole text equals the label; returns null
     * when none matches, and callers click the result directly.
     */
    private static View withText(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = withText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Photographs a material: picks one picture in the picker and uploads it from PictureSelectorActivity. */
    private void upload(OnlineBidActivity bid, int position) throws Exception {
        // The row's upload button must start PictureSelectorActivity, which next() asserts.
        row(bid, R.id.rv_material_upload, position).findViewById(R.id.btn_material_upload).performClick();
        final PictureSelectorActivity selector = next(bid, PictureSelectorActivity.class);
        RecyclerView pictures = selector.findViewById(R.id.rv_material_list);
        // Clicking the picture slot at the last adapter position must start PhotoPickerActivity,
        // checked just below.
        row(selector, R.id.rv_material_list, pictures.getAdapter().getItemCount() - 1).findViewById(R.id.iv_material).performClick();
        Intent pick = shadowOf(selector).getNextStartedActivity();
        assertEquals(PhotoPickerActivity.class.getName(), pick.getComponent().getClassName());
        // One 8x8 PNG per row position, so the submit test can later compare row i's uploaded
        // bytes with material i.png; repeated uploads of a row overwrite the same file.
        File photo = new File(context.getCacheDir(), "material" + position + ".png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(photo.getPath());
        // Feeds back the path list under SELECTED_PHOTOS as the picker's RESULT_OK answer, so no
        // real picker runs.
        shadowOf(selector).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", chosen));
        withText(selector.getWindow().getDecorView(), "上传").performClick();
        // Upload is asynchronous; the selector finishing marks its end, and only then is its
        // result passed back to bid.
        TestBackend.waitFor(selector::isFinishing);
        answer(bid, selector);
    }

    @Test
    public void applyWithMaterialsAndChosenAddress() throws Exception {
        login("zhangsan", "zs123456");
        OnlineBidActivity bid = apply(TagEnumUtils.ONLINE_BIND_PERSON.getStatenum(), "内地居民结婚登记", "2001");
        // The ID number is already filled in by the time apply() returns, unlike the address,
        // which arrives later and is waited for.
        assertEquals("320502199001011234", text(bid, R.id.et_person_documents));
        TestBackend.waitFor(() -> text(bid, R.id.tv_address).equals("江苏省苏州市姑苏区人民路1号"));

        upload(bid, 0);
        upload(bid, 1);

        // With addresses on file, tapping the address opens the management list; picking the row
        // at position 1 must replace the shown address.
        bid.findViewById(R.id.tv_address).performClick();
        final ManagementAddressActivity addresses = next(bid, ManagementAddressActivity.class);
        final RecyclerView list = addresses.findViewById(R.id.rv_address_list);
        TestBackend.waitFor(() -> list.getChildCount() == 2);
        row(addresses, R.id.rv_address_list, 1).findViewById(R.id.ll_address_item).performClick();
        answer(bid, addresses);
        assertEquals("江苏省苏州市吴中区东吴北路2号", text(bid, R.id.tv_address));

        // Counted before submitting, so the later size of before + 1 proves exactly one apply row
        // was written.
        int before = server.store().rows("applies").size();
        bid.findViewById(R.id.btn_submit_apply).performClick();
        // Submitting is asynchronous; a started activity marks the answer's arrival.
        TestBackend.waitFor(() -> shadowOf(bid).peekNextStartedActivity() != null);
        ApplyResultActivity result = next(bid, ApplyResultActivity.class);

        List<JsonObject> applies = server.store().rows("applies");
        assertEquals(before + 1, applies.size());
        // The newest row is taken as the last in the store's list.
        JsonObject saved = applies.get(applies.size() - 1);
        String preCode = saved.get("preCode").getAsString();
        assertEquals("申办编号：" + preCode, text(result, R.id.tv_apply_result_code));
        assertEquals("待审核", text(result, R.id.tv_apply_result_status));
        // The QR bitmap's ARGB pixels are read row by row into a width × height array, binarized
        // and decoded with ZXing, and the text must equal the stored preCode.
        Bitmap qr = ((BitmapDrawable) ((ImageView) result.findViewById(R.id.iv_apply_result_qrcode)).getDrawable()).getBitmap();
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        assertEquals(preCode, new QRCodeReader().decode(image).getText());
        assertEquals(1001, saved.get("userId").getAsLong());
        // adressId must be the address chosen in the management list, and isExpress is stored as
        // the string "1".
        assertEquals("12", saved.get("adressId").getAsString());
        assertEquals("1", saved.get("isExpress").getAsString());
        // Each of the first two docs holds its upload URLs in uploadDetailId; the bytes fetched
        // from the first URL must equal the PNG written for that row, so the upload kept the file
        // unchanged.
        for (int i = 0; i < 2; i++) {
            String url = saved.getAsJsonArray("docs").get(i).getAsJsonObject().getAsJsonArray("uploadDetailId").get(0).getAsString();
            File photo = new File(context.getCacheDir(), "material" + i + ".png");
            assertArrayEquals(Okio.buffer(Okio.source(photo)).readByteArray(), Okio.buffer(Okio.source(new URL(url).openStream())).readByteArray());
        }
        // Finishing the result screen and returning its result must also finish bid.
        result.findViewById(R.id.btn_finish).performClick();
        answer(bid, result);
        assertTrue(bid.isFinishing());
    }

    /** Photographs 居民身份证 and 居民户口簿 twice each, letting each row's redraw end, then hands 申请结婚登记声明书 to the window. */
    @Test
    @Config(qualifiers = "w360dp-h640dp-xhdpi")
    public void rephotographedRowsKeepTheirSpacingAndAWindowRowShowsNoPhotos() throws Exception {
        login("zhangsan", "zs123456");
        OnlineBidActivity bid = apply(TagEnumUtils.ONLINE_BIND_PERSON.getStatenum(), "内地居民结婚登记", "2001");
        // k runs 0 to 3, so rows 0 and 1 are each uploaded twice (0, 1, 0, 1); idling one second
        // after each lets the posted redraw finish before the next upload.
        for (int k = 0; k < 4; k++) {
            upload(bid, k % 2);
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        }
        // Row 2 is handed to the window instead of being photographed.
        row(bid, R.id.rv_material_upload, 2).findViewById(R.id.btn_window_submit).performClick();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // Both photographed rows went through the same two uploads, so their photo lists must end
        // at the same height; the screen qualifier gives the layout real pixel sizes to compare.
        assertEquals(row(bid, R.id.rv_material_upload, 0).findViewById(R.id.rv_material_list).getHeight(),
                row(bid, R.id.rv_material_upload, 1).findViewById(R.id.rv_material_list).getHeight());
        assertEquals(View.GONE, row(bid, R.id.rv_material_upload, 2).findViewById(R.id.rv_material_list).getVisibility());
    }

    @Test
    public void submitWithoutRequiredMaterialIsRefusedBeforeAnyRequest() {
        login("zhangsan", "zs123456");
        // Read before both attempts, so the final check covers the offline and the online submit.
        int before = server.store().rows("applies").size();
        // Offline the materials never arrive: submit sends nothing.
        TestBackend.setOnline(false);
        // Built directly because apply() would wait for a materials list that never fills while
        // offline.
        Intent intent = new Intent(context, OnlineBidActivity.class).putExtra("itemName", "内地居民结婚登记").putExtra("repoId", "2001")
                .putExtra(TagEnumUtils.ONLINE_BIND_SOURSE.getStatenum(), TagEnumUtils.ONLINE_BIND_PERSON.getStatenum());
        OnlineBidActivity offline = Robolectric.buildActivity(OnlineBidActivity.class, intent).setup().get();
        offline.findViewById(R.id.btn_submit_apply).performClick();
        // A refused submit starts no activity.
        assertNull(shadowOf(offline).peekNextStartedActivity());
        TestBackend.setOnline(true);
        OnlineBidActivity bid = apply(TagEnumUtils.ONLINE_BIND_PERSON.getStatenum(), "内地居民结婚登记", "2001");
        // Cleared so the latest toast can only come from this click.
        ShadowToast.reset();
        bid.findViewById(R.id.btn_submit_apply).performClick();
        assertEquals("请上传必要材料", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(bid).peekNextStartedActivity());
        // Neither refused submit added an apply row.
        assertEquals(before, server.store().rows("applies").size());
    }

    @Test
    public void newAddressThenManageDefaultAndDelete() {
        login("hengtai", "ht123456");
        OnlineBidActivity bid = apply(TagEnumUtils.ONLINE_BIND_BUSINESS.getStatenum(), "企业设立登记", "2007");
        // With no address on file, the address line shows this prompt.
        assertEquals("请新建收件地址", text(bid, R.id.tv_address));

        bid.findViewById(R.id.tv_address).performClick();
        // Without any address, the tap opens NewAddressActivity directly instead of the management
        // list.
        NewAddressActivity first = next(bid, NewAddressActivity.class);
        fill(first, "李四", "13900000002", "江苏省苏州市姑苏区", "干将路88号");
        answer(bid, first);
        // The shown address is the area followed by the detail, with no separator.
        assertEquals("江苏省苏州市姑苏区干将路88号", text(bid, R.id.tv_address));

        bid.findViewById(R.id.tv_address).performClick();
        // Once one address exists, the same tap opens the management list instead.
        final ManagementAddressActivity manage = next(bid, ManagementAddressActivity.class);
        final RecyclerView list = manage.findViewById(R.id.rv_address_list);
        TestBackend.waitFor(() -> list.getChildCount() == 1);
        manage.findViewById(R.id.btn_new_address).performClick();
        NewAddressActivity second = next(manage, NewAddressActivity.class);
        fill(second, "王五", "13700000003", "江苏省苏州市吴中区", "东吴北路9号");
        answer(manage, second);
        TestBackend.waitFor(() -> list.getChildCount() == 2);

        // The id is looked up by its detail text so the store row can be checked after the list
        // reorders.
        long secondId = idOf("东吴北路9号");
        withText(row(manage, R.id.rv_address_list, 1), "默认地址").performClick();
        // Both conditions must hold: the store marks the address as default and the list moves it
        // to position 0.
        TestBackend.waitFor(() -> server.store().byId("addresses", secondId).get("isDefault").getAsBoolean()
                && "江苏省苏州市吴中区东吴北路9号".equals(rowText(manage, 0)));

        // After the reorder, position 1 holds the first address; its delete needs the dialog's
        // positive button to go through.
        row(manage, R.id.rv_address_list, 1).findViewById(R.id.tv_delete_area).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestBackend.waitFor(() -> list.getAdapter().getItemCount() == 1);
        assertEquals("江苏省苏州市吴中区东吴北路9号", rowText(manage, 0));
        // Counts this user's rows in the store, so a deletion that only changed the list would
        // still fail with two.
        int left = 0;
        for (JsonObject a : server.store().rows("addresses")) {
            left += a.get("userId").getAsLong() == 1002 ? 1 : 0;
        }
        assertEquals(1, left);
    }

    /**
     * Saving is asynchronous; the form is done once it is finishing, and callers then pass its
     * result back with answer().
     */
    private void fill(final NewAddressActivity form, String name, String phone, String area, String adress) {
        ((EditText) form.findViewById(R.id.et_accept_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) form.findViewById(R.id.et_area)).setText(area);
        ((EditText) form.findViewById(R.id.et_adress)).setText(adress);
        form.findViewById(R.id.btn_save_address).performClick();
        TestBackend.waitFor(form::isFinishing);
    }

    /**
     * Returns the first matching row's id and fails with the detail text when none matches.
     */
    private long idOf(String adress) {
        for (JsonObject a : server.store().rows("addresses")) {
            if (adress.equals(a.get("adress").getAsString())) {
                return a.get("id").getAsLong();
            }
        }
        throw new AssertionError(adress);
    }

    private static String rowText(Activity activity, int position) {
        RecyclerView.ViewHolder holder = ((RecyclerView) activity.findViewById(R.id.rv_address_list)).findViewHolderForAdapterPosition(position);
        // Returns null when the position has no laid-out holder, so a waitFor condition stays
        // false instead of throwing.
        return holder == null ? null : ((TextView) holder.itemView.findViewById(R.id.tv_detail_area)).getText().toString();
    }

    /** Downloads the first attachment of a material in LookAttachmentDialog, views it, returns the viewer's intent. */
    private static Intent viewAttachment(OnlineBidActivity bid, int position, String name) {
        // The look button opens LookAttachmentDialog asynchronously, hence the wait on the latest
        // dialog's type.
        row(bid, R.id.rv_material_upload, position).findViewById(R.id.btn_look_apply).performClick();
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof LookAttachmentDialog);
        final ListView attachments = ShadowDialog.getLatestDialog().findViewById(R.id.lv_attach);
        assertEquals(name, ((TextView) attachments.getChildAt(0).findViewById(R.id.tv_attach_name)).getText().toString());
        // The first click starts the download; the label turns to 查看附件 when it ends, and only the
        // second click starts PdfLookActivity.
        attachments.getChildAt(0).findViewById(R.id.tv_look_attache).performClick();
        TestBackend.waitFor(() -> "查看附件".equals(((TextView) attachments.getChildAt(0).findViewById(R.id.tv_look_attache)).getText().toString()));
        attachments.getChildAt(0).findViewById(R.id.tv_look_attache).performClick();
        // The viewer is started from bid, since the dialog belongs to that activity.
        Intent intent = shadowOf(bid).getNextStartedActivity();
        assertEquals(PdfLookActivity.class.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void pdfAttachmentOpensWithItsPageCount() {
        login("zhangsan", "zs123456");
        OnlineBidActivity bid = apply(TagEnumUtils.ONLINE_BIND_PERSON.getStatenum(), "内地居民结婚登记", "2001");
        Intent intent = viewAttachment(bid, 2, "申请结婚登记声明书样表.pdf");
        // The type extra is 0 for this PDF and 1 for the PNG attachment in the next test.
        assertEquals(0, intent.getIntExtra("type", -1));
        PdfLookActivity look = Robolectric.buildActivity(PdfLookActivity.class, intent).setup().get();
        // The viewer writes current page and page count into the PDF view's content description.
        assertEquals("1/1", look.findViewById(R.id.pdfView).getContentDescription());
    }

    @Test
    public void imageAttachmentShowsTheDownloadedFile() {
        login("hengtai", "ht123456");
        OnlineBidActivity bid = apply(TagEnumUtils.ONLINE_BIND_BUSINESS.getStatenum(), "企业设立登记", "2007");
        Intent intent = viewAttachment(bid, 0, "公司登记申请书样表.png");
        assertEquals(1, intent.getIntExtra("type", -1));
        assertTrue(new File(intent.getStringExtra("path")).isFile());
        PdfLookActivity look = Robolectric.buildActivity(PdfLookActivity.class, intent).setup().get();
        // The width of the decoded downloaded image must be 16.
        assertEquals(16, ((BitmapDrawable) ((ImageView) look.findViewById(R.id.photoview)).getDrawable()).getBitmap().getWidth());
    }
}
