/*
 * Parses one DWARF version 2 line-number program from an ELF file and replays its opcodes into the
 * inherited line-table state. parseFile opens the file, seeks to the given offset, reads the
 * header fields and tables, then hands the stream to parseOpcode. parseOpcode reads opcode bytes
 * and dispatches each to the extended, special or standard handler, which update shared registers
 * such as address, line, fileIndex and column and emit rows through addToLineInfoTable. The print
 * methods write the parsed header, directory table and file-name table to standard output, so they
 * show useful data only after parseFile.
 */
package com.tencent.bugly.elfparser.section.debugline;

import com.tencent.bugly.elfparser.Util;

import static com.tencent.bugly.elfparser.section.debugline.ElfDebugLineInfoEntry.ExtendedOpcode.*;
import static com.tencent.bugly.elfparser.section.debugline.ElfDebugLineInfoEntry.StandardOpcode.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/*
 * 行号调试信息的2号版本的条目
 */
public class ElfDebugLineInfoEntry2 extends ElfDebugLineInfoEntry {
	/**
	 * Only units whose header version equals this value are parsed; parseFile throws on any other
	 * version and printHeader prints an error instead of fields.
	 */
	public static final short VERSION = 2;

	/*
	 * 解析扩展的Opcode操作码
	 * @param inputStream 要解析的文件
	 * @return 是否解析成功 true：成功 
	 */
	private boolean parseExtendedOpcode(BufferedInputStream inputStream) {
		boolean bFlag = false; 
		if (null == inputStream) {	
			return bFlag;
		}
		// The leading ULEB128 length is read and discarded, so each case must consume exactly its
		// own operands; an unknown sub-opcode throws and returns false instead of skipping ahead.
		try {
			// 跳过扩展操作码的长度
			new ULEB128(inputStream);
			byte extandName = readByteFromFile(inputStream);
			switch(extandName) {
			case DW_LNE_end_sequence:
				// End of sequence resets the registers through initRegisters so the next sequence
				// starts from the default state.
				initRegisters();
				break;
			case DW_LNE_set_address:
				if (is32) {
					// The 4-byte address is masked so a high bit does not turn the long negative,
					// e.g. 0x80000000 stays 2147483648.
					address = readIntFromFile(inputStream) & 0x0FFFFFFFFl;
				} else {
					address = readLongFromFile(inputStream);
				}
				break;
			case DW_LNE_define_file:
				FileNameEntry tmpFileNameEntry = new FileNameEntry(inputStream);
				// Files defined inline are appended after the header entries, so their index
				// continues the header numbering.
				fileNameTable.add(tmpFileNameEntry);
				break;
			case DW_LNE_set_discriminator:
				ULEB128 tempD = new ULEB128(inputStream);
				discriminator = tempD.result;
				break;
			default:
				throw new Exception("存在未实现的规则:" + extandName);
			}
			bFlag = true;
		} catch (Exception exception) {
			System.out.println("行号信息扩展操作码解析错误，请检查！");
			exception.printStackTrace();
		}
		return bFlag;
	}
	
	/*
	 * 解析指令
	 * @param inputStream 要解析的文件
	 * @return 是否解析成功 true：成功 
	 */
	private boolean parseOpcode(BufferedInputStream inputStream) {
		boolean bFlag = false;
		if (null == inputStream) {	
			return bFlag;
		}
		// 无指令事直接退出
		if (0 == restLength) {	
			bFlag = true;
			return bFlag;
		}
		try {
			// Each pass reads one opcode byte and dispatches by its type; a handler returning
			// false throws, which leaves the loop and the method returns false.
			while (restLength > 0) {
				byte opcode = readByteFromFile(inputStream);
				OpcodeType opcodeType = getOpcodeType(opcode);
				switch (opcodeType) {
					case EXTENDED_OPCODE:
						bFlag = parseExtendedOpcode(inputStream);
						break;
					case SPECIAL_OPCODE:
						bFlag = parseSpecialOpcode(opcode);
						break;
					case STANDARD_OPCODE:
						bFlag = parseStandardOpcode(opcode, inputStream);
						break;
				}
				if (!bFlag) {
					throw new Exception("行号信息操作码解析错误:" + opcode);
				}
			}
		} catch (Exception exception) {
			System.out.println("行号信息操作码解析错误，请检查！");
			exception.printStackTrace();
		}
		return bFlag;
	}
	
