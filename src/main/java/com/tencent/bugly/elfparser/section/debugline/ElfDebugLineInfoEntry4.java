/*
 * Parses one DWARF version 4 line-number program from a file and replays it on the line-number
 * state machine. parseFile skips to the unit's byte offset and reads the unit header: length (32-
 * or 64-bit form), version, header length, the instruction and line parameters, then the standard
 * opcode lengths and the directory and file tables. It then calls initRestLength and hands the
 * same stream to parseOpcode. parseOpcode reads opcodes one at a time and dispatches each to the
 * special, standard or extended handler, which update the shared registers (address, opIndex,
 * line, file, column, flags) and add rows to the line table. The print methods dump the parsed
 * header and tables afterwards.
 */
package com.tencent.bugly.elfparser.section.debugline;

import com.tencent.bugly.elfparser.Util;

import static com.tencent.bugly.elfparser.section.debugline.ElfDebugLineInfoEntry.ExtendedOpcode.*;
import static com.tencent.bugly.elfparser.section.debugline.ElfDebugLineInfoEntry.StandardOpcode.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * @brief DWARF 4 行号信息结构体
 */
public class ElfDebugLineInfoEntry4 extends ElfDebugLineInfoEntry {

    /**
     * Only units whose version field equals 4 are accepted by parseFile and shown by printHeader.
     */
    public static final short VERSION = 0x4;

    /**
     * Returns true only when the whole opcode program is consumed without error. Any failure is
     * printed and yields false, and the stream is closed in every case.
     */
    @Override
    public boolean parseFile(String pathname, long start)
    {
        // A null path returns false before any file is opened.
        if (null == pathname) {
            return false;
        }

        boolean bRet = false;
        BufferedInputStream bin = null;
        File f = null;
        try {
            f = new File(pathname);
            bin = new BufferedInputStream(new FileInputStream(f));
            // start is the byte offset of this unit's header within the file.
            Util.skipBufferedInputStream(bin, start);

            // read unit length
            bin.read(this.intByteArray);
            // The mask turns the signed int into an unsigned 32-bit value, so 0xFFFFFFFF becomes
            // 4294967295 and not -1.
            this.unitLength = 0xFFFFFFFFL & Util.byteArrayToInt(this.intByteArray, super.isLittleEndian);
            this.unitLengthByteNumber = 4;
            // 0xFFFFFFFF is the DWARF 64-bit escape: the real length follows as 8 bytes, and the
            // length field then takes 4 + 8 = 12 bytes.
            if (0xFFFFFFFFL == this.unitLength) {
                // DWARF 64
                this.is32Bit = false;
                bin.read(this.longByteArray);
                this.unitLength = Util.byteArrayToLong(this.longByteArray, super.isLittleEndian);
                this.unitLengthByteNumber += 8;
            }

            // read version
            bin.read(this.shortByteArray);
            this.version = Util.byteArrayToShort(this.shortByteArray, super.isLittleEndian);
            // The thrown exception is caught by the generic catch below, so a wrong version makes
            // parseFile return false.
            if (VERSION != this.version) {
                throw new Exception("行号调试信息的DWARF版本错误，请检查！");
            }

            // read header length
            if (!this.is32Bit) {
                // The header length uses the same width as the unit length: 8 bytes in the 64-bit
                // form, 4 bytes otherwise.
                bin.read(this.longByteArray);
                this.headerLength = Util.byteArrayToLong(this.longByteArray, super.isLittleEndian);
            }
            else {
                bin.read(this.intByteArray);
                this.headerLength = 0xFFFFFFFFL & Util.byteArrayToInt(this.intByteArray, super.isLittleEndian);
            }

            // read minimum instruction length
            this.minInstructionLength = (0xFF & bin.read());

            // read maximum operations per instruction
            this.maxInstructionLength = (0xFF & bin.read());

            // read default value of is_stmt
            this.defaultIsStmt = (0xFF & bin.read());

            // read line base
            this.lineBase = (byte) bin.read();

            // read line range
            this.lineRange = 0xFF & bin.read();

            // read opcode base
            this.opcodeBase = 0xFF & bin.read();

            // read standard opcode length
            this.standardOpcodeLengths = new byte[this.opcodeBase - 1];
            // The array holds opcodeBase - 1 entries because opcode 0 introduces extended opcodes,
            // so an opcodeBase of 13 gives 12 entries. An opcodeBase of 0 gives a negative size,
            // and that exception is caught below.
            bin.read(this.standardOpcodeLengths);  // 每个标准操作码的参数个数

            // read dir table
            fillDirTable(bin);

            // read file name
            fillFileNameTable(bin);

            // parse opcode
            initRestLength();
            // The stream is read strictly in sequence, so the tables must be filled before opcodes
            // are parsed, and initRestLength must run before parseOpcode checks restLength.
            bRet = parseOpcode(bin);
        }
        catch (IOException e) {
            // Read and open errors land here. Header and format errors land in the next catch.
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
        }
        catch (Exception e) {
            System.out.println("行号头部信息解析错误，请检查！");
            e.printStackTrace();
        }
        finally {
            // Closing in finally releases the file whether parsing succeeded or threw.
            try {
                if(null != bin){
                    bin.close();
                }
            }
            catch (IOException e) {
                System.out.println("文件关闭失败，请检查！");
                e.printStackTrace();
            }
        }
        return bRet;
    }


