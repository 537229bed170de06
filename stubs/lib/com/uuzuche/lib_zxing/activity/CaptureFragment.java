// Stand-in for com.uuzuche.lib_zxing.activity.CaptureFragment. The camera is a device, so the
// preview is a plain dark view; frames are handed in as bitmaps through decode(Bitmap), which reads
// them with com.google.zxing, and a decoded result goes to the AnalyzeCallback through handleDecode.
// After a result, frames are ignored until restartPreviewAndDecode(), as with the real scanner.
package com.uuzuche.lib_zxing.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;

public class CaptureFragment extends Fragment {

    public interface CameraInitCallBack {
        /**
         * @param e null when the camera (here the stand-in preview) is ready
         */
        void callBack(Exception e);
    }

    private CodeUtils.AnalyzeCallback analyzeCallback;
    private CameraInitCallBack cameraInitCallBack;
    private boolean decoding = true;

    public void setAnalyzeCallback(CodeUtils.AnalyzeCallback analyzeCallback) {
        this.analyzeCallback = analyzeCallback;
    }

    public void setCameraInitCallBack(CameraInitCallBack callBack) {
        this.cameraInitCallBack = callBack;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        FrameLayout preview = new FrameLayout(inflater.getContext());
        preview.setBackgroundColor(Color.BLACK);
        return preview;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (cameraInitCallBack != null) {
            cameraInitCallBack.callBack(null);
        }
    }

    /**
     * One camera frame: decoded with zxing while the scanner is decoding; a frame without a code
     * is skipped, as the real scanner waits for the next one.
     */
    public void decode(Bitmap frame) {
        if (!decoding) {
            return;
        }
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);
        try {
            Result result = new MultiFormatReader().decode(
                    new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(width, height, pixels))));
            handleDecode(result, frame);
        } catch (NotFoundException e) {
            // no code in this frame
        }
    }

    /**
     * A decoded code: the callback gets its text (onAnalyzeFailed for an empty one) and decoding
     * pauses until restartPreviewAndDecode().
     */
    public void handleDecode(Result result, Bitmap barcode) {
        decoding = false;
        if (analyzeCallback == null) {
            return;
        }
        String text = result.getText();
        if (text == null || text.isEmpty()) {
            analyzeCallback.onAnalyzeFailed();
        } else {
            analyzeCallback.onAnalyzeSuccess(barcode, text);
        }
    }

    public void restartPreviewAndDecode() {
        decoding = true;
    }
}
