/*
 * Runs the real launcher activity once against a fresh backend and renders its window to a PNG.
 * The fixed screen qualifiers give the picture a set size. Native graphics mode makes Canvas
 * drawing produce real pixels.
 */
package com.lanneno.ecard;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Runs the app (not a test): starts the backend stand-in, starts the launcher activity in Robolectric as the launcher
 * does, lets the first answers arrive and writes a PNG of the screen it shows to the file named by -Dscreen
 * (default target/screen.png). README: mvn -B -q test -Dtest=RunApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class RunApp {
    @Test
    public void run() throws Exception {
        // Must run before the activity starts so its first requests reach this server.
        TestBackend.start();
        Context context = RuntimeEnvironment.getApplication();
        // The launch intent comes from the manifest, so no activity class is named here.
        // Class.forName turns its component name into the class to build.
        Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        // setup() runs create, start and resume. visible() attaches the window so the decor view
        // is measured and laid out before drawing.
        Activity activity = Robolectric.buildActivity(Class.forName(launcher.getComponent().getClassName()).asSubclass(Activity.class), launcher)
                .setup().visible().get();
        // waitFor returns only when the condition holds, so this keeps idling the main looper for
        // three seconds. That is well inside its ten-second limit and lets the answers arrive and
        // be drawn.
        final long until = System.currentTimeMillis() + 3000;
        TestBackend.waitFor(() -> System.currentTimeMillis() > until);

        View screen = activity.getWindow().getDecorView();
        // Sized from the laid-out decor view, which the w360dp-h640dp-xhdpi qualifiers make 720 by
        // 1280 pixels.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        // Made absolute so the printed line shows where the file landed, whatever the working
        // directory.
        File file = new File(System.getProperty("screen", "target/screen.png")).getAbsoluteFile();
        try (OutputStream out = new FileOutputStream(file)) {
            // PNG ignores the quality argument; 100 only fills the parameter.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("screen: " + file);
    }
}
