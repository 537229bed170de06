/*
 * Shows the prize result of a scan in a dialog that only its button can close. With a prize in the
 * DTO, the first page shows the prize name and a picture loaded by Glide; a press switches to the
 * page with the counts, and a second press dismisses. Without a prize, the counts page is shown at
 * once and one press dismisses. clickNum, reset by setQrcodePrizeDto, records which page is up,
 * and both onResume and onClick read it. Dismissal is passed on to an optional listener.
 */
package com.pribebex.qingdaobeer.view.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pribebex.officialapp.utils.Utils;
import com.pribebex.qingdaobeer.R;
import com.pribebex.qingdaobeer.data.model.QingDaoQrcodePrizeDto;

public class QingDaoPrizeDialogFragment extends DialogFragment implements View.OnClickListener {

    private View mImg_close;
    private TextView textview1;
    private TextView textview2;
    QingDaoQrcodePrizeDto qrcodePrizeDto;
    private ImageView imageView;
    /**
     * 0 means the first page is up, 1 means the counts page after a prize, and a larger value
     * means the dialog was dismissed.
     */
    private int clickNum = 0;

    public void setQrcodePrizeDto(QingDaoQrcodePrizeDto dto) {
        qrcodePrizeDto = dto;
        // The reset lets a reused instance open on its first page again for the new result.
        clickNum = 0;
    }

    private DialogInterface.OnDismissListener mOnDismissListener;

    public void setOnDismissListener(DialogInterface.OnDismissListener onDismissListener) {
        mOnDismissListener = onDismissListener;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs the framework dismissal first, then notifies the caller's listener if one is set.
        super.onDismiss(dialog);
        if (mOnDismissListener != null) {
            mOnDismissListener.onDismiss(dialog);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No frame; the look comes from the custom style.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.MyMiddleDialogStyle);
        // Not cancelable, so the back key and touches outside do not close it, and only the button
        // can dismiss it.
        setCancelable(false);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater,
                             @Nullable ViewGroup container, Bundle savedInstanceState) {
        Dialog customDialog = getDialog();
        // A window feature has to be requested before the dialog gets its content, which is why
        // this runs before the layout is inflated.
        customDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.qrcode_prize_dialog, container);
        mImg_close = view.findViewById(R.id.btn_close);
        mImg_close.setOnClickListener(this);

        textview1 = (TextView) view.findViewById(R.id.textview1);
        textview2 = (TextView) view.findViewById(R.id.textview2);
        imageView = (ImageView) view.findViewById(R.id.imageView);

        return view;
    }

    @Override
    public void onResume() {
        // The page is drawn on each resume from clickNum, so a resume after the first press draws
        // the counts page again rather than the prize. Nothing is drawn if no DTO was set.
        super.onResume();
        if (qrcodePrizeDto != null) {
            if (qrcodePrizeDto.getPrise() != null && clickNum == 0) {
                textview1.setVisibility(View.VISIBLE);
                textview1.setText(qrcodePrizeDto.getPrise().getName());
                // Shows a placeholder while loading and crops the picture to the view;
                // encodeQuality 70 sets the quality used when the image is encoded.
                RequestOptions options = new RequestOptions()
                        .placeholder(R.drawable.default_icon)
                        .centerCrop()
                        .encodeQuality(70);
                // The request uses the application context, so it is not tied to this dialog's
                // lifecycle.
                Glide.with(Utils.getApp()).load(qrcodePrizeDto.getPrise().getHeadSrc()).apply(options).into(imageView);

                textview2.setVisibility(View.GONE);
            } else {
                textview1.setVisibility(View.GONE);
                imageView.setImageResource(R.mipmap.qrcode_prize_pic);
                // With a VIP count above zero, the text includes both counts; for example, counts
                // 3 and 0 give the single-count text filled with 3.
                if (qrcodePrizeDto.getVipCount() > 0) {
                    textview2.setText(getString(R.string.qrcode_prize_vip, qrcodePrizeDto.getBearCount(), qrcodePrizeDto.getVipCount()));
                } else {
                    textview2.setText(getString(R.string.qrcode_prize, qrcodePrizeDto.getBearCount()));
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_close) {
            // Prize path: the first press (clickNum 0→1) hides the name and shows the counts page,
            // and the second press (1→2) dismisses. Any later press does nothing, because the
            // dialog is already gone.
            if (qrcodePrizeDto != null && qrcodePrizeDto.getPrise() != null) {
                if (clickNum == 0) {
                    clickNum = clickNum + 1;
                    textview1.setVisibility(View.GONE);
                    // A prize picture still loading must not land on the counts page.
                    Glide.with(Utils.getApp()).clear(imageView);
                    imageView.setImageResource(R.mipmap.qrcode_prize_pic);

                    textview2.setVisibility(View.VISIBLE);
                    if (qrcodePrizeDto.getVipCount() > 0) {
                        textview2.setText(getString(R.string.qrcode_prize_vip, qrcodePrizeDto.getBearCount(), qrcodePrizeDto.getVipCount()));
                    } else {
                        textview2.setText(getString(R.string.qrcode_prize, qrcodePrizeDto.getBearCount()));
                    }
                } else if (clickNum == 1) {
                    clickNum = clickNum + 1;
                    dismiss();
                }
            } else {
                // Without a prize, the counts page is already up, so one press dismisses.
                clickNum = clickNum + 1;
                dismiss();
            }
        }
    }
}
