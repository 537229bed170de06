// Stand-in for com.wildma.pictureselector.PictureSelector: opens PictureSelectActivity (system image
// picker, optional crop) for the caller's result; the result intent holds the picture's file path
// under PICTURE_PATH.
package com.wildma.pictureselector;

import android.content.Intent;
import android.support.v4.app.Fragment;

public class PictureSelector {

    /** Extra of the result intent holding the selected picture's file path. */
    public static final String PICTURE_PATH = "image_Path";

    private final Fragment fragment;
    private final int requestCode;

    private PictureSelector(Fragment fragment, int requestCode) {
        this.fragment = fragment;
        this.requestCode = requestCode;
    }

    public static PictureSelector create(Fragment fragment, int requestCode) {
        return new PictureSelector(fragment, requestCode);
    }

    /**
     * @param cropEnabled crop the picture to the aspect aspectX:aspectY and scale it to cropWidth x cropHeight
     */
    public void selectPicture(boolean cropEnabled, int cropWidth, int cropHeight, int aspectX, int aspectY) {
        Intent intent = new Intent(fragment.getActivity(), PictureSelectActivity.class);
        intent.putExtra(PictureSelectActivity.ENABLE_CROP, cropEnabled);
        intent.putExtra(PictureSelectActivity.CROP_WIDTH, cropWidth);
        intent.putExtra(PictureSelectActivity.CROP_HEIGHT, cropHeight);
        intent.putExtra(PictureSelectActivity.RATIO_WIDTH, aspectX);
        intent.putExtra(PictureSelectActivity.RATIO_HEIGHT, aspectY);
        fragment.startActivityForResult(intent, requestCode);
    }
}
