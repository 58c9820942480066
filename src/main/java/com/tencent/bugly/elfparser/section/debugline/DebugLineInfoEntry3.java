/*
 * Reads one DWARF version 3 line-number program from an ELF file and rebuilds its line table.
 * parseFile opens the file and skips to the unit's offset. It decodes the header fields in file
 * order, fills the directory and file-name tables, sets the remaining byte count, and then passes
 * the same stream to parseOpcode. parseOpcode reads opcode bytes and sends each one to the
 * special, standard or extended handler, which update the inherited state-machine registers and
 * append rows to the line table. Any handler failure stops decoding and makes parseFile return
 * false, while printHeader and the two table printers only report what parseFile stored.
 */
package com.tencent.bugly.elfparser.section.debugline;

import com.tencent.bugly.elfparser.Util;

import static com.tencent.bugly.elfparser.section.debugline.DebugLineInfoEntry.ExtendedOpcode.*;
import static com.tencent.bugly.elfparser.section.debugline.DebugLineInfoEntry.StandardOpcode.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DebugLineInfoEntry3 extends DebugLineInfoEntry {
    /**
     * Compared against the header's version both in parseFile and in printHeader.
     */
    public static final short VERSION = 3;

    /**
     * Returns true only when the header passes the version check and the whole opcode program
     * decodes. A null path, an I/O error or any other exception yields false, and an opened stream
     * is closed on every path.
     */
    @Override
    public boolean parseFile(String filePath, long sectionOffset) {
        boolean parsed = false;
        if (filePath == null) {
            return false;
        }
        BufferedInputStream bufferedInputStream = null;
        try {
            bufferedInputStream = new BufferedInputStream(new FileInputStream(new File(filePath)));
            // Skip to the unit's offset, given by sectionOffset, before reading the header.
            Util.skipBufferedInputStream(bufferedInputStream, sectionOffset);
            // Masking with 0xffffffff reads the 4-byte length as unsigned, so values above the int
            // range stay positive.
            bufferedInputStream.read(intByteArray);
            this.unitLength = ((long) Util.byteArrayToInt(intByteArray)) & 4294967295L;
            // Counts the bytes taken by the length field itself: 4 here, or 12 once the 64-bit
            // escape adds its 8-byte length.
            this.unitLengthByteNumber = 4;
            // 0xffffffff marks the 64-bit DWARF format, followed by an 8-byte length
            if (4294967295L == this.unitLength) {
                this.is32Bit = false;
                bufferedInputStream.read(longByteArray);
                this.unitLength = Util.byteArrayToLong(longByteArray);
                this.unitLengthByteNumber += 8;
            }
            bufferedInputStream.read(shortByteArray);
            this.version = Util.byteArrayToShort(shortByteArray);
            // A mismatch is thrown as a plain Exception, so it lands in the general catch below
            // and parseFile returns false.
            if (VERSION != this.version) {
                throw new Exception("行号调试信息的DWARF版本错误，请检查！");
            }
            // The header length field follows the format: 8 bytes in 64-bit DWARF, otherwise 4
            // bytes read as unsigned.
            if (!this.is32Bit) {
                bufferedInputStream.read(longByteArray);
                this.headerLength = Util.byteArrayToLong(longByteArray);
            } else {
                bufferedInputStream.read(intByteArray);
                this.headerLength = ((long) Util.byteArrayToInt(intByteArray)) & 4294967295L;
            }
            // These single-byte fields are read as unsigned, except lineBase, whose byte cast
            // keeps it signed so it can hold a negative base such as -5.
            this.minInstructionLength = bufferedInputStream.read() & 255;
            this.defaultIsStmt = bufferedInputStream.read() & 255;
            this.lineBase = (byte) bufferedInputStream.read();
            this.lineRange = bufferedInputStream.read() & 255;
            this.opcodeBase = bufferedInputStream.read() & 255;
            // Holds one length for each standard opcode 1 through opcodeBase-1, since opcode 0
            // introduces extended opcodes. An opcodeBase of 0 gives a negative size, which the
            // catch turns into false.
            this.standardOpcodeLengths = new byte[(this.opcodeBase - 1)];
            bufferedInputStream.read(this.standardOpcodeLengths);
            // The directory table is read before the file-name table because the header stores
            // them in that order on the same stream.
            fillDirTable(bufferedInputStream);
            fillFileNameTable(bufferedInputStream);
            // Must run after both tables are read so that parseOpcode starts with the number of
            // program bytes that remain.
            initRestLength();
            parsed = parseOpcode(bufferedInputStream);
        } catch (IOException e) {
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("行号头部信息解析错误，请检查！");
            e.printStackTrace();
        } finally {
            if (bufferedInputStream != null) {
                try {
                    bufferedInputStream.close();
                } catch (IOException e) {
                    System.out.println("文件关闭失败，请检查！");
                    e.printStackTrace();
                }
            }
        }
        return parsed;
    }

    @Override
    public void printDirTable() {
        System.out.printf("┌─────────┐\n", Integer.valueOf(this.opcodeBase));
        System.out.printf("│  目录列表     │\n", Integer.valueOf(this.opcodeBase));
        System.out.printf("└─────────┘\n", Integer.valueOf(this.opcodeBase));
        // Entries are printed numbered from 1, in table order.
        for (int i = 0; i < this.dirTable.size(); i++) {
            System.out.println(" " + (i + 1) + ". " + this.dirTable.elementAt(i));
        }
    }

    @Override
    public void printFileNameTable() {
        System.out.printf("┌─────────┐\n", Integer.valueOf(this.opcodeBase));
        System.out.printf("│ 文件名列表    │\n", Integer.valueOf(this.opcodeBase));
        System.out.printf("└─────────┘\n", Integer.valueOf(this.opcodeBase));
        for (int i = 0; i < this.fileNameTable.size(); i++) {
            // Only each entry's file name is shown.
            System.out.println(" " + (i + 1) + ". " + this.fileNameTable.elementAt(i).fileName);
        }
    }

    @Override
    public void printHeader() {
        String dwarfFormat;
        System.out.println("\n───────────────── Debug Line Info ──────────────────");
        // With a wrong version only the banner and this message are printed, and none of the
        // remaining header fields.
        if (VERSION != this.version) {
            System.out.println("行号调试信息的DWARF版本错误，请检查！");
            return;
        }
        System.out.printf("版本：%d.0\n", Short.valueOf(this.version));
        if (this.is32Bit) {
            dwarfFormat = "32位";
        } else {
            dwarfFormat = "64位";
        }
        System.out.println("文件格式为：" + dwarfFormat);
        System.out.printf("行号信息长度： %d字节\n", Long.valueOf(this.unitLength));
        System.out.printf("行号信息头部长度： %d字节\n", Long.valueOf(this.headerLength));
        System.out.printf("最短指令长度： %d字节\n", Integer.valueOf(this.minInstructionLength));
        System.out.printf("is_smst的默认值： %d\n", Integer.valueOf(this.defaultIsStmt));
        System.out.printf("lineBase： %d\n", Byte.valueOf(this.lineBase));
        System.out.printf("lineRange： %d\n", Integer.valueOf(this.lineRange));
        System.out.printf("opcodeBase： %d\n", Integer.valueOf(this.opcodeBase));
        printDirTable();
        printFileNameTable();
    }

    /**
     * Returns true for an empty program. Otherwise it returns true only if every opcode decodes
     * until restLength runs out, and false as soon as one handler fails.
     */
    private boolean parseOpcode(BufferedInputStream bufferedInputStream) {
        boolean parsed = false;
        if (bufferedInputStream == null) {
            return false;
        }
        try {
            if (0 == this.restLength) {
                return true;
            }
            // Nothing in this loop body assigns restLength, so ending the loop relies on the calls
            // it makes to reduce it; a failed handler ends it by throwing.
            while (this.restLength > 0) {
                byte opcode = readByteFromFile(bufferedInputStream);
                DebugLineInfoEntry.OpcodeType opcodeType = getOpcodeType(opcode);
                switch (opcodeType) {
                    case SPECIAL_OPCODE:
                        parsed = parseSpecialOpcode(opcode);
                        break;
                    case STANDARD_OPCODE:
                        parsed = parseStandardOpcode(opcode, bufferedInputStream);
                        break;
                    case EXTENDED_OPCODE:
                        parsed = parseExtendedOpcode(bufferedInputStream);
                        break;
                }
                // A false result becomes an exception that carries the signed opcode value and is
                // caught below, so the method returns false.
                if (!parsed) {
                    throw new Exception("行号信息操作码解析错误:" + ((int) opcode));
                }
            }
            return parsed;
        } catch (Exception e) {
            System.out.println("行号信息操作码解析错误，请检查！");
            e.printStackTrace();
            return parsed;
        }
    }

    /**
     * Reads the ULEB128 length, then the sub-opcode, then its operands. Returns false on a null
     * stream, an unknown sub-opcode or any read exception.
     */
    private boolean parseExtendedOpcode(BufferedInputStream bufferedInputStream) {
        if (bufferedInputStream == null) {
            return false;
        }
        try {
            // Length of the extended opcode, including the sub-opcode byte
            long extLength = new DebugLineInfoEntry.ULEB128(bufferedInputStream).result;
            byte subOpcode = readByteFromFile(bufferedInputStream);
            switch (subOpcode) {
                // Resets the registers so the next sequence starts from their initial values.
                case DW_LNE_end_sequence:
                    initRegisters();
                    break;
                case DW_LNE_set_address:
                    // The address width follows the extended opcode length.
                    if (8 == extLength - 1) {
                        this.address = readLongFromFile(bufferedInputStream);
                        break;
                    } else {
                        this.address = ((long) readIntFromFile(bufferedInputStream)) & 4294967295L;
                        break;
                    }
                case DW_LNE_define_file:
                    // Files defined inside the program are appended after the header's entries, so
                    // their positions continue from those entries.
                    this.fileNameTable.add(new DebugLineInfoEntry.FileNameEntry(bufferedInputStream));
                    break;
                case DW_LNE_set_discriminator:
                    this.discriminator = new DebugLineInfoEntry.ULEB128(bufferedInputStream).result;
                    break;
                default:
                    throw new Exception("存在未实现的规则:" + ((int) subOpcode));
            }
            return true;
        } catch (Exception e) {
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Decodes a special opcode. It computes adjusted = opcode - opcodeBase, adds lineBase +
     * adjusted % lineRange to line and (adjusted / lineRange) * minInstructionLength to address,
     * then appends a row. Example with opcodeBase 13, lineBase -5, lineRange 14 and minimum length
     * 1: opcode 75 gives adjusted 62, a line advance of -5 + 6 = 1 and an address advance of 4.
     */
    private boolean parseSpecialOpcode(byte opcode) {
        // Both sides are masked to 0..255, so opcode bytes of 128 and above compare as unsigned. A
        // lineRange of 0 makes the division below throw, and parseOpcode catches that.
        if ((((long) opcode) & 255) >= (((long) this.opcodeBase) & 255)) {
            long adjustedOpcode = (((long) opcode) & 255) - ((long) this.opcodeBase);
            long lineAdvance = ((long) this.lineBase) + (adjustedOpcode % ((long) this.lineRange));
            long addressAdvance = (adjustedOpcode / ((long) this.lineRange)) * ((long) this.minInstructionLength);
            this.line = Long.valueOf(lineAdvance + this.line).longValue();
            this.address = addressAdvance + this.address;
            this.basicBlock = false;
            this.prologueEnd = false;
            this.epilogue_begin = false;
            addToLineInfoTable();
            return true;
        }
        return false;
    }

    /**
     * Rejects codes at or above opcodeBase, which are special opcodes, and a null stream.
     * Otherwise it applies the standard opcode and returns true, or returns false for an unknown
     * code or a read failure.
     */
    private boolean parseStandardOpcode(byte opcode, BufferedInputStream bufferedInputStream) {
        boolean newIsStmt = false;
        if ((((long) opcode) & 255) >= (((long) this.opcodeBase) & 255)) {
            return false;
        }
        if (bufferedInputStream == null) {
            return false;
        }
        try {
            switch (opcode) {
                // Appends the current registers as a row, then clears the block, prologue and
                // epilogue flags for the next row.
                case DW_LNS_copy:
                    addToLineInfoTable();
                    this.basicBlock = false;
                    this.prologueEnd = false;
                    this.epilogue_begin = false;
                    break;
                case DW_LNS_advance_pc:
                    // The ULEB128 operand counts instruction units, so it is scaled by
                    // minInstructionLength; for example, operand 3 with minimum length 4 moves the
                    // address by 12.
                    this.address = ((long) this.minInstructionLength) * new DebugLineInfoEntry.ULEB128(bufferedInputStream).result + this.address;
                    break;
                case DW_LNS_advance_line:
                    // The operand is signed, so the line can move backwards.
                    this.line += new DebugLineInfoEntry.SLEB128(bufferedInputStream).result;
                    break;
                case DW_LNS_set_file:
                    this.fileIndex = new DebugLineInfoEntry.ULEB128(bufferedInputStream).result;
                    break;
                case DW_LNS_set_column:
                    this.column = new DebugLineInfoEntry.ULEB128(bufferedInputStream).result;
                    break;
                case DW_LNS_negate_stmt:
                    if (this.isStmt) {
                        newIsStmt = false;
                    } else {
                        newIsStmt = true;
                    }
                    this.isStmt = newIsStmt;
                    break;
                case DW_LNS_set_basic_block:
                    this.basicBlock = true;
                    break;
                case DW_LNS_const_add_pc:
                    // Adds the address advance of special opcode 255 without emitting a row. With
                    // opcodeBase 13, lineRange 14 and minimum length 1 that advance is (255 - 13)
                    // / 14 = 17.
                    this.address = ((255L - this.opcodeBase) / this.lineRange) * this.minInstructionLength + this.address;
                    break;
                case DW_LNS_fixed_advance_pc:
                    // The operand is a 2-byte unsigned value added as it is, without scaling by
                    // minInstructionLength.
                    this.address += readShortFromFile(bufferedInputStream) & 0xffffL;
                    break;
                case DW_LNS_set_prologue_end:
                    this.prologueEnd = true;
                    break;
                case DW_LNS_set_epilogue_begin:
                    this.epilogue_begin = true;
                    break;
                case DW_LNS_set_isa:
                    this.isa = new DebugLineInfoEntry.ULEB128(bufferedInputStream).result;
                    break;
                default:
                    throw new Exception("存在未实现的规则:" + ((int) opcode));
            }
            return true;
        } catch (Exception e) {
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
            return false;
        }
    }
}
