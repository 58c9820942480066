/*
 * Parses and prints one DWARF version 3 line-number program from a binary file, using the header
 * fields and the state-machine registers inherited from MachDebugLineInfoEntry. parseFile seeks to
 * the entry, reads the header (unit length, version, header length, opcode parameters, directory
 * and file tables) and then hands the same stream to parseOpcode. parseOpcode reads one byte at a
 * time and routes it to the special, standard or extended handler. These handlers update the
 * shared registers such as address, line, file and column, and add rows to the line table. The
 * print methods only report the fields that parseFile stored.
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
 * DWARF 3 版本的行号调试信息条目，存储某段机器码对应的行号信息
 */

public class MachDebugLineInfoEntry3 extends MachDebugLineInfoEntry
{
    /* DWARF版本 */
    public static final short VERSION = 0x3;

    /**
     * 解析扩展操作码
     *
     * 扩展操作码由一个零字节开始，其后跟着ULEB128指定操作码长度
     *
     * @param in 输入流
     * @return 是否解析成功
     */
    private boolean parseExtendedOpcode(BufferedInputStream in)
    {
        // A null stream is rejected before anything is read, so the caller's loop sees false and
        // stops.
        if (null == in) return false;

        boolean result = false;

        byte extendedOpcode= 0;
        try
        {
            //跳过编码字节长度，包括操作码
            new ULEB128(in);

            // The sub-opcode follows the skipped ULEB128 length, so the length value is not needed
            // to choose a branch.
            extendedOpcode = readByteFromFile(in);
            switch (extendedOpcode)
            {
                case DW_LNE_end_sequence:
                    //重置寄存器
                    initRegisters();
                    result = true;
                    break;

                case DW_LNE_set_address:
                    //将address设置为当前object file中指令的地址
                    if (is32)
                    {
                        // The mask keeps a 4-byte address unsigned. For example, 0x80000000 stays
                        // 2147483648 and does not become negative.
                        address = (long)readIntFromFile(in) & 0xFFFFFFFFL;
                    }
                    else
                    {
                        address = readLongFromFile(in);
                    }
                    result = true;
                    break;

                case DW_LNE_define_file:
                    // The new entry is appended, so its index comes after every file read from the
                    // header's file table.
                    FileNameEntry fileNameEntry = new FileNameEntry(in);
                    fileNameTable.add(fileNameEntry);
                    result = true;
                    break;

                case DW_LNE_set_discriminator:
                    discriminator = new ULEB128(in).result;
                    result = true;
                    break;
                default:
                {
                    // Any sub-opcode not listed ends up in the catch below, which prints the error
                    // and returns false.
                    throw (new Exception("存在未实现的规则:"+extendedOpcode));
                }
            }
        }catch (Exception e){
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
        }
        return result;
    }

    /** 解析操作码 */
    private boolean parseOpcode(BufferedInputStream in)
    {
        boolean result = false;

        if (null == in) return result;

        //没有操作码，直接返回
        if (0 == this.restLength) return true;

        try
        {
            //解析单位，直到 解析完成所有的操作码
            while (this.restLength > 0)
            {
                //获取单个字节，判断是标准操作码、扩展操作码和特殊操作码
                byte recordByte = this.readByteFromFile(in);
                // getOpcodeType classifies the raw byte. The matching handler then consumes any
                // operands that follow it.
                OpcodeType opcodeType = getOpcodeType(recordByte);
                switch (opcodeType)
                {
                    case SPECIAL_OPCODE:
                        result = parseSpecialOpcode(recordByte);
                        // Each failing handler throws, which leaves the loop, so the rest of the
                        // program is not parsed and false is returned.
                        if (!result)
                        {
                            throw new Exception("行号信息操作码解析错误:"+recordByte);
                        }
                        break;
                    case STANDARD_OPCODE:
                        result = parseStandardOpcode(recordByte,in);
                        if (!result)
                        {
                            throw new Exception("行号信息操作码解析错误:"+recordByte);
                        }
                        break;
                    case EXTENDED_OPCODE:
                        result = parseExtendedOpcode(in);
                        if (!result)
                        {
                            throw new Exception("行号信息操作码解析错误:"+recordByte);
                        }
                        break;
                }
            }
        }catch (Exception e){
            System.out.println("行号信息操作码解析错误，请检查！");
            e.printStackTrace();
        }
        return result;
    }

