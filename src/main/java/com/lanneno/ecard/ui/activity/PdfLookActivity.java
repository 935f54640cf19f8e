/*
 * Shows a local file passed as the "path" extra, either as a PDF or as an image, depending on the
 * "type" extra. Type 0 shows the paged PDF viewer. Any other value, including a missing extra
 * (read as -1), decodes the file into the zoomable photo view, which closes the screen when
 * tapped. The navigation-bar overrides read the same "type" extra so that image mode gets a
 * 1-pixel, transparent bar instead of the default one.
 */
package com.lanneno.ecard.ui.activity;

import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bm.library.PhotoView;
import com.github.barteksc.pdfviewer.PDFView;
import com.github.barteksc.pdfviewer.listener.OnPageChangeListener;
import com.lanneno.ecard.R;
import com.lanneno.ecard.base.BackActivity;
import com.lanneno.fk.uikitlib.base.annotation.BindContentView;
import com.lanneno.fk.uikitlib.base.annotation.BindView;
import com.lanneno.fk.uikitlib.base.ui.drawable.DrawerArrowDrawable;

import java.io.File;

@BindContentView(R.layout.activity_pdf_look)
public class PdfLookActivity extends BackActivity {
    @BindView(id = R.id.pdfView)
    private PDFView pdfView;

    @BindView(id = R.id.photoview)
    private PhotoView photoview;

    @BindView(id = R.id.iv_back)
    private ImageView iv_back;

    @BindView(id = R.id.ll_back)
    private LinearLayout ll_back;

    @Override
    public void onLoad(Bundle bundle) {
        super.onLoad(bundle);
        // Turns on the photo view's zoom handling before either branch runs.
        photoview.enable();

        iv_back.setImageDrawable(new DrawerArrowDrawable.BackDrawerArrowDrawable(this));
        ll_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                PdfLookActivity.this.finish();
            }
        });

        String localPath = getIntent().getStringExtra("path");
        int type = getIntent().getIntExtra("type", -1);

        // Only type 0 hides the photo view; in image mode the PDF view's visibility is left to the
        // layout.
        if (type == 0) {
            pdfView.setVisibility(View.VISIBLE);
            photoview.setVisibility(View.GONE);
            pdfView.fromFile(new File(localPath))
                    .defaultPage(1)
                    .enableDoubletap(true)
                    .swipeHorizontal(true)
                    .onPageChange(new OnPageChangeListener() {

                        @Override
                        public void onPageChanged(int page, int pageCount) {

                        }
                    })
                    .enableSwipe(true)
                    .load();
        } else {
            // The whole file is decoded at once into one bitmap from the given path.
            photoview.setImageBitmap(BitmapFactory.decodeFile(localPath));
            photoview.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    finish();

                }
            });
        }

    }

    @Override
    public int setTitle() {
        return R.string.app_name;
    }

    @Override
    public View addRightView() {

        return null;
    }

    @Override
    public int heightForNavigationBar() {
        int type = getIntent().getIntExtra("type", -1);
        // For a missing extra (-1), or any type other than 0, the bar height is 1 rather than the
        // base class's value.
        return type == 0 ? super.heightForNavigationBar() : 1;
    }

    @Override
    public int backgroundForNavigationBar() {
        int type = getIntent().getIntExtra("type", -1);
        // Pairs with the height override: outside PDF mode the bar is also made transparent.
        return type == 0 ? super.backgroundForNavigationBar() : R.color
                .transparent;
    }

}
