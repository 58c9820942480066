/*
 * Decodes one DWARF version 4 line-number unit from a file, starting at a given byte offset.
 * parseFile reads the unit header: length, 32- or 64-bit format, version, header length,
 * instruction sizes, line parameters and the standard opcode length table. It then reads the
 * directory and file-name tables through inherited helpers and runs the opcode program. The opcode
 * handlers update inherited state-machine registers (address, opIndex, line, flags) and append
 * rows through addToLineInfoTable. Every failure is printed and turned into a false result;
 * printHeader reports the fields that parseFile filled in.
 */
package com.tencent.bugly.machparser.debugline;

import com.tencent.bugly.machparser.Util;

import static com.tencent.bugly.machparser.debugline.MachDebugLineInfoEntry.ExtendedOpcode.*;
import static com.tencent.bugly.machparser.debugline.MachDebugLineInfoEntry.StandardOpcode.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Version 4 reader that keeps its registers, read buffers and tables in fields inherited from
 * MachDebugLineInfoEntry.
 */
public class MachDebugLineInfoEntry4 extends MachDebugLineInfoEntry{
    public static final short VERSION = 4;

    @Override
    public boolean parseFile(String path, long startOffset) {
        if (null == path) return false;

        boolean ret = false;
        BufferedInputStream bis = null;
        try {
            File file = new File(path);
            bis = new BufferedInputStream(new FileInputStream(file));
            Util.skipBufferedInputStream(bis, startOffset);

            bis.read(intByteArray);
            // Masking keeps the 32-bit length unsigned, so 0xFFFFFFFF becomes 4294967295 rather
            // than -1, which lets the 64-bit escape test below match.
            unitLength = (long) Util.byteArrayToInt(intByteArray, isLittleEndian) & 0xFFFFFFFFL;
            unitLengthByteNumber = 4;
            //64位DWARF格式
            if (0xFFFFFFFFL == unitLength){
                // The length field then takes 4 + 8 = 12 bytes, and the later header length is
                // read as 8 bytes.
                is32Bit = false;
                bis.read(longByteArray);
                unitLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
                unitLengthByteNumber += 8;
            }

            //DWARF版本
            bis.read(shortByteArray);
            version = Util.byteArrayToShort(shortByteArray, isLittleEndian);
            // The generic catch below catches this, so a non-4 unit makes parseFile return false.
            if (4 != version){
                throw new Exception("行号调试信息的DWARF版本错误，请检查！");
            }

            //头部信息
            if (! is32Bit) {
                bis.read(longByteArray);
                headerLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
            }else {
                bis.read(intByteArray);
                headerLength = (long)Util.byteArrayToInt(intByteArray, isLittleEndian) & 0xFFFFFFFFL;
            }
            minInstructionLength = bis.read() & 0xFF;
            maxInstructionLength = bis.read() & 0xFF;
            defaultIsStmt = (bis.read() & 0xFF);
            // The byte cast keeps the sign, so a stored 0xFB becomes -5, the base that special
            // opcodes add to the line.
            lineBase = (byte) bis.read();
            lineRange = (bis.read() & 0xFF);
            //标准操作码长度表共有 opcodeBase-1 项
            opcodeBase = (bis.read() & 0xFF);
            // Opcode 0 is the extended escape, so standard opcodes run from 1 to opcodeBase-1; for
            // example, opcodeBase 13 gives 12 lengths.
            standardOpcodeLengths = new byte[opcodeBase-1];
            bis.read(standardOpcodeLengths);

            // These reads follow the header layout in order: directories, then file names, then
            // initRestLength, which sets restLength before parseOpcode loops on it.
            fillDirTable(bis);
            fillFileNameTable(bis);
            initRestLength();
            //解析行号信息操作码
            ret = parseOpcode(bis);

        }catch (IOException ioe){
            System.out.println("文件错误，请检查！");
            ioe.printStackTrace();
        }catch (Exception e){
            System.out.println("行号头部信息解析错误，请检查！");
            e.printStackTrace();
        }finally {
            if (null != bis) {
                try {
                    bis.close();
                }catch (IOException ioe){
                    System.out.println("文件关闭失败，请检查！");
                    ioe.printStackTrace();
                }
            }
        }
        return ret;
    }