	/*
	 * 解析特殊的操作码
	 * @param opcode 要解析的操作码
	 * @return 是否解析成功 true：成功 
	 */
	private boolean parseSpecialOpcode(byte opcode) {
		boolean bFlag = false;
		// 不是特殊的操作码直接退出
		if ((opcode & 0x0FFl) < (opcodeBase & 0x0FFl)) {	
			bFlag = false;
			return bFlag;
		}
		// The do-while(false) body runs exactly once.
		do {
			// Worked example with opcodeBase 13, lineBase -5, lineRange 14, minInstructionLength
			// 1: opcode 75 gives 62, lineInc = -5 + 62 % 14 = 1, addrInc = 62 / 14 * 1 = 4.
			long uOpcode = opcode & 0x0FFl;
			uOpcode = uOpcode - opcodeBase;
			long lineInc = (lineBase + uOpcode % lineRange);
			long addrInc = uOpcode / lineRange * minInstructionLength;
			line += lineInc;
			address += addrInc;
			// The row is emitted with the current basicBlock flag before the flag is cleared.
			addToLineInfoTable();
			basicBlock = false;
			bFlag = true;
		} while (false);
		return bFlag;
	}
	
	/*
	 * 解析标准的操作码
	 * @param opcode 要解析的操作码
	 * @param inputStream 要解析的文件
	 * @return 是否解析成功 true：成功 
	 */
	private boolean parseStandardOpcode(byte opcode, BufferedInputStream inputStream) {
		boolean bFlag = false;
		// 不是标准的操作码直接退出
		if ((opcode & 0x0FFl) >= (opcodeBase & 0x0FFl)) {	
			bFlag = false;
			return bFlag;
		}
		// 数据流为空直接退出
		if (null == inputStream) {	
			bFlag = false;
			return bFlag;
		}
		try {
			switch (opcode) {
				case DW_LNS_copy:
					addToLineInfoTable();
					basicBlock = false;
					break;
				case DW_LNS_advance_pc:
					// The operand is scaled by minInstructionLength, e.g. operand 3 with length 4
					// moves the address by 12.
					ULEB128 operation01 = new ULEB128(inputStream);	// uleb128 address_offset
					operation01.result *= minInstructionLength;				
					address += operation01.result;
					break;
				case DW_LNS_advance_line:
					// Signed operand, so the line can move backwards.
					SLEB128 operation02 = new SLEB128(inputStream);	// sleb128 line_offset
					line += operation02.result;
					break;
				case DW_LNS_set_file:
					ULEB128 operation03 = new ULEB128(inputStream);	// uleb128 file
					fileIndex = operation03.result;
					break;
				case DW_LNS_set_column:
					ULEB128 operation04 = new ULEB128(inputStream); 	// uleb128 column
					column = operation04.result;
					break;
				case DW_LNS_negate_stmt:
					isStmt = !isStmt;
					break;
				case DW_LNS_set_basic_block:
					basicBlock = true;
					break;
				case DW_LNS_const_add_pc:
					// Advances the address as special opcode 255 would, without emitting a row:
					// with opcodeBase 13, lineRange 14 and length 1, (255 - 13) / 14 = 17 bytes.
					long adjustOpcode = 255 - opcodeBase;
					long addrInc = (adjustOpcode / lineRange) * minInstructionLength;
					address += addrInc;
					break;
				case DW_LNS_fixed_advance_pc:
					// The 2-byte operand is read as unsigned and, unlike advance_pc, is not scaled
					// by minInstructionLength.
					long addrAdvance = (readShortFromFile(inputStream)) & 0x0FFFFl;
					address += addrAdvance;
					break;
				case DW_LNS_set_prologue_end:	// No operands
					prologueEnd = true;
					break;
				case DW_LNS_set_epilogue_begin:
					epilogue_begin = true;
					break;
				case DW_LNS_set_isa:
					ULEB128 operation0B = new ULEB128(inputStream); 	// ULEB128 isa
					isa = operation0B.result;
					break;
				default:
					// Any opcode below opcodeBase without a case here fails the whole parse.
					throw new Exception("存在未实现的规则:" + opcode);
			}
			bFlag = true;
		} catch (Exception exception) {
			System.out.println("行号信息扩展操作码解析错误，请检查！");
			exception.printStackTrace();
		}
		return bFlag;
	}
	
