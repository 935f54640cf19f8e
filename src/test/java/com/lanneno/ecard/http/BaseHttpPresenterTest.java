/*
 * Checks that a presenter request reaches the server and that both kinds of failure reach
 * onHttpFailed. A refusal from the server carries the server's message, and an unreachable server
 * gives the app's common error string. The test itself is the listener, so each answer lands in
 * one of two fields.
 */
package com.lanneno.ecard.http;

import android.app.Activity;

import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.http.mvp.model.ResponseBean;
import com.lanneno.ecard.http.mvp.presenter.OnBaseHttpListener;
import com.lanneno.ecard.http.mvp.presenter.impl.RegisterPresenterImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class BaseHttpPresenterTest implements OnBaseHttpListener {
    /**
     * Last success, cleared before each request.
     */
    private ResponseBean succeeded;
    /**
     * Last failure, cleared before each request.
     */
    private Throwable failed;

    @Override
    public void onHttpSucceed(ResponseBean responseBean, String requestTag) {
        succeeded = responseBean;
    }

    @Override
    public void onHttpFailed(Throwable throwable, String requestTag) {
        failed = throwable;
    }

    private void register(Activity activity, String loginName) {
        // Both are reset so the wait below stops only on this request's own answer.
        succeeded = null;
        failed = null;
        new RegisterPresenterImpl(activity, this).register(loginName, "secret1", "张三", "110101199001011234",
                "13900000077", "北京", "1", null, null, null, "register");
        // Waits until either callback has run on the main looper. If neither arrives within ten
        // seconds, the test fails.
        TestBackend.waitFor(() -> succeeded != null || failed != null);
    }

    @Test
    public void registerReachesTheServerAndATakenNameIsRefusedWithItsMessage() {
        // A fresh backend holds only its seed data, so this name is new the first time.
        TestBackend.start();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        register(activity, "newcomer");
        assertNull(failed);
        // The returned user data includes the login name.
        assertTrue(succeeded.getResult().toString().contains("newcomer"));

        // Registering the same name a second time must be refused.
        register(activity, "newcomer");
        assertNull(succeeded);
        // The server's own message becomes the Throwable's message.
        assertEquals("用户名已存在", failed.getMessage());
    }

    @Test
    public void withNoServerListeningTheFailureIsTheCommonError() throws Exception {
        int port;
        // Opening and closing a socket on port 0 yields a port that nothing listens on afterwards,
        // so the connection is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            port = socket.getLocalPort();
        }
        // No TestBackend.start here, so the property points only at that closed port.
        System.setProperty("ecard.server", "http://127.0.0.1:" + port);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        register(activity, "nobody");
        assertNull(succeeded);
        // A connection failure surfaces as the comm_error2 string, not the socket exception's
        // text.
        assertEquals(activity.getString(R.string.comm_error2), failed.getMessage());
    }
}
