/*
 * Decodes one 16-byte ELF32 symbol record (Elf32_Sym layout) from a stream and fills this entry's
 * fields. The record holds a name offset, value, size, info byte, other byte and a 2-byte section
 * index. Helper steps then turn the raw numbers into printable labels through the three shared
 * lookup tables. They also mark FUNC symbols defined in a real section as functions with an
 * address range. The name starts as the numeric string-table offset and is replaced later through
 * setSymbolName.
 */
package com.tencent.bugly.elfparser.section.symtab;

import com.tencent.bugly.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;

public class ElfSymtabEntry {
    private static final int FUNCTION_TYPE_NUMBER = 2;
    /**
     * Shared by every entry and filled once in the static block; keys are the raw numeric codes,
     * values the printed labels.
     */
    public static HashMap<Integer, String> symbolTypeTable = new HashMap<>();
    public static HashMap<Integer, String> symbolBindTypeTable = new HashMap<>();
    public static HashMap<Integer, String> sectionSpecialIndexTable = new HashMap<>();
    public int indexOfTable = -1;
    public int nameIndex = -1;
    public String symbolName = ""; // 符号名为字符串，可用于得到函数名
    public int symbolValue = 0; // 符号值可能是绝对地址或与定位相关的地址或其他地址
    public int symbolSize = 0; // 许多符号有相关的大小，这个成员包含了此大小，如果此符号没有大小为0
    public byte symbolInfo = 0; // 指定了符号类型和绑定属性
    public String symbolType = null; // 指定了符号类型
    public String symbolBindType = null; // 指定了符号绑定属性
    public byte otherInfo = 0; // 当前定义为0
    public short indexOfSectionHeaderTable = 0; // 与符号相关的节头索引
    public String meaningOfIndex = ""; // 短索引翻译信息
    public boolean isFunction = false;
    public int startAddress = -1;
    public int endAddress = -1;
    /**
     * The parsing constructors call parseFile before any caller can change this field, so entries
     * built through them are always decoded as little-endian.
     */
    public boolean isLittleEndian = true; // 默认是小端模式

    static {
        symbolTypeTable.put(0, "NOTYPE");
        symbolTypeTable.put(1, "OBJECT");
        symbolTypeTable.put(2, "FUNC");
        symbolTypeTable.put(3, "SECTION");
        symbolTypeTable.put(4, "FILE");
        symbolTypeTable.put(13, "LOPROC");
        symbolTypeTable.put(15, "HIPROC");

        symbolBindTypeTable.put(0, "LOCAL");
        symbolBindTypeTable.put(1, "GLOBAL");
        symbolBindTypeTable.put(2, "WEAK");
        symbolBindTypeTable.put(13, "LOPROC");
        symbolBindTypeTable.put(15, "HIPROC");

        sectionSpecialIndexTable.put(0, "UNDEF");
        // This key is reused on the next line, so the later put replaces this label and section
        // index 0xff00 prints as LOPROC.
        sectionSpecialIndexTable.put(0xff00, "LORESERVE");
        sectionSpecialIndexTable.put(0xff00, "LOPROC");
        sectionSpecialIndexTable.put(0xfff1, "ABS");
        sectionSpecialIndexTable.put(0xfff2, "COMMON");
        sectionSpecialIndexTable.put(0xffff, "HIRESERVE");
    }

    public ElfSymtabEntry() {
    }

    public ElfSymtabEntry(BufferedInputStream in) {
        parseFile(in, 0);
    }

    public ElfSymtabEntry(BufferedInputStream in, int numOfTable) {
        parseFile(in, numOfTable);
    }

    private void setIndexMeaning() {
        // The mask turns the signed short into 0..65535 so reserved indices match their keys; a
        // stored -15 becomes 0xfff1 and reads ABS, while an unmatched 0xfff3 falls back to the
        // signed decimal "-13".
        meaningOfIndex = sectionSpecialIndexTable.get(indexOfSectionHeaderTable & 0xffff);
        if (meaningOfIndex == null) {
            meaningOfIndex = Integer.toString(indexOfSectionHeaderTable);
        }
    }

    private void setSymbolBindType() {
        // The binding is the high nibble of the info byte, and the mask removes sign bits from the
        // shift; info 0xD2 (byte -46) gives 13, LOPROC, and 0x12 gives 1, GLOBAL.
        int bindIndex = (symbolInfo >> 4) & 0xf;
        symbolBindType = symbolBindTypeTable.get(bindIndex);
        if (symbolBindType == null) {
            symbolBindType = "ERROR";
        }
    }

    private void setSymbolType() {
        int typeIndex = symbolInfo & 0xf;
        symbolType = symbolTypeTable.get(typeIndex);
        // Only a FUNC symbol with a nonzero section index gets a range, so undefined symbols stay
        // non-functions; value 0x1000 with size 0x40 gives start 0x1000 and end 0x1040.
        if (FUNCTION_TYPE_NUMBER == typeIndex) { // 如果是函数类型
            if (indexOfSectionHeaderTable != 0) {
                isFunction = true;
                startAddress = symbolValue;
                endAddress = startAddress + symbolSize;
            }
        }
        if (symbolType == null) {
            symbolType = "ERROR";
        }
    }

    public boolean parseFile(BufferedInputStream in, int numOfTable) {
        if (null == in) {
            return false;
        }
        try {
            indexOfTable = numOfTable;
            byte b2[] = new byte[2];
            byte b4[] = new byte[4];

            // The fields must be read in record order, and setSymbolType must run after value,
            // size and section index are set, because it derives the address range from them.
            in.read(b4);
            nameIndex = Util.byteArrayToInt(b4, isLittleEndian);
            in.read(b4);
            symbolValue = Util.byteArrayToInt(b4, isLittleEndian);
            in.read(b4);
            symbolSize = Util.byteArrayToInt(b4, isLittleEndian);
            symbolInfo = (byte) in.read();
            otherInfo = (byte) in.read();
            in.read(b2);
            indexOfSectionHeaderTable = Util.byteArrayToShort(b2, isLittleEndian);
            // No string table is available here, so the name becomes the decimal name offset, such
            // as "27", until a caller passes the resolved name.
            setSymbolName(null);
            setIndexMeaning();
            setSymbolType();
            setSymbolBindType();

            return true;
        } catch (IOException e) {
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("符号表解析错误，请检查！");
            e.printStackTrace();
        }
        return false;
    }

    public void printSymbolInfo() {
        System.out.printf("%08x ", symbolValue);
        System.out.printf("%5d ", symbolSize);
        System.out.printf("%-7s ", symbolType);
        System.out.printf("%-8s ", symbolBindType);
        System.out.printf("%6s ", meaningOfIndex);
        System.out.printf("%s \n", symbolName);
    }

    public void setSymbolName(String name) {
        if (name != null && !name.isEmpty()) {
            symbolName = name;
        } else {
            symbolName = String.valueOf(nameIndex);
        }
    }
}
