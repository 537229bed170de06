// Stand-in for com.wildma.pictureselector.PictureSelectActivity: a window-less step that starts the
// system image picker, copies the picked image into a file (cropped and scaled when asked) and
// returns that file's path under PictureSelector.PICTURE_PATH.
package com.wildma.pictureselector;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class PictureSelectActivity extends Activity {

    static final String ENABLE_CROP = "enable_crop";
    static final String CROP_WIDTH = "crop_width";
    static final String CROP_HEIGHT = "crop_height";
    static final String RATIO_WIDTH = "ratio_width";
    static final String RATIO_HEIGHT = "ratio_height";

    private static final int PICK_REQUEST = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState == null) {
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            pick.addCategory(Intent.CATEGORY_OPENABLE);
            startActivityForResult(pick, PICK_REQUEST);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != PICK_REQUEST) {
            return;
        }
        String path = null;
        if (resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                path = save(data.getData());
            } catch (Exception e) {
                path = null;
            }
        }
        if (path != null) {
            setResult(RESULT_OK, new Intent().putExtra(PictureSelector.PICTURE_PATH, path));
        } else {
            setResult(RESULT_CANCELED);
        }
        finish();
    }

    private String save(Uri uri) throws Exception {
        File dir = new File(getCacheDir(), "pictureSelector");
        dir.mkdirs();
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        Intent intent = getIntent();
        if (!intent.getBooleanExtra(ENABLE_CROP, false)) {
            InputStream in = getContentResolver().openInputStream(uri);
            OutputStream out = new FileOutputStream(file);
            try {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            } finally {
                in.close();
                out.close();
            }
            return file.getPath();
        }
        InputStream in = getContentResolver().openInputStream(uri);
        Bitmap source;
        try {
            source = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (source == null) {
            return null;
        }
        int ratioW = Math.max(1, intent.getIntExtra(RATIO_WIDTH, 1));
        int ratioH = Math.max(1, intent.getIntExtra(RATIO_HEIGHT, 1));
        // Largest centred part of the picture with the asked aspect.
        int w = source.getWidth();
        int h = source.getHeight();
        int cropW = w;
        int cropH = w * ratioH / ratioW;
        if (cropH > h) {
            cropH = h;
            cropW = h * ratioW / ratioH;
        }
        Bitmap cropped = Bitmap.createBitmap(source, (w - cropW) / 2, (h - cropH) / 2, Math.max(1, cropW), Math.max(1, cropH));
        int outW = intent.getIntExtra(CROP_WIDTH, cropped.getWidth());
        int outH = intent.getIntExtra(CROP_HEIGHT, cropped.getHeight());
        Bitmap scaled = Bitmap.createScaledBitmap(cropped, outW, outH, true);
        OutputStream out = new FileOutputStream(file);
        try {
            scaled.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }
}
