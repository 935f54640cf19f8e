/*
 * Checks that Robolectric boots the app through ECardApplication. It also checks that start-up
 * leaves the static cache, the crash handler and the image loader ready.
 */
package com.lanneno.ecard;

import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ECardApplicationTest {

    @Test
    public void theAppStartsThroughECardApplication() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof ECardApplication);
        // A put followed by a read shows the static cache was created and works.
        ECardApplication.getAcache().put("probe", "kept");
        assertEquals("kept", ECardApplication.getAcache().getAsString("probe"));
        // assertSame requires CrashHandler's own singleton to be the process-wide default handler,
        // not merely some handler.
        assertSame(CrashHandler.getInstance(), Thread.getDefaultUncaughtExceptionHandler());
        assertTrue(ImageLoader.getInstance().isInited());
    }
}
