/*
 * Static string helpers: null-tolerant trimmed comparison, blank and empty checks, joining,
 * padding, whitespace removal, substring replacement, unescaping \n, UTF-8 URL encoding, and
 * building '_s', '_m' and '_l' size variants of an image file name. None of them throw on a null
 * string argument; they return null, the input, an empty string or a fixed result instead.
 */
package com.valsalin.hoocharge.common.util;

import android.text.TextUtils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * 字符串的工具类
 */
public class StringUtils {

	/**
	 * 不计前后空格的字符串相等比较。
	 * 
	 * @return 如果参数字符串除去前后空格后相等，则返回true, 否则返回false.
	 */
	public static boolean equalsExceptBlank(String str1, String str2) {

		// Null counts as empty, so null, "" and "  " all compare equal.
		String temp1 = (str1 != null ? str1.trim() : "");
		String temp2 = (str2 != null ? str2.trim() : "");

		return temp1.equals(temp2);
	}

	/**
	 * 根据一张图片获取相关的图片
	 * 
	 * @param type  0,1,2 小图，中图，大图
	 */
	public static String getRelationImage(String image, int type) {
		if (TextUtils.isEmpty(image)) {
			return image;
		}
		String[] suffixs = new String[] { "_s", "_m", "_l" };
		int lastIndex = image.lastIndexOf('.');

		// Rejects names with no dot (index -1) or with fewer than three characters before it,
		// which also keeps charAt(lastIndex - 2) in range.
		if (lastIndex < 3) {
			return image;
		}
		// 判断 .xxx 替换
		if (image.charAt(lastIndex - 2) == '_') {
			// An existing one-letter '_x' tag before the dot is swapped, e.g. 'a_s.jpg' with type
			// 2 gives 'a_l.jpg', while 'abc.jpg' gives 'abc_l.jpg'; type must be 0..2 or the array
			// index throws.
			return image.substring(0, lastIndex - 2) + suffixs[type] + image.substring(lastIndex);
		}
		return image.substring(0, lastIndex) + suffixs[type] + image.substring(lastIndex);
	}

	public static List<String> getRelationImages(String image) {
		if (TextUtils.isEmpty(image)) {
			// Null or empty input gives null, whereas a dotless or too-short name gives an empty
			// list.
			return null;
		}
		String[] suffixs = new String[] { "_s", "_m", "_l" };
		List<String> result = new ArrayList<String>(3);

		int lastIndex = image.lastIndexOf('.');
		if (lastIndex < 3) {
			return result;
		}
		// 判断 .xxx 替换
		boolean replaceSmall = image.charAt(lastIndex - 2) == '_';

		// Yields the small, medium and large names in that order, using the same tag test as
		// getRelationImage.
		for (int type = 0; type < 3; type++) {
			String r;
			if (replaceSmall) {
				r = image.substring(0, lastIndex - 2) + suffixs[type] + image.substring(lastIndex);
			} else {
				r = image.substring(0, lastIndex) + suffixs[type] + image.substring(lastIndex);
			}
			result.add(r);
		}
		return result;
	}

	/**
	 * 判断是否为空
	 * 
	 * @return 当字符串为null, 空字符串("")， 或者空字符(Character.isWhitespace())组成的时候， 返回true. 否则返回false;
	 */
	public static boolean isBlank(CharSequence cs) {
		if (cs == null) {
			return true;
		}

		int len = cs.length();
		if (len == 0) {
			return true;
		}

		int index = 0;
		while ((index < len) && Character.isWhitespace(cs.charAt(index))) {
			index++;
		}

		// True only when the scan reached the end, meaning every character is whitespace.
		return index == len;
	}

	/**
	 * 判断字符序列是否为空（null）, 或者是否为空字符串("")
	 * 
	 * @return 当字符串为null, 空字符串("")时, 返回true, 否则返回false.
	 */
	public static boolean isEmpty(CharSequence cs) {
		return ((cs == null) || (cs.length() == 0));
	}