    /**
     * Loops while each handler returns true. It ends when restLength is no longer positive or a
     * handler reports failure.
     */
    private boolean parseOpcode(BufferedInputStream bin)
    {
        if (null == bin) {
            return false;
        }

        // An empty opcode program counts as success.
        if(0 == this.restLength){
            return true;
        }
        boolean bRet = false;
        byte opcode = 0;
        try {
            do {
                // When this check ends the loop after at least one opcode, bRet is true from the
                // previous handler. A negative restLength on entry returns false.
                if(this.restLength <= 0){
                    return bRet;
                }
                opcode = readByteFromFile(bin);
                // getOpcodeType decides which of the three handlers receives the raw byte.
                OpcodeType opcodeType = getOpcodeType(opcode);
                switch (opcodeType) {
                    case SPECIAL_OPCODE:
                        bRet = this.parseSpecialOpcode(opcode);
                        break;
                    case STANDARD_OPCODE:
                        bRet = this.parseStandardOpcode(opcode, bin);
                        break;
                    case EXTENDED_OPCODE:
                        bRet = this.parseExtendedOpcode(bin);
                        break;
                }
            }
            while (bRet);

            // Only reached with bRet false. The throw is caught just below, which prints the last
            // opcode and returns false.
            if (!bRet) {
                throw new Exception("行号信息操作码解析错误:" + opcode);
            }
        }
        catch (Exception e) {
            System.out.println("行号信息操作码解析错误，请检查！");
            e.printStackTrace();
        }
        return bRet;
    }