	/*
	 * 解析文件
	 * @param paramFilePath 要解析的文件路径
	 * @param paramOffset 行号信息在文件中的偏移
	 * @return 是否解析成功 true：成功 
	 */
	@Override
	public boolean parseFile(String paramFilePath, long paramOffset) {
		boolean bFlag = false;
		if (null == paramFilePath) {
			return bFlag;
		}
		BufferedInputStream inputStream = null;
		try {
			File file = new File(paramFilePath);
			inputStream = new BufferedInputStream(new FileInputStream(file));
			// Reading starts at the line-program offset within the file, not at the file start.
			Util.skipBufferedInputStream(inputStream, paramOffset);
			// 设置头部的成员的信息，包括dirTable，fileNameTable
			inputStream.read(intByteArray);
			// The length is read as unsigned 32 bits so values above 0x7FFFFFFF stay positive.
			unitLength = (Util.byteArrayToInt(intByteArray, isLittleEndian)) & 0x0FFFFFFFFl;
			unitLengthByteNumber = (byte) 0x4;
			// 0xffffffff 表示64位DWARF格式，真正的长度在后面的8个字节中
			if (0x0FFFFFFFFl == unitLength) {
				// The 0xFFFFFFFF escape marks 64-bit DWARF, with the real length in the next 8
				// bytes.
				is32Bit = false;
				inputStream.read(longByteArray);
				unitLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
				// The length field then spans 4 + 8 = 12 bytes.
				unitLengthByteNumber += 0x8;
			}
			inputStream.read(shortByteArray);
			version = Util.byteArrayToShort(shortByteArray, isLittleEndian);
			if (VERSION != version) {
				throw new Exception("行号调试信息的DWARF版本错误，请检查！");
			}
			// header_length is 8 bytes in 64-bit format and 4 bytes otherwise.
			if (!is32Bit) {
				inputStream.read(longByteArray);
				headerLength = Util.byteArrayToLong(longByteArray, isLittleEndian);
			} else {
				inputStream.read(intByteArray);
				headerLength = (Util.byteArrayToInt(intByteArray, isLittleEndian)) & 0x0FFFFFFFFl;
			}
			minInstructionLength = (int)(inputStream.read() & 0x0FFl);
			defaultIsStmt = (int)(inputStream.read() & 0x0FFl);
			// Casting to byte keeps lineBase signed, e.g. 0xFB reads as -5, which the
			// special-opcode line increment relies on.
			lineBase = (byte)inputStream.read();
			lineRange = (int)(inputStream.read() & 0x0FFl);
			opcodeBase =(int)(inputStream.read() & 0x0FFl);
			// 标准操作码从1开始编号，所以长度表有opcode_base - 1项
			standardOpcodeLengths = new byte[opcodeBase - 1];
			// With opcodeBase 13 this reads 12 lengths; an opcodeBase of 0 gives a negative size,
			// which throws and is caught below. The directory table, file-name table, remaining
			// length and opcodes follow in stream order, so these steps cannot be reordered.
			inputStream.read(standardOpcodeLengths);
			// 创建目录列表
			fillDirTable(inputStream);
			// 创建文件名列表
			fillFileNameTable(inputStream);
			// 填充剩余文件的长度
			initRestLength();
			// 解析操作码
			bFlag = parseOpcode(inputStream);
		} catch (IOException ioException) {
			System.out.println("文件错误，请检查！");
			ioException.printStackTrace();
		} catch (Exception exception) {
			System.out.println("行号头部信息解析错误，请检查！");
			exception.printStackTrace();
		} finally {
			// The stream is closed on success and on every caught failure.
			if (null != inputStream) {
				try {
					inputStream.close();
				} catch (IOException ioException2) {
					System.out.println("文件关闭失败，请检查！");
					ioException2.printStackTrace();
				}
			}
		}	
		return bFlag;
	}

	/* (non-Javadoc)
	 * 把目录表打印出来
	 */
	@Override
	public void printDirTable() {
		System.out.printf("┌─────────┐\n", opcodeBase);
		System.out.printf("│  目录列表     │\n", opcodeBase);
		System.out.printf("└─────────┘\n", opcodeBase);
		// Entries are numbered from 1 when printed.
		for (int i = 0; i < dirTable.size(); i++) {
	    	System.out.println(" " + (i + 1) + ". " + dirTable.elementAt(i));
	    }
	}

	/* (non-Javadoc)
	 * 把文件名信息打印出来
	 */
	@Override
	public void printFileNameTable() {
		System.out.printf("┌─────────┐\n", opcodeBase);
		System.out.printf("│ 文件名列表    │\n", opcodeBase);
		System.out.printf("└─────────┘\n", opcodeBase);
	    for (int i = 0; i < fileNameTable.size(); i++) {
	    	System.out.println(" " + (i + 1) + ". " + fileNameTable.elementAt(i).fileName);
	    }
	}
	
	/* (non-Javadoc)
	 * 打印头部信息。
	 */
	@Override
	public void printHeader() {
		System.out.println("\n───────────────── Debug Line Info ──────────────────");
		// A failed or wrong-version parse prints only the error line, not stale fields.
		if (VERSION != version) {
			System.out.println("行号调试信息的DWARF版本错误，请检查！");
			return;
		}
		System.out.printf("版本：%d.0\n", version);
		String fileFormatString;
		// Reports the format chosen from the unit-length escape in parseFile.
		if (is32Bit) {
			fileFormatString = "32位";
		} else {
			fileFormatString = "64位";
		}
		System.out.println("文件格式为：" + fileFormatString);
		System.out.printf("行号信息长度： %d字节\n", unitLength);
		System.out.printf("行号信息头部长度： %d字节\n", headerLength);
		System.out.printf("最短指令长度： %d字节\n", minInstructionLength);
		System.out.printf("is_smst的默认值： %d\n", defaultIsStmt);
		System.out.printf("lineBase： %d\n", lineBase);
		System.out.printf("lineRange： %d\n", lineRange);
		System.out.printf("opcodeBase： %d\n", opcodeBase);
	}
}
