/*
 * Decodes one 16-byte symbol entry from the current stream position: a 4-byte name offset, value
 * and size, then an info byte, an other byte and a 2-byte section index. It then turns the coded
 * fields into readable strings through three static lookup tables. parseFile reads all raw fields
 * before deriving the index meaning, type and binding, because each of those steps reads fields
 * that have just been filled. A FUNC symbol with a non-zero section index is flagged as a function
 * and given a start and end address.
 */
package com.tencent.bugly.elfparser.section.symtab;

import com.tencent.bugly.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * 符号标记占用的是偏移地址：data_addr - load_addr = tab_value - vir_addr
 *
 */
public class ElfSymbolTableEntry {

    private static final int FUNCTION_TYPE_NUMBER = 2;

    /**
     * Keyed by the low nibble of symbolInfo; a value with no key becomes ERROR.
     */
    public static HashMap<Integer, String> symbolTypeTable = new HashMap<Integer, String>();
    /**
     * Keyed by the high nibble of symbolInfo; a value with no key becomes ERROR.
     */
    public static HashMap<Integer, String> symbolBindTypeTable = new HashMap<Integer, String>();
    /**
     * Keyed by the section index read as an unsigned 16-bit value.
     */
    public static HashMap<Integer, String> sectionSpecialIndexTable = new HashMap<Integer, String>();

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
        sectionSpecialIndexTable.put(0xFF00, "LORESERVE");
        sectionSpecialIndexTable.put(0xFF00, "LOPROC");
        sectionSpecialIndexTable.put(0xFFF1, "ABS");
        sectionSpecialIndexTable.put(0xFFF2, "COMMON");
        sectionSpecialIndexTable.put(0xFFFF, "HIRESERVE");
    }

    public int indexOfTable = -1;
    /**
     * 偏移地址，所以在运用时需要和起始地址做转换
     */
    public int nameIndex = -1;
    public String symbolName = "";
    public int symbolValue = 0;
    public int symbolSize = 0;
    public byte symbolInfo = 0;
    public String symbolType = null;
    public String symbolBindType = null;
    public byte otherInfo = 0; //reserved
    public short indexOfSectionHeaderTable = 0;
    public String meaningOfIndex = "";


    /**
     * Scratch buffers that every field read in parseFile reuses.
     */
    private byte shortByteArray[] = new byte[2];
    private byte intByteArray[] = new byte[4];

    /* 标志该符号是不是一个函数 */
    public boolean isFunction = false;
    public int startAddress = -1;
    public int endAddress = -1;


    public ElfSymbolTableEntry() {

    }

    public ElfSymbolTableEntry(BufferedInputStream elfFile) {
        this.parseFile(elfFile);
    }

    public ElfSymbolTableEntry(BufferedInputStream elfFile, int indexOfTable) {
        this.indexOfTable = indexOfTable;
        this.parseFile(elfFile);
    }

    private void setIndexMeaning() {
        // Masking maps the signed short to 0..65535. A stored (short)0xFFF1, which is -15,
        // therefore looks up key 0xFFF1 and gives ABS. An ordinary index such as 5 finds no key
        // and falls back to its decimal text.
        this.meaningOfIndex = sectionSpecialIndexTable.get(this.indexOfSectionHeaderTable & 0x0FFFF);
        if (this.meaningOfIndex == null) {
            this.meaningOfIndex = Integer.toString(this.indexOfSectionHeaderTable);
        }
    }

    private void setSymbolBindType() {
        // Binding is the high nibble: info 0x12 gives 0x12 >> 4 = 1, which is GLOBAL. The & 0xFF
        // stops a negative byte from shifting in sign bits.
        int index = (this.symbolInfo & 0xFF) >> 4;
        this.symbolBindType = symbolBindTypeTable.get(index);
        if (this.symbolBindType == null) {
            this.symbolBindType = "ERROR";
        }
    }

    private void setSymbolType() {
        // Type is the low nibble: info 0x12 gives 2, which is FUNC.
        int index = this.symbolInfo & 0xF;
        this.symbolType = symbolTypeTable.get(index);
        // Section index 0 marks the symbol as undefined here, so such FUNC entries are not counted
        // as functions. For example, value 0x1000 and size 0x40 give start 0x1000 and end 0x1040.
        if (FUNCTION_TYPE_NUMBER == index && this.indexOfSectionHeaderTable != 0) {
            this.isFunction = true;
            this.startAddress = this.symbolValue;
            this.endAddress = this.startAddress + this.symbolSize;
        }

        if (this.symbolType == null) {
            this.symbolType = "ERROR";
        }

    }

    public boolean parseFile(BufferedInputStream elfFile) {
        if (elfFile == null) {
            return false;
        }

        boolean isSuccess = false;
        try {
            elfFile.read(this.intByteArray);
            this.nameIndex = Util.byteArrayToInt(intByteArray);

            elfFile.read(this.intByteArray);
            this.symbolValue = Util.byteArrayToInt(intByteArray);

            elfFile.read(this.intByteArray);
            this.symbolSize = Util.byteArrayToInt(intByteArray);

            // read() returns the byte as 0..255, or -1 at end of stream; the cast keeps only the
            // low 8 bits.
            this.symbolInfo = (byte) elfFile.read();
            this.otherInfo = (byte) elfFile.read();

            elfFile.read(this.shortByteArray);
            this.indexOfSectionHeaderTable = Util.byteArrayToShort(shortByteArray);

            // parse others variables
            this.setSymbolName(null);
            // These steps run after all raw reads, and setSymbolType needs
            // indexOfSectionHeaderTable to decide isFunction.
            this.setIndexMeaning();
            this.setSymbolType();
            this.setSymbolBindType();

            isSuccess = true;
        } catch (IOException e) {
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("符号表解析错误，请检查！");
            e.printStackTrace();
        }
        return isSuccess;
    }

    public void printSymbolInfo() {
        // Prints the value as eight hex digits, followed by size, type, binding, section index
        // meaning and name in fixed-width columns.
        System.out.printf("%08x ", this.symbolValue);
        System.out.printf("%5d ", this.symbolSize);
        System.out.printf("%-7s ", this.symbolType);
        System.out.printf("%-8s ", this.symbolBindType);
        System.out.printf("%6s ", this.meaningOfIndex);
        System.out.printf("%s \n", this.symbolName);
    }

    /**
     * A null or empty name falls back to the decimal nameIndex, which parseFile sets until a
     * string table supplies the real name; nameIndex 27 shows as 27.
     */
    public void setSymbolName(String symbolName) {
        if (symbolName == null || symbolName.isEmpty()) {
            this.symbolName = String.valueOf(this.nameIndex);
        } else {
            this.symbolName = symbolName;
        }
    }
}
