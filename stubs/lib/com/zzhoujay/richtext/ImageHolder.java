// Stand-in for com.zzhoujay.richtext.ImageHolder: the image placement settings RichText uses.
package com.zzhoujay.richtext;

public class ImageHolder {

    public static final int MATCH_PARENT = Integer.MAX_VALUE;
    public static final int WRAP_CONTENT = Integer.MIN_VALUE;

    public enum ScaleType {
        /** Scaled, keeping its aspect, to fit inside the image box and centred there. */
        fit_center
    }
}
