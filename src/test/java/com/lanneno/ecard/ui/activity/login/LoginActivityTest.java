/*
 * Covers the account lifecycle and the avatar change against the test backend. Registration logs
 * the user in, and the profile shows the cached data. A password change is checked locally before
 * it is saved on the server, and logout clears the cache. The avatar runs through the photo
 * picker, cropping and upload, and then the user page shows it. login returns once the screen
 * either finishes or shows a toast, so callers can assert either outcome. next builds whatever
 * activity a screen started last. ShadowFileImageDecoder lets the gallery image decode under
 * Robolectric.
 */
package com.lanneno.ecard.ui.activity.login;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.ui.activity.MainActivity;
import com.lanneno.ecard.ui.activity.user.ChangePasswordActivity;
import com.lanneno.ecard.ui.activity.user.Person2MessageActivity;
import com.lanneno.ecard.ui.activity.user.PersonMessageActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.UCropActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowImageDecoder;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import backend.BackendServer;
import me.iwf.photopicker.PhotoPickerActivity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {
    /**
     * Backend handle; tests look users up by loginName to check what the server stored.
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

    /** Logs in on a LoginActivity started as its callers start it; returns it once the answer arrived. */
    private LoginActivity login(String name, String password) {
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        type(login, R.id.et_login_name, name);
        type(login, R.id.et_password, password);
        // Clears old toasts, so a toast left by an earlier attempt cannot end the wait below too
        // early.
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
        // A successful login finishes the screen, while a refused one shows a toast and stays
        // open. Waiting on either outcome keeps a refusal from hanging the test.
        TestBackend.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null);
        return login;
    }

    /**
     * Reads the next started intent off the shadow, checks its target, and builds that activity
     * from the same intent, so the caller's extras reach the new screen.
     */
    private <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    @Test
    public void registerLoginProfilePasswordAndLogout() {
        // Name and mobile derive from nanoTime, so repeated runs against the same store do not
        // clash with existing accounts. The mobile is "15" plus the first nine digits, eleven in
        // all: a nanoTime of 123456789012345 gives 15123456789.
        String name = "u" + System.nanoTime();
        String mobile = "15" + String.valueOf(System.nanoTime()).substring(0, 9);
        final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, new Intent(context, LoginActivity.class)).setup().get();
        // The register link switches the same screen to registration; the fields and the register
        // button used next live on it.
        login.findViewById(R.id.tv_register).performClick();
        // A tap on 法人 and back on 自然人 registers a natural person.
        login.findViewById(R.id.rb_fr).performClick();
        login.findViewById(R.id.rb_gr).performClick();
        type(login, R.id.et_login_name, name);
        type(login, R.id.et_password, "old123");
        type(login, R.id.et_real_name, "王五");
        type(login, R.id.et_id_card, "320502199001011234");
        type(login, R.id.et_mobile, mobile);
        type(login, R.id.et_address, "苏州市姑苏区");
        login.findViewById(R.id.btn_register).performClick();
        TestBackend.waitFor(login::isFinishing);
        // Registration finishes the login screen with RESULT_OK and leaves the user logged in. The
        // cached bean and the cached entry at index 3 both hold the id the server assigned.
        assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
        assertTrue(IsFirstComeInUtils.getLoginStatus(context));
        long id = server.store().find("users", "loginName", name).get("id").getAsLong();
        assertEquals(id, CommPersonMsg.getUserBean(context).getId());
        assertEquals(String.valueOf(id), CommPersonMsg.getPerosnMsg(context, 3));

        // Built without an intent, the profile shows the values typed at registration.
        PersonMessageActivity profile = Robolectric.buildActivity(PersonMessageActivity.class).setup().get();
        assertEquals("王五", ((TextView) profile.findViewById(R.id.tv_real_name)).getText().toString());
        assertEquals(mobile, ((TextView) profile.findViewById(R.id.tv_phone_number)).getText().toString());

        profile.findViewById(R.id.rl_user_change_password).performClick();
        final ChangePasswordActivity change = next(profile, ChangePasswordActivity.class);
        type(change, R.id.et_old_password, "old123");
        type(change, R.id.et_new_password, "new456");
        // A mismatched confirmation is refused by a toast at once, with no wait. Only the second
        // submit, with matching values, is then awaited.
        type(change, R.id.et_confirm_password, "new457");
        change.findViewById(R.id.btn_submit).performClick();
        assertEquals("两次输入的新密码不一致", ShadowToast.getTextOfLatestToast());
        type(change, R.id.et_confirm_password, "new456");
        change.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor(change::isFinishing);
        // The new password is read back from the server's user record.
        assertEquals("new456", server.store().find("users", "loginName", name).get("password").getAsString());

        // Exit on the profile is the logout path, checked through the finish, the result code and
        // the cleared state below.
        profile.findViewById(R.id.btn_exit).performClick();
        assertTrue(profile.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(profile).getResultCode());
        assertNull(CommPersonMsg.getUserBean(context));
        assertFalse(IsFirstComeInUtils.getLoginStatus(context));

        // The old password is refused with the server's message and the screen stays.
        LoginActivity refused = login(name, "old123");
        assertFalse(refused.isFinishing());
        assertEquals("用户名或密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(IsFirstComeInUtils.getLoginStatus(context));
        // Logging in with the new password succeeds and caches the user again, so the real name
        // given at registration comes back.
        assertTrue(login(name, "new456").isFinishing());
        assertEquals("王五", CommPersonMsg.getUserBean(context).getRealName());
    }

    /** Legacy graphics lack the file-descriptor decoder of SDK 35, which MediaStore.insertImage uses. */
    @Implements(ImageDecoder.class)
    public static class ShadowFileImageDecoder extends ShadowImageDecoder {
        @Implementation
        protected static ImageDecoder nCreate(FileDescriptor fd, long length, boolean preferAnimation,
                                              ImageDecoder.Source src) throws IOException {
            // Wraps the descriptor in a stream with an 8 KiB buffer and hands it to the
            // stream-based decoder; the length argument is not used.
            return ShadowImageDecoder.nCreate(new FileInputStream(fd), new byte[8192], preferAnimation, src);
        }
    }

    @Test
    @Config(shadows = ShadowFileImageDecoder.class, qualifiers = "w360dp-h640dp-xhdpi")
    public void avatarGoesThroughPickerCropAndUpload() throws Exception {
        // Starts logged in with a seeded account, because the avatar is changed for the current
        // user.
        assertTrue(login("hengtai", "ht123456").isFinishing());
        // An 8 by 8 PNG goes into public Pictures for the photo picker to list. Its width of 8 is
        // checked again after the upload and on the user page.
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        pictures.mkdirs();
        File photo = new File(pictures, "head.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Person2MessageActivity profile = Robolectric.buildActivity(Person2MessageActivity.class).setup().get();
        profile.findViewById(R.id.rl_user_change_head).performClick();
        Intent pickIntent = shadowOf(profile).getNextStartedActivity();
        Activity picker = Robolectric.buildActivity(PhotoPickerActivity.class, pickIntent).setup().get();
        // The list is reached by position, as the second child of the content view's root, rather
        // than by id.
        ViewGroup root = (ViewGroup) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        // The test image is taken to be the list's last entry. The click passes a null view, so
        // the picker's listener must work from the position alone.
        int row = list.getAdapter().getCount() - 1;
        list.performItemClick(null, row, row);
        assertTrue(picker.isFinishing());
        // The picker's result goes back to the profile, which is expected to start the crop screen
        // next.
        shadowOf(profile).receiveResult(pickIntent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());

        Intent cropIntent = shadowOf(profile).getNextStartedActivity();
        // The crop screen is only set up and its current result forwarded; no crop gesture is
        // made.
        Activity crop = Robolectric.buildActivity(UCropActivity.class, cropIntent).setup().get();
        shadowOf(profile).receiveResult(cropIntent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());

        // UCrop.getOutput reads the output URI from the crop result. The profile is expected to
        // upload that file and then cache its local path as the head picture, which the wait polls
        // for.
        final String cropped = UCrop.getOutput(shadowOf(crop).getResultIntent()).getPath();
        TestBackend.waitFor(() -> cropped.equals(CommPersonMsg.getUserBean(context).getHeadPicUrl()));
        JsonObject user = server.store().find("users", "loginName", "hengtai");
        ByteArrayOutputStream stored = new ByteArrayOutputStream();
        // The store's headPicUrl is fetched like any URL, and the bytes the server keeps are
        // copied one at a time.
        try (InputStream in = new URL(user.get("headPicUrl").getAsString()).openStream()) {
            for (int b; (b = in.read()) >= 0; ) {
                stored.write(b);
            }
        }
        // The server keeps the cropped image; the cached profile points at its local copy.
        assertArrayEquals(Files.readAllBytes(new File(cropped).toPath()), stored.toByteArray());
        // The stored image still decodes to width 8, so no rescaling happened between the picker
        // and the server.
        assertEquals(8, BitmapFactory.decodeByteArray(stored.toByteArray(), 0, stored.size()).getWidth());

        // The user page shows the new head picture.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((TabLayout) main.findViewById(R.id.tl_function_category)).getTabAt(3).select();
        // Selecting tab 3 opens the user page. Idling the main looper then runs the queued work,
        // so the head picture is in place before its drawable is read.
        shadowOf(Looper.getMainLooper()).idle();
        ImageView head = main.findViewById(R.id.iv_user_head);
        // A width of 8 ties the shown drawable to the uploaded image.
        assertEquals(8, ((BitmapDrawable) head.getDrawable()).getBitmap().getWidth());
    }
}
