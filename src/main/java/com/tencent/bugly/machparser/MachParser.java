/*
 * Opens a Mach-O file that is either a single image or a universal file holding several
 * architecture slices. It creates one MachInfo per slice, keyed by an architecture name such as
 * "armv7". parseFile reads only headers; section, symbol and line parsing waits until
 * getMachInfoByCpuType picks a slice. That call also clears the parser objects of the slice picked
 * before. is32 and isMach mirror the last header read, and isDSYM mirrors the last slice parsed
 * successfully.
 */
package com.tencent.bugly.machparser;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

public class MachParser {
    private static final int MAGIC_UNIVERSAL_BE = 0Xbebafeca;
    private static final int MAGIC_UNIVERSAL_LE = 0Xcafebabe;
    private static final long CPU_TYPE_X86 = 7;
    private static final long CPU_TYPE_X86_64 = 0X1000007;
    private static final long CPU_TYPE_ARM = 12;
    private static final long CPU_TYPE_ARM_V7 = 9;
    private static final long CPU_TYPE_ARM_V7S = 11;
    private static final long CPU_TYPE_ARM_V6 = 6;
    private static final long CPU_TYPE_ARM_64 = 0x100000c;
    private static final long CPU_TYPE_ARM_64_ALL = 0;
    private static final long CPU_TYPE_ARM_64_V8 = 1;
    private static final String CPU_TYPE_X86_STR = "x86";
    private static final String CPU_TYPE_X86_64_STR = "x86_64";
    private static final String CPU_TYPE_ARM_STR = "arm";
    private static final String CPU_TYPE_ARM_V6_STR = "armv6";
    private static final String CPU_TYPE_ARM_V7_STR = "armv7";
    private static final String CPU_TYPE_ARM_V7S_STR = "armv7s";
    private static final String CPU_TYPE_ARM_64_STR = "arm64";
    private static final String CPU_TYPE_ARM_64_V8_STR = "arm64v8";
    private static final String CPU_TYPE_UNDEF_STR = "undef_arch";

    public String fileName = null;

    public long archNum = 0L;

    public boolean is32 = true;
    public boolean isMach = false;
    public boolean isDSYM = false;

    /**
     * Slice last handed out by getMachInfoByCpuType; its parser objects are cleared when another
     * slice is chosen.
     */
    private MachInfo preMachInfo = null;
    /**
     * A name seen twice replaces the earlier MachInfo here, while archTable keeps both names in
     * read order.
     */
    public HashMap<String, MachInfo> machInfoTable = new HashMap<>();
    public Vector<String> archTable = new Vector<>();

    public MachParser() {}

    public MachParser(String fileName) {
        parseFile(fileName);
    }

    public static String getCpuTypeString(long cpuType, long cpuSubType) {
        // Only the low byte of type and subtype appears in fallback names: type 12 with subtype 9
        // gives "armv7", subtype 10 gives "arm_12_10", and type 0x100000c with subtype 2 gives
        // "arm64_12_2". Every result is lower case.
        if (7 == cpuType) {
            return CPU_TYPE_X86_STR;
        } else if (0X1000007 == cpuType) {
            return CPU_TYPE_X86_64_STR;
        } else if (12 == cpuType) {
            if (6 == cpuSubType) {
                return CPU_TYPE_ARM_V6_STR;
            } else if (9 == cpuSubType) {
                return CPU_TYPE_ARM_V7_STR;
            } else if (11 == cpuSubType) {
                return CPU_TYPE_ARM_V7S_STR;
            }
            return CPU_TYPE_ARM_STR + "_" + (cpuType & 0xff) + "_" + (cpuSubType & 0xff);
        } else if (0x100000c == cpuType) {
            if (0 == cpuSubType) {
                return CPU_TYPE_ARM_64_STR;
            } else if (1 == cpuSubType) {
                return CPU_TYPE_ARM_64_V8_STR;
            }
            return CPU_TYPE_ARM_64_STR + "_" + (cpuType & 0xff) + "_" + (cpuSubType & 0xff);
        }
        return CPU_TYPE_UNDEF_STR;
    }

