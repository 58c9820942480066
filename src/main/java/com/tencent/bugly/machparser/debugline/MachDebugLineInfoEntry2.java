/*
 * Parses a DWARF version 2 line-number program from a Mach file and replays it on the inherited
 * state-machine registers. parseFile seeks to the given offset, reads the header fields in stream
 * order, fills the directory and file tables, then hands off to parseOpcode. parseOpcode reads one
 * opcode byte at a time and dispatches it to the special, standard or extended handler. The
 * handlers update the shared registers (address, line, file, column and flags) and append rows
 * through addToLineInfoTable; a handler returning false stops the loop. The print methods report
 * the header and tables afterwards.
 */
package com.tencent.bugly.machparser.debugline;

import com.tencent.bugly.machparser.Util;

import static com.tencent.bugly.machparser.debugline.MachDebugLineInfoEntry.ExtendedOpcode.*;
import static com.tencent.bugly.machparser.debugline.MachDebugLineInfoEntry.StandardOpcode.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class MachDebugLineInfoEntry2 extends MachDebugLineInfoEntry {
    /**
     * parseFile accepts a unit, and printHeader prints it, only when the version read from the
     * stream equals this value.
     */
    public static final short VERSION = 2;

    /*
     * parseExtendedOpcode(BufferedInputStream) - 解析行号信息的扩展操作码
     *
     * @param fileStream 字节流
     * @return false - 解析错误，true - 解析正确
     */
    private boolean parseExtendedOpcode(BufferedInputStream fileStream) {
        boolean result = false;
        if (null == fileStream) {
            return result;
        }

        try {
            /*  扩展操作码的长度，可以不用 */
            new ULEB128(fileStream);

            byte extendingOpcode = this.readByteFromFile(fileStream);
            switch (extendingOpcode) {
                case DW_LNE_end_sequence:
                    // The registers are reset through initRegisters so the next sequence starts
                    // from the initial state.
                    this.initRegisters();
                    break;
                case DW_LNE_set_address:
                    if (is32) {
                        // A 4-byte address is masked to stay unsigned, so 0xFFFFFFF0 becomes
                        // 4294967280 rather than a negative long; the width follows the is32
                        // field.
                        address = (long) this.readIntFromFile(fileStream) & 0xffffffffL;
                    } else {
                        address = this.readLongFromFile(fileStream);
                    }
                    break;
                case DW_LNE_define_file:
                    FileNameEntry fileNameEntry = new FileNameEntry(fileStream);
                    // Appending to the table lets later set_file operands refer to this entry by
                    // its index.
                    fileNameTable.add(fileNameEntry);
                    break;
                case DW_LNE_set_discriminator:
                    discriminator = new ULEB128(fileStream).result;
                    break;
                default:
                    // Any other sub-opcode lands in the catch below and the method returns false.
                    throw new Exception("存在未实现的规则:" + extendingOpcode);
            }

            result = true;
        } catch (Exception e) {
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
        }

        return result;
    }

    /*
     * parseOpcode(BufferedInputStream) - 解析行号信息操作码（规则）
     *
     * @param fileStream 字节流
     * @return false - 解析错误，true - 解析正确
     */
    private boolean parseOpcode(BufferedInputStream fileStream) {
        boolean result = false;
        if (null == fileStream) {
            return result;
        }

        // An empty program body counts as success without reading anything.
        if (0 == this.restLength) {
            return true;
        }

        try {
            // The loop ends only when restLength reaches zero or a handler fails, and the last
            // handler's result is what gets returned.
            while (this.restLength > 0) {
                // 读取规则
                byte opcode = this.readByteFromFile(fileStream);
                // 判断是何种类型的规则
                OpcodeType opcodeType = getOpcodeType(opcode);
                switch (opcodeType) {
                    case SPECIAL_OPCODE:
                        result = parseSpecialOpcode(opcode);
                        break;
                    case STANDARD_OPCODE:
                        result = parseStandardOpcode(opcode, fileStream);
                        break;
                    case EXTENDED_OPCODE:
                        result = parseExtendedOpcode(fileStream);
                        break;
                }

                if (!result) {
                    // A failed step is turned into an exception so the loop stops at once and
                    // false is returned.
                    throw new Exception("行号信息操作码解析错误:" + opcode);
                }
            }

        } catch (Exception e) {
            System.out.println("行号信息操作码解析错误，请检查！");
            e.printStackTrace();
        }

        return result;
    }

    /*
     * parseSpecialOpcode(byte) - 解析特殊操作码
     *
     * @param opcode 操作码
     * @return false - 解析错误，true - 解析正确
     */
    private boolean parseSpecialOpcode(byte opcode) {
        // Masking makes the byte unsigned, so opcode 0xF0 is 240 instead of -16.
        int specialOpcode = (0xFF & opcode);

        // 判断该特殊操作码是否有效
        if (specialOpcode < (0xFF & opcodeBase)) {
            // Values below opcodeBase are standard or extended opcodes, not special ones.
            return false;
        }

        // 计算line的增量
        long lineIncrement = lineBase + (specialOpcode - opcodeBase) % lineRange;
        // 计算address的增量
        long addressIncrement = ((specialOpcode - opcodeBase) / lineRange) * minInstructionLength;
        // Example with opcodeBase 13, lineBase -5, lineRange 14 and minInstructionLength 1: opcode
        // 75 gives an adjusted value of 62, so line grows by -5 + 62 % 14 = 1 and address by 62 /
        // 14 = 4; both are updated before the row is appended.
        line += lineIncrement;
        address += addressIncrement;
        basicBlock = false;

        // 添加到行号信息表中
        this.addToLineInfoTable();

        return true;
    }

    /*
     * parseStandardOpcode(byte, BufferedInputStream) - 解析标准操作码（规则）
     *
     * @param fileStream 字节流
     * @return false - 解析错误，true - 解析正确
     */
    private boolean parseStandardOpcode(byte opcode, BufferedInputStream fileStream) {
        boolean result = false;
        // Opcodes at or above opcodeBase belong to the special handler and are rejected here; both
        // sides are masked so bytes above 127 compare as unsigned.
        if ((0xFF & opcode) >= (0xFF & opcodeBase)) {
            return result;
        }

        if (null == fileStream) {
            return result;
        }

        try {
            // The switch compares the signed byte against the opcode constants; any code not
            // listed throws, and the method returns false.
            switch (opcode) {
                case DW_LNS_copy:
                    // 添加到行号信息表中
                    this.addToLineInfoTable();
                    // basic_block寄存器置为false
                    basicBlock = false;
                    break;
                case DW_LNS_advance_pc:
                    // The operand counts instruction units, so with minInstructionLength 4 an
                    // operand of 3 moves address by 12.
                    long op_advance = new ULEB128(fileStream).result * minInstructionLength;
                    address += op_advance;
                    break;
                case DW_LNS_advance_line:
                    // The operand is signed, so the line can move backwards.
                    long line_incr = new SLEB128(fileStream).result;
                    line += line_incr;
                    break;
                case DW_LNS_set_file:
                    fileIndex = new ULEB128(fileStream).result;
                    break;
                case DW_LNS_set_column:
                    column = new ULEB128(fileStream).result;
                    break;
                case DW_LNS_negate_stmt:
                    isStmt = !isStmt;
                    break;
                case DW_LNS_set_basic_block:
                    basicBlock = true;
                    break;
                case DW_LNS_const_add_pc:
                    // This is the address step of special opcode 255: with opcodeBase 13,
                    // lineRange 14 and minInstructionLength 1 it adds (255 - 13) / 14 = 17,
                    // without changing line or emitting a row.
                    final long addressValue = (255L - opcodeBase) / lineRange * minInstructionLength;
                    address += addressValue;
                    break;
                case DW_LNS_fixed_advance_pc:
                    // The two-byte operand is read as unsigned and added as-is, not scaled by
                    // minInstructionLength, so 0xFFFF adds 65535.
                    final long address_advance = (0xFFFF & (long) readShortFromFile(fileStream));
                    address += address_advance;
                    break;
                case DW_LNS_set_prologue_end:
                    prologueEnd = true;
                    break;
                case DW_LNS_set_epilogue_begin:
                    epilogue_begin = true;
                    break;
                case DW_LNS_set_isa:
                    isa = new ULEB128(fileStream).result;
                    break;
                default:
                    throw new Exception("存在未实现的规则:" + opcode);
            }

            result = true;
        } catch (Exception e) {
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
        }

        return result;
    }

    /*
     * parseFile(String, long) - 解析行号信息
     *
     * @param filePath Mach文件路径
     * @param offset 行号信息在Mach文件中的偏移量
     */
    @Override
    public boolean parseFile(String filePath, long offset) {
        // Returns true only when the header was read and parseOpcode succeeded; a null path, an
        // I/O failure, a wrong version or a header error all leave this false.
        boolean result = false;
        if (null == filePath) {
            return result;
        }

        BufferedInputStream fileStream = null;
        try {
            File file = new File(filePath);
            // Once the stream is opened, the finally block closes it on every path.
            fileStream = new BufferedInputStream(new FileInputStream(file));

            // 偏移到行号信息在mach中的偏移位置
            Util.skipBufferedInputStream(fileStream, offset);

            /* 记录Unit Length字段的信息 */
            fileStream.read(intByteArray);
            // The first four bytes are masked as unsigned; the value 0xFFFFFFFF marks the 64-bit
            // format, where an 8-byte length follows.
            unitLength = (long) Util.byteArrayToInt(intByteArray, isLittleEndian) & 0xffffffffL;
            // 已记录的Unit Length的字段长度
            unitLengthByteNumber = 4;
            // 判断位数
            if (0xffffffffL == unitLength) {
                is32Bit = false;
                fileStream.read(longByteArray);
                unitLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
                // unitLengthByteNumber ends as 4 for 32-bit units and 12 for 64-bit ones.
                unitLengthByteNumber += 8;
            }

            // 记录DWARF版本号字段的信息
            fileStream.read(shortByteArray);
            version = Util.byteArrayToShort(shortByteArray, isLittleEndian);
            // 判断DWARF版本是否正确
            if (VERSION != version) {
                // A mismatched version aborts before any later header field is read; the catch
                // turns it into a false result.
                throw new Exception("行号调试信息的DWARF版本错误，请检查！");
            }

            /* 记录Header Length字段的信息 */
            if (!is32Bit) {
                // Header length uses the same width as unit length: 8 bytes in the 64-bit format,
                // 4 bytes otherwise.
                fileStream.read(longByteArray);
                headerLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
            } else {
                fileStream.read(intByteArray);
                headerLength = (long) Util.byteArrayToInt(intByteArray, isLittleEndian) & 0xffffffffL;
            }

            // 记录Minimum Instruction Length字段的信息
            minInstructionLength = (0xFF & fileStream.read());
            // 记录Default is_stmt字段的信息
            defaultIsStmt = (0xFF & fileStream.read());
            // 记录Line Base字段的信息
            lineBase = (byte) fileStream.read();
            // 记录Line Range字段的信息
            lineRange = (0xFF & fileStream.read());
            // 记录Opcode Base字段的信息
            opcodeBase = (0xFF & fileStream.read());
            // 记录Standard Opcode Lengths字段的信息
            standardOpcodeLengths = new byte[(0xFF & opcodeBase) - 1];
            // The single-byte fields above are read one at a time, and lineBase is cast to byte to
            // keep its sign, so 0xFB becomes -5. The array holds one entry per standard opcode 1
            // through opcodeBase - 1, so opcodeBase 13 gives 12 entries. An opcodeBase of 0 makes
            // the size negative, and the method returns false through the catch.
            fileStream.read(standardOpcodeLengths);

            // 填充目录
            fillDirTable(fileStream);
            // 填充文件名表
            fillFileNameTable(fileStream);

            // 初始化剩余长度
            this.initRestLength();
            // 解析操作码
            result = parseOpcode(fileStream);

        } catch (IOException e) {
            // I/O failures are reported separately from header format errors; both leave result
            // false.
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
        } catch (Exception e) {
            System.out.println("行号头部信息解析错误，请检查！");
            e.printStackTrace();
        } finally {
            // The null check covers a failure while opening the file, when no stream exists yet.
            if (null != fileStream) {
                try {
                    fileStream.close();
                } catch (IOException e) {
                    System.out.println("文件关闭失败，请检查！");
                    e.printStackTrace();
                }
            }
        }

        return result;
    }

    /*
     * printDirTable() - 打印目录列表
     */
    @Override
    public void printDirTable() {
        System.out.printf("┌─────────┐\n", opcodeBase);
        System.out.printf("│  目录列表     │\n", opcodeBase);
        System.out.printf("└─────────┘\n", opcodeBase);
        // Entries are numbered from 1 when printed.
        for (int i = 0; i < dirTable.size(); ++i) {
            System.out.println(" " + (i + 1) + ". " + dirTable.elementAt(i));
        }
    }

    /*
     * printFileNameTable() - 打印文件名列表
     */
    @Override
    public void printFileNameTable() {
        System.out.printf("┌─────────┐\n", opcodeBase);
        System.out.printf("│ 文件名列表    │\n", opcodeBase);
        System.out.printf("└─────────┘\n", opcodeBase);
        for (int i = 0; i < fileNameTable.size(); ++i) {

        }
    }

    /*
     * printHeader() - 打印行号信息头部
     */
    @Override
    public void printHeader() {
        System.out.println("\n───────────────── Debug Line Info ──────────────────");
        // If version does not match VERSION, only the banner and an error line are printed.
        if (VERSION != version) {
            System.out.println("行号调试信息的DWARF版本错误，请检查！");
            return;
        }

        // 打印版本号
        System.out.printf("版本：%d.0\n", version);

        // 判断位数
        final String is32String = is32Bit ? "32位" : "64位";
        // The label follows is32Bit, which parseFile clears only when it sees the 64-bit length
        // escape.
        System.out.println("文件格式为：" + is32String);

        // 打印行号信息长度
        System.out.printf("行号信息长度： %d字节\n", unitLength);
        // 打印行号信息头部长度
        System.out.printf("行号信息头部长度： %d字节\n", headerLength);
        // 打印最小指令长度
        System.out.printf("最短指令长度： %d字节\n", minInstructionLength);
        // 打印is_smst的默认值
        System.out.printf("is_smst的默认值： %d\n", defaultIsStmt);
        // 打印lineBase
        System.out.printf("lineBase： %d\n", lineBase);
        // 打印lineRange
        System.out.printf("lineRange： %d\n", lineRange);
        // 打印opcodeBase
        System.out.printf("opcodeBase： %d\n", opcodeBase);
    }
}