    /**
     * Executes one standard opcode, reading its operands from the stream. Returns false for
     * out-of-range or unknown opcodes and when an operand read fails.
     */
    private boolean parseStandardOpcode(byte opcode, BufferedInputStream bin) {
        // 超出范围，结束
        if ((0xFF & opcode) >= (0xFF & opcodeBase)) {
            return false;
        }

        if (null == bin) {
            return false;
        }

        boolean bRet = true;
        try {
            switch (opcode) {
                case DW_LNS_copy:
                    // 将当前状态机的地址、行列号记录到行信息矩阵（matrix）中，添加一行信息。然后将discriminator
                    // 、basic_block、prologue_end、epilogue_begin等置成0.
                    this.addToLineInfoTable();
                    this.basicBlock = false;
                    this.prologueEnd = false;
                    this.epilogue_begin = false;
                    this.discriminator = 0;
                    break;

                case DW_LNS_advance_pc:
                    // 该操作码带一个uleb128作为参数（operation advance），地址寄存器自增
                    // minimum_instruction_length × ((op_index + operation advance) / maximum_operations_per_instruction)
                    ULEB128 operation_advance = new ULEB128(bin);
                    // Example: minInstructionLength 4, maxInstructionLength 1, opIndex 0 and an
                    // advance of 3 add 4 * (3 / 1) = 12 to address and leave opIndex at 3 % 1 = 0.
                    // A zero maxInstructionLength throws, which the catch turns into false.
                    long addressIncrement = this.minInstructionLength * ((this.opIndex + operation_advance.result) / this.maxInstructionLength);
                    this.address += addressIncrement;
                    this.opIndex = (this.opIndex + operation_advance.result) % this.maxInstructionLength;
                    break;

                case DW_LNS_advance_line:
                    // 该操作码带一个sleb128作为操作码参数，要求读取并解码该sleb128数据，然后将行寄存器自增相应的值
                    SLEB128 sline = new SLEB128(bin);
                    // The operand is signed, so the line register can decrease.
                    this.line += sline.result;
                    break;

                case DW_LNS_set_file:
                    // 该操作码带一个uleb128作为操作码参数，要求将该参数值设置到文件寄存器（file register）中
                    ULEB128 fileIndex = new ULEB128(bin);
                    this.fileIndex = fileIndex.result;
                    break;

                case DW_LNS_set_column:
                    // 该操作码带一个uleb128作为操作码参数，要求将该参数值设置到列寄存器(column register)中
                    ULEB128 ucolumn = new ULEB128(bin);
                    this.column = ucolumn.result;
                    break;

                case DW_LNS_negate_stmt:
                    // 该操作码为无参操作码，否定is_stmt寄存器中的bool值
                    this.isStmt = !this.isStmt;
                    break;

                case DW_LNS_set_basic_block:
                    // 该操作码为无参操作码，将basic_block寄存器设置为真
                    this.basicBlock = true;
                    break;

                case DW_LNS_const_add_pc:
                    // 该操作码与特殊操作码的计算pc算法相同，其作用: 相当于255的特殊操作码经过计算后使地址计数器自增的机器指令
                    // 所代表的pc跳转量。
                    long adjustedOpcode = (255 - this.opcodeBase);
                    // Example: opcodeBase 13 and lineRange 14 give (255 - 13) / 14 = 17
                    // operations. With a minimum length of 1 and a maximum of 1, address grows by
                    // 17 and line is left unchanged.
                    long opIncrement = adjustedOpcode / this.lineRange;
                    addressIncrement = this.minInstructionLength * ((this.opIndex + opIncrement) / this.maxInstructionLength);
                    this.address += addressIncrement;
                    this.opIndex = (this.opIndex + opIncrement) % this.maxInstructionLength;
                    break;

                case DW_LNS_fixed_advance_pc:
                    // 参数类型是uhalf(2字节)，直接加到地址寄存器，并将op_index置0
                    int pc = readShortFromFile(bin);
                    // The mask reads the two bytes as unsigned, so 0xFFFE adds 65534 rather than
                    // -2.
                    this.address += (0xFFFF & pc);
                    this.opIndex = 0;
                    break;

                case DW_LNS_set_prologue_end:
                    // 无参数，将prologue_end寄存器设置为真
                    this.prologueEnd = true;
                    break;

                case DW_LNS_set_epilogue_begin:
                    // 无参数，将epilogue_begin寄存器设置为真
                    this.epilogue_begin = true;
                    break;

                case DW_LNS_set_isa:
                    // 该操作码带一个uleb128作为参数。该参数设置isa寄存器的值，isa值就是当前虚拟指令的机器指令集。
                    ULEB128 uisa = new ULEB128(bin);
                    this.isa = uisa.result;
                    break;

                default:
                    // Unknown standard opcodes throw, and the catch below turns that into a false
                    // return, which stops parseOpcode.
                    throw new Exception("存在未实现的规则:" + opcode);
            }
        } catch (Exception e) {
            bRet = false;
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
        }
        return bRet;
    }


    /**
     * Handles opcodes at or above opcodeBase. Each one advances address and line in a single step
     * and always emits one row.
     */
    private boolean parseSpecialOpcode(byte b) {

        long opcode = 0xFF & b;
        // A value below opcodeBase is not a special opcode, so the handler refuses it.
        if (opcode < (0xFF & this.opcodeBase)) {
            return false;
        }
        // 这时就是特殊操作码的处理
        // 对于特殊操作码的执行分为4步:
        //     第一步: 计算地址增量 = minimum_instruction_length × ((op_index + (adjusted_opcode/line_range)) / maximum_operation_per_instruction)
        //     第二步: 计算行号增量 = line_base + adjusted_opcode % line_range
        //     第三步: 增加行寄存器和地址寄存器的值。
        //     第四步: 将basic_block,prologue_end,epilogue_begin,discriminator都设置为false，并添加一行信息。

        long adjustedOpcode = opcode - this.opcodeBase;
        // Example: opcode 75, opcodeBase 13, lineBase -5, lineRange 14, both instruction lengths 1
        // and opIndex 0. adjusted = 62, opIncrement = 4, line += -5 + 62 % 14 = 1, address += 4
        // and opIndex = 0.
        long opIncrement = adjustedOpcode / this.lineRange;     // 得到操作码在该机器指令中的操作码增量
        long lineIncrement = this.lineBase + (adjustedOpcode % this.lineRange);   // 得到行号增量
        long addressIncrement = this.minInstructionLength * ((this.opIndex + opIncrement) / this.maxInstructionLength);
        this.line += lineIncrement;
        this.address += addressIncrement;
        this.opIndex = (this.opIndex + opIncrement) % this.maxInstructionLength;

        // 将basic_block，discriminator等的值置为false后，添加一行信息到行信息矩阵中(matrix)
        this.basicBlock = false;
        this.prologueEnd = false;
        this.epilogue_begin = false;
        this.discriminator = 0;
        // The row is recorded after address and line move and the flags are cleared, so it holds
        // the new position.
        addToLineInfoTable();
        return true;
    }

