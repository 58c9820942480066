/*
 * Reads the Mach-O header of one image, starting offset bytes into the file. That offset is zero
 * for a thin file or is the slice start copied from a universal header. The magic decides 32
 * versus 64 bit, then seven 4-byte words are decoded as unsigned values, plus a reserved word for
 * 64-bit images. parseFile reads offset and isLittleEndian without setting them, so callers set
 * both first.
 */
package com.tencent.bugly.machparser;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

public class MachHeader {
    private static final int MAGIC_MACH_32_BE = 0xcefaedfe;
    private static final int MAGIC_MACH_32_LE = 0xfeedface;
    private static final int MAGIC_MACH_64_BE = 0xcffaedfe;
    private static final int MAGIC_MACH_64_LE = 0xfeedfacf;
    /**
     * Byte length of the 32-bit header; a 64-bit header is 4 bytes longer because of the reserved
     * word.
     */
    private static final long SIZE = 28;

    public boolean isMach = false;
    public boolean is32 = true;
    public boolean isLittleEndian = true;

    /**
     * offset, size and align are filled from this slice's universal header entry; parseFile uses
     * only offset.
     */
    public long offset = 0;     // Mach镜像开始处偏移
    public long size = 0;       // 此Mach镜像大小
    public long align = 0;

    public int magic = 0;
    public long cpuType = 0L;
    public long cpuSubType = 0L;
    public String cpuTypeString = null;
    public long fileType = 0L;
    public long cmdNum = 0L;       // 加载命令的个数
    public long cmdSize = 0L;      // 所有加载命令的总的大小
    public long flags = 0L;
    public long reserved = 0L;     // 保留

    /**
     * Absolute file position of the first load command, set only after a valid magic.
     */
    public long commandOffset = 0;

    private boolean getInfoFromMagic() {
        switch (magic) {
            case MAGIC_MACH_32_BE:
            case MAGIC_MACH_32_LE:
                is32 = true;
                break;
            case MAGIC_MACH_64_BE:
            case MAGIC_MACH_64_LE:
                is32 = false;           // 64位架构
                break;
            default:
                return false;
        }
        return true;
    }

    public boolean parseFile(String fileName) {
        if (null == fileName) {
            return false;
        }
        try (BufferedInputStream in = new BufferedInputStream(new FileInputStream(fileName))) {
            // Skipping to the slice start makes every read below relative to this image rather
            // than the whole file.
            Util.skipBufferedInputStream(in, offset);
            byte[] bs4 = new byte[4];

            // 4 magic
            in.read(bs4);
            // The magic is decoded with true as the endianness argument regardless of
            // isLittleEndian; an unknown value marks the file as non-Mach and stops before any
            // other field is read.
            magic = Util.byteArrayToInt(bs4, true);
            if (!getInfoFromMagic()) {
                isMach = false;
                return false;
            } else {
                isMach = true;
            }
            // Load commands follow the header; with offset 0x4000 they begin at 0x401C for 32-bit,
            // or at 0x4020 once the 64-bit reserved word is added below.
            commandOffset = offset + SIZE;

            // 4 cputype
            in.read(bs4);
            cpuType = Util.byteArrayToInt(bs4, isLittleEndian);
            // Masking undoes sign extension: a word whose int value is negative, such as
            // 0x80000000, widens to 0xFFFFFFFF80000000 and masks back to 0x80000000.
            cpuType = cpuType & 0xffffffffL; // 强转成无符号数，下同

            // 4 cpusubtype
            in.read(bs4);
            cpuSubType = Util.byteArrayToInt(bs4, isLittleEndian);
            cpuSubType = cpuSubType & 0xffffffffL;

            cpuTypeString = MachParser.getCpuTypeString(cpuType, cpuSubType);

            // 4 filetype
            in.read(bs4);
            fileType = Util.byteArrayToInt(bs4, isLittleEndian);
            fileType = fileType & 0xffffffffL;

            // 4 cmd num
            in.read(bs4);
            cmdNum = Util.byteArrayToInt(bs4, isLittleEndian);
            cmdNum = cmdNum & 0xffffffffL;

            // 4 cmd size
            in.read(bs4);
            cmdSize = Util.byteArrayToInt(bs4, isLittleEndian);
            cmdSize = cmdSize & 0xffffffffL;

            // 4 flags
            in.read(bs4);
            flags = Util.byteArrayToInt(bs4, isLittleEndian);
            flags = flags & 0xffffffffL;

            if (!is32) {
                in.read(bs4);
                reserved = Util.byteArrayToInt(bs4, isLittleEndian);
                reserved = reserved & 0xffffffffL;
                commandOffset = commandOffset + 4;
            }

            in.close();
        } catch (Exception e) {
            System.err.println("[MachHeader]头部解析失败!");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "Mach header"
                + "\n\t"
                + "magic cputype cpusubtype caps filetype ncmds sizeofcmds flags"
                + "\n"
                + String.format("0x%s %s %s %s %s %s %s 0x%s",
                Integer.toHexString(magic), cpuType, cpuSubType, "N/A", fileType, cmdNum, cmdSize,
                Long.toHexString(flags));
    }
}
