/*
 * Reads one DWARF version 3 line-number program from an ELF file and rebuilds its address-to-line
 * table. parseFile opens the file at a given offset and decodes the unit header into inherited
 * fields. It then fills the directory and file tables and hands the same stream to parseOpcode,
 * which reads opcode bytes and dispatches each one to the special, standard or extended handler.
 * The handlers change shared state-machine registers such as address, line, fileIndex and column,
 * and special opcodes and DW_LNS_copy append a row through addToLineInfoTable. The print methods
 * only read the decoded header and tables, so they are meaningful after parseFile.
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
 * 行号信息条目类（版本3）
 * 
 */
public class ElfDebugLineInfoEntry3 extends ElfDebugLineInfoEntry{

	// 本类支持的DWARF行号信息版本号
	public static final short VERSION = 3;

	// 解析文件中某行信息表条目（二进制buffer）
	private boolean parseOpcode(BufferedInputStream bis)
	{
		if (null == bis) {
			return false;
		}

		if (0 == restLength) { // 行信息中可能不包含任何操作码，所以应该先判断是否已经解析完毕
			return true;
		}

		boolean ret = false;

		try {
			byte opcode = 0;
			do {
				// The loop ends with the last handler's result once restLength is no longer
				// positive; a handler returning false leaves the loop instead and reaches the
				// throw below.
				if (0 >= restLength) {
					return ret;
				}

				opcode = readByteFromFile(bis);

				OpcodeType type = getOpcodeType(opcode);

				switch (type) {
					case SPECIAL_OPCODE:
						ret = parseSpecialOpcode(opcode);
						break;

					case STANDARD_OPCODE:
						ret = parseStandardOpcode(opcode, bis);
						break;

					case EXTENDED_OPCODE:
						ret = parseExtendedOpcode(bis);
						break;

					default:
						break;
				}

			} while (ret);

			// Reached only when a handler rejected its opcode; the exception is caught right away
			// and logged, and false is returned.
			throw new Exception("行号信息操作码解析错误:" + opcode);
		} catch (Exception e) {
			System.out.println("行号信息操作码解析错误，请检查！");
			e.printStackTrace();
		}
		return ret;
	} // end of parseOpcode

	// 解析特殊操作码（用于行号信息表内容的添加以及行号和地址的增量变化）
	private boolean parseSpecialOpcode(byte op) {
		// 必须不小于 opcode_base
		if ((0x000000FF & op) < (0x000000FF & opcodeBase)) {
			// Values below opcodeBase belong to standard or extended opcodes, so they are refused
			// here; both sides are masked so bytes above 0x7F compare as unsigned.
			return false;
		}

		// 先处理行号增加量 ，再处理地址增加量
		long opAdjust = 0x000000FF & op - (0x000000FF & opcodeBase);
		// Because subtraction binds tighter than &, the mask applies to the whole difference,
		// which the guard keeps in 0..255. Example: opcode 75, opcodeBase 13, lineBase -5,
		// lineRange 14 and minInstructionLength 1 give opAdjust 62, lineInc -5 + 62 % 14 = 1 and
		// addrInc (62 / 14) * 1 = 4.
		long lineInc = lineBase + opAdjust % lineRange;
		long addrInc = (opAdjust / lineRange) * minInstructionLength;

		// 行号和地址值累计变化结果是前一个地址或行号加上增加量，而不是直接赋值
		line += lineInc;
		address += addrInc;

		// 每一个特殊操作码表项的最后都要 append_row 并复位掉一些寄存器
		basicBlock = false;
		prologueEnd = false;
		epilogue_begin = false;

		// ****** 向行号信息表中添加一条表项
		addToLineInfoTable();
		return true;
	} // end of parseSpecialOpcode

