/*
 * Parses one DWARF version 2 line-number program from a file at a given byte offset and replays it
 * into a line table. parseFile reads the unit header fields into inherited state and fills the
 * directory and file name tables. It then hands the same stream to parseOpcode, which reads
 * opcodes until restLength runs out and dispatches each one to a standard, special or extended
 * handler. The handlers update the shared registers (address, line, fileIndex, column, isStmt,
 * basicBlock, discriminator) and call addToLineInfoTable to emit rows. The print methods report
 * what parseFile stored.
 */
package com.tencent.bugly.elfparser.section.debugline;

import com.tencent.bugly.elfparser.Util;

import static com.tencent.bugly.elfparser.section.debugline.DebugLineInfoEntry.ExtendedOpcode.*;
import static com.tencent.bugly.elfparser.section.debugline.DebugLineInfoEntry.StandardOpcode.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DebugLineInfoEntry2 extends DebugLineInfoEntry{
    /**
     * parseFile rejects, and printHeader declines to print, any unit whose version field differs
     * from this value.
     */
    public static final short VERSION = 2;

    @Override
    public boolean parseFile(String path, long offsetOfThisEntry) {
        boolean ret = false;
        // A null path returns false before any file is opened; every other failure is caught below
        // and also ends in false.
        if (null == path) return false;

        File file;
        BufferedInputStream bisFile = null;
        try {
            file = new File(path);
            bisFile = new BufferedInputStream(new FileInputStream(file));
            // Skips to the start of this unit, then reads the header field by field in on-disk
            // order, so each read depends on the position the previous read left.
            Util.skipBufferedInputStream(bisFile, offsetOfThisEntry);

            // 分析头部
            bisFile.read(intByteArray);
            unitLength = Util.byteArrayToInt(intByteArray);
            // Widens the 4-byte value to unsigned, so a raw int of -16 becomes 4294967280 and the
            // comparison with 0xFFFFFFFFL below can match.
            unitLength &= 0xFFFFFFFFL;
            unitLengthByteNumber = 4;
            // The all-ones 32-bit value marks the 64-bit format; the real length then follows in 8
            // bytes, making the length field 12 bytes in total.
            if (0xFFFFFFFFL == unitLength) {// 64位格式
                is32Bit = false;
                bisFile.read(longByteArray);
                unitLength = Util.byteArrayToLong(longByteArray);
                unitLengthByteNumber += 8;
            }
            bisFile.read(shortByteArray);
            version = Util.byteArrayToShort(shortByteArray);
            if (VERSION != version) {
                throw new Exception("行号调试信息的DWARF版本错误，请检查！");
            }
            // headerLength has the same width as the unit length: 8 bytes in the 64-bit format,
            // otherwise 4 bytes masked to unsigned.
            if (!is32Bit) {
                bisFile.read(longByteArray);
                headerLength = Util.byteArrayToLong(longByteArray);
            } else {
                bisFile.read(intByteArray);
                headerLength = Util.byteArrayToInt(intByteArray);
                headerLength &= 0xFFFFFFFFL;
            }
            minInstructionLength = bisFile.read() & 0xFF;
            defaultIsStmt = bisFile.read() & 0xFF;
            // lineBase is signed, so the byte keeps its sign and 0xFB reads as -5; the other
            // single-byte fields are masked into 0..255.
            lineBase = (byte)(bisFile.read());
            lineRange = bisFile.read() & 0xFF;
            opcodeBase = bisFile.read() & 0xFF;
            // Opcodes 1 through opcodeBase-1 are standard, and this array stores one operand count
            // for each of them at index opcode-1; with opcodeBase 13 it holds 12 entries.
            standardOpcodeLengths = new byte[opcodeBase - 1];
            bisFile.read(standardOpcodeLengths);

            fillDirTable(bisFile);
            fillFileNameTable(bisFile);

            // restLength is set only after the header and tables are consumed, and parseOpcode
            // stops once it reaches zero.
            initRestLength();
            ret = parseOpcode(bisFile);
        } catch (IOException ex) {
            System.out.println("文件错误，请检查！");
            ex.printStackTrace();
        } catch (Exception ex) {
            System.out.println("行号头部信息解析错误，请检查！");
            ex.printStackTrace();
        } finally {
            // The stream is opened on each call and closed here on every path.
            if (null != bisFile) {
                try {
                    bisFile.close();
                } catch (IOException ex) {
                    System.out.println("文件关闭失败，请检查！");
                    ex.printStackTrace();
                }
            }
        }
        return ret;
    }


    // ==================以下为具体DebugLineInfoEntry2格式解析==================
    @Override
    public void printDirTable() {
        System.out.printf("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510\n", opcodeBase);
        System.out.printf("\u2502  \u76ee\u5f55\u5217\u8868     \u2502\n", opcodeBase);
        System.out.printf("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518\n", opcodeBase);
        String str;
        // Directories are numbered from 1 in the output.
        for (int ii = 0; ii < dirTable.size(); ++ii) {
            str = String.valueOf(dirTable.elementAt(ii));
            System.out.println(" " + (ii + 1) + ". " + str);
        }
    }

    @Override
    public void printFileNameTable() {
        System.out.printf("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510\n", opcodeBase);
        System.out.printf("\u2502 \u6587\u4ef6\u540d\u5217\u8868    \u2502\n", opcodeBase);
        System.out.printf("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518\n", opcodeBase);
        FileNameEntry fileNameEntry;
        // Only the name of each entry is printed, numbered from 1, and entries added by
        // DW_LNE_define_file follow the header's entries.
        for (int ii = 0; ii < fileNameTable.size(); ++ii) {
            fileNameEntry = fileNameTable.elementAt(ii);
            System.out.println(" " + (ii + 1) + ". " + fileNameEntry.fileName);
        }
    }

    @Override
    public void printHeader() {
        System.out.println("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 Debug Line Info \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");
        // A unit whose version check failed prints only the banner and this message.
        if (VERSION != version) {
            System.out.println("行号调试信息的DWARF版本错误，请检查！");
            return;
        }
        System.out.printf("版本：%d.0\n", version);
        String is32BitStr = is32Bit?"32位":"64位";
        System.out.println("文件格式为：" + is32BitStr);
        System.out.printf("行号信息长度： %d字节\n", unitLength);
        System.out.printf("行号信息头部长度： %d字节\n", headerLength);
        System.out.printf("最短指令长度： %d字节\n", minInstructionLength);
        System.out.printf("is_smst的默认值： %d\n", defaultIsStmt);
        System.out.printf("lineBase： %d\n", lineBase);
        System.out.printf("lineRange： %d\n", lineRange);
        System.out.printf("opcodeBase： %d\n", opcodeBase);
    }


    // ==================以下为内部方法==================
    private boolean parseOpcode(BufferedInputStream bisFile) {
        boolean ret = false;
        if (null == bisFile) return false;

        // An empty program counts as success.
        if (0 == restLength) {
            return true;
        }
        byte opcode = 0;
        try {
            // Repeats while each handler reports success; getOpcodeType picks the handler, and the
            // handlers recheck the opcode against opcodeBase.
            do {
                // Once restLength is zero or below, returns the previous handler's result, which
                // is true after any completed step.
                if (restLength <= 0L) {
                    return ret;
                }
                opcode = readByteFromFile(bisFile);
                OpcodeType opcodeType = getOpcodeType(opcode);
                switch (opcodeType) {
                    case STANDARD_OPCODE:
                        ret = parseStandardOpcode(opcode, bisFile);
                        break;
                    case SPECIAL_OPCODE:
                        ret = parseSpecialOpcode(opcode);
                        break;
                    case EXTENDED_OPCODE:
                        ret = parseExtendedOpcode(bisFile);
                        break;
                    default:
                        break;
                }
            } while(ret);
            // A false result from a handler ends the loop, and the opcode that caused it is
            // reported before false is returned.
            if (!ret) {
                throw new Exception("行号信息操作码解析错误:" + opcode);
            }
        } catch (Exception ex) {
            System.out.println("行号信息操作码解析错误，请检查！");
            ex.printStackTrace();
        }
        return ret;
    }

    private boolean parseStandardOpcode(byte opcode, BufferedInputStream bisFile) {
        // Only opcodes below opcodeBase, compared as unsigned, are standard.
        if ((opcode & 0xFF) >= (opcodeBase & 0xFF)) {
            return false;
        }
        if (null == bisFile) return false;

        boolean ret = false;
        long addressIncr;
        long lineIncr;
        try {
            switch (opcode) {

                case DW_LNS_copy:
                    // Appends a row from the current registers, then clears basicBlock for the
                    // next row.
                    addToLineInfoTable();
                    basicBlock = false;
                    ret = true;
                    break;

                case DW_LNS_advance_pc:
                    ULEB128 addressAdvance = new ULEB128(bisFile);
                    // The operand counts instructions, so it is scaled: an operand of 3 with
                    // minInstructionLength 4 advances address by 12.
                    addressIncr = addressAdvance.result * minInstructionLength;
                    address += addressIncr;
                    ret = true;
                    break;

                case DW_LNS_advance_line:
                    SLEB128 lineAdvance = new SLEB128(bisFile);
                    lineIncr = lineAdvance.result;
                    line += lineIncr;
                    ret = true;
                    break;

                case DW_LNS_set_file:
                    ULEB128 fileIndexTmp = new ULEB128(bisFile);
                    fileIndex = fileIndexTmp.result;
                    ret = true;
                    break;

                case DW_LNS_set_column:
                    ULEB128 columnTmp = new ULEB128(bisFile);
                    column = columnTmp.result;
                    ret = true;
                    break;

                case DW_LNS_negate_stmt:
                    isStmt = !isStmt;
                    ret = true;
                    break;

                case DW_LNS_set_basic_block:
                    basicBlock = true;
                    ret = true;
                    break;

                case DW_LNS_const_add_pc:
                    // Adds the address step of special opcode 255 without emitting a row: with
                    // opcodeBase 13, lineRange 14 and minInstructionLength 1, (255-13)/14 gives
                    // 17.
                    addressIncr = ((255 - opcodeBase) / lineRange) * minInstructionLength;
                    address += addressIncr;
                    ret = true;
                    break;

                case DW_LNS_fixed_advance_pc:
                    // uhalf
                    addressIncr = readShortFromFile(bisFile);
                    // Masks to unsigned so 0xFFFF stays 65535; unlike DW_LNS_advance_pc this delta
                    // is not scaled by minInstructionLength.
                    addressIncr &= 0xFFFFL;
                    address += addressIncr;
                    ret = true;
                    break;

                default:
                    // Other standard opcodes are skipped by reading their ULEB128 operands.
                    for (int ii = 0; ii < (standardOpcodeLengths[(opcode & 0xFF) - 1] & 0xFF); ++ii) {
                        new ULEB128(bisFile);
                    }
                    ret = true;
                    break;
            }
        } catch (Exception ex) {
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            ex.printStackTrace();
        }
        return ret;
    }

    private boolean parseSpecialOpcode(byte opcode) {
        // Special opcodes are those at or above opcodeBase, compared as unsigned.
        if ((opcode & 0xFF) < (opcodeBase & 0xFF)) {
            return false;
        }
        long lineIncr;
        long addressIncr;
        long adjustOpcode = (opcode & 0xFF);
        adjustOpcode -= opcodeBase;
        // Splits the adjusted opcode into a line step and an address step: with opcodeBase 13,
        // lineBase -5, lineRange 14 and minInstructionLength 1, opcode 75 adjusts to 62, so the
        // line changes by -5 + 62 % 14 = +1 and the address by 62 / 14 = +4.
        lineIncr = lineBase + (adjustOpcode % lineRange);
        addressIncr = (adjustOpcode / lineRange) * minInstructionLength;
        line += lineIncr;
        address += addressIncr;
        basicBlock = false;
        // Each special opcode emits exactly one row after both registers advance.
        addToLineInfoTable();
        return true;
    }

    private boolean parseExtendedOpcode(BufferedInputStream bisFile) {
        boolean ret = false;
        if (null == bisFile) return false;

        ULEB128 extendedOpcodeLength = null;
        try {
            // The length is read before the sub-opcode and counts the sub-opcode byte plus its
            // operands.
            extendedOpcodeLength = new ULEB128(bisFile);
            byte extendedOpcode = readByteFromFile(bisFile);
            switch (extendedOpcode) {

                case DW_LNE_end_sequence:
                    // Ends the current sequence by calling initRegisters, and parsing carries on
                    // with whatever follows.
                    initRegisters();
                    ret = true;
                    break;

                case DW_LNE_set_address:
                    // The operand width follows the extended opcode length: 4 bytes masked to
                    // unsigned, or otherwise 8 bytes.
                    if (4 == extendedOpcodeLength.result - 1) {
                        address = readIntFromFile(bisFile);
                        // Masks the int to unsigned, so a stored -1 becomes 4294967295.
                        address &= 0xFFFFFFFFL;
                    } else {
                        address = readLongFromFile(bisFile);
                    }
                    ret = true;
                    break;

                case DW_LNE_define_file:
                    FileNameEntry fileNameEntryTmp = new FileNameEntry(bisFile);
                    // The defined file is appended after the entries read from the header.
                    fileNameTable.add(fileNameEntryTmp);
                    ret = true;
                    break;

                case DW_LNE_set_discriminator:
                    ULEB128 discriminatorTmp = new ULEB128(bisFile);
                    discriminator = discriminatorTmp.result;
                    ret = true;
                    break;

                default:
                    // An unhandled sub-opcode throws, is caught below and leaves ret false, which
                    // makes parseOpcode stop and report failure.
                    throw new Exception("存在未实现的规则:" + extendedOpcode);
            }
        } catch (Exception ex) {
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            ex.printStackTrace();
        }
        return ret;
    }
}
