/*
 * Drives the phone, email and real-name screens against a locally started test backend. Each test
 * caches a stored user in the app, builds the activity with Robolectric, types and clicks, then
 * waits on the background request with TestBackend.waitFor before checking the backend's store and
 * the app's cache. The phone change spans two activities. The first checks a code sent to the old
 * number and starts the second for a result. Because Robolectric does not route results between
 * separately built activities, the second screen's RESULT_OK is handed back by hand with
 * receiveResult. SMS codes are read from the server, never guessed.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.InputType;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ChangePhoneAndRealNameTest {

    /** Caches the stored user as the login does and answers the settings screen's Intent for the phone change. */
    private Intent loggedIn(BackendServer server, long userId) {
        Application app = RuntimeEnvironment.getApplication();
        // deepCopy keeps the backend's own row intact, so dropping the password below changes only
        // the cached copy and never what the server serves or checks.
        JsonObject user = server.store().byId("users", userId).deepCopy();
        user.remove("password");
        CommPersonMsg.cacheCommPersonMsg(app, 1, user.toString(), TagEnumUtils.USER_INFO.getStatenum());
        // The USER_BEAN extra is read back from the cache written just above, so caching must come
        // first or the screen gets no user.
        return new Intent(app, ChangePhoneNumberActivity.class)
                .putExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum(), TagEnumUtils.CHANGE_PHONE.getStatenum())
                .putExtra(TagEnumUtils.USER_BEAN.getStatenum(), CommPersonMsg.getUserBean(app));
    }

    /**
     * Returns the code the server recorded for this mobile. It waits for the send button to turn
     * disabled, which the test takes as the sign that the send request has gone out; reading
     * smsCode before that could return a code that is not there yet.
     */
    private static String sendCode(Activity activity, String mobile, BackendServer server) {
        activity.findViewById(R.id.tv_send_code).performClick();
        TestBackend.waitFor(() -> !activity.findViewById(R.id.tv_send_code).isEnabled());
        return server.smsCode(mobile);
    }

    @Test
    public void changesTheBoundMobileThroughBothScreens() {
        BackendServer server = TestBackend.start();
        // User 1001 must exist in the seed with the mobile asserted below; the screen shows the
        // cached value, not one it fetches.
        ChangePhoneNumberActivity first = Robolectric.buildActivity(ChangePhoneNumberActivity.class, loggedIn(server, 1001)).setup().get();
        String old = ((TextView) first.findViewById(R.id.tv_current_value)).getText().toString();
        assertEquals("13800000001", old);

        ((EditText) first.findViewById(R.id.et_input_code)).setText(sendCode(first, old, server));
        first.findViewById(R.id.btn_next).performClick();
        ShadowActivity shadowFirst = shadowOf(first);
        // peek leaves the started Intent in place, so the wait polls until the code check has
        // returned; the get call below then takes it.
        TestBackend.waitFor(() -> shadowFirst.peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult next = shadowFirst.getNextStartedActivityForResult();
        assertEquals(NewPhoneNumberActivity.class.getName(), next.intent.getComponent().getClassName());

        // The second screen is built from the very Intent the first one started, so every extra it
        // put there reaches the new activity.
        NewPhoneNumberActivity second = Robolectric.buildActivity(NewPhoneNumberActivity.class, next.intent).setup().get();
        String fresh = "13755550123";
        ((EditText) second.findViewById(R.id.et_new_value)).setText(fresh);
        ((EditText) second.findViewById(R.id.et_input_code)).setText(sendCode(second, fresh, server));
        second.findViewById(R.id.btn_new_next).performClick();
        // Finishing is the only sign the test has that the save request completed; the store and
        // cache checks rely on it.
        TestBackend.waitFor(second::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(second).getResultCode());

        // Both the server's row and the local cached user must show the new number; one without
        // the other fails.
        assertEquals(fresh, server.store().byId("users", 1001).get("mobile").getAsString());
        assertEquals(fresh, CommPersonMsg.getUserBean(RuntimeEnvironment.getApplication()).getMobile());
        // Only once the result is delivered does the first screen close itself with RESULT_OK as
        // well.
        shadowFirst.receiveResult(next.intent, Activity.RESULT_OK, null);
        assertTrue(first.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowFirst.getResultCode());
    }

    @Test
    public void aWrongCodeIsRefusedWithTheServersMessage() {
        BackendServer server = TestBackend.start();
        ChangePhoneNumberActivity activity = Robolectric.buildActivity(ChangePhoneNumberActivity.class, loggedIn(server, 1002)).setup().get();
        String code = sendCode(activity, "13900000002", server);
        ((EditText) activity.findViewById(R.id.et_input_code)).setText("000000".equals(code) ? "111111" : "000000");
        activity.findViewById(R.id.btn_next).performClick();
        // The refusal shows up as a toast carrying the server's text; no next screen is started
        // and the activity stays open.
        TestBackend.waitFor(() -> "验证码错误!!".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());
    }

    @Test
    public void emailModeOffersAnEmailKeyboardAndStoresTheAddress() {
        BackendServer server = TestBackend.start();
        // Only the caching side effect is needed here, because the email Intent is built directly
        // and carries no user bean.
        loggedIn(server, 1002);
        Intent email = new Intent(RuntimeEnvironment.getApplication(), NewPhoneNumberActivity.class)
                .putExtra(TagEnumUtils.CHANGE_FUNCTION.getStatenum(), TagEnumUtils.CHANGE_EMAIL.getStatenum());
        NewPhoneNumberActivity activity = Robolectric.buildActivity(NewPhoneNumberActivity.class, email).setup().get();
        EditText field = activity.findViewById(R.id.et_new_value);
        // Email mode must switch the field to the text-class email-address input type, both flags
        // together.
        assertEquals(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS, field.getInputType());
        field.setText("lisi@example.com");
        activity.findViewById(R.id.btn_new_next).performClick();
        // No code is sent in email mode; the save click alone must finish the screen.
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("lisi@example.com", server.store().byId("users", 1002).get("email").getAsString());
    }

    /**
     * Writes an 8×8 PNG into the cache directory and returns its path in a one-element list, the
     * form the picker result carries under SELECTED_PHOTOS.
     */
    private static ArrayList<String> photo(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        // try-with-resources closes the stream before the path is handed out, so the activity
        // reads a complete file.
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> paths = new ArrayList<>();
        paths.add(file.getAbsolutePath());
        return paths;
    }

    /**
     * The click must start the picker for a result. getNextStartedActivityForResult consumes that
     * Intent, so each pick answers its own request and a second pick on the same view sees a fresh
     * one.
     */
    private static void pick(IDCardAuthenticationActivity activity, int viewId, String name) throws Exception {
        activity.findViewById(viewId).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(picker, Activity.RESULT_OK, new Intent().putStringArrayListExtra("SELECTED_PHOTOS", photo(name)));
    }

    @Test
    public void idCardVerificationSendsBothPhotos() throws Exception {
        BackendServer server = TestBackend.start();
        loggedIn(server, 1002);
        // Built with no extras, the screen must read the user from the cache written by loggedIn;
        // user 1002 starts out unverified.
        RealNameAuthenticationActivity realName = Robolectric.buildActivity(RealNameAuthenticationActivity.class).setup().get();
        assertEquals("未认证", ((TextView) realName.findViewById(R.id.tv_status)).getText().toString());
        realName.findViewById(R.id.rl_id_card_authentication).performClick();
        ShadowActivity.IntentForResult started = shadowOf(realName).getNextStartedActivityForResult();

        IDCardAuthenticationActivity idCard = Robolectric.buildActivity(IDCardAuthenticationActivity.class, started.intent).setup().get();
        // A blurry front photo is replaced by a second pick; only the new one is sent.
        pick(idCard, R.id.iv_IDCard, "blurry.png");
        pick(idCard, R.id.iv_IDCard, "card.png");
        // Submit stays disabled until both the card and the hand-held photo are chosen.
        assertFalse(idCard.findViewById(R.id.btn_fast_authentication).isEnabled());
        pick(idCard, R.id.iv_hand_IDCard, "hand.png");
        assertTrue(idCard.findViewById(R.id.btn_fast_authentication).isEnabled());
        idCard.findViewById(R.id.btn_fast_authentication).performClick();
        TestBackend.waitFor(idCard::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(idCard).getResultCode());

        JsonObject user = server.store().byId("users", 1002);
        assertEquals("1", user.get("ifReal").getAsString());
        // Exactly two pictures: had the blurry pick been kept beside its replacement, three would
        // arrive.
        assertEquals(2, user.getAsJsonArray("authPics").size());
        // The status text updates only after the ID-card screen's result is delivered back.
        shadowOf(realName).receiveResult(started.intent, Activity.RESULT_OK, null);
        assertEquals("已认证", ((TextView) realName.findViewById(R.id.tv_status)).getText().toString());
    }
}
