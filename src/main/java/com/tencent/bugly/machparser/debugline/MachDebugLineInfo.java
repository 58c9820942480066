/*
 * Reads the line-number section of a binary in two passes. A header walk counts the units and
 * records each unit's version, then each unit is parsed by a version-specific entry parser from
 * its own file offset. All rows are merged into one table sorted by start address. Offset, size
 * and byte order come from the given section, and the header walk must succeed before any unit is
 * parsed.
 */
package com.tencent.bugly.machparser.debugline;

import com.tencent.bugly.machparser.MachSymtabInfoReader;
import com.tencent.bugly.machparser.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class MachDebugLineInfo {
    /**
     * Masks that turn a signed Java read into its unsigned value; for example an int read as -16
     * masked with FIX_UINT gives 4294967280.
     */
    protected static final long FIX_LEB128 = 0x7f;
    protected static final long FIX_UBYTE = 0xff;
    protected static final long FIX_UINT = 0xffffffffL;
    protected static final long FIX_USHORT = 0xffff;

    private final static short VERSION_2 = 2;
    private final static short VERSION_3 = 3;
    private final static short VERSION_4 = 4;

    /**
     * Scratch buffers reused for each fixed-size field read during the header walk.
     */
    private byte[] shortByteArray = new byte[2];
    private byte[] intByteArray = new byte[4];
    private byte[] longByteArray = new byte[8];

    private boolean isLittleEndian = true;
    private boolean is32 = true;

    public int index = -1;
    public long tableOffset = 0;
    public long tableSize = 0;
    public int debugLineInfoEntryNumber = 0;
    /**
     * Total number of rows collected across all units.
     */
    public int symtabEntryNumber = 0;
    /**
     * Rows of every unit merged together; sorted by start address only after all units are parsed.
     */
    public Vector<MachDebugLineInfoEntry.MachLineInfoEntry> lineInfoTable = new Vector<MachDebugLineInfoEntry.MachLineInfoEntry>();
    public short version = 0;
    /**
     * Versions in unit order, so the j-th element picks the parser for the j-th unit.
     */
    private Vector<Short> unitVersions = new Vector<Short>();

    // Walks the unit headers of the section to count the units and read the version of each one.
    private boolean checkDebugLineInfoHeader(MachSymtabInfoReader.Section dLineSection, String fileName) {
        if (null == dLineSection || null == fileName) {
            return false;
        }

        BufferedInputStream ois = null;

        try {
            File file = new File(fileName);
            ois = new BufferedInputStream(new FileInputStream(file));
            Util.skipBufferedInputStream(ois, tableOffset);

            // Masked so the section size is treated as an unsigned 32-bit value.
            long tableSizeTemp = tableSize & FIX_UINT;
            while (tableSizeTemp > 0) {
                long tempLength = 0;

                ois.read(intByteArray);
                long unitLength = (Util.byteArrayToInt(intByteArray, isLittleEndian) & FIX_UINT);

                tableSizeTemp -= 4;
                // A 32-bit length of all ones marks the 64-bit format, where the real length
                // follows in the next 8 bytes.
                if (FIX_UINT == unitLength) {
                    ois.read(longByteArray);
                    unitLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
                    tableSizeTemp -= 8;
                }

                // Every unit's version is read and kept; version holds the first unit's.
                ois.read(shortByteArray);
                short unitVersion = Util.byteArrayToShort(shortByteArray, isLittleEndian);
                tempLength += 2;
                unitVersions.add(unitVersion);
                if (0 == version) {
                    version = unitVersion;
                }

                debugLineInfoEntryNumber++;

                // tempLength holds the bytes already read past the length field, so the skip lands
                // on the next unit. For example, a length of 0x100 skips 0xFE bytes.
                tableSizeTemp -= unitLength;
                Util.skipBufferedInputStream(ois, unitLength - tempLength);
            }

            // The walk stops once the remaining size drops to zero or below.
            return true;
        } catch (IOException e) {
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            System.out.println("行号头部信息解析错误，请检查！");
            e.printStackTrace();
            return false;
        } finally {
            if (null != ois) {
                try {
                    ois.close();
                } catch (IOException e) {
                    System.out.println("文件关闭失败，请检查！");
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean parseFile(MachSymtabInfoReader.Section dLineSection, String fileName) {
        boolean ret = false;
        if (null == dLineSection || null == fileName) {
            return false;
        }

        try {
            // These must be set before the header walk, which reads from tableOffset with this
            // byte order.
            isLittleEndian = dLineSection.isLittleEndian;
            is32 = dLineSection.is32;
            tableOffset = dLineSection.offset;
            tableSize = dLineSection.size;

            // The header walk fills debugLineInfoEntryNumber and unitVersions, which this loop
            // depends on.
            if (!checkDebugLineInfoHeader(dLineSection, fileName)) {
                return ret;
            }

            ret = true;

            MachDebugLineInfoEntry dLineInfoEntry = null;
            long tableOffsetTemp = tableOffset;
            for (int j = 0; j < debugLineInfoEntryNumber; j++) {

                // Versions 2, 3 and 4 get their own parser; any other version keeps the parser
                // object from the previous unit, or a version 2 parser for the first unit.
                switch (unitVersions.get(j)) {
                    case VERSION_2:
                        dLineInfoEntry = new MachDebugLineInfoEntry2();
                        break;
                    case VERSION_3:
                        dLineInfoEntry = new MachDebugLineInfoEntry3();
                        break;
                    case VERSION_4:
                        dLineInfoEntry = new MachDebugLineInfoEntry4();
                        break;
                    default:
                        break;
                }

                if (null == dLineInfoEntry) {
                    dLineInfoEntry = new MachDebugLineInfoEntry2();
                }
                // Each unit parser reads with the section's byte order and word size.
                dLineInfoEntry.isLittleEndian = isLittleEndian;
                dLineInfoEntry.is32 = is32;
                dLineInfoEntry.parseFile(fileName, tableOffsetTemp);

                lineInfoTable.addAll(dLineInfoEntry.lineInfoTable);

                // The next unit starts after this unit's body plus its length field; a length of
                // 0x100 with a 4-byte field moves the offset by 0x104.
                tableOffsetTemp += (dLineInfoEntry.unitLength + dLineInfoEntry.unitLengthByteNumber);

                if (!ret) {
                    return ret;
                }

                symtabEntryNumber += dLineInfoEntry.lineInfoTable.size();
            }

            // Comparing rather than subtracting avoids long overflow; the sort is stable, so rows
            // with equal start addresses keep their unit order.
            Collections.sort(lineInfoTable, new Comparator<MachDebugLineInfoEntry.MachLineInfoEntry>() {
                public int compare(MachDebugLineInfoEntry.MachLineInfoEntry e1, MachDebugLineInfoEntry.MachLineInfoEntry e2) {
                    return (e1.startAddress < e2.startAddress) ? -1 : ((e1.startAddress == e2.startAddress) ? 0 : 1);
                }
            });
        } catch (Exception e) {
            System.out.println("行号调试信息节区解析错误，请检查！");
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    public void printHeader() {
        System.out.println("行号调试节区 .debug_line 相关信息如下：");
        System.out.println("行号调试节区的大小为：" + tableSize + "字节");
        // Start and end are file offsets, printed as hexadecimal.
        System.out.printf("行号调试节区起始地址为：0x%08x\n", tableOffset);
        System.out.printf("行号调试节区结束地址为：0x%08x\n", tableOffset + tableSize);
        System.out.printf("行号调试节区一共有：%d个行号信息块\n", debugLineInfoEntryNumber);
    }

    public void printLineInfoTable() {
        System.out.println("行号调试节区 .debug_line 的行号信息如下：");
        for (int j = 0; j < lineInfoTable.size(); j++) {
            lineInfoTable.get(j).printPathName();
            lineInfoTable.get(j).printLineInfo();
        }
    }

    /**
     * Prints only a notice when no rows were parsed.
     */
    public void printSection() {
        if (0 == lineInfoTable.size()) {
            System.out.println("该ELF文件中不包含行号信息！");
            return;
        } else {
            printHeader();
            printLineInfoTable();
        }
    }

    public MachDebugLineInfo (){
    }

    /**
     * Parses immediately and drops the boolean result, so callers can only judge success from the
     * fields, such as an empty lineInfoTable.
     */
    public MachDebugLineInfo (MachSymtabInfoReader.Section dLineSection, String fileName){
        parseFile(dLineSection, fileName);
    }

}