    /**
     * Classifies each opcode byte with getOpcodeType and sends it to the matching handler. The
     * first handler that returns false ends the whole program with false, and an empty program
     * returns true.
     */
    private boolean parseOpcode(BufferedInputStream bis){
        if (null == bis) return false;
        if (0 == restLength) return true;
        boolean ret = false;

        try {
            while (restLength > 0) {
                byte opCode = readByteFromFile(bis);
                OpcodeType opcodeType = getOpcodeType(opCode);
                switch (opcodeType) {
                    case STANDARD_OPCODE:
                        ret = parseStandardOpcode(opCode, bis);
                        break;
                    case EXTENDED_OPCODE:
                        ret = parseExtendedOpcode(bis);
                        break;
                    case SPECIAL_OPCODE:
                        ret = parseSpecialOpcode(opCode);
                }

                if (! ret){
                    throw new Exception("行号信息操作码解析错误:"+opCode);
                }
            }
        }catch (Exception e){
            System.out.println("行号信息操作码解析错误，请检查！");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 解析标准操作码
     * @return 是否成功
     */
    private boolean parseStandardOpcode(byte opCode, BufferedInputStream bis){
        // Bytes at or above opcodeBase are special opcodes and belong to parseSpecialOpcode.
        if ((opCode & 0xFF) >= (opcodeBase & 0xFF)) return false;
        if (null == bis) return false;

        boolean ret = false;
        try {
            switch (opCode) {
                // Copy emits a row from the current registers, then clears the flags that apply to
                // a single row.
                case DW_LNS_copy:
                    // 添加到行号表
                    addToLineInfoTable();
                    basicBlock = false;
                    prologueEnd = false;
                    epilogue_begin = false;
                    discriminator = 0;
                    break;

                case DW_LNS_advance_pc:
                    long operationAdvance = new ULEB128(bis).result;
                    // The address moves minInstructionLength bytes for each full group of
                    // maxInstructionLength operations. For example, min 4, max 1, opIndex 0 and an
                    // advance of 3 add 12 and leave opIndex 0.
                    address += minInstructionLength * ((opIndex + operationAdvance) / maxInstructionLength);
                    opIndex = (opIndex + operationAdvance) % maxInstructionLength;
                    break;

                case DW_LNS_advance_line:
                    // The operand is signed, so the line can move backwards.
                    line += new SLEB128(bis).result;
                    break;

                case DW_LNS_set_file:
                    fileIndex = new ULEB128(bis).result;
                    break;

                case DW_LNS_set_column:
                    column = new ULEB128(bis).result;
                    break;

                case DW_LNS_negate_stmt:
                    isStmt = !isStmt;
                    break;

                case DW_LNS_set_basic_block:
                    basicBlock = true;
                    break;

                case DW_LNS_const_add_pc:
                    // Advances as far as special opcode 255 would without changing the line; with
                    // opcodeBase 13 and lineRange 14 that is (255-13)/14 = 17 operations.
                    long operationAdvance1 = (255 - opcodeBase) / lineRange;
                    address += minInstructionLength * ((opIndex + operationAdvance1) / maxInstructionLength);
                    opIndex = (opIndex + operationAdvance1) % maxInstructionLength;
                    break;

                case DW_LNS_fixed_advance_pc:
                    // The unsigned 16-bit operand is added as raw bytes without scaling, and the
                    // operation index restarts at 0.
                    address += readShortFromFile(bis) & 0xFFFF;
                    opIndex = 0;
                    break;

                case DW_LNS_set_prologue_end:
                    prologueEnd = true;
                    break;

                case DW_LNS_set_epilogue_begin:
                    epilogue_begin = true;
                    break;

                case DW_LNS_set_isa:
                    isa = new ULEB128(bis).result;
                    break;

                default:
                    // Any standard opcode below opcodeBase that is not listed above, possible when
                    // opcodeBase exceeds 13, fails here.
                    throw new Exception("存在未实现的规则:"+opCode);
            }

            ret = true;

        }catch (Exception e){
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
        }

        return ret;
    }

    @Override
    public void printHeader(){
        System.out.println("\n───────────────── Debug Line Info ─────────────────");
        // Reports only a version error if the parsed version is not 4.
        if (VERSION != version) {
            System.out.println("行号调试信息的DWARF版本错误，请检查！");
            return;
        }
        System.out.printf("版本：%d.0\n", version);
        String formatName = "32位";
        if (!is32Bit) formatName = "64位";
        System.out.println("文件格式为：" + formatName);
        System.out.printf("行号信息长度： %d字节\n", unitLength);
        System.out.printf("行号信息头部长度： %d字节\n", headerLength);
        System.out.printf("最短指令长度： %d字节\n", minInstructionLength);
        System.out.printf("最长指令长度： %d字节\n", maxInstructionLength);
        System.out.printf("is_smst的默认值： %d\n", defaultIsStmt);
        System.out.printf("lineBase： %d\n", lineBase);
        System.out.printf("lineRange： %d\n", lineRange);
        System.out.printf("opcodeBase： %d\n", opcodeBase);
        printDirTable();
        printFileNameTable();
    }

    @Override
    public void printDirTable(){
        System.out.printf("┌─────────┐\n", opcodeBase);
        System.out.printf("│  目录列表     │\n", opcodeBase);
        System.out.printf("└─────────┘\n", opcodeBase);
        for (int i = 0; i < dirTable.size(); ++i) {
            // Directories are listed from 1 in the order they were read.
            System.out.println(" " + (i + 1) + ". " + dirTable.elementAt(i));
        }
    }

    @Override
    public void printFileNameTable(){
        System.out.printf("┌─────────┐\n", opcodeBase);
        System.out.printf("│ 文件名列表    │\n", opcodeBase);
        System.out.printf("└─────────┘\n", opcodeBase);
        for (int i = 0; i < fileNameTable.size(); ++i) {
        }
    }

    /**
     * 解析扩展操作码
     * @return 是否成功
     */
    private boolean parseExtendedOpcode(BufferedInputStream bis){
        if (null == bis) return false;
        boolean ret = false;
        try {
            ULEB128 opcodeLength = new ULEB128(bis);
            byte opcode = readByteFromFile(bis);
            switch (opcode) {
                case DW_LNE_end_sequence:
                    // 初始化状态寄存器
                    initRegisters();
                    break;

                case DW_LNE_set_address:
                    // The operand is 4 or 8 bytes depending on is32; the 4-byte form is masked so
                    // that it stays unsigned.
                    if (is32) address = readIntFromFile(bis) & 0xFFFFFFFFL;
                    else address = readLongFromFile(bis);
                    break;

                case DW_LNE_define_file:
                    FileNameEntry fileNameEntry = new FileNameEntry(bis);
                    // Files defined inside the program are appended to the same table that the
                    // header filled, so later set_file values can refer to them.
                    fileNameTable.add(fileNameEntry);
                    break;

                case DW_LNE_set_discriminator:
                    discriminator = new ULEB128(bis).result;
                    break;

                default:
                    throw new Exception("存在未实现的规则:"+opcode);
            }

            ret = true;
        }catch (Exception e){
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 解析特殊操作码
     * @return 是否成功
     */
    private boolean parseSpecialOpcode(byte opCode){
        if ((opCode & 0xFF) < (opcodeBase & 0xFF)) return false;

        long adjustOpCode = (long)(opCode & 0xFF) - (long)opcodeBase;

        long operationAdvance = adjustOpCode / lineRange;
        long lineIncrement = lineBase + (adjustOpCode % lineRange);
        long addressIncrement = minInstructionLength * ((opIndex + operationAdvance) / maxInstructionLength);

        line += lineIncrement;
        address += addressIncrement;
        opIndex = (opIndex + operationAdvance) % maxInstructionLength;

        // As with DW_LNS_copy, the per-row flags are cleared after a special opcode moves the
        // registers.
        basicBlock = false;
        prologueEnd = false;
        epilogue_begin = false;
        discriminator = 0;

        // 添加到行号表
        addToLineInfoTable();

        return true;
    }
}
