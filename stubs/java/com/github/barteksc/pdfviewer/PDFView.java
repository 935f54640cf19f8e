// Stand-in for AndroidPdfViewer (com.github.barteksc.pdfviewer): reads a PDF file, counts its pages, shows one page
// at a time (drawn with the platform's PdfRenderer where there is one), turns pages by swiping, zooms on a double tap
// and reports each page through OnPageChangeListener. The content description tells the page, e.g. "1/3".
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");
    private static final Pattern COUNT = Pattern.compile("/Count\\s+(\\d+)");

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final GestureDetector gestures;
    private File file;
    private int pageCount;
    private int currentPage;
    private boolean horizontal;
    private boolean swipe;
    private boolean doubletap;
    private OnPageChangeListener listener;
    private Bitmap pageBitmap;

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setTextSize(14 * context.getResources().getDisplayMetrics().scaledDensity);
        gestures = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (!swipe || e1 == null) {
                    return false;
                }
                float d = horizontal ? e2.getX() - e1.getX() : e2.getY() - e1.getY();
                showPage(currentPage + (d < 0 ? 1 : -1));
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletap) {
                    return false;
                }
                float zoom = getScaleX() > 1F ? 1F : 2F;
                setScaleX(zoom);
                setScaleY(zoom);
                return true;
            }
        });
    }

    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    public class Configurator {
        private final File source;
        private int defaultPage;
        private boolean enableDoubletap = true;
        private boolean swipeHorizontal;
        private boolean enableSwipe = true;
        private OnPageChangeListener onPageChangeListener;

        Configurator(File source) {
            this.source = source;
        }

        public Configurator defaultPage(int page) {
            defaultPage = page;
            return this;
        }

        public Configurator enableDoubletap(boolean enable) {
            enableDoubletap = enable;
            return this;
        }

        public Configurator swipeHorizontal(boolean horizontal) {
            swipeHorizontal = horizontal;
            return this;
        }

        public Configurator onPageChange(OnPageChangeListener listener) {
            onPageChangeListener = listener;
            return this;
        }

        public Configurator enableSwipe(boolean enable) {
            enableSwipe = enable;
            return this;
        }

        public void load() {
            file = source;
            horizontal = swipeHorizontal;
            swipe = enableSwipe;
            doubletap = enableDoubletap;
            listener = onPageChangeListener;
            pageCount = countPages(source);
            currentPage = -1;
            showPage(defaultPage);
        }
    }

    /** Pages are the "/Type /Page" objects; a file whose objects are compressed gives the page tree's /Count. */
    private static int countPages(File file) {
        String text;
        try (RandomAccessFile in = new RandomAccessFile(file, "r")) {
            byte[] bytes = new byte[(int) in.length()];
            in.readFully(bytes);
            text = new String(bytes, StandardCharsets.ISO_8859_1);
        } catch (IOException e) {
            return 0;
        }
        int pages = 0;
        for (Matcher m = PAGE.matcher(text); m.find(); ) {
            pages++;
        }
        for (Matcher m = COUNT.matcher(text); pages == 0 && m.find(); ) {
            pages = Math.max(pages, Integer.parseInt(m.group(1)));
        }
        return pages;
    }

    private void showPage(int page) {
        if (pageCount == 0) {
            setContentDescription("0/0");
            return;
        }
        page = Math.max(0, Math.min(pageCount - 1, page));
        if (page == currentPage) {
            return;
        }
        currentPage = page;
        pageBitmap = render(page);
        setContentDescription((page + 1) + "/" + pageCount);
        invalidate();
        if (listener != null) {
            listener.onPageChanged(page, pageCount);
        }
    }

    private Bitmap render(int page) {
        int width = Math.max(getWidth(), getResources().getDisplayMetrics().widthPixels);
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd);
             PdfRenderer.Page p = renderer.openPage(page)) {
            Bitmap bitmap = Bitmap.createBitmap(width, width * p.getHeight() / p.getWidth(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            p.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
            return bitmap;
        } catch (Throwable e) {
            return null;
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (pageBitmap != null) {
            int height = getWidth() * pageBitmap.getHeight() / pageBitmap.getWidth();
            canvas.drawBitmap(pageBitmap, null, new Rect(0, 0, getWidth(), height), null);
        }
        if (pageCount > 0) {
            paint.setColor(Color.GRAY);
            canvas.drawText((currentPage + 1) + " / " + pageCount, paint.getTextSize(), getHeight() - paint.getTextSize(), paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestures.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
