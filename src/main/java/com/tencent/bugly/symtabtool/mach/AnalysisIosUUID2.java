/*
 * Extracts the LC_UUID value from each architecture of a Mach-O binary read from a stream.
 * getIosUuid reads the 4-byte magic and then takes one of two paths. For a fat file it walks the
 * arch table, skips forward to each slice and reads that slice's header and load-command block.
 * For a 32-bit thin file it reads the single header directly. Each load-command block goes to
 * getUuidFromLoadCommands, which scans the commands for the UUID. Byte groups become uppercase hex
 * strings for magic comparison, or ints in the byte order chosen from the magic, and the stream is
 * consumed forward only.
 */
package com.tencent.bugly.symtabtool.mach;

import com.tencent.bugly.symtabtool.ELog;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class AnalysisIosUUID2 {
	/**
	 * Magic values are the uppercase hex of the first four bytes as they appear in the file, so
	 * the byte-swapped spelling marks the opposite byte order.
	 */
	private static String FAT_HEADER_MAGIC_BIG_ENDIAN = "CAFEBABE", FAT_HEADER_MAGIC_LITTLE_ENDIAN = "BEBAFECA", MAGIC_HEADER_BIG_ENDIAN = "FEEDFACE", MAGIC_HEADER_LITTLE_ENDIAN = "CEFAEDFE";
	/**
	 * FAT_HEADER_ARCH_SIZE is one fat_arch entry of five 4-byte fields, and ARCH_HEADER_SIZE is
	 * the 32-bit mach header of seven fields. A UUID command is 0x18 = 24 bytes: 8 bytes of cmd
	 * and cmdsize plus the 16-byte UUID.
	 */
	private static int FAT_HEADER_ARCH_SIZE = 20, ARCH_HEADER_SIZE = 28, UUID_COMMAND = 0x1b, UUID_COMMAND_LENGTH = 0x18;

	/**
	 * Each byte becomes two hex digits, with a leading zero below 16, so {0xCA, 0x0E} gives
	 * "CA0E".
	 */
	private String byteArrayToHexString(byte[] bytes) {
		StringBuffer hex = new StringBuffer(bytes.length * 2);
		for (int i = 0; i < bytes.length; i++) {
			int v = bytes[i] & 0xFF;
			if (v < 16)
				hex.append('0');
			hex.append(Integer.toHexString(v));
		}
		return hex.toString().toUpperCase();
	}

	/**
	 * Combines the first four bytes into an int; 00 00 00 1B read big-endian and 1B 00 00 00 read
	 * little-endian both give 27. Values at or above 0x80000000 come out negative.
	 */
	private int byteArrayToInt(byte[] bytes, boolean isBigEndian) {
		int value = 0;

		for (int i = 0; i < 4; i++) {
			int shift = isBigEndian ? (4 - 1 - i) * 8 : i * 8;
			int intValue = (bytes[i] & 0x000000FF) << shift;

			value += intValue;
		}

		return value;
	}

	/**
	 * Splits a 32-digit hex string into 8-4-4-4-12 groups, so "0123456789ABCDEF0123456789ABCDEF"
	 * becomes "01234567-89AB-CDEF-0123-456789ABCDEF"; an empty string stays empty.
	 */
	private String formatUUID(String uuid) {
		if (uuid.length() < 1) {
			return "";
		}
		String first = uuid.substring(0, 8);
		String second = uuid.substring(8, 12);
		String third = uuid.substring(12, 12 + 4);
		String forth = uuid.substring(16, 16 + 4);
		String fifth = uuid.substring(20);
		return first + "-" + second + "-" + third + "-" + forth + "-" + fifth;
	}

	/**
	 * Walks the load commands by adding each command's cmdsize to copyStart. It stops at the first
	 * command of type 0x1b with size 24, or when the offset reaches the array end. It returns the
	 * 16 UUID bytes as 32 lowercase hex digits, or "" when none is found.
	 */
	private String getUuidFromLoadCommands(byte[] loadCommands, boolean isBigEndian) {
		String uuid = "";
		if (loadCommands == null || loadCommands.length < 1) {
			return uuid;
		}
		boolean notFound = true;
		byte[] intTmp = new byte[4];
		byte[] uuidTmp = new byte[4 * 4];
		int copyStart = 0;
		while (notFound) {
			// get command type
			System.arraycopy(loadCommands, copyStart, intTmp, 0, 4);
			int commandType = byteArrayToInt(intTmp, isBigEndian);

			// get command size
			System.arraycopy(loadCommands, copyStart + 1 * 4, intTmp, 0, 4);
			int commandSize = byteArrayToInt(intTmp, isBigEndian);

			// A zero size would never advance copyStart, so it ends the scan with no UUID.
			if (commandSize == 0) {
				return "";
			}

			if (commandType == UUID_COMMAND && commandSize == UUID_COMMAND_LENGTH) {
				System.arraycopy(loadCommands, copyStart + 2 * 4, uuidTmp, 0, 4 * 4);
				uuid = byteArrayToHexString(uuidTmp);
				notFound = false;
			} else {
				copyStart += commandSize;
			}

			if (copyStart >= loadCommands.length) {
				notFound = false;
			}
		}
		return uuid.toLowerCase();
	}

	/**
	 * Prints each UUID found in a fixed local file, one per line.
	 */
	public static void main(String[] args) throws IOException {

		FileInputStream inputStream = new FileInputStream("E:\\someuser\\Symbol_Tools\\RqdApp");
		AnalysisIosUUID2 au = new AnalysisIosUUID2();
		List<String> uuids = au.getIosUuid(inputStream);

		for (String uuid : uuids) {
			System.out.println(uuid);
		}

	}

	/**
	 * For a fat file, returns the UUIDs in arch-table order; a thin 32-bit file yields at most
	 * one. An unrecognised magic, a short read or a bad slice header ends the scan early,
	 * returning the UUIDs collected so far.
	 */
	public List<String> getIosUuid(InputStream inputStream) throws IOException {
		List<String> result = new ArrayList<String>();

		if (inputStream == null) {
			ELog.warn("input is null");
			return result;
		}

		try {
			// init byte array
			byte[] byteArray = new byte[4];

			// get magic
			boolean needToSeek = true;
			boolean isBigEndian = true;

			if (inputStream.read(byteArray, 0, 4) == -1) {
				ELog.warn("can't get magic");
				return result;
			}

			String magic = byteArrayToHexString(byteArray);

			if (magic.equals(FAT_HEADER_MAGIC_BIG_ENDIAN) || magic.equals(FAT_HEADER_MAGIC_LITTLE_ENDIAN)) {
				// fat header
				// get is big endian
				isBigEndian = magic.equals(FAT_HEADER_MAGIC_BIG_ENDIAN);

				// get arch num
				int archNum = -1;
				// The fat header is the magic plus the arch count, so the arch table starts 8
				// bytes in.
				int beginPos = 4 + 4;

				if (inputStream.read(byteArray, 0, 4) == -1) {
					needToSeek = false;
				} else {
					archNum = byteArrayToInt(byteArray, isBigEndian);
				}

				// This also catches the failed read above, which leaves archNum at -1.
				if (archNum <= 0) {
					ELog.warn("archNum is <= 0");
					return result;
				}

				// get arch tables
				int[] archTabels = new int[archNum];
				byte[] archByteArray = new byte[FAT_HEADER_ARCH_SIZE * archNum];

				if (inputStream.read(archByteArray, 0, FAT_HEADER_ARCH_SIZE * archNum) == -1) {
					ELog.warn("can't get fat header arch");
					return result;
				}

				// readPos counts the bytes consumed so far; with two archs it is 8 + 40 = 48, and
				// a slice at offset 16384 then needs 16336 bytes skipped.
				int readPos = beginPos + FAT_HEADER_ARCH_SIZE * archNum;

				// seek
				if (needToSeek) {
					// Index 8 within each 20-byte entry is the offset field after cputype and
					// cpusubtype, which gives where that slice begins in the file.
					int startPos = beginPos;

					for (int i = 0; i < archNum; i++) {
						byte[] cpuTypeArr = new byte[4];

						System.arraycopy(archByteArray, startPos, cpuTypeArr, 0, 4);

						int skipPos = byteArrayToInt(cpuTypeArr, isBigEndian);
						archTabels[i] = skipPos;
						startPos += FAT_HEADER_ARCH_SIZE;
					}

					for (int i = 0; i < archNum; i++) {
						long nextSkipPos = archTabels[i] - readPos;
						long skipByte = inputStream.skip(nextSkipPos);

						// skip may return fewer bytes than asked, so one more attempt is made
						// before failing.
						if (skipByte < nextSkipPos) {
							long remaining = nextSkipPos - skipByte;

							if (inputStream.skip(remaining) < remaining) {
								ELog.error("can't skip enough bytes");
								throw new IOException("can't skip enough bytes");
							}
						}

						int skipByteValue = archTabels[i];

						byte[] archBlockBytes = new byte[ARCH_HEADER_SIZE];

						if ((inputStream.read(archBlockBytes, 0, ARCH_HEADER_SIZE)) != -1) {
							// readPos becomes the slice start plus the 28 header bytes just read,
							// so the next slice's skip is measured from here.
							readPos = skipByteValue + ARCH_HEADER_SIZE;
							// get is big endian
							System.arraycopy(archBlockBytes, 0, byteArray, 0, 4);
							String archMagic = byteArrayToHexString(byteArray);
							boolean isArchBigEndian = true;

							if (archMagic.equals(MAGIC_HEADER_BIG_ENDIAN)) {
								isArchBigEndian = true;
							} else if (archMagic.equals(MAGIC_HEADER_LITTLE_ENDIAN)) {
								isArchBigEndian = false;
							} else if (archMagic.equals("FEEDFACF") || archMagic.equals("CFFAEDFE")) {
								// The 64-bit header is 4 bytes longer; that extra word is consumed
								// so the stream lands on the first load command.
								isArchBigEndian = archMagic.equals("FEEDFACF");

								// The 64-bit header has a 4-byte reserved field before the load commands.
								if (inputStream.read(byteArray, 0, 4) == -1) {
									ELog.warn("can't get arch header");
									return result;
								}
								readPos += 4;
							} else {
								ELog.warn("archMagic is illegal : " + archMagic);
								return result;
							}

							// get command size
							System.arraycopy(archBlockBytes, 5 * 4, byteArray, 0, 4);
							// sizeofcmds is the sixth header word, at byte 20 of the 28 bytes
							// read.
							int sizeofcmds = byteArrayToInt(byteArray, isArchBigEndian);

							byte[] loadCmdsArray = new byte[sizeofcmds];

							if ((inputStream.read(loadCmdsArray, 0, sizeofcmds)) == -1) {
								ELog.warn("can't get load commands");
								return result;
							}

							readPos += sizeofcmds;

							String uuid = getUuidFromLoadCommands(loadCmdsArray, isArchBigEndian);

							if (uuid.length() > 0) {
								result.add(uuid);
							}
						} else {
							ELog.warn("can't get arch header");
							return result;
						}
					}
				}

			} else if (magic.equals(MAGIC_HEADER_BIG_ENDIAN) || magic.equals(MAGIC_HEADER_LITTLE_ENDIAN)) {
				// Only the 32-bit magics reach this branch; the 24 bytes after the magic complete
				// the header.
				int headerPos = ARCH_HEADER_SIZE;
				byte[] headerArray = new byte[headerPos - 4];

				// arch
				if (inputStream.read(headerArray, 0, headerPos - 4) == -1) {
					ELog.warn("can't get arch header");
					return result;
				}

				boolean isHeaderBigEndian = magic.equals(MAGIC_HEADER_BIG_ENDIAN);

				// get sizeofcmds
				System.arraycopy(headerArray, 4 * 4, byteArray, 0, 4);
				// Offset 16 here is byte 20 of the header, because the magic was already consumed.
				int sizeofcmds = byteArrayToInt(byteArray, isHeaderBigEndian);

				byte[] loadCmdsArray = new byte[sizeofcmds];

				if ((inputStream.read(loadCmdsArray, 0, sizeofcmds)) == -1) {
					ELog.warn("can't get load commands");
					return result;
				}

				String uuid = getUuidFromLoadCommands(loadCmdsArray, isHeaderBigEndian);

				if (uuid.length() > 0) {
					result.add(uuid);
				}

				return result;
			} else {
				ELog.warn("magic is illegal : " + magic);
				return result;
			}

		} finally {
			// Closes the caller's stream on every path, including early returns and exceptions.
			inputStream.close();
		}

		return result;
	}
}