	// 解析标准操作码
	private boolean parseStandardOpcode(byte op, BufferedInputStream bis) {
		// Opcodes at or above opcodeBase are special opcodes and are refused, so the switch below
		// only sees standard values.
		if ((0x000000FF & op) >= (0x000000FF & opcodeBase)) {
			return false;
		}

		if (null == bis) {
			return false;
		}

		boolean ret = false;
		try {
			long opAdvanceAddr = 0;
			long opAdvanceLine = 0;
			// Any value without a case throws and is logged, and the method yields false, which
			// stops parseOpcode.
			switch (op) {
				case DW_LNS_copy:
					// Append a row to the matrix using the current values of the state
					// machine
					addToLineInfoTable();
					// Set the basic_block register to false
					basicBlock = false;
					// Set the prologue_end register to false
					prologueEnd = false;
					// Set the epilogue_begin register to false
					epilogue_begin = false;
					ret = true;
					break;

				case DW_LNS_advance_pc:
					ULEB128 uleb128 = new ULEB128(bis);
					// The unsigned LEB128 operand counts instructions, so it is scaled by
					// minInstructionLength before being added; unlike the special-opcode path, no
					// row is appended.
					opAdvanceAddr = uleb128.result * minInstructionLength;
					address += opAdvanceAddr;
					ret = true;
					break;

				case DW_LNS_advance_line:
					SLEB128 sleb128 = new SLEB128(bis);
					// The operand is signed, so this can move the line backwards.
					opAdvanceLine = sleb128.result;
					line += opAdvanceLine;
					ret = true;
					break;

				case DW_LNS_set_file:
					uleb128 = new ULEB128(bis);
					fileIndex = uleb128.result;
					ret = true;
					break;

				case DW_LNS_set_column:
					uleb128 = new ULEB128(bis);
					column = uleb128.result;
					ret = true;
					break;

				case DW_LNS_negate_stmt:
					isStmt = !isStmt;
					ret = true;
					break;

				case DW_LNS_set_basic_block:
					// Set the basic_block register to true
					basicBlock = true;
					ret = true;
					break;

				case DW_LNS_const_add_pc: // 计算公式和special opcode最后计算Address那一步一样
					// Advances the address as special opcode 255 would, without touching line or
					// appending a row. Example: opcodeBase 13, lineRange 14 and
					// minInstructionLength 1 give (242 / 14) * 1 = 17.
					opAdvanceAddr = ((255 - opcodeBase) / lineRange) * minInstructionLength;
					address += opAdvanceAddr;
					ret = true;
					break;

				case DW_LNS_fixed_advance_pc:
					// Advance the address by the unsigned 2-byte operand
					// Masked to an unsigned 16-bit value and not scaled by minInstructionLength.
					opAdvanceAddr = readShortFromFile(bis) & 0x0000FFFF;
					address += opAdvanceAddr;
					ret = true;
					break;

				case DW_LNS_set_prologue_end:
					// Set the prologue_end register to true
					prologueEnd = true;
					ret = true;
					break;

				case DW_LNS_set_epilogue_begin:
					// Set the epilogue_begin register to true
					epilogue_begin = true;
					ret = true;
					break;

				case DW_LNS_set_isa:
					uleb128 = new ULEB128(bis);
					isa = uleb128.result;
					ret = true;
					break;

				default:
					throw new Exception("存在未实现的规则:" + op);
			}
		} catch (Exception e) {
			System.out.println("行号信息扩展操作码解析错误，请检查！");
			e.printStackTrace();
		}
		return ret;
	} // end of parseStandardOpcode