    private boolean parseHeader(String fileName) {
        if (!Util.checkFileReadable(fileName)) {
            return false;
        }
        BufferedInputStream in = null;
        try {
            in = new BufferedInputStream(new FileInputStream(fileName));
            byte[] bs4 = new byte[4];
            boolean isLittleEndian = true;
            in.read(bs4);

            // The first word is decoded with false as the endianness argument. The BE universal
            // magic makes slice headers read big-endian, and the LE magic keeps little-endian. Any
            // other value is treated as a single image at offset 0.
            int magic = Util.byteArrayToInt(bs4, false);
            if (MAGIC_UNIVERSAL_BE == magic) {
                isLittleEndian = false;
            } else if (MAGIC_UNIVERSAL_LE != magic) {
                // Single image: one MachInfo whose header is read from the start of the file.
                MachInfo machInfo = new MachInfo();

                machInfo.fileName = fileName; // 将文件名存入人
                machInfo.header.isLittleEndian = true; // 默认小端读入
                machInfo.header.parseFile(fileName);

                String arch = getCpuTypeString(machInfo.header.cpuType, machInfo.header.cpuSubType);

                is32 = machInfo.header.is32;
                isMach = machInfo.header.isMach;

                machInfoTable.put(arch, machInfo);
                archTable.add(arch);
                System.out.println("Arch: " + arch);
                System.out.println(machInfo.header.toString());
                in.close();
                return true;
            }

            // Universal layout: a slice count, then five 4-byte words per slice (CPU type,
            // subtype, offset, size, align), all decoded with false as the endianness argument.
            in.read(bs4); // Number of architectures
            archNum = Util.byteArrayToInt(bs4, false);
            archNum = archNum & 0xffffffffL;
            for (int i = 0; i < archNum; i++) {
                MachInfo machInfo = new MachInfo();

                machInfo.fileName = fileName; // 将文件名存入人
                machInfo.header.isLittleEndian = isLittleEndian;

                in.read(bs4);       // cpu type
                machInfo.header.cpuType = Util.byteArrayToInt(bs4, false) & 0xffffffffL;
                in.read(bs4);       // cpu subtype
                machInfo.header.cpuSubType = Util.byteArrayToInt(bs4, false) & 0xffffffffL;
                in.read(bs4);       // mach header offset
                machInfo.header.offset = Util.byteArrayToInt(bs4, false) & 0xffffffffL;
                in.read(bs4);       // mach header size
                machInfo.header.size = Util.byteArrayToInt(bs4, false) & 0xffffffffL;
                in.read(bs4);       // mach align
                machInfo.header.align = Util.byteArrayToInt(bs4, false) & 0xffffffffL;

                String arch = getCpuTypeString(machInfo.header.cpuType, machInfo.header.cpuSubType);

                // header.parseFile opens the file separately and skips to this slice's offset, so
                // this stream stays positioned at the next slice entry.
                machInfo.header.parseFile(fileName);
                // Overwritten on each pass, so after the loop these describe the last slice.
                is32 = machInfo.header.is32;
                isMach = machInfo.header.isMach;

                machInfoTable.put(arch, machInfo);
                archTable.add(arch);
                System.out.println("Arch: " + arch);
                System.out.println(machInfo.header.toString());
            }
            in.close();
            return true;
        } catch (Exception e) {
            System.err.println("[MachParser]文件解析错误!");
            e.printStackTrace();
            if (null != in) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }

    public MachInfo getMachInfoByCpuType(String arch) {
        // The keys from getCpuTypeString are all lower case, so input such as "ARMv7" still finds
        // "armv7".
        arch = arch.toLowerCase();
        MachInfo machInfo = machInfoTable.get(arch);
        if (null == machInfo) {
            System.out.printf("[MachParser]获取Mach-O文件信息失败：输入的CPU架构(%s)不正确！\n", arch);
            printArchTable();
            return machInfo;
        }

        if (null != preMachInfo) {
            preMachInfo.clear();
        }
        // Recorded before parsing, so even a slice whose parse fails is cleared when the next one
        // is chosen.
        preMachInfo = machInfo;
        if (!machInfo.parseFile()) {
            return null;
        }
        // isDSYM changes only after a successful parse.
        isDSYM = machInfo.isDSYM;

        return machInfo;
    }

    public boolean parseFile(String fileName) {
        if (!Util.checkFileReadable(fileName)) {
            return false;
        }
        this.fileName = fileName;
        if (!parseHeader(fileName)) return false;
        return true;
    }

    public void printArchTable() {
        if (0 == machInfoTable.keySet().size()) {
            return;
        }
        // Indices follow HashMap iteration order, which need not match the order in archTable.
        Iterator<String> iterator = machInfoTable.keySet().iterator();
        for (int i = 0; i < machInfoTable.size(); i++) {
            if (!iterator.hasNext()) {
                break;
            }
            if (0 == i) {
                System.out.println("[MachParser]文件中包含以下CPU架构:");
            }
            System.out.printf("\t[%d] %s\n", i, iterator.next());
        }
    }
}
