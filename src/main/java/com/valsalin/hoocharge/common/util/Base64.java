/*
 * Converts between bytes and standard Base64 text that uses the '+' and '/' alphabet with '='
 * padding, through two lookup tables built once in the static block. encode turns each whole
 * 3-byte group into 4 characters and pads a 1- or 2-byte tail. decode strips spaces, tabs, CR and
 * LF, then rebuilds 3 bytes from each 4-character group. Malformed input gives null rather than an
 * exception: a bad length, a stray character, misplaced padding or nonzero padding bits. Null
 * input gives null in both directions.
 */
package com.valsalin.hoocharge.common.util;

/**
 * base64编码
 */
public final class Base64 {
	private static char PAD = '=';

	/**
	 * Indexed by character code; every entry stays -1 except the 64 alphabet characters, which
	 * hold their 6-bit value, so isValidChar rejects '=' and everything else with one lookup.
	 */
	private static byte[] DECODE_TABLE = new byte[128];

	private static char[] ENCODE_TABLE = new char[64];

	static {

		// 初始化数组空值
		for (int i = 0; i < 128; i++) {
			DECODE_TABLE[i] = -1;
		}
		// 编码 A-Z 映射 从65
		for (int i = 'Z'; i >= 'A'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'A');
		}
		// 编码 a-z 映射 从97
		for (int i = 'z'; i >= 'a'; i--) {
			DECODE_TABLE[i] = (byte) (i - 'a' + 26);
		}
		// 编码 0-9 映射 从48
		for (int i = '9'; i >= '0'; i--) {
			DECODE_TABLE[i] = (byte) (i - '0' + 52);
		}
		// 编码 + 映射 从43
		DECODE_TABLE['+'] = 62;
		// 编码 / 映射 从47
		DECODE_TABLE['/'] = 63;

		// A-Z
		for (int i = 0; i <= 25; i++)
			ENCODE_TABLE[i] = (char) ('A' + i);

		// a-z
		for (int i = 0, j = 26; j <= 51; i++, j++)
			ENCODE_TABLE[j] = (char) ('a' + i);

		// 0-9
		for (int i = 0, j = 52; j <= 61; i++, j++)
			ENCODE_TABLE[j] = (char) ('0' + i);