	// 解析扩展操作码
	private boolean parseExtendedOpcode(BufferedInputStream bis) {
		if (null == bis) {
			return false;
		}

		// 首先是一个ULEB128数字表示接下来字节数量，这个字节数包含了操作码的一个字节
		// 这个ULEB128字节数在extopcode_length之内
		boolean ret = false;
		try {
			ULEB128 uleb128 = new ULEB128(bis);

			// The opcode byte comes right after the length.
			byte op = readByteFromFile(bis);
			switch (op) {
				case DW_LNE_end_sequence:
					// 复位状态机的寄存器
					initRegisters();
					ret = true;
					break;

				case DW_LNE_set_address: // set address，对应C++中表现为一个指针，地址字节数要看平台
					// DW_LNE_set_address（操作码0x02）
					// ULEB128指定表项字节数（不包含操作码和本身），后面的地址取决于设备（2、4、8字节等）
					// Set the address register of the state machine to the address

					if (is32) { // 32位地址
						// With is32 set, four bytes are read and masked so an address at or above
						// 0x80000000 stays positive in the long; otherwise eight bytes are read as
						// they are.
						address = readIntFromFile(bis) & 0x00000000FFFFFFFFL;
					} else { // 64
						address = readLongFromFile(bis);
					}
					ret = true;
					break;

				case DW_LNE_define_file: // define file，插入新文件名到文件表
					FileNameEntry fileNameEntry = new FileNameEntry(bis);
					// The new entry goes to the end of fileNameTable, after the entries read from
					// the header.
					fileNameTable.add(fileNameEntry);
					ret = true;
					break;

				case DW_LNE_set_discriminator: // set discriminator
					uleb128 = new ULEB128(bis);
					// The discriminator is only stored.
					discriminator = uleb128.result;
					ret = true;
					break;

				default:
					throw new Exception("存在未实现的规则:" + op);
			}
		} catch (Exception e) {
			System.out.println("行号信息扩展操作码解析错误，请检查！");
			e.printStackTrace();
		}
		return ret;
	} // end of parseExtendedOpcode

