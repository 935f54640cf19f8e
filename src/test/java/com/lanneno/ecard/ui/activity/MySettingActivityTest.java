/*
 * Drives the settings screen under Robolectric against the test backend, checking where each entry
 * row leads and that the exit button logs the user out. The click helper taps a view and returns
 * the intent the activity started next, so each assertion reads the target class from one tap. The
 * single test runs in a fixed order. First, with no cached user, a guarded entry leads to login.
 * Then, after a user record and the login flag are cached, the same entries open their own
 * screens. Finally the exit tap must finish the screen and clear both pieces of stored state.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.ui.activity.login.LoginActivity;
import com.lanneno.ecard.utils.CommPersonMsg;
import com.lanneno.ecard.utils.IsFirstComeInUtils;
import com.lanneno.ecard.utils.TagEnumUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MySettingActivityTest {

    /**
     * Taps the view and returns the next intent recorded by the activity's shadow. If the tap
     * starts nothing, the result is null and the caller's getComponent call throws.
     */
    private static Intent click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void entriesOpenTheirScreensAndLogoutClearsTheUser() {
        BackendServer server = TestBackend.start();
        Application app = RuntimeEnvironment.getApplication();
        MySettingActivity setting = Robolectric.buildActivity(MySettingActivity.class).setup().get();
        // Before any user is cached, the real-name entry is expected to send the user to the login
        // screen instead of its own screen.
        assertEquals(LoginActivity.class.getName(), click(setting, R.id.tv_real_name).getComponent().getClassName());

        // deepCopy keeps the removal of the password from touching the store's own record of user
        // 1001. The JSON string is then cached as the user info that the screens read back.
        JsonObject user = server.store().byId("users", 1001).deepCopy();
        user.remove("password");
        CommPersonMsg.cacheCommPersonMsg(app, 1, user.toString(), TagEnumUtils.USER_INFO.getStatenum());
        // Sets the login flag next to the cached record; the logout assertions at the end check
        // that both are cleared again.
        IsFirstComeInUtils.putLoginStatus(app, true);
        Intent phone = click(setting, R.id.tv_change_phone);
        // The phone intent is fed into a real ChangePhoneNumberActivity, whose current-value field
        // is expected to show the seeded user's mobile.
        ChangePhoneNumberActivity change = Robolectric.buildActivity(ChangePhoneNumberActivity.class, phone).setup().get();
        assertEquals("13800000001", ((TextView) change.findViewById(R.id.tv_current_value)).getText().toString());
        // This is the same entry as the first tap, now leading to real-name authentication because
        // a user is cached.
        assertEquals(RealNameAuthenticationActivity.class.getName(), click(setting, R.id.tv_real_name).getComponent().getClassName());
        assertEquals(ManagementAddressActivity.class.getName(), click(setting, R.id.tv_address).getComponent().getClassName());
        assertEquals(AboutUsActivity.class.getName(), click(setting, R.id.tv_about_us).getComponent().getClassName());
        assertEquals(ChoseAddressActivity.class.getName(), click(setting, R.id.tv_chose_address).getComponent().getClassName());

        // Logout is checked on the activity itself rather than through click, because the exit tap
        // finishes the screen instead of starting another one, so there would be no next intent to
        // read.
        setting.findViewById(R.id.btn_exit).performClick();
        assertTrue(setting.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(setting).getResultCode());
        assertFalse(IsFirstComeInUtils.getLoginStatus(app));
        assertNull(CommPersonMsg.getUserBean(app));
    }
}
