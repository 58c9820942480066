/*
 * Holds one section header table entry. parseFile reads its ten fields in order from a stream the
 * caller has already positioned, so is32 and isLittleEndian must be set before the call. Only the
 * name offset is read from the stream; sectionName stays empty until setSectionName is called.
 */
package com.tencent.bugly.elfparser.section.header;

import com.tencent.bugly.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.IOException;

/**
 * One entry of the section header table: 40 bytes in a 32-bit file, 64 in a 64-bit one.
 * parseFile reads exactly one entry from the current stream position.
 */
public class ElfSectionHeader {
    /**
     * Stays -1 until parseFile stores the caller's table index.
     */
    public int indexOfTable = -1;
    public int nameIndex = 0;           // 节区名在节区名字符串表中的偏移
    public String sectionName = "";     // 节区名
    public long sectionType = 0;        // 节区类型
    public long sectionFlags = 0;       // 节区标志
    public long sectionAddress = 0;     // 节区在内存中的地址
    public long sectionOffset = 0;      // 节区在文件中的偏移
    public long sectionSize = 0;        // 节区大小
    public long sectionLink = 0;
    public long sectionInfo = 0;
    public long addressAlign = 0;
    public long entryFixSize = 0;       // 节区中固定大小表项的大小
    public boolean is32 = true;
    public boolean isLittleEndian = true;

    public ElfSectionHeader() {
    }

    /**
     * Only address-sized fields grow to 8 bytes in a 64-bit file: 4 four-byte fields plus 6
     * eight-byte fields give 16 + 48 = 64 bytes, while a 32-bit file reads 10 × 4 = 40.
     */
    private long read(BufferedInputStream in, boolean isAddress) throws IOException {
        byte[] value = new byte[isAddress && !is32 ? Util.LONG_BYTES_NUMBER : Util.INT_BYTES_NUMBER];
        in.read(value);
        return Util.byteArrayToLong(value, isLittleEndian);
    }

    public boolean parseFile(BufferedInputStream in, int numOfTable) {
        // A null stream returns false without changing any field.
        if (null == in) {
            return false;
        }
        try {
            indexOfTable = numOfTable;
            // The name offset is a 4-byte field in both widths and is narrowed to int.
            nameIndex = (int) read(in, false);
            sectionType = read(in, false);
            sectionFlags = read(in, true);
            sectionAddress = read(in, true);
            sectionOffset = read(in, true);
            sectionSize = read(in, true);
            sectionLink = read(in, false);
            sectionInfo = read(in, false);
            addressAlign = read(in, true);
            entryFixSize = read(in, true);
            return true;
        } catch (IOException e) {
            // Fields read before the error keep their new values, and the method returns false.
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
        }
        return false;
    }

    /**
     * A null name becomes "", so the section finders can compare every entry's name.
     */
    public void setSectionName(String name) {
        sectionName = name == null ? "" : name;
    }

    public void printHeader() {
        System.out.printf("[%2d] %-20s type=%-3d addr=%08x off=%06x size=%06x es=%02x flg=%x lk=%d inf=%d al=%d\n",
                indexOfTable, sectionName, sectionType, sectionAddress, sectionOffset, sectionSize,
                entryFixSize, sectionFlags, sectionLink, sectionInfo, addressAlign);
    }
}