		// '+' and '/'
		ENCODE_TABLE[62] = '+';
		ENCODE_TABLE[63] = '/';
	}

	/**
	 * base64是几个特殊字符用作列表索引，有效base64字符才有映射值。
	 */

	private static boolean isValidChar(char _char) {
		// 小于128的是可以解码 且 在有效值范围内

		return (_char < 128 && DECODE_TABLE[_char] != -1);
	}

	private static boolean isPad(char pad) {
		return pad == PAD;
	}

	/**
	 * 去掉空白字符，返回剩余的有效长度。
	 */
	private static int removeWhitespace(char[] data) {
		// Compacts the array in place by moving kept characters to the front; entries past the
		// returned length keep stale characters and must be ignored.
		if (data == null)
			return 0;
		int newSize = 0;
		int len = data.length;
		for (int i = 0; i < len; i++) {
			if (!isWhitespace(data[i]))
				data[newSize++] = data[i];
		}
		return newSize;
	}

	/**
	 * base64解码
	 */
	public static byte[] decode(String encoded) {
		if (encoded == null)
			return null;
		// toCharArray gives a fresh array, so the in-place compaction never touches the caller's
		// string.
		char[] base64Data = encoded.toCharArray();

		int len = removeWhitespace(base64Data);

		if (len % 4 != 0) {
			return null;// 如果长度不足四个（一组），就是非法
		}
		// The buffer is sized for full groups only; a padded last group instead returns a shorter
		// copy, e.g. 8 characters ending in '==' give 3 + 1 = 4 bytes.
		int numberQuadruple = len / 4;// 长度除以四，得到字符组的个数

		if (numberQuadruple == 0) {// 如果只有0空字符，返回空byte
			return new byte[0];
		}

		// 一组Base64字符（四个），对应3个byte
		byte decodedData[] = new byte[numberQuadruple * 3];

		char d1, d2, d3, d4;

		int i = 0;
		int encodedIndex = 0;
		int dataIndex = 0;

		// 从第一组字符开始一直到最后一组字符（不包括最后一组）
		for (; i < numberQuadruple - 1; i++) {

			// 拿到四个连续字符
			d1 = base64Data[dataIndex++];
			d2 = base64Data[dataIndex++];
			d3 = base64Data[dataIndex++];
			d4 = base64Data[dataIndex++];

			// '=' fails this check, so padding in any group but the last makes the whole input
			// invalid.
			if (!isValidChar(d1) || !isValidChar(d2) || !isValidChar(d3)
			        || !isValidChar(d4))
				return null;

			byte b1 = DECODE_TABLE[d1];
			byte b2 = DECODE_TABLE[d2];
			byte b3 = DECODE_TABLE[d3];
			byte b4 = DECODE_TABLE[d4];

			// 映射位后，合并
			decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
			// The low 4 bits of b2 go above the high 4 bits of b3; table values are 0..63, so no
			// shift here ever sees a sign bit.
			decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
			// The byte cast keeps only b3's low 2 bits, which become the top of the third byte
			// above b4's six bits.
			decodedData[encodedIndex++] = (byte) (b3 << 6 | b4);
		}
		// 处理最后一组4个字符
		d1 = base64Data[dataIndex++];
		// The last group is read separately because it alone may carry padding, but its first two
		// characters must still be alphabet characters.
		d2 = base64Data[dataIndex++];

		if (!isValidChar(d1) || !isValidChar(d2))
			return null;

		// base64被解码成一个字符的字符串会被填充两个补齐位('=='是强制的)。

		byte b1 = DECODE_TABLE[d1];
		byte b2 = DECODE_TABLE[d2];

		d3 = base64Data[dataIndex++];
		d4 = base64Data[dataIndex++];
		// d3、d4不都是合法base64字符时，检查是否为填充
		if (!isValidChar(d3) || !isValidChar(d4)) {// 不是正确base64映射
			// With '==' only one byte was encoded, so b2's low 4 bits are leftover padding bits
			// and must be zero for the text to be accepted.
			if (isPad(d3) && isPad(d4)) { // 如果equals字符都有
				// b2的后四位应该是0，否则为非法byte
				if ((b2 & 0xf) != 0)// 如果末尾4位不为0，即非法，返回null
					return null;

				// After the loop i equals numberQuadruple - 1 and encodedIndex equals i * 3, so
				// the copy keeps the full groups and the single decoded byte goes right after
				// them.
				byte[] tmp = new byte[i * 3 + 1];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);

				// 第一个合并的byte给tmp
				tmp[encodedIndex] = (byte) (b1 << 2 | b2 >> 4);
				return tmp;

			} else if (!isPad(d3) && isPad(d4)) {// 如果只有一个=
				// In the 'x=' form two bytes were encoded, so b3's low 2 bits are unused and must
				// be zero.
				byte b3 = DECODE_TABLE[d3];
				// b3的后俩位应该是0
				if ((b3 & 3) != 0)
					return null;

				byte[] tmp = new byte[i * 3 + 2];
				System.arraycopy(decodedData, 0, tmp, 0, i * 3);

				tmp[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
				tmp[encodedIndex] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
				return tmp;
			} else {// 其他情况为非法
				// Reached for '=' followed by a data character, or for any non-alphabet character
				// other than '='.
				return null;
			}

		} else {
			// base64 d3,d4有映射，需要合并
			byte b3 = DECODE_TABLE[d3];
			byte b4 = DECODE_TABLE[d4];
			// Without padding the last group fills the final three slots and the preallocated
			// buffer is returned as is.
			decodedData[encodedIndex++] = (byte) (b1 << 2 | b2 >> 4);
			decodedData[encodedIndex++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
			decodedData[encodedIndex++] = (byte) (b4 | b3 << 6);

			return decodedData;
		}
	}

	public static String encode(byte[] rawData) {
		if (rawData == null)
			return null;

		// 一个byte占8位
		// base64用6bits做一个char
		int originalBits = rawData.length * 8;

		// 不足一组（24位）的剩余位数
		int endBits = originalBits % 24;

		// Example: 5 bytes are 40 bits; 40 / 24 gives 1 full group and 40 % 24 leaves 16 bits, so
		// 2 groups give 8 output characters, the last group ending in one '='.
		int encodedCharsCount = originalBits / 24;// 一次处理3字节，4个char
		if (endBits != 0)// 最后一组
			encodedCharsCount++;

		encodedCharsCount *= 4;// 一组3字节的数据被编码成4个字符，编码的数据表示char的个数

		char[] encodedData = new char[encodedCharsCount];

		byte val1, val2, val3;
		byte c1, c2, c3, c4, c5;

		int order = 0;// 输出字符的位置
		int i = 0;// 读取原始byte的位置
		// Only full 3-byte groups are handled here; because the bit count is a multiple of 8,
		// endBits can only be 0, 8 or 16, and the tail is handled after the loop.
		for (int group = 0; group < originalBits / 24; group++) {
			val1 = rawData[i++];
			val2 = rawData[i++];
			val3 = rawData[i++];

			// 取低4位
			c1 = (byte) (val2 & 0xf);
			c2 = (byte) (val1 & 3);

			// 负数右移后清除符号扩展的高位
			c3 = (byte) ((val1 & 0xffffff80) == 0 ? val1 >> 2 : (val1 >> 2)
			        ^ 0xc0); // 1100 0000
			// Worked case for the sign fix: val1 = -1 gives -1 >> 2 = -1, XOR 0xc0 leaves a low
			// byte of 0x3F, so c3 is 63, the top six bits of val1; in the same way c4 is val2's
			// top 4 bits and c5 is val3's top 2 bits.
			c4 = (byte) ((val2 & 0xffffff80) == 0 ? val2 >> 4 : (val2 >> 4)
			        ^ 0xf0); // 1111 0000

			c5 = (byte) ((val3 & 0xffffff80) == 0 ? val3 >> 6 : (val3 >> 6)
			        ^ 0xfc);// 1111 1100

			// The four indexes are the top 6 bits of val1, then the low 2 bits of val1 over the
			// top 4 of val2, then the low 4 bits of val2 over the top 2 of val3, then the low 6
			// bits of val3.
			encodedData[order++] = ENCODE_TABLE[c3];
			encodedData[order++] = ENCODE_TABLE[c4 | (c2 << 4)];
			encodedData[order++] = ENCODE_TABLE[(c1 << 2) | c5];
			encodedData[order++] = ENCODE_TABLE[val3 & 0x3f];
		}
		if (endBits == 8) {// 多出8位
			val1 = rawData[i];
			c2 = (byte) (val1 & 3);
			c3 = (byte) ((val1 & 0xffffff80) == 0 ? val1 >> 2
			        : (val1 >> 2) ^ 0xc0);
			encodedData[order++] = ENCODE_TABLE[c3];
			// c2 << 4 puts val1's last 2 bits at the top of the second index, with zeros below
			// them.
			encodedData[order++] = ENCODE_TABLE[c2 << 4];
			// order is not advanced here, so both '=' characters land in the last two slots.
			encodedData[order + 1] = encodedData[order] = PAD;
		} else if (endBits == 16) {// 多出16位
			val1 = rawData[i];
			val2 = rawData[i + 1];
			c1 = (byte) (val2 & 0x0f);
			c2 = (byte) (val1 & 0x03);
			c3 = (byte) ((val1 & 0xffffff80) == 0 ? val1 >> 2 : (val1 >> 2)
			        ^ 0xc0);
			c4 = (byte) ((val2 & 0xffffff80) == 0 ? val2 >> 4 : (val2 >> 4)
			        ^ 0xf0);
			encodedData[order++] = ENCODE_TABLE[c3];
			encodedData[order++] = ENCODE_TABLE[c2 << 4 | c4];
			// c1 << 2 places val2's low 4 bits above two zero bits, and one '=' fills the fourth
			// slot.
			encodedData[order++] = ENCODE_TABLE[c1 << 2];
			encodedData[order++] = PAD;
		}
		return new String(encodedData);
	}

	/**
	 * decode skips only these four characters; any other control character fails as invalid.
	 */
	private static boolean isWhitespace(char ch) {
		return ch == ' ' || ch == '\r' || ch == '\n' || ch == '\t';
	}

}
