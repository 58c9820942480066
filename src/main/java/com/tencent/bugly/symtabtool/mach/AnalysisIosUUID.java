/*
 * Extracts the UUID of each architecture in a Mach-O binary read from a stream, returning a map
 * from the CPU name given by MachParser to a lowercase 32-digit hex UUID. getIosUuid reads the
 * leading magic to choose between a single-architecture file and a fat file with several slices.
 * It decodes header integers with byteArrayToInt in the byte order the magic implies, reads each
 * load-command block with readBytes, and hands that block to getUuidFromLoadCommands. The stream
 * is read strictly forward, so fat slices are reached by skipping from a running count of consumed
 * bytes, and the stream is closed before returning.
 */
package com.tencent.bugly.symtabtool.mach;

import com.tencent.bugly.machparser.MachParser;
import com.tencent.bugly.symtabtool.ELog;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

public class AnalysisIosUUID {
    /**
     * UUID_COMMAND_LENGTH is 24 bytes: the 8-byte command header plus the 16 UUID bytes copied out
     * below.
     */
    private static int UUID_COMMAND = 0x1B;
    private static int UUID_COMMAND_LENGTH = 0x18;

    /**
     * Header sizes include the 4 magic bytes, which are read separately, so header reads take the
     * size minus 4.
     */
    private static int ARCH_HEADER_SIZE = 28;
    private static int ARCH_HEADER_SIZE_64 = 32;
    /**
     * Each fat architecture entry is five 4-byte fields; the slice offset is the third, at byte 8.
     */
    private static int FAT_HEADER_ARCH_SIZE = 20;
    /**
     * Magics are compared with the uppercase strings byteArrayToHexString produces, so these
     * constants must stay uppercase.
     */
    private static String FAT_HEADER_MAGIC_BIG_ENDIAN = "CAFEBABE";
    private static String MAGIC_HEADER_BIG_ENDIAN = "FEEDFACE";
    private static String MAGIC_HEADER_BIG_ENDIAN_64 = "FEEDFACF";
    private static String FAT_HEADER_MAGIC_LITTLE_ENDIAN = "BEBAFECA";
    private static String MAGIC_HEADER_LITTLE_ENDIAN = "CEFAEDFE";
    private static String MAGIC_HEADER_LITTLE_ENDIAN_64 = "CFFAEDFE";



    /**
     * Each byte becomes two zero-padded hex digits, e.g. {0x0A, 0xFF} gives "0AFF".
     */
    private String byteArrayToHexString(byte[] bytes) {
        StringBuffer stringBuffer = new StringBuffer(bytes.length * 2);
        for (int i = 0; i < bytes.length; ++i) {
            int uByte = bytes[i] & 0xFF;
            if (uByte < 0x10) {
                stringBuffer.append('0');
            }
            stringBuffer.append(Integer.toHexString(uByte));
        }
        return stringBuffer.toString().toUpperCase();
    }

    /**
     * Reads only the first four bytes. With {0x00,0x00,0x00,0x02}, big endian gives 2 and little
     * endian gives 0x02000000; a top byte of 0x80 or more yields a negative int, which callers
     * check for on sizes.
     */
    private int byteArrayToInt(byte[] bytes, boolean isBigEndian) {
        int result = 0;
        for(int i = 0; i < 4; ++i) {
            result += (bytes[i] & 0xFF) << (isBigEndian? 8 * (3 - i): 8 * (i));
        }
        return result;
    }

    /**
     * Loops because one read may return fewer bytes than asked. At end of stream it returns what
     * it has, so the result can be shorter than size and callers compare lengths. The initial
     * capacity is capped at one chunk, so a large declared size is not allocated up front.
     */
    private byte[] readBytes(InputStream in, int size) throws IOException {
        byte[] chunk = new byte[8192];
        ByteArrayOutputStream out = new ByteArrayOutputStream(Math.min(size, chunk.length));
        int remaining = size;
        while (remaining > 0) {
            int n = in.read(chunk, 0, Math.min(chunk.length, remaining));
            if (n == -1) {
                break;
            }
            out.write(chunk, 0, n);
            remaining -= n;
        }
        return out.toByteArray();
    }