    /**
     * Reads the length operand, then one sub-opcode and its operands. Returns false for unknown
     * sub-opcodes or read failures.
     */
    private boolean parseExtendedOpcode(BufferedInputStream bin) {
        if (null == bin) {
            return false;
        }
        boolean bRet = true;
        try {
            // 跳过扩展操作码的长度
            new ULEB128(bin);
            // 首先读取一字节的子操作码
            byte subOpcode = readByteFromFile(bin);
            switch (subOpcode) {
                case DW_LNE_end_sequence:
                    // 序列结束，重新初始化状态机寄存器。
                    initRegisters();
                    break;

                case DW_LNE_set_address:
                    // 调用该操作码需要提供一个地址，设置pc寄存器的值。
                    // 32位时读取4字节，否则读取8字节。
                    if(this.is32){
                        // In the 4-byte form the mask keeps addresses of 0x80000000 and above
                        // positive.
                        this.address = 0xFFFFFFFFL & readIntFromFile(bin);
                    }else{
                        this.address = readLongFromFile(bin);
                    }
                    break;

                case DW_LNE_define_file:
                    // 表示添加一个文件名到文件名表(filename table)中，参数有：null terminated string、 uleb128、 uleb128、 uleb128。
                    FileNameEntry fileNameEntry = new FileNameEntry(bin);
                    // The entry is appended after the header's entries, so it takes the next file
                    // index.
                    this.fileNameTable.add(fileNameEntry);
                    break;

                case DW_LNE_set_discriminator:
                    // 带一个uleb128作为参数，设置discriminator寄存器。
                    ULEB128 discriminator = new ULEB128(bin);
                    this.discriminator = discriminator.result;
                    break;

                default:
                    // The catch below converts this into false, which ends opcode parsing.
                    throw new Exception("存在未实现的规则:" + subOpcode);
            }
        }
        catch (Exception e) {
            bRet = false;
            System.out.println("行号信息扩展操作码解析错误，请检查！");
            e.printStackTrace();
        }
        return bRet;
    }


    @Override
    public void printDirTable()
    {
        // The header box is printed with printf, and the directory entries are numbered from 1.
        System.out.printf("┌─────────┐\n", opcodeBase);
        System.out.printf("│  目录列表     │\n", opcodeBase);
        System.out.printf("└─────────┘\n", opcodeBase);
        for (int i = 0; i < this.dirTable.size(); i++) {
            System.out.println(" " + (i + 1) + ". " + this.dirTable.elementAt(i));
        }
    }


    @Override
    public void printFileNameTable()
    {
        System.out.printf("┌─────────┐\n", opcodeBase);
        System.out.printf("│ 文件名列表    │\n", opcodeBase);
        System.out.printf("└─────────┘\n", opcodeBase);
        // Only the fileName of each entry is printed, numbered from 1.
        for (int i = 0; i < this.fileNameTable.size(); i++) {
            System.out.println(" " + (i + 1) + ". " + this.fileNameTable.elementAt(i).fileName);
        }
    }

    @Override
    public void printHeader()
    {
        System.out.println("\n───────────────── Debug Line Info ──────────────────");
        // A unit that failed the version check prints only the error message and none of its
        // fields.
        if (VERSION != this.version) {
            System.out.println("行号调试信息的DWARF版本错误，请检查！");
            return;
        }
        // The version is printed as, for example, "4.0".
        System.out.printf("版本：%d.0\n", this.version);
        // is32Bit is cleared only when the 64-bit length escape was read.
        String s = this.is32Bit ? "32位" : "64位";
        System.out.println("文件格式为：" + s);
        System.out.printf("行号信息长度： %d字节\n", this.unitLength);
        System.out.printf("行号信息头部长度： %d字节\n", this.headerLength);
        System.out.printf("最短指令长度： %d字节\n", this.minInstructionLength);
        System.out.printf("最长指令长度： %d字节\n", this.maxInstructionLength);
        System.out.printf("is_smst的默认值： %d\n", this.defaultIsStmt);
        System.out.printf("lineBase： %d\n", this.lineBase);
        System.out.printf("lineRange： %d\n", this.lineRange);
        System.out.printf("opcodeBase： %d\n", this.opcodeBase);
        this.printDirTable();
        this.printFileNameTable();
    }
}
