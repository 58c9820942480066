package com.valsalin.hoocharge.util;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串相关的辅助类
 */
public class StringUtils {

    /**
     * 去掉首尾空白后比较两个字符串，null 视为空字符串
     */
    public static boolean equalsExceptBlank(String str1, String str2) {

        str1 = str1 == null ? "" : str1.trim();
        str2 = str2 == null ? "" : str2.trim();

        return str1.equals(str2);
    }

    /**
     * 根据原始图片的url地址获取商品关联的图片地址
     *
     * @param picUrl 原始图片的url
     * @param size   获取大小图片
     * @return
     */
    public static String getRelationImage(String picUrl, int size) {
        if (TextUtils.isEmpty(picUrl)) {
            return picUrl;
        }
        // size picks the suffix and must be 0, 1 or 2, otherwise this array throws
        // ArrayIndexOutOfBoundsException.
        String[] postfix = {"_s", "_m", "_l"};
        int dotIndex = picUrl.lastIndexOf('.');
        // A dot before position 3 is too early for a "_x" suffix to be checked, so such URLs are
        // returned unchanged.
        if (dotIndex < 3)
            return picUrl;
        int suffixStart = dotIndex - 2;
        // If the character two places before the dot is '_', the existing two-character suffix is
        // replaced. Otherwise the suffix is inserted. Example with size 2: "img/car_s.png" becomes
        // "img/car_l.png", and "img/car.png" becomes "img/car_l.png".
        if (picUrl.charAt(suffixStart) == '_') {
            return picUrl.substring(0, suffixStart) + postfix[size] + picUrl.substring(dotIndex);
        } else {
            return picUrl.substring(0, dotIndex) + postfix[size] + picUrl.substring(dotIndex);
        }
    }

    public static String getRelationImageForHttp(String picUrl, int size) {
        if (TextUtils.isEmpty(picUrl)) {
            return picUrl;
        }
        String relationImage = getRelationImage(picUrl, size);
        if (!relationImage.startsWith("http://") && !relationImage.startsWith("https://")) {
            relationImage = "https://api2.example" + relationImage;
        }
        return relationImage;
    }

    /**
     * 根据原始图片的url地址获取其所有规格的关联图片
     *
     * @param picUrl 原始图片的url
     * @return
     */
    public static List<String> getRelationImages(String picUrl) {
        // Callers must handle both cases: an empty URL gives null, while a URL with no usable dot
        // gives an empty list.
        if (TextUtils.isEmpty(picUrl)) {
            return null;
        }
        String[] postfix = {"_s", "_m", "_l"};
        List<String> images = new ArrayList<String>(3);
        int dotIndex = picUrl.lastIndexOf('.');
        if (dotIndex < 3)
            return images;
        int suffixStart = dotIndex - 2;
        // The suffix test is made once, so the three variants are always built the same way, in
        // _s, _m, _l order.
        char c = picUrl.charAt(suffixStart);
        String img;
        for (int i = 0; i < 3; i++) {
            if (c == '_') {
                img = picUrl.substring(0, suffixStart) + postfix[i] + picUrl.substring(dotIndex);
            } else {
                img = picUrl.substring(0, dotIndex) + postfix[i] + picUrl.substring(dotIndex);
            }
            images.add(img);
        }
        return images;
    }

