// Stand-in for com.zzhoujay.richtext.RichText: renders HTML into a TextView with
// android.text.Html; <img> pictures are downloaded into the cache dir and placed as the settings say.
package com.zzhoujay.richtext;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.Html;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;

public class RichText {

    private static File cacheDir;
    private static final ThreadFactory DAEMON = new ThreadFactory() {
        @Override
        public Thread newThread(Runnable r) {
            Thread t = new Thread(r, "RichText");
            t.setDaemon(true);
            return t;
        }
    };
    private static final ExecutorService SERIAL = Executors.newSingleThreadExecutor(DAEMON);
    private static final ExecutorService PARALLEL = Executors.newCachedThreadPool(DAEMON);
    /** The rendering each TextView shows now; late images of an older rendering are dropped. */
    private static final Map<TextView, RichText> BOUND = new WeakHashMap<>();

    private final String source;
    private boolean singleLoad = true;
    private int width = ImageHolder.MATCH_PARENT;
    private int height = ImageHolder.WRAP_CONTENT;
    private TextView textView;

    private RichText(String source) {
        this.source = source;
    }

    public static void initCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "richText");
        dir.mkdirs();
        cacheDir = dir;
    }

    public static RichText fromHtml(String source) {
        return new RichText(source);
    }

    /** fit_center, the one scale type there is here, is how pictures are always placed. */
    public RichText scaleType(ImageHolder.ScaleType scaleType) {
        return this;
    }

    /**
     * true loads the pictures one after another; false loads them all at once.
     */
    public RichText singleLoad(boolean singleLoad) {
        this.singleLoad = singleLoad;
        return this;
    }

    /**
     * The image box: a width in px, ImageHolder.MATCH_PARENT (the text width) or
     * ImageHolder.WRAP_CONTENT (the picture's width); a height in px or ImageHolder.WRAP_CONTENT (the
     * picture's aspect at the box width).
     */
    public RichText size(int width, int height) {
        this.width = width;
        this.height = height;
        return this;
    }

    public void into(TextView textView) {
        this.textView = textView;
        BOUND.put(textView, this);
        String html = source == null ? "" : source;
        Html.ImageGetter getter = new Html.ImageGetter() {
            @Override
            public Drawable getDrawable(String src) {
                // The placeholder draws nothing and has no size until its picture arrives, and
                // stays so after a failed download; the real library offers placeholder and error
                // images for these cases.
                ImageDrawable drawable = new ImageDrawable();
                load(src, drawable);
                return drawable;
            }
        };
        if (Build.VERSION.SDK_INT >= 24) {
            textView.setText(Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY, getter, null));
        } else {
            textView.setText(Html.fromHtml(html, getter, null));
        }
    }

    private void load(final String src, final ImageDrawable target) {
        // Only http and https sources are loaded here; any other source, such as a local file or
        // base64 data, which the real library can show, is left as an empty placeholder.
        if (src == null || !(src.startsWith("http://") || src.startsWith("https://"))) {
            return;
        }
        (singleLoad ? SERIAL : PARALLEL).execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = fetch(src);
                if (bitmap == null) {
                    return;
                }
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (BOUND.get(textView) == RichText.this) {
                            target.setBitmap(new BitmapDrawable(textView.getResources(), bitmap));
                            textView.setText(textView.getText());
                        }
                    }
                });
            }
        });
    }

    /** The picture at src, downloaded once into the cache dir. */
    private static Bitmap fetch(String src) {
        try {
            File file = new File(cacheDir, md5(src));
            if (file.length() == 0) {
                File part = new File(cacheDir, file.getName() + ".part");
                HttpURLConnection conn = (HttpURLConnection) new URL(src).openConnection();
                InputStream in = conn.getInputStream();
                OutputStream out = new FileOutputStream(part);
                try {
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = in.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                } finally {
                    out.close();
                    in.close();
                    conn.disconnect();
                }
                part.renameTo(file);
            }
            return BitmapFactory.decodeFile(file.getPath());
        } catch (Exception e) {
            return null;
        }
    }

    private static String md5(String s) throws Exception {
        byte[] digest = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
        StringBuilder sb = new StringBuilder();
        for (byte b : digest) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /**
     * Placeholder Html puts into the text; it gets its picture and bounds when the download ends.
     */
    private class ImageDrawable extends Drawable {
        private Drawable picture;

        void setBitmap(Drawable picture) {
            this.picture = picture;
            int iw = Math.max(1, picture.getIntrinsicWidth());
            int ih = Math.max(1, picture.getIntrinsicHeight());
            int available = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
            int boxW = width == ImageHolder.MATCH_PARENT ? (available > 0 ? available : iw)
                    : width == ImageHolder.WRAP_CONTENT ? iw : width;
            int boxH = height == ImageHolder.WRAP_CONTENT ? boxW * ih / iw : height;
            // fit_center: the largest size of the picture's aspect inside the box, centred.
            float scale = Math.min(boxW / (float) iw, boxH / (float) ih);
            int w = Math.round(iw * scale);
            int h = Math.round(ih * scale);
            int left = (boxW - w) / 2;
            int top = (boxH - h) / 2;
            picture.setBounds(left, top, left + w, top + h);
            setBounds(0, 0, boxW, boxH);
        }

        @Override
        public void draw(Canvas canvas) {
            if (picture != null) {
                picture.draw(canvas);
            }
        }

        @Override
        public void setAlpha(int alpha) {
        }

        @Override
        public void setColorFilter(android.graphics.ColorFilter colorFilter) {
        }

        @Override
        public int getOpacity() {
            return android.graphics.PixelFormat.TRANSLUCENT;
        }
    }
}