	/**
	 * 将带分隔符的字符串连接，以字符串的形式返回。 可以指定是否把空字符串跳过。
	 * 
	 * @param strs
	 *            为null或长度为0时返回空字符串.
	 * @param delimiter
	 *            分隔符
	 * @param ignoreEmptyStr
	 *            是否忽略掉空字符串
	 */
	public static String join(String[] strs, String delimiter, boolean ignoreEmptyStr) {

		if ((strs == null) || (strs.length == 0)) {
			return "";
		}

		StringBuilder builder = new StringBuilder();
		boolean isFirst = true;
		for (String str : strs) {
			// With ignoreEmptyStr false a null element is appended as the text "null"; e.g. {"a",
			// "", "b"} joined with ',' gives "a,b" when skipping and "a,,b" otherwise.
			if (ignoreEmptyStr && TextUtils.isEmpty(str)) {
				continue;
			}

			// The delimiter goes before each kept element except the first, so skipped elements
			// leave no doubled delimiters.
			if (isFirst) {
				isFirst = false;
			} else {
				builder.append(delimiter);
			}

			builder.append(str);
		}
		return builder.toString();
	}

	/**
	 * 在字符串左边补充指定数目的字符。
	 * 
	 * @param str
	 *            输入字符串
	 * @param size
	 *            总长度（包括被补充的字符串）（以size>=1）
	 * @param pad
	 *            补充字符
	 * 
	 * @return 如果 size <=0 或者size 小于等于字符串str的长度，返回str; 否则返回补充后的字符串
	 */
	public static String leftPad(String str, int size, char pad) {

		if (str == null) {
			return null;
		}

		int requiredCount = size - str.length();
		if (requiredCount <= 0) {
			return str;
		}

		// Prepends one character per pass, e.g. "7" with size 3 and '0' gives "007".
		for (int i = 0; i < requiredCount; i++) {
			str = pad + str;
		}

		return str;
	}

	/**
	 * 去掉CharSequence中的空字符（包含空格）
	 */
	public static String removeBlank(CharSequence cs) {
		// Null, empty and all-whitespace input return "" without scanning.
		if (isBlank(cs)) {
			return "";
		}

		int len = cs.length();
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < len; i++) {
			if (!Character.isWhitespace(cs.charAt(i))) {
				sb.append(cs.charAt(i));
			}
		}
		return sb.toString();
	}

	/**
	 * 将字符串oldStr从起始位置start开始的子串替换为newStr; 替换后超出原长度时返回原字符串
	 */
	public static String replaceAt(String oldStr, String newStr, int start) {
		if ((isBlank(oldStr)) || isBlank(newStr) || (start < 0)) {
			return oldStr;
		}

		if (start >= oldStr.length()) {
			return oldStr;
		}

		String str = oldStr.substring(0, start) + newStr;
		int end = start + newStr.length();
		// Replacement happens only if newStr fits inside oldStr: "abcdef" with "XY" at 2 gives
		// "abXYef", but at 5 the end is 7 > 6 and the original comes back.
		if (end <= oldStr.length()) {
			return str + oldStr.substring(end);
		}

		return oldStr;
	}

	/**
	 * 在字符串右边补充指定数目的字符。
	 * 
	 * @param str
	 *            输入字符串
	 * @param size
	 *            总长度（包括被补充的字符串）（以size>=1）
	 * @param pad
	 *            补充字符
	 * 
	 * @return 如果 size <=0 或者size 小于等于字符串str的长度，返回str; 否则返回补充后的字符串
	 */
	public static String rightPad(String str, int size, char pad) {

		if (str == null) {
			return null;
		}

		int requiredCount = size - str.length();
		if (requiredCount <= 0) {
			return str;
		}

		for (int i = 0; i < requiredCount; i++) {
			str = str + pad;
		}

		return str;
	}

	/**
	 * 将字符串中转义的换行符（\n）还原为换行
	 */
	public static String unescapeForJson(String str) {

		if (isBlank(str)) {
			return "";
		}

		// The regex matches a backslash followed by 'n'; in the replacement a backslash escapes
		// the next character, here a real newline, so each two-character sequence becomes one line
		// break. Whitespace-only input returns "".
		return str.replaceAll("\\\\n", "\\\n");
	}

	/**
	 * URL编码（UTF-8）
	 */
	public static String urlEncode(String value) {
		String rs = "";
		if (TextUtils.isEmpty(value)) {
			return rs;
		}
		try {
			// URLEncoder writes a space as '+' rather than %20; the catch path returns "".
			rs = URLEncoder.encode(value, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			rs = "";
		}
		return rs;
	}
}