    /** 解析特殊操作码 */
    private boolean parseSpecialOpcode(byte specialOpcode)
    {
        // The byte is masked to 0..255 because Java bytes are signed. Without the mask, 0xFF would
        // read as -1 and fall below opcodeBase.
        if (((long)(specialOpcode)&0xFFL)< ((long)this.opcodeBase&0xFFL)) return false;

        // Worked example: opcodeBase 13, lineBase -5, lineRange 14, minInstructionLength 1 and
        // opcode 75 give adjusted 62. The line then grows by -5 + 62 % 14 = 1, and the address
        // grows by (62 / 14) * 1 = 4.
        long adjustedOpcode = ((long)(specialOpcode)&0xFFL)-this.opcodeBase;

        long lineIncrement = this.lineBase + (adjustedOpcode%this.lineRange);
        long addressIncrement = (adjustedOpcode/this.lineRange)*this.minInstructionLength;

        this.line += lineIncrement;
        this.address += addressIncrement;
        this.basicBlock = false;
        this.prologueEnd = false;
        this.epilogue_begin = false;

        // The row is added only after all registers change, so it records the new address and
        // line.
        this.addToLineInfoTable();

        return true;
    }

    /** 解析标准操作码 */
    private boolean parseStandardOpcode(byte standardOpcode,BufferedInputStream in)
    {
        // Bytes at or above opcodeBase are special opcodes, so they are not handled here.
        if ((standardOpcode&0xFFL)>=(this.opcodeBase&0xFFL)) return  false;

        boolean result = false;
        if (null == in) return result;

        try
        {
            switch (standardOpcode) {
                case DW_LNS_copy:
                    // The current register values are emitted before the flags are cleared, so the
                    // row still keeps basicBlock, prologueEnd and epilogue_begin.
                    addToLineInfoTable();
                    basicBlock = false;
                    prologueEnd = false;
                    epilogue_begin = false;
                    result = true;
                    break;
                case DW_LNS_advance_pc:
                    long addressIncrement = new ULEB128(in).result;
                    // The ULEB128 operand counts instruction units, not bytes, so it is scaled by
                    // minInstructionLength.
                    address += (addressIncrement * minInstructionLength) ;
                    result = true;
                    break;

                case DW_LNS_advance_line:
                    // The line delta is signed (SLEB128), so this opcode can also move the line
                    // backwards.
                    long lineIncrement = new SLEB128(in).result;
                    line += lineIncrement;
                    result = true;
                    break;

                case DW_LNS_set_file:
                    fileIndex = new ULEB128(in).result;
                    result = true;
                    break;

                case DW_LNS_set_column:
                    column = new ULEB128(in).result;
                    result = true;
                    break;

                case DW_LNS_negate_stmt:
                    isStmt = !isStmt;
                    result = true;
                    break;

                case DW_LNS_set_basic_block:
                    basicBlock = true;
                    result = true;
                    break;

                case DW_LNS_const_add_pc:
                    // This advances the address as special opcode 255 would, but adds no row and
                    // leaves the line unchanged. For example, opcodeBase 13 and lineRange 14 give
                    // (255 - 13) / 14 = 17 units.
                    long operationAdvance = ((long)255 - opcodeBase)/lineRange;
                    address+=(operationAdvance*minInstructionLength);
                    result = true;
                    break;

                case DW_LNS_fixed_advance_pc:
                    // The 2-byte operand is masked to stay unsigned and is added as a raw byte
                    // count, without scaling by minInstructionLength.
                    long delta = readShortFromFile(in) & 0xFFFFL;
                    address += delta;
                    result = true;
                    break;

                case DW_LNS_set_prologue_end:
                    prologueEnd = true;
                    result = true;
                    break;

                case DW_LNS_set_epilogue_begin:
                    epilogue_begin = true;
                    result = true;
                    break;

                case DW_LNS_set_isa:
                    isa = new ULEB128(in).result;
                    result = true;
                    break;

                default:
                    // An opcode below opcodeBase that has no case here is reported through the
                    // catch, and the method returns false.
                    throw (new Exception("存在未实现的规则:"+standardOpcode));
            }
        }catch (Exception e){
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean parseFile(String binaryPath,long entryOffset)
    {
        boolean result = false;
        // Every failure path, including a null path, returns false rather than throwing to the
        // caller.
        if (null == binaryPath) return result;

        BufferedInputStream in = null;
        try
        {
            File binaryFile = new File(binaryPath);
            in = new BufferedInputStream(new FileInputStream(binaryFile));
            //跳过指定长度的二进制文件
            Util.skipBufferedInputStream(in,entryOffset);
            //解析头部
            //第一部分 unit_length
            in.read(intByteArray);
            // The 4-byte unit length is masked to an unsigned value, so the 0xFFFFFFFF marker can
            // be compared below.
            unitLength = Util.byteArrayToInt(intByteArray,isLittleEndian)&0xFFFFFFFFL;
            unitLengthByteNumber = 4;
            //前4字节为 0xFFFFFFFF 时为 64位格式
            if (0xFFFFFFFFL == unitLength)
            {
                // In the 64-bit form, the header length below is also read as 8 bytes, and
                // unitLengthByteNumber becomes 4 + 8 = 12.
                is32Bit = false;

                //后接8字节的实际长度
                in.read(longByteArray);
                unitLength = Util.byteArrayToLong(longByteArray,isLittleEndian);
                unitLengthByteNumber += 8;
            }

            //DWARF行号信息的版本
            in.read(shortByteArray);
            this.version = Util.byteArrayToShort(shortByteArray,isLittleEndian);

            if (VERSION != version)
            {
                // A version other than 3 stops parsing here, before the rest of the header is
                // read.
                throw (new Exception("行号调试信息的DWARF版本错误，请检查！"));
            }

            if (!is32Bit)
            {
                in.read(longByteArray);
                this.headerLength = Util.byteArrayToLong(longByteArray,isLittleEndian);
            }
            else
            {
                in.read(intByteArray);
                this.headerLength = Util.byteArrayToInt(intByteArray,isLittleEndian)&0xFFFFFFFFL;
            }

            //机器码的操作中最短的指令长度，通常为1.
            this.minInstructionLength = in.read()&0xFF;

            //is_stmt 初始值
            this.defaultIsStmt = in.read()&0xFF;

            //line_base 值
            this.lineBase = (byte) in.read();

            //行号信息的值的范围
            this.lineRange = in.read()&0xFF;

            //第一个特殊操作码的编号
            this.opcodeBase = in.read()&0xFF;

            //后接长度为opcode_base-1的数组，每一个元素表示对应标准操作码需要使用的参数个数
            this.standardOpcodeLengths = new byte[this.opcodeBase-1];
            // The array has opcodeBase - 1 entries, because standard opcodes are numbered from 1.
            // An opcodeBase of 0 makes the size negative, which throws into the generic catch
            // below.
            in.read(this.standardOpcodeLengths);

            // The directory table must be read before the file name table, because they appear in
            // that order in the header.
            this.fillDirTable(in);

            this.fillFileNameTable(in);

            // The remaining byte count must be set before parseOpcode, because parseOpcode's loop
            // relies on it.
            this.initRestLength();

            result = parseOpcode(in);

        }catch (IOException e){
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
        }catch (Exception e){
            System.out.println("行号头部信息解析错误，请检查！");
            e.printStackTrace();
        }
        finally {
            // The stream is closed on every path, including when header parsing throws.
            if (null != in)
            {
                try
                {
                    in.close();
                }catch (IOException e){
                    System.out.println("文件关闭失败，请检查！");
                    e.printStackTrace();
                }
            }
        }
        return result;
    }

    @Override
    public void printDirTable()
    {
        System.out.printf("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510\n",opcodeBase);
        System.out.printf("\u2502  \u76ee\u5f55\u5217\u8868     \u2502\n",opcodeBase);
        System.out.printf("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518\n",opcodeBase);
        for (int i = 0;i<dirTable.size();i++)
        {
            // Directories are numbered from 1 in the output.
            System.out.println(" "+(i+1)+". "+dirTable.elementAt(i));
        }
    }

    @Override
    public void printFileNameTable()
    {
        // Only the banner lines are printed. The loop over fileNameTable has an empty body.
        System.out.printf("\u250c\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2510\n",opcodeBase);
        System.out.printf("\u2502 \u6587\u4ef6\u540d\u5217\u8868    \u2502\n",opcodeBase);
        System.out.printf("\u2514\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2518\n",opcodeBase);

        for (int i = 0;i<fileNameTable.size();i++)
        {

        }
    }

    @Override
    public void printHeader()
    {
        System.out.println("\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 Debug Line Info \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500");

        // On a version mismatch only the banner and this message appear, and none of the fields or
        // tables are printed.
        if (VERSION != version)
        {
            System.out.println("行号调试信息的DWARF版本错误，请检查！");
            return;
        }

        // For example, version 3 prints as "3.0".
        System.out.printf("版本：%d.0\n",version);

        // is32Bit is cleared only when parseFile meets the 0xFFFFFFFF length marker.
        String format = is32Bit?"32位":"64位";
        System.out.println("文件格式为："+format);

        System.out.printf("行号信息长度： %d字节\n",unitLength);
        System.out.printf("行号信息头部长度： %d字节\n",headerLength);

        System.out.printf("最短指令长度： %d字节\n",minInstructionLength);
        System.out.printf("is_smst的默认值： %d\n",defaultIsStmt);
        System.out.printf("lineBase： %d\n",lineBase);
        System.out.printf("lineRange： %d\n",lineRange);
        System.out.printf("opcodeBase： %d\n",opcodeBase);

        // The tables are printed after the header fields, in the same order parseFile read them.
        printDirTable();
        printFileNameTable();
    }
}
