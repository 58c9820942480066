package com.tencent.bugly.elfparser.section.debugline;

import com.tencent.bugly.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public abstract class DebugLineInfoEntry {

    final protected String PREFIX = "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 Debug Line Info \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";
    final protected static long FIX_USHORT = 0xFFFF;
    final protected static long FIX_LEB128 = 0x7F;
    final protected static long FIX_UBYTE = 0xFF;
    final protected static long FIX_UINT = 0xFFFFFFFFL;
    final public static int IDENTIFICATION_OF_64BIT = 0xFFFFFFFF;
    protected byte[] shortByteArray = new byte[2];
    protected byte[] intByteArray = new byte[4];
    protected byte[] longByteArray = new byte[8];
    protected long restLength = 0;

    protected enum OpcodeType {SPECIAL_OPCODE, STANDARD_OPCODE, EXTENDED_OPCODE}

    public boolean is32Bit = true;
    public int unitLengthByteNumber = 0;

    protected long address = 0;
    public Vector<LineInfoEntry> lineInfoTable = new Vector<LineInfoEntry>();

    abstract public boolean parseFile(String filePath, long sectionOffset);

    abstract public void printHeader();

    public long unitLength = 0;
    public short version = 2;
    public long headerLength = 0;
    public int minInstructionLength = 0;
    public int maxInstructionLength = 0;
    public int defaultIsStmt = 0;
    public byte lineBase = 0;
    public int lineRange = 0;
    public int opcodeBase = 0;
    public byte[] standardOpcodeLengths = null;

    public Vector<StringBuffer> dirTable = new Vector<StringBuffer>();

    public Vector<FileNameEntry> fileNameTable = new Vector<FileNameEntry>();



    protected void addToLineInfoTable() {
        long addrOfMinusOne = address + 1;
        LineInfoEntry lastLineInfo = null;
        if (!lineInfoTable.isEmpty()) {
            lastLineInfo = lineInfoTable.lastElement();
        }

        // Consecutive rows at the same address only extend the previous entry's line range
        if (lastLineInfo != null && addrOfMinusOne == lastLineInfo.startAddress) {
            lineInfoTable.lastElement().endLineNumber = line;
        } else {
            LineInfoEntry lineInfo = new LineInfoEntry(fileIndex, line, addrOfMinusOne);
            lineInfoTable.add(lineInfo);
        }
    }

    protected boolean fillDirTable(BufferedInputStream fis) {
        if (fis == null) {
            return false;
        }
        boolean ret = false;
        try {
            dirTable.add(new StringBuffer("."));
            int value = fis.read();
            char charRead = (char) value;
            while (charRead != '\u0000') {
                StringBuffer dir = new StringBuffer();
                while (charRead != '\u0000') {
                    if (value < 0) {
                        throw new EOFException();
                    }
                    dir.append(charRead);
                    value = fis.read();
                    charRead = (char) value;
                }
                dirTable.add(dir);
                value = fis.read();
                charRead = (char) value;
            }
            ret = true;
        } catch (Exception e) {
            System.out.println("目录信息解析错误，请检查！");
            e.printStackTrace();
            ret = false;
        }
        return ret;
    }

    protected boolean fillFileNameTable(BufferedInputStream fis) {
        if (fis == null) {
            return false;
        }
        boolean ret = false;
        try {
            fileNameTable.add(new FileNameEntry(new StringBuffer(".")));

            FileNameEntry fileNameEntryTemp = null;
            char charRead = '\u0000';
            do {
                fileNameEntryTemp = new FileNameEntry(fis);
                if (charRead != '\u0000') {
                    fileNameEntryTemp.fileName.insert(0, charRead);
                }
                fileNameTable.add(fileNameEntryTemp);
                int value = fis.read();
                if (value < 0) {
                    throw new EOFException();
                }
                charRead = (char) value;
            } while (charRead != '\u0000');
            ret = true;
        } catch (Exception e) {
            System.out.println("文件名信息解析错误，请检查！");
            e.printStackTrace();
            ret = false;
        }

        return ret;
    }

    abstract public void printDirTable();

    abstract public void printFileNameTable();

    protected class StandardOpcode {
        final public static byte DW_LNS_copy = 0x01;
        final public static byte DW_LNS_advance_pc = 0x02;
        final public static byte DW_LNS_advance_line = 0x03;
        final public static byte DW_LNS_set_file = 0x04;
        final public static byte DW_LNS_set_column = 0x05;
        final public static byte DW_LNS_negate_stmt = 0x06;
        final public static byte DW_LNS_set_basic_block = 0x07;
        final public static byte DW_LNS_const_add_pc = 0x08;
        final public static byte DW_LNS_fixed_advance_pc = 0x09;
        final public static byte DW_LNS_set_prologue_end = 0x0a;
        final public static byte DW_LNS_set_epilogue_begin = 0x0b;
        final public static byte DW_LNS_set_isa = 0x0c;
    }

    protected class ExtendedOpcode {

        final public static byte DW_LNE_end_sequence = 0x01;
        final public static byte DW_LNE_set_address = 0x02;
        final public static byte DW_LNE_define_file = 0x03;
        final public static byte DW_LNE_set_discriminator = 0x04;
        final public static byte DW_LNE_lo_user = (byte) 0x80;
        final public static byte DW_LNE_hi_user = (byte) 0xFF;

    }

    protected long fileIndex = 1;
    protected long line = 1;
    protected long column = 0;
    protected long opIndex = 0;
    protected boolean isStmt = false;
    protected boolean basicBlock = false;
    protected boolean endEquence = false;
    protected boolean prologueEnd = false;
    protected boolean epilogue_begin = false;
    protected long isa = 0;
    protected long discriminator = 0;



    protected class ULEB128 {
        public long result = 0;
        public int byteNumber = 1;

        public ULEB128(BufferedInputStream fis) {
            parseFile(fis);
        }

        public boolean parseFile(BufferedInputStream fis) {
            if (fis == null) {
                return false;
            }
            boolean ret = false;
            long temp = 0;
            byte byteRead = 0;
            long shift = 0;
            do {
                try {
                    byteRead = readByteFromFile(fis);
                    byteNumber++;
                    temp = byteRead & 0x7F;
                    result += (temp << shift);
                    shift += 7;
                } catch (Exception e) {
                    System.out.println("ULEB128解析错误，请检查！");
                    e.printStackTrace();
                    return ret;
                }
            }
            while ((byteRead & 0x80) != 0);
            ret = true;
            return ret;
        }
    }

    protected class SLEB128 {
        public long result = 0;
        public int byteNumber = 1;

        public SLEB128(BufferedInputStream fis) {
            parseFile(fis);
        }

        public boolean parseFile(BufferedInputStream fis) {
            if (fis == null) {
                return false;
            }
            boolean ret = false;
            long temp = 0;
            byte byteRead = 0;
            long shift = 0;
            boolean signBit = false;
            do {
                try {
                    byteRead = readByteFromFile(fis);
                    byteNumber++;
                    temp = byteRead & 0x7F;
                    result += (temp << shift);
                    shift += 7;
                    signBit = (byteRead & 0x40) != 0;
                } catch (Exception e) {
                    System.out.println("SLEB128解析错误，请检查！");
                    e.printStackTrace();
                    return ret;
                }
            }
            while ((byteRead & 0x80) != 0);

            // Sign-extend when the last byte's sign bit is set
            if (signBit) {
                result += -(1L << shift);
            }

            ret = true;
            return ret;
        }
    }

    protected byte readByteFromFile(BufferedInputStream fis) {
        byte ret = 0;
        restLength -= 1;
        try {
            int value = fis.read();
            if (value < 0) {
                throw new EOFException();
            }
            char charRead = (char) value;

            ret = (byte) charRead;
        } catch (IOException e) {
            System.out.println("文件读取失败，请检查！");
            e.printStackTrace();
        }
        return ret;

    }

    protected int readIntFromFile(BufferedInputStream fis) {
        int ret = 0;
        restLength -= 4;
        try {
            fis.read(intByteArray);
            ret = Util.byteArrayToInt(intByteArray);
        } catch (IOException e) {
            System.out.println("文件读取失败，请检查！");
            e.printStackTrace();
        }
        return ret;
    }

    protected long readLongFromFile(BufferedInputStream fis) {
        long ret = 0;
        restLength -= 8;
        try {
            fis.read(longByteArray);
            ret = Util.byteArrayToLong(longByteArray);
        } catch (IOException e) {
            System.out.println("文件读取失败，请检查！");
            e.printStackTrace();
        }
        return ret;
    }

    protected short readShortFromFile(BufferedInputStream fis) {
        short ret = 0;
        restLength -= 2;
        try {
            fis.read(shortByteArray);
            ret = Util.byteArrayToShort(shortByteArray);
        } catch (IOException e) {
            System.out.println("文件读取失败，请检查！");
            e.printStackTrace();
        }
        return ret;
    }

    protected OpcodeType getOpcodeType(byte opcodeNumber) {
        if (opcodeNumber == 0) {
            return OpcodeType.EXTENDED_OPCODE;
        } else if (opcodeNumber > 0 && opcodeNumber < opcodeBase) {
            return OpcodeType.STANDARD_OPCODE;
        } else {
            return OpcodeType.SPECIAL_OPCODE;
        }
    }

    protected class FileNameEntry {

        public StringBuffer fileName = new StringBuffer();
        public long indexOfDirTable = 0;
        public long lastModTime = 0;
        public long fileLength = 0;


        public FileNameEntry(StringBuffer fIleName) {
            fileName = fIleName;
        }

        public FileNameEntry() {

        }

        public FileNameEntry(BufferedInputStream fis) {
            parseFile(fis);
        }

        public boolean parseFile(BufferedInputStream fis) {
            boolean ret = false;
            try {
                byte byteRead = readByteFromFile(fis);
                char charRead = ' ';
                while ((charRead = (char) byteRead) != '\u0000') {
                    fileName.append(charRead);
                    byteRead = readByteFromFile(fis);
                }
                indexOfDirTable = (new ULEB128(fis)).result;
                lastModTime = (new ULEB128(fis)).result;
                fileLength = (new ULEB128(fis)).result;

                ret = true;
            } catch (Exception e) {
                System.out.println("文件名信息解析错误，请检查！");
                e.printStackTrace();
                ret = false;
            }
            return ret;
        }
    }

    protected void initRegisters() {
        address = 0;
        fileIndex = 1;
        line = 1;
        column = 0;
        opIndex = 0;
        isStmt = false;
        basicBlock = false;
        endEquence = false;
        prologueEnd = false;
        epilogue_begin = false;
        isa = 0;
        discriminator = 0;
    }

    protected void initRestLength() {
        restLength = unitLength - headerLength;

        // Subtract the version field and the header length field
        restLength -= 2;
        if (is32Bit) {
            restLength -= 4;
        } else {
            restLength -= 8;

        }
    }

    public void printLineInfoTable() {
        long lastFileIndex = -1;
        for (int i = 0; i < lineInfoTable.size(); i++) {
            if (lineInfoTable.elementAt(i).indexOfFileNameTable != lastFileIndex) {
                lineInfoTable.elementAt(i).printPathName();
                lastFileIndex = lineInfoTable.elementAt(i).indexOfFileNameTable;
            }
            lineInfoTable.elementAt(i).printLineInfo();
        }
    }

    public class LineInfoEntry {
        public String pathName = "";
        public String fileName = "";
        public long indexOfFileNameTable = 0;
        public long lineNumber = 0;
        public long endLineNumber = 0;
        public long startAddress = 0;

        public LineInfoEntry(long fileNameIndex, long lineNum, long startAddr) {
            indexOfFileNameTable = fileNameIndex;
            if (indexOfFileNameTable >= 0 && indexOfFileNameTable < fileNameTable.size()) {
                FileNameEntry entry = fileNameTable.elementAt((int) indexOfFileNameTable);
                fileName = entry.fileName.toString();
                if (entry.indexOfDirTable >= 0 && entry.indexOfDirTable < dirTable.size()) {
                    pathName = dirTable.get((int) entry.indexOfDirTable) + "/" + fileName;
                } else {
                    pathName = fileName;
                }
            }
            lineNumber = lineNum;
            startAddress = startAddr;
        }

        public String getString() {
            StringBuilder sb = new StringBuilder();
            sb.append(Long.toHexString(startAddress));
            sb.append("\t");
            sb.append(fileName).append(":");
            if (0 == endLineNumber) {
                sb.append(lineNumber);
            }
            else if (endLineNumber == lineNumber) {
                sb.append(lineNumber);
            }
            else if (endLineNumber > lineNumber){
                sb.append(lineNumber).append("-").append(endLineNumber);
            }
            else {
                sb.append(endLineNumber).append("-").append(lineNumber);
            }
            sb.append("\n");
            return sb.toString();
        }

        public void printLineInfo() {
            System.out.printf("%-50s%-15d0x%08x\n", fileName, lineNumber, startAddress);
        }

        public void printPathName() {
            System.out.println("");
            System.out.println(pathName);
            System.out.printf("%-46s%-17s%8s\n", "File Name", "Line Number", "Start Address");
        }
    }
}
