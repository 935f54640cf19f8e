/*
 * Covers querying an application by scanning its code. A QR image picked from the gallery on the
 * capture screen leads to the search-result screen, which shows the fetched record in a
 * SearchResultDialog. A code with no match ends on the not-found page instead. qrImage builds the
 * image the capture screen must decode and writes it as a PNG in the app cache dir. text reads a
 * TextView out of the dialog. Each test starts the test backend first, because the result screen's
 * data arrives from it asynchronously and the checks wait on that outcome.
 */
package com.lanneno.ecard.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanneno.ecard.R;
import com.lanneno.ecard.TestBackend;
import com.lanneno.ecard.ui.view.SearchResultDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ScanQueryTest {

    /** A PNG file in the gallery holding the QR code of text. */
    private static File qrImage(String text) throws Exception {
        // Encodes the text into a 200 by 200 matrix, the same size as the bitmap below, so each
        // matrix cell maps to exactly one pixel.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
        Bitmap bitmap = Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888);
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                // Set cells become opaque black and clear cells opaque white; the alpha byte stays
                // full, so no pixel is transparent.
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xff000000 : 0xffffffff);
            }
        }
        // The file name is fixed, so each call overwrites the image written by the previous one.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "qr.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless and ignores the quality argument, so the pixels reach the decoder
            // exactly as drawn.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void qrCodePickedFromTheGalleryShowsTheApplicationStateAndTrack() throws Exception {
        TestBackend.start();
        CaptureActivity capture = Robolectric.buildActivity(CaptureActivity.class).setup().get();
        // The album entry must start a GET_CONTENT picker for a result. The test then plays the
        // picker's part by returning a file URI of the generated image.
        capture.findViewById(R.id.tv_xiangce).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(capture).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        shadowOf(capture).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(qrImage("BJ202405150073"))));
        // Once the image is decoded, the capture screen starts the result screen and finishes
        // itself; the next intent carries the decoded code.
        Intent next = shadowOf(capture).getNextStartedActivity();
        assertEquals(RunAQuerySearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(capture.isFinishing());

        // The result screen is built from that same intent, so it queries the code the image held.
        RunAQuerySearchResultActivity result = Robolectric.buildActivity(RunAQuerySearchResultActivity.class, next).setup().get();
        // The dialog appears only after the backend answers, so the test waits for it to be the
        // latest dialog before reading its fields.
        TestBackend.waitFor(() -> ShadowDialog.getLatestDialog() instanceof SearchResultDialog);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("审核中", text(dialog, R.id.tv_apply_status));
        assertEquals("BJ202405150073", text(dialog, R.id.tv_do_item_code));
        LinearLayout flow = (LinearLayout) dialog.findViewById(R.id.ll_item_flow);
        // Three flow rows are expected for this seeded application; the last one, at index 2, is
        // the one whose title is checked.
        assertEquals(3, flow.getChildCount());
        assertEquals("审核", ((TextView) flow.getChildAt(2).findViewById(R.id.tv_flow_title)).getText().toString());

        // Closing the dialog is expected to finish the result screen as well, which the test waits
        // for rather than asserting at once.
        dialog.findViewById(R.id.iv_close).performClick();
        TestBackend.waitFor(result::isFinishing);
    }

    @Test
    public void codeThatMatchesNothingOpensTheNotFoundPage() {
        TestBackend.start();
        // Starts the result screen directly with a workCode extra, skipping the capture step; the
        // seeded backend holds nothing matching this code.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RunAQuerySearchResultActivity.class).putExtra("workCode", "BJ000000");
        RunAQuerySearchResultActivity result = Robolectric.buildActivity(RunAQuerySearchResultActivity.class, intent).setup().get();
        // On a miss, the result screen finishes and the intent it started last must target
        // SearchNullActivity.
        TestBackend.waitFor(result::isFinishing);
        assertEquals(SearchNullActivity.class.getName(), shadowOf(result).getNextStartedActivity().getComponent().getClassName());
    }
}
