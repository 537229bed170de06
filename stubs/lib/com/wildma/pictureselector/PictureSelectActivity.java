// Stand-in for com.wildma.pictureselector.PictureSelectActivity: a window-less step that starts the
// system image picker, writes the picked image into a JPEG file (cropped and scaled when asked) and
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
            // The system picker opens straight away, while the real selector first offers a dialog
            // to take a photo or choose from the album.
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

    /** The picked picture as a JPEG file, cropped to the centre part of the asked aspect and scaled when asked. */
    private String save(Uri uri) throws Exception {
        InputStream in = getContentResolver().openInputStream(uri);
        Bitmap picture;
        try {
            picture = BitmapFactory.decodeStream(in);
        } finally {
            in.close();
        }
        if (picture == null) {
            return null;
        }
        Intent intent = getIntent();
        if (intent.getBooleanExtra(ENABLE_CROP, false)) {
            int ratioW = intent.getIntExtra(RATIO_WIDTH, 1);
            int ratioH = intent.getIntExtra(RATIO_HEIGHT, 1);
            int w = picture.getWidth();
            int h = picture.getHeight();
            // The real selector lets the user set the crop; here the centre is cut at the asked
            // aspect: a 1000 x 600 picture at 1:1 gives cropW = min(1000, 600) = 600 and cropH =
            // 600, taken from x = 200, y = 0.
            int cropW = Math.min(w, h * ratioW / ratioH);
            int cropH = cropW * ratioH / ratioW;
            picture = Bitmap.createBitmap(picture, (w - cropW) / 2, (h - cropH) / 2, cropW, cropH);
            picture = Bitmap.createScaledBitmap(picture, intent.getIntExtra(CROP_WIDTH, cropW),
                    intent.getIntExtra(CROP_HEIGHT, cropH), true);
        }
        File dir = new File(getCacheDir(), "pictureSelector");
        dir.mkdirs();
        File file = new File(dir, "picture_" + System.currentTimeMillis() + ".jpg");
        OutputStream out = new FileOutputStream(file);
        try {
            picture.compress(Bitmap.CompressFormat.JPEG, 90, out);
        } finally {
            out.close();
        }
        return file.getPath();
    }
}