    /**
     * <p>
     * Checks if a CharSequence is whitespace, empty ("") or null.
     * </p>
     * <p>
     * <pre>
     * StringUtils.isBlank(null)      = true
     * StringUtils.isBlank(&quot;&quot;)        = true
     * StringUtils.isBlank(&quot; &quot;)       = true
     * StringUtils.isBlank(&quot;bob&quot;)     = false
     * StringUtils.isBlank(&quot;  bob  &quot;) = false
     * </pre>
     *
     * @param cs the CharSequence to check, may be null
     * @return <code>true</code> if the CharSequence is null, empty or whitespace
     */
    public static boolean isBlank(CharSequence cs) {
        int strLen;
        if (cs == null || (strLen = cs.length()) == 0) {
            return true;
        }
        for (int i = 0; i < strLen; i++) {
            if (!Character.isWhitespace(cs.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Removes every whitespace character, including those inside the text, not only at the ends.
     * Null or all-whitespace input gives "".
     */
    public static String removeBlank(CharSequence source) {
        int i, count;
        if (isBlank(source)) {
            return "";
        } else {
            count = source.length();
        }
        StringBuffer result = new StringBuffer();
        for (i = 0; i < count; i++) {
            if (!Character.isWhitespace(source.charAt(i))) {
                result.append(source.charAt(i));
            }
        }
        return result.toString();
    }

    /**
     * replace target-string within source-string at the  before the character index.
     *
     * @param source
     * @param target
     * @param anchor
     * @return
     */
    public static String replaceAt(String source, String target, int anchor) {

        // Overwrites target.length() characters starting at anchor, so the length stays the same.
        // Example: ("13812345678", "****", 3) gives "138****5678". Blank source or target, or a
        // negative anchor, returns source unchanged.
        if (!StringUtils.isBlank(source) && !StringUtils.isBlank(target) && anchor >= 0) {
            if (anchor >= source.length()) {
                return source;
            }

            String head = source.substring(0, anchor) + target;
            int tailStart = anchor + target.length();

            // If target would run past the end, nothing is replaced. Example: ("abc", "xyz", 2)
            // has tailStart 5 > 3, so "abc" is returned.
            if (tailStart <= source.length()) {
                source = head + source.substring(tailStart);
            }
        }

        return source;
    }

    /**
     * Returns {@code true} if the provided {@link CharSequence} is empty or null.
     *
     * @param cs the CharSequence to check, may be null
     * @return {@code true} if the CharSequence is empty or null
     */
    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }

    /**
     * Joins the elements of the provided array into a single String, separated by the given delimiter.
     *
     * @param strings   the array of String objects to join together
     * @param delimiter the separator placed between items
     * @param trim      Should ignore the item with empty?
     * @return the joined String, {@code ""} if null or empty array input
     */
    public static String join(String[] strings, String delimiter, boolean trim) {
        if (strings == null || strings.length == 0) {
            return "";
        }
        boolean first = true;
        StringBuilder builder = new StringBuilder();

        for (String string : strings) {
            // trim only skips null or empty items and does not strip whitespace. When trim is
            // false, a null item is appended as "null".
            if (trim && TextUtils.isEmpty(string)) {
                continue;
            }

            // The delimiter goes only between kept items, so skipped items never leave doubled or
            // trailing delimiters.
            if (first) {
                first = false;
            } else {
                builder.append(delimiter);
            }

            builder.append(string);
        }

        return builder.toString();
    }

    /**
     * Left pad a String with a specified character.
     * <p>
     * Pad to a size of {@code size}.
     * <p>
     * <pre>
     * StringUtils.leftPad(null, *, *)      = null
     * StringUtils.leftPad(&quot;&quot;, 3, 'z')     = &quot;zzz&quot;
     * StringUtils.leftPad(&quot;bat&quot;, 3, 'z')  = &quot;bat&quot;
     * StringUtils.leftPad(&quot;bat&quot;, 5, 'z')  = &quot;zzbat&quot;
     * StringUtils.leftPad(&quot;bat&quot;, 1, 'z')  = &quot;bat&quot;
     * StringUtils.leftPad(&quot;bat&quot;, -1, 'z') = &quot;bat&quot;
     * </pre>
     *
     * @param str     the String to pad out, may be null
     * @param size    the size to pad to
     * @param padChar the character to pad with
     * @return left padded String or original String if no padding is necessary, {@code null} if null String input
     */
    public static String leftPad(String str, int size, char padChar) {
        if (str == null) {
            return null;
        }
        int pads = size - str.length();
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        for (int i = 0; i < pads; i++) {
            str = padChar + str;
        }
        return str;
    }

    public static SpannableString makeSpannableString(String text, int textSize, int color) {
        // Any negative typeStyle skips the StyleSpan, so -100 means no style change.
        return makeSpannableString(text, textSize, color, -100);
    }

    /**
     * 根据给出的字体大小和颜色，创建可显示的文本对象
     *
     * @param text      要显示的文本内容
     * @param textSize  要显示的文本大小
     * @param color     要显示的文本颜色
     * @param typeStyle 字体类型，可设置为 Typeface.NORMAL、Typeface.BOLD、Typeface.ITALIC、Typeface.BOLD_ITALIC
     * @return
     */
    public static SpannableString makeSpannableString(String text, int textSize, int color, int typeStyle) {
        SpannableString string = new SpannableString(text);
        // Every span covers the whole text and is exclusive at both ends, so text inserted at
        // either edge is not styled. AbsoluteSizeSpan with false takes textSize in pixels.
        string.setSpan(new ForegroundColorSpan(color), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        //絕對大小（以像素為單位）
        string.setSpan(new AbsoluteSizeSpan(textSize, false), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        if (typeStyle >= 0) {
            string.setSpan(new StyleSpan(typeStyle), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return string;
    }

    /**
     * 根据给出的字体大小和颜色，创建可显示的文本对象
     *
     * @param text      要显示的文本内容
     * @param textSize  要显示的文本大小，单位为像素
     * @param color     要显示的文本颜色
     * @param underline 文本是否需要有下划线
     * @param listener  点击事件监听，为null时点击无响应
     * @return
     */
    public static SpannableString makeSpannableString(String text, int textSize, int color, boolean underline, View.OnClickListener listener) {
        SpannableString string = new SpannableString(text);
        // Clicks reach this span only when the hosting TextView uses a movement method such as
        // LinkMovementMethod.
        string.setSpan(new MyClickableSpan(underline, listener), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new ForegroundColorSpan(color), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        string.setSpan(new AbsoluteSizeSpan(textSize, false), 0, string.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        return string;
    }

    /**
     * Right pad a String with a specified character.
     * <p>
     * Pad to a size of {@code size}.
     * <p>
     * <pre>
     * StringUtils.rightPad(null, *, *)      = null
     * StringUtils.rightPad(&quot;&quot;, 3, 'z')     = &quot;zzz&quot;
     * StringUtils.rightPad(&quot;bat&quot;, 3, 'z')  = &quot;bat&quot;
     * StringUtils.rightPad(&quot;bat&quot;, 5, 'z')  = &quot;batzz&quot;
     * StringUtils.rightPad(&quot;bat&quot;, 1, 'z')  = &quot;bat&quot;
     * StringUtils.rightPad(&quot;bat&quot;, -1, 'z') = &quot;bat&quot;
     * </pre>
     *
     * @param str     the String to pad out, may be null
     * @param size    the size to pad to
     * @param padChar the character to pad with
     * @return right padded String or original String if no padding is necessary, {@code null} if null String input
     */
    public static String rightPad(String str, int size, char padChar) {
        if (str == null) {
            return null;
        }
        int pads = size - str.length();
        if (pads <= 0) {
            return str; // returns original String when possible
        }
        for (int i = 0; i < pads; i++) {
            str = str + padChar;
        }
        return str;
    }

    private static class MyClickableSpan extends ClickableSpan {

        private boolean underlined;
        private View.OnClickListener listener;

        public MyClickableSpan(boolean isUnderLine, View.OnClickListener listener) {
            this.listener = listener;
            this.underlined = isUnderLine;
        }

        @Override
        public void onClick(View widget) {
            if (listener != null)
                listener.onClick(widget);
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            // Runs after super, which has already applied the link colour and underline, so the
            // underline follows the flag.
            ds.setUnderlineText(underlined);
        }
    }

    /**
     * 对 Json 字符进行处理以去掉不必要的多一层的转义字符"\“
     *
     * @return
     */
    public static String unescapeForJson(String json) {
        String result = "";
        if (isBlank(json)) return result;
        // The regex matches a literal backslash followed by n. In the replacement, "\\\n" is an
        // escaped newline, so each two-character "\n" becomes a real line break. Other escape
        // sequences are left as they are.
        result = json.replaceAll("\\\\n", "\\\n"); // 解决 Json 中表态的换行符问题
        return result;
    }

    /**
     * 以 UTF-8 对字符串进行 URL 编码，空字符串或编码失败时返回 ""
     *
     * @param key
     * @return
     */
    public static String urlEncode(String key) {
        if (TextUtils.isEmpty(key)) return "";
        String keyEncode = "";
        try {
            // URLEncoder produces form encoding, so a space becomes "+". If encoding fails, "" is
            // returned.
            keyEncode = URLEncoder.encode(key, "UTF-8");
        } catch (UnsupportedEncodingException e) {
        }
        return keyEncode;
    }
}
