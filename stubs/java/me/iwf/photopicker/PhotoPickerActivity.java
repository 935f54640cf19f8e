// Stand-in for the photo-picker library (me.iwf.photopicker): lists the image files of the pictures
// folder (and a camera row when asked); tapping rows chooses up to the allowed count, and the chosen
// paths come back as "SELECTED_PHOTOS" once the count is reached or "完成" is tapped.
package me.iwf.photopicker;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

public class PhotoPickerActivity extends Activity {
    public static final String EXTRA_MAX_COUNT = "MAX_COUNT";
    public static final String EXTRA_SHOW_CAMERA = "SHOW_CAMERA";
    public static final String KEY_SELECTED_PHOTOS = "SELECTED_PHOTOS";
    private static final int REQUEST_CAMERA = 1;

    private final ArrayList<String> photos = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private File folder;
    private int maxCount;
    private int firstPhotoRow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        maxCount = getIntent().getIntExtra(EXTRA_MAX_COUNT, 9);
        // Only image files at the top level of the public Pictures folder are listed, matched by
        // extension, whereas the real picker queries MediaStore for images in every folder.
        folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        File[] files = folder.listFiles();
        if (files != null) {
            for (File f : files) {
                if (f.isFile() && f.getName().toLowerCase().matches(".*\\.(jpg|jpeg|png|gif|bmp|webp)")) {
                    photos.add(f.getAbsolutePath());
                }
            }
        }
        Collections.sort(photos);
        ArrayList<String> rows = new ArrayList<>();
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, false)) {
            rows.add("拍照");
            firstPhotoRow = 1;
        }
        for (String p : photos) {
            rows.add(new File(p).getName());
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, rows));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (position < firstPhotoRow) {
                    startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
                    return;
                }
                String path = photos.get(position - firstPhotoRow);
                if (!selected.remove(path) && selected.size() < maxCount) {
                    selected.add(path);
                }
                list.setItemChecked(position, selected.contains(path));
                if (selected.size() == maxCount) {
                    done();
                }
            }
        });
        Button done = new Button(this);
        done.setText("完成");
        done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                done();
            }
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list);
        setContentView(root);
    }

    /** A camera shot (the thumbnail the camera returns) is saved into the pictures folder and chosen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_CAMERA && resultCode == RESULT_OK && data != null
                && data.getParcelableExtra("data") instanceof Bitmap && selected.size() < maxCount) {
            // Only the small thumbnail in the camera result's "data" extra is saved, whereas the
            // real picker has the camera write a full-size file through MediaStore.EXTRA_OUTPUT.
            File file = new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                ((Bitmap) data.getParcelableExtra("data")).compress(Bitmap.CompressFormat.JPEG, 90, out);
                selected.add(file.getAbsolutePath());
                done();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private void done() {
        setResult(RESULT_OK, new Intent().putStringArrayListExtra(KEY_SELECTED_PHOTOS, selected));
        finish();
    }
}