	// 解析一个文件中的DWARF行号信息，一组行号信息表示一个编译单元
	// 参数一：elf文件名
	// 参数二：行号信息表的文件偏移
	@Override
	public boolean parseFile(String fileName, long offset) {
		// A null name returns false before anything is opened; the steps below must run in file
		// order because every field is read straight from the same stream.
		if (null == fileName) {
			return false;
		}

		// **** PART1：提取了行号信息头部
		boolean ret = false;
		BufferedInputStream bis = null;

		try {
			File file = new File(fileName);
			// 二进制方式打开文件
			bis = new BufferedInputStream(new FileInputStream(file));

			// 跳转到偏移地址（行号信息）
			Util.skipBufferedInputStream(bis, offset);

			// 解析行号信息头部
			bis.read(intByteArray);
			// The mask keeps the 32-bit length unsigned; the value 0xFFFFFFFF is the escape for
			// the 64-bit format handled below.
			unitLength = (0x00000000FFFFFFFFL & Util.byteArrayToInt(intByteArray, isLittleEndian)); // 头部占4个字节，剩下的就是长度

			// 起始值为0xFFFFFFFF时标识64位格式，这里先按32位格式处理
			unitLengthByteNumber = 4;

			// 若起始值是0xFFFFFFFF，则文件是64位格式
			if (0xFFFFFFFFL == unitLength) { // 64位，
				this.is32Bit = false;

				// 32位的起始标识已经读完，继续读取8字节的长度
				bis.read(longByteArray);
				unitLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
				// In the 64-bit format the length field spans 4 + 8 = 12 bytes.
				unitLengthByteNumber += 8;
			}

			// 版本号
			bis.read(shortByteArray);
			version = Util.byteArrayToShort(shortByteArray, isLittleEndian);
			// Any version other than 3 throws and is logged by the generic handler, and parseFile
			// returns false without reading further.
			if (VERSION != version) {
				throw new Exception("行号调试信息的DWARF版本错误，请检查！");
			}

			// header_length is 8 bytes wide in the 64-bit format; otherwise it is 4 bytes, masked
			// to unsigned.
			if (!this.is32Bit) { // 64
				bis.read(longByteArray);
				headerLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
			} else { // 32（平台的标准长度）
				bis.read(intByteArray);
				headerLength = (0x00000000FFFFFFFFL & Util.byteArrayToInt(intByteArray, isLittleEndian));
			}

			// ************ 行号信息头部字段 ************

			// 4、最小指令长度
			minInstructionLength = (int)(0x000000FF & bis.read());

			// 5、is_stmt的默认值
			defaultIsStmt = (int)(0x000000FF & bis.read());

			// 6、line_base指定特殊操作码的行号影响范围
			lineBase = (byte)(bis.read());

			// 7、line_range也是用来解释操作码的值的
			// 完成addr、line增量计算的值就是这个opcode%lineRange
			lineRange = (int)(0x000000FF & bis.read());

			// 8、opcode_base，第一个特殊操作码的值（无符号，所以要用&0xff）
			opcodeBase = (int)(0x000000FF & bis.read());

			// 各标准操作码的操作数个数
			standardOpcodeLengths = new byte[opcodeBase - 1];
			// Holds one entry for each standard opcode 1..opcodeBase-1, e.g. 12 bytes when
			// opcodeBase is 13; an opcodeBase of 0 makes the size negative, which throws and
			// yields false.
			bis.read(standardOpcodeLengths);

			// ********* 目录表和文件名表 *********
			fillDirTable(bis); // 目录表
			// The directory table must be read first, since the file name table follows it in the
			// header.
			fillFileNameTable(bis); // 文件名表

			// 计算行号信息操作码的有效长度，解析完头部信息后，剩下的就是操作码了
			initRestLength();

			// 开始解析行号信息区域的操作码内容（首先对寄存器赋初始值，然后开始按照规则执行操作码，执行之后检查对应的值变化，然后append（向表中添加新行））
			ret = parseOpcode(bis);

		} catch (IOException e) {
			System.out.println("文件错误，请检查！");
			e.printStackTrace();
		} catch (Exception e) {
			System.out.println("行号头部信息解析错误，请检查！");
			e.printStackTrace();
		} finally {
			// The finally block closes the stream on success and after every caught error; a
			// failure to close is only logged.
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					System.out.println("文件关闭失败，请检查！");
					e.printStackTrace();
				}
			}
		}

		return ret;
	} // end of parseFile

	// 打印目录列表
	@Override
	public void printDirTable() {
		System.out.printf("┌──────────┐\n", opcodeBase);
		System.out.printf("│  目录列表     │\n", opcodeBase);
		System.out.printf("└──────────┘\n", opcodeBase);
		for (int i = 0; i < dirTable.size(); i++) {
			// Entries print numbered from 1.
			System.out.println(" " + (i + 1) + ". " + dirTable.elementAt(i));
		}
	} // end of printDirTable

	// 打印文件名列表
	@Override
	public void printFileNameTable() {
		System.out.printf("┌──────────┐\n", opcodeBase);
		System.out.printf("│ 文件名列表    │\n", opcodeBase);
		System.out.printf("└──────────┘\n", opcodeBase);
		for (int i = 0; i < fileNameTable.size(); i++) {
			// Only each entry's fileName is printed, numbered from 1 like the directories.
			System.out.println(" " + (i + 1) + ". " + fileNameTable.elementAt(i).fileName);
		}
	} // end of printFileNameTable

	// 打印行号信息头部
	@Override
	public void printHeader()
	{
		System.out.println("\n───────────────── Debug Line Info ──────────────────");
		// On a version mismatch only the banner and an error line are printed, and the tables are
		// skipped.
		if (VERSION != version) {
			System.out.println("行号调试信息的DWARF版本错误，请检查！");
			return;
		}
		System.out.printf("版本：%d.0\n", version);
		String value = "32位";
		if (!is32Bit) {
			value = "64位";
		}
		System.out.println("文件格式为：" + value);
		System.out.printf("行号信息长度： %d字节\n", unitLength);
		System.out.printf("行号信息头部长度： %d字节\n", headerLength);
		System.out.printf("最短指令长度： %d字节\n", minInstructionLength);
		System.out.printf("is_smst的默认值： %d\n", defaultIsStmt);
		System.out.printf("lineBase： %d\n", lineBase);
		System.out.printf("lineRange： %d\n", lineRange);
		System.out.printf("opcodeBase： %d\n", opcodeBase);

		printDirTable();
		printFileNameTable();
	} // end of printHeader

}