    private String formatUUID(String uuid) {
        if (uuid.length() < 1) {
            return "";
        }
        String segment1 = uuid.substring(0, 8);
        String segment2 = uuid.substring(8, 12);
        String segment3 = uuid.substring(12, 16);
        String segment4 = uuid.substring(16, 20);
        String segment5 = uuid.substring(20);
        return segment1 + "-" + segment2 + "-" + segment3 + "-" + segment4 + "-" + segment5;
    }

    /**
     * Walks load commands, each starting with a 4-byte type and a 4-byte total size, advancing by
     * that size; returns "" when no UUID command is found.
     */
    private String getUuidFromLoadCommands(byte[] loadCommands, boolean isBigEndian) {
        if (loadCommands == null || loadCommands.length < 1) {
            return "";
        }

        byte[] uint = new byte[4];
        byte[] uuidBytes = new byte[16];
        String formattedUUID = "";
        int pos = 0;

        boolean isContinue = true;
        while (isContinue) {
            if (loadCommands.length - pos < 8) {
                break;
            }
			System.arraycopy(loadCommands, pos, uint, 0, 4);
			int loadCommand = byteArrayToInt(uint, isBigEndian);
            System.arraycopy(loadCommands, pos + 4, uint, 0, 4);
			int loadCommandLength = byteArrayToInt(uint, isBigEndian);

            // A zero or negative size would leave pos in place or move it back, so the walk stops
            // here.
            if (loadCommandLength <= 0) {
                // cmd size should be larger than 0
                formattedUUID = "";
                break;
            }

            // A command larger than the bytes left is treated as truncated and ends the search.
            if (loadCommandLength > loadCommands.length - pos) {
                break;
            }

            if (loadCommand == UUID_COMMAND && loadCommandLength == UUID_COMMAND_LENGTH) {
                // UUID
                System.arraycopy(loadCommands, pos + 8, uuidBytes, 0, 16);
				// The result is 32 lowercase hex digits with no dashes.
				String UUID = byteArrayToHexString(uuidBytes);
				formattedUUID = UUID.toLowerCase();
				break;
            }

            // e.g. a 72-byte command at pos 0 moves the walk to 72.
            pos = pos + loadCommandLength;
            // stop when no full command header is left
            if(pos + 8 > loadCommands.length) {
                isContinue = false;
            }
        }

        return formattedUUID;
    }

    /**
     * Prints every architecture and UUID found in one fixed local file.
     */
    public static void main(String[] args) throws IOException {
    	InputStream is = new FileInputStream("E:\\example\\Symbol_Tools\\RqdApp");
    	AnalysisIosUUID analysisIosUUID = new AnalysisIosUUID();
        Map<String, String> uuidByArch = analysisIosUUID.getIosUuid(is);
        for (Map.Entry<String, String> entry : uuidByArch.entrySet()) {
            System.out.println(entry.getKey() + " : " + entry.getValue());
        }
    }

