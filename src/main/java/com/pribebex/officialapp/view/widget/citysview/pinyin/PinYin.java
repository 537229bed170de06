package com.pribebex.officialapp.view.widget.citysview.pinyin;

import java.nio.charset.Charset;
import java.text.Collator;
import java.util.Locale;

/**
 * Pinyin initials of Chinese text, e.g. "北京市" -> "BJS"; other characters are kept (letters
 * upper-cased). Level-1 GB2312 characters are ordered by pinyin, so their code ranges give the
 * initial; other Chinese characters are placed by a Chinese collator against the first character
 * of each initial.
 */
public class PinYin {
    private static final String LETTERS = "ABCDEFGHJKLMNOPQRSTWXYZ";
    // GB2312 code of the first level-1 character of each initial in LETTERS, then the end of level 1.
    private static final int[] GB_STARTS = {0xB0A1, 0xB0C5, 0xB2C1, 0xB4EE, 0xB6EA, 0xB7A2, 0xB8C1,
            0xB9FE, 0xBBF7, 0xBFA6, 0xC0AC, 0xC2E8, 0xC4C3, 0xC5B6, 0xC5BE, 0xC6DA, 0xC8BB, 0xC8F6,
            0xCBFA, 0xCDDA, 0xCEF4, 0xD1B9, 0xD4D1, 0xD7FA};
    private static final String BOUNDARIES = "阿八嚓哒妸发旮哈讥咔垃妈拏噢妑七呥扨它穵夕丫帀";
    private static final Charset GB2312 = Charset.forName("GB2312");

    public static String getPinYin(String text) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            char c = text.charAt(i);
            if (c >= '\u4e00' && c <= '\u9fa5') {
                sb.append(initial(c));
            } else {
                sb.append(Character.toUpperCase(c));
            }
        }
        return sb.toString();
    }

    private static char initial(char c) {
        byte[] bytes = String.valueOf(c).getBytes(GB2312);
        if (bytes.length == 2) {
            int code = (bytes[0] & 0xFF) << 8 | (bytes[1] & 0xFF);
            for (int i = 0; i < LETTERS.length(); i++) {
                if (code >= GB_STARTS[i] && code < GB_STARTS[i + 1]) {
                    return LETTERS.charAt(i);
                }
            }
        }
        Collator collator = Collator.getInstance(Locale.CHINA);
        for (int i = BOUNDARIES.length() - 1; i >= 0; i--) {
            if (collator.compare(String.valueOf(c), String.valueOf(BOUNDARIES.charAt(i))) >= 0) {
                return LETTERS.charAt(i);
            }
        }
        return c;
    }
}
