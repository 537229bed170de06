/*
 * Builds its whole view in code rather than from a layout. onCreate picks a title-less dialog
 * style, and onCreateView returns a bare ImageView that keeps the image's aspect ratio and
 * dismisses on click. onViewCreated then starts the Glide load from imgUrl into that view. onStart
 * clears the dialog window's background and stretches the window to the full screen.
 */
package com.pribebex.qingdaobeer.view.dialog;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pribebex.officialapp.utils.Utils;

/**
 * Shows one image from a url over the screen; a tap anywhere closes it. The url is set before
 * show and loaded each time the view is built.
 */
public class ImageDialogFragment extends DialogFragment implements View.OnClickListener {

    private String imgUrl;

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle only takes effect before the dialog is created, which is why it is called in
        // onCreate.
        setStyle(DialogFragment.STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setAdjustViewBounds(true);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        imageView.setOnClickListener(this);
        return imageView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Glide is given the application context, so the request follows the app's lifetime rather
        // than this fragment's.
        Glide.with(Utils.getApp()).load(imgUrl).into((ImageView) view);
    }

    @Override
    public void onStart() {
        super.onStart();
        // The dialog and its window have been created by the time onStart runs, so their look is
        // changed here.
        Window window = getDialog().getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View v) {
        dismiss();
    }
}