    /**
     * Always closes the caller's stream. A malformed or unrecognised header returns the map built
     * so far, possibly empty; an IOException comes only from reading or from a skip that falls
     * short.
     */
    public Map<String, String> getIosUuid(InputStream in) throws IOException {
        Map<String, String> uuidByArch = new HashMap<String, String>();
        if (in == null) {
        	ELog.warn("input is null");
            return uuidByArch;
        }

        try {
            int bytesRead;
            byte[] buffer = new byte[4];

            // read magic
            bytesRead = in.read(buffer, 0, 4);
            if(bytesRead == -1) {
            	ELog.warn("can't get magic");
                return uuidByArch;
            }
            String magic = byteArrayToHexString(buffer);
            // Anything that is not a fat magic must be one of the four thin magics: the 32- or
            // 64-bit form picks the header size, and the byte order decides how later integers
            // decode.
            if (!(magic.equals(FAT_HEADER_MAGIC_BIG_ENDIAN) ||
                    magic.equals(FAT_HEADER_MAGIC_LITTLE_ENDIAN))) {
                //for thin
                if (!(magic.equals(MAGIC_HEADER_BIG_ENDIAN) || magic.equals(MAGIC_HEADER_LITTLE_ENDIAN)
                        || magic.equals(MAGIC_HEADER_BIG_ENDIAN_64) || magic.equals(MAGIC_HEADER_LITTLE_ENDIAN_64))) {
                    ELog.warn("magic is illegal : " + magic);
                    return uuidByArch;
                }

                // find out the endian type
                boolean isBigEndian;
                isBigEndian = magic.equals(MAGIC_HEADER_BIG_ENDIAN) ||
                        magic.equals(MAGIC_HEADER_BIG_ENDIAN_64);

                int archHeaderSize = 0;
                // get header
                archHeaderSize = magic.equals(MAGIC_HEADER_BIG_ENDIAN_64) ||
                    magic.equals(MAGIC_HEADER_LITTLE_ENDIAN_64)? ARCH_HEADER_SIZE_64: ARCH_HEADER_SIZE;
                // e.g. a 64-bit header is 32 bytes, so 28 more are read after the magic.
                byte[] left = new byte[archHeaderSize - 4];
                int offset = 0;
                bytesRead = in.read(left, offset, left.length - offset);
                if(bytesRead == -1) {
                	ELog.warn("can't get arch header");
                    return uuidByArch;
                }

                byte[] uint = new byte[4];

                // cpu type
                byte[] cpuType = new byte[4];
                byte[] cpuSubType = new byte[4];
                // These offsets are 4 less than in the full header because the magic is not in
                // left: CPU type and subtype are at 0 and 4, and the load-command size is at 16.
                System.arraycopy(left, 0, cpuType, 0, 4);
                System.arraycopy(left, 4, cpuSubType, 0, 4);
                String arch = MachParser.getCpuTypeString(byteArrayToInt(cpuType, isBigEndian),
                		byteArrayToInt(cpuSubType, isBigEndian));

                // size
                System.arraycopy(left, 16, uint, 0, 4);
                int loadCommandsSize = byteArrayToInt(uint, isBigEndian);

                if (loadCommandsSize < 0) {
                    ELog.warn("load commands size is illegal : " + loadCommandsSize);
                    return uuidByArch;
                }
                // Load commands follow the header directly, so the next bytes on the stream are
                // the command block.
                byte[] loadCommands = readBytes(in, loadCommandsSize);
                if(loadCommands.length == 0 && loadCommandsSize > 0) {
                	ELog.warn("can't get load commands");
                    return uuidByArch;
                }
                // get uuid
                String uuid = getUuidFromLoadCommands(loadCommands, isBigEndian);
                if (uuid.length() > 0) {
                    uuidByArch.put(arch, uuid);
                	System.out.println(String.format("UUID: %s (%s)", uuid, arch));
                }
                return uuidByArch;
            }

            // fat
            boolean isBigEndian = false;
            // The fat header's own magic sets the byte order of the count and entry fields; each
            // slice later sets its own from its magic.
            isBigEndian = magic.equals(FAT_HEADER_MAGIC_BIG_ENDIAN);

            // alived counts bytes consumed so far: 4 for the magic, plus 4 once the count is read.
            int alived = 4;
            bytesRead = in.read(buffer, 0, 4);
            int archNum = -1;
            if(bytesRead != -1) {
            	archNum = byteArrayToInt(buffer, isBigEndian);
                alived += 4;
            }
            if (archNum <= 0) {
            	ELog.warn("archNum is <= 0");
                return uuidByArch;
            }

            // Keeps the multiplication FAT_HEADER_ARCH_SIZE * archNum below from overflowing int.
            if (archNum > Integer.MAX_VALUE / FAT_HEADER_ARCH_SIZE) {
            	ELog.warn("archNum is illegal : " + archNum);
                return uuidByArch;
            }
            int offset = 0;
            byte[] left = readBytes(in, FAT_HEADER_ARCH_SIZE * archNum);
            if(left.length < FAT_HEADER_ARCH_SIZE * archNum) {
            	ELog.warn("can't get fat header arch");
                return uuidByArch;
            }
            int[] offsets = new int[archNum];
            // e.g. with two architectures alived becomes 8 + 40 = 48.
            alived += FAT_HEADER_ARCH_SIZE * archNum;

            // get all offsets
            int pos = 8;
            byte[] uint = new byte[4];
            for(int i = 0; i < archNum; ++i) {
                System.arraycopy(left, pos, uint, 0, 4);
                offsets[i] = byteArrayToInt(uint, isBigEndian);
                pos += FAT_HEADER_ARCH_SIZE;
            }

            // get all arch headers
            for(int i = 0; i < archNum; ++i) {
                // This is the distance to the slice start, e.g. a slice at offset 16384 after 48
                // consumed bytes means skipping 16336. The stream cannot move back, so this relies
                // on each offset being at or past the bytes already consumed.
                long prefixLength = offsets[i] - alived;

                // skip prefix
                long skipSize = in.skip(prefixLength);
                // skip may move less than asked, so one retry is made for the remainder before
                // failing with an IOException.
                if(skipSize < prefixLength)
                {
                    long remaining = prefixLength - skipSize;
                    if(in.skip(remaining) < remaining) {
                        ELog.error("can't skip enough bytes");
                        throw new IOException("can't skip enough bytes");
                    }
                }

                // get magic
                alived = offsets[i];
                in.read(buffer, 0, 4);
                alived += 4;
                magic = byteArrayToHexString(buffer);
                int archHeaderSize = magic.equals(MAGIC_HEADER_BIG_ENDIAN_64) ||
                    magic.equals(MAGIC_HEADER_LITTLE_ENDIAN_64)? ARCH_HEADER_SIZE_64: ARCH_HEADER_SIZE;

                // get header
                byte[] archHeader = new byte[archHeaderSize];
                offset = 0;
                bytesRead = in.read(archHeader, offset, archHeaderSize - 4);
                if(bytesRead == -1) {
                	ELog.warn("can't get arch header");
                    return uuidByArch;
                }
                alived += archHeaderSize - 4;

                // find out the endian type
                isBigEndian = magic.equals(MAGIC_HEADER_BIG_ENDIAN) ||
                        magic.equals(MAGIC_HEADER_BIG_ENDIAN_64);
                // A slice with an unrecognised magic ends processing, returning only the UUIDs
                // from earlier slices.
                if (!isBigEndian && !(magic.equals(MAGIC_HEADER_LITTLE_ENDIAN) ||
                        magic.equals(MAGIC_HEADER_LITTLE_ENDIAN_64))) {
                	return uuidByArch;
                }

                // cpu type
                byte[] cpuType = new byte[4];
                byte[] cpuSubType = new byte[4];
                System.arraycopy(archHeader, 0, cpuType, 0, 4);
                System.arraycopy(archHeader, 4, cpuSubType, 0, 4);
                String arch = MachParser.getCpuTypeString(byteArrayToInt(cpuType, isBigEndian),
                		byteArrayToInt(cpuSubType, isBigEndian));

                // size
                System.arraycopy(archHeader, 16, uint, 0, 4);
                int loadCommandsSize = byteArrayToInt(uint, isBigEndian);

                if (loadCommandsSize < 0) {
                    ELog.warn("load commands size is illegal : " + loadCommandsSize);
                    return uuidByArch;
                }
                offset = 0;
                byte[] loadCommands = readBytes(in, loadCommandsSize);
                if(loadCommands.length == 0 && loadCommandsSize > 0) {
                	ELog.warn("can't get load commands");
                    return uuidByArch;
                }
                // Adds the declared size, not the bytes actually returned, so the next slice's
                // skip distance assumes the full block was read.
                alived += loadCommandsSize;

                // get uuid
                String uuid = getUuidFromLoadCommands(loadCommands, isBigEndian);
                if (uuid.length() > 0) {
                    uuidByArch.put(arch, uuid);
                	System.out.println(String.format("UUID: %s (%s)", uuid, arch));
                }
            }
        }
        finally{
            in.close();
        }

        // Reached only after the fat loop; the thin path returns from inside try, and the finally
        // block still closes the stream.
        return uuidByArch;
    }
}
