/*
 * Parses one DWARF version 4 line-number program from a file at a given offset, then prints its
 * header. parseFile reads the unit header and fills the directory and file tables. It then hands
 * the same stream to parseOpcode, which reads one byte at a time while restLength stays positive
 * and sends each byte to the special, standard or extended handler. Those handlers update the
 * inherited state-machine registers (address, opIndex, line, file, column and flags) and add rows
 * through addToLineInfoTable. The header must be parsed first, because the handlers divide by
 * lineRange and maxInstructionLength.
 */
package com.tencent.bugly.elfparser.section.debugline;

import com.tencent.bugly.elfparser.Util;

import static com.tencent.bugly.elfparser.section.debugline.DebugLineInfoEntry.ExtendedOpcode.*;
import static com.tencent.bugly.elfparser.section.debugline.DebugLineInfoEntry.StandardOpcode.*;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class DebugLineInfoEntry4 extends DebugLineInfoEntry
{
	/**
	 * parseFile rejects any unit whose version field differs from this value. printHeader then
	 * prints only its title and an error line.
	 */
	public static final short VERSION = 4;

/**
 * Returns false for a null path. Otherwise ret stays false unless parseOpcode succeeds. Any
 * exception is printed and also yields false, and the stream is closed in finally.
 */
@Override
	public boolean parseFile(String debugLinePath, long offsetOfDebugLineInfo) 
	{
		if (null == debugLinePath)
		{
			return false;
		}

		boolean ret = false;
		BufferedInputStream bis = null;
 
		try 
		{
			File f = new File(debugLinePath);
			bis = new BufferedInputStream(new FileInputStream(f));

			Util.skipBufferedInputStream(bis, offsetOfDebugLineInfo);
			bis.read(intByteArray);

			// The mask reads the 4 bytes as an unsigned value, so an all-ones field becomes
			// 0xFFFFFFFF rather than -1. That escape value is tested next.
			unitLength = Util.byteArrayToInt(intByteArray) & 0xFFFFFFFFL;    //读取unit_length
			unitLengthByteNumber = 4;

			// The escape is followed by the real 8-byte length, so the length field takes 12 bytes
			// in total.
			if (0xFFFFFFFFL == unitLength)  //64位DWARF格式
			{
				is32Bit = false;
				bis.read(longByteArray);
				unitLength = Util.byteArrayToLong(longByteArray);    //读取unit_length
				unitLengthByteNumber += 8;
			}


			bis.read(shortByteArray);
			version = Util.byteArrayToShort(shortByteArray);   //读取版本

			if (VERSION != version)
			{
				throw new Exception("行号调试信息的DWARF版本错误，请检查！");
			}

			// The width of header_length follows the format chosen above: 8 bytes for 64-bit
			// DWARF, 4 bytes for 32-bit.
			if (!is32Bit)
			{
				bis.read(longByteArray);
				headerLength = Util.byteArrayToLong(longByteArray);    //读取header_length  
			}
			else
			{
				bis.read(intByteArray);
				headerLength = Util.byteArrayToInt(intByteArray) & 0xFFFFFFFFL;    //读取header_length
			}

			minInstructionLength = bis.read() & 0xFF;
			maxInstructionLength = bis.read() & 0xFF;
			defaultIsStmt = bis.read() & 0xFF;
			// The byte cast keeps the sign, so a stored 0xFB becomes -5.
			lineBase = (byte)bis.read();
			lineRange = bis.read() & 0xFF;
			opcodeBase = bis.read() & 0xFF;

			// There is no entry for opcode 0, so opcodeBase 13 gives 12 lengths. An opcodeBase of
			// 0 makes the size negative, and the exception is caught below, so parseFile returns
			// false.
			standardOpcodeLengths = new byte[opcodeBase - 1];  //存储各标准操作码个数,不包括操作码0
			bis.read(standardOpcodeLengths);

			fillDirTable(bis);
			fillFileNameTable(bis);

			// parseOpcode loops only while restLength is positive, so this call must come before
			// it.
			initRestLength();
	
			ret = parseOpcode(bis);  //解析操作码		
		}
		catch (IOException exception)
		{
			System.out.println("文件错误，请检查！");
			exception.printStackTrace();
		}
		catch (Exception exception)
		{		
			System.out.println("行号头部信息解析错误，请检查！");
			exception.printStackTrace();
		}
		finally
		{
			if (null != bis)
			{
				try
				{
					bis.close();
				}
				catch (IOException exception)
				{
					System.out.println("文件关闭失败，请检查！");
					exception.printStackTrace();
				}
			}
		}

		return ret;
	}



@Override
	public void printHeader()
	{
		System.out.println("\n───────────────── Debug Line Info ───────────────────");

		if (VERSION != version)
		{
			System.out.println("行号调试信息的DWARF版本错误，请检查！");
			return;
		}

		String verInfo =  "版本：" + "%d.0\n";
		System.out.printf(verInfo, version);

		String x32Info = "32位";
		String x64Info = "64位";
		String fileFormat = is32Bit ? x32Info : x64Info;
		System.out.println("文件格式为：" + fileFormat);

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
	public void printDirTable()
	{
		System.out.printf("┌─────────┐\n", opcodeBase);
		System.out.printf("│  目录列表     │\n", opcodeBase);
		System.out.printf("└─────────┘\n", opcodeBase);

		// Entries print numbered from 1, not from their zero-based vector index.
		for (int i = 0; i < dirTable.size(); ++i)
		{
			System.out.println(" " + (i + 1) + ". " + dirTable.elementAt(i));
		}

	}

@Override
	public void printFileNameTable()
	{
		System.out.printf("┌─────────┐\n", opcodeBase);
		System.out.printf("│ 文件名列表    │\n", opcodeBase);
		System.out.printf("└─────────┘\n", opcodeBase);

		for (int i = 0; i < fileNameTable.size(); ++i)
		{
			System.out.println(" " + (i + 1) + ". " + fileNameTable.elementAt(i).fileName);
		}
	}



	/**
	 * Worked example with opcodeBase 13, lineBase -5, lineRange 14, and min and max instruction
	 * lengths of 1. Opcode 75 adjusts to 62, so operationAdvance is 62/14 = 4. The line changes by
	 * -5 + 62%14 = +1, the address grows by 1*(0+4)/1 = 4, and opIndex becomes 4%1 = 0.
	 */
	private boolean parseSpecialOpcode(byte opCode)  //处理特殊操作码
	{
		long adjustedOpcode = 0L;

		// Both sides are masked to unsigned, so bytes 128 to 255 compare as large values and are
		// not treated as negative.
		if ((opCode & 0xFFL) < (opcodeBase & 0xFFL))
		{
			return false;
		}

		adjustedOpcode = (opCode & 0xFFL) - opcodeBase;   //指令减去操作码基数得到的一个调整后的操作码
		long operationAdvance = adjustedOpcode / lineRange;  //根据调整之后的操作码计算操作推进量
		long adjustedOpcodeLine = lineBase + (adjustedOpcode % lineRange);   //根据调整之后的行号计算特殊操作码使行号增加的部分

		// Only whole multiples of maxInstructionLength move the address. The remainder is kept in
		// opIndex below.
		long adjustedOpcodeAddr = minInstructionLength * ((opIndex + operationAdvance) / maxInstructionLength);
		line += adjustedOpcodeLine;  //改变行号
		address += adjustedOpcodeAddr;  //改变地址

		long opIndexIncrement = (operationAdvance + opIndex) % maxInstructionLength;
		opIndex = opIndexIncrement;

		//重置以下寄存器
		basicBlock = false;
		prologueEnd = false;
		epilogue_begin = false;
		discriminator = 0L;
	
		addToLineInfoTable();
		return true;
	}


	/**
	 * Returns false for opcodes at or above opcodeBase or for a null stream. An opcode not listed
	 * in the switch throws, and the exception is caught and printed, so the method returns false.
	 */
	private boolean parseStandardOpcode(byte opCode, BufferedInputStream bis)  //处理标准操作码
	{
		if ((opCode & 0xFFL) >= (opcodeBase & 0xFFL))
		{
			return false;
		}

		if (null == bis)
		{
			return false;
		}

		boolean ret = false;

		try
		{
			switch (opCode)
			{
			// The row is added first and the flags are cleared afterwards, so the row keeps the
			// flag values set before this opcode.
			case DW_LNS_copy:
			{
				addToLineInfoTable();

				//重置以下寄存器
				basicBlock = false;
				prologueEnd = false;
				epilogue_begin = false;
				discriminator = 0L;
				ret = true;
			}
			break;

			case DW_LNS_advance_pc:
			{
				ULEB128 operationAdvance = new ULEB128(bis);   //读取uleb128
				
				// This uses the same address and opIndex arithmetic as a special opcode, but the
				// operation advance comes from a ULEB128 operand.
				long addrIncreaseValue = minInstructionLength
						* ((opIndex + operationAdvance.result)
						/ maxInstructionLength);  //增长的地址
				address += addrIncreaseValue;  //改变地址

				long oldOpIndex = opIndex;
				long opIndexIncrement = (operationAdvance.result + oldOpIndex) % maxInstructionLength;
				opIndex = opIndexIncrement;
				ret = true;
			}
			break;

			case DW_LNS_advance_line:
			{
				SLEB128 lineIncreaseValue = new SLEB128(bis);   //读取sleb128  
				line += lineIncreaseValue.result;   //行号增长

				ret = true;
			}
			break;

			case DW_LNS_set_file:
			{
				ULEB128 uFpath = new ULEB128(bis);  //读取uleb128 	
				fileIndex = uFpath.result;
				ret = true;
			}
			break;

			case DW_LNS_set_column:
			{			
				ULEB128 columnValue = new ULEB128(bis);  //读取uleb128	
				column = columnValue.result;
				ret = true;
			}
			break;

			case DW_LNS_negate_stmt:
			{
				isStmt = !isStmt;   //寄存器取反
				ret = true;
			}
			break;

			case DW_LNS_set_basic_block:
			{
				basicBlock = true;    //寄存器basic_block设置为true
				ret = true;
			}
			break;

			case DW_LNS_const_add_pc:
			{
			   //计算特殊操作码修改地址的值
				long adjustedOpcode = 255 - opcodeBase;
				// This is the address advance of special opcode 255, with no line change. With
				// opcodeBase 13 and lineRange 14, (255-13)/14 = 17 operations.
				long adjustedOpcodeAddr = adjustedOpcode / lineRange;
				long addrIncreaseValue = minInstructionLength
						* ((opIndex + adjustedOpcodeAddr)
						/ maxInstructionLength);
				address += addrIncreaseValue;  //改变地址

				long oldOpIndex = opIndex;
				long opIndexIncrement = (adjustedOpcodeAddr + oldOpIndex) % maxInstructionLength;
				opIndex = opIndexIncrement;
				ret = true;
			}
			break;


			case DW_LNS_fixed_advance_pc:
			{
				// The operand is an unscaled unsigned 16-bit delta. Masking with 0xFFFF stops
				// 0x8000 and above from being subtracted.
				int value = readShortFromFile(bis);   //读取ushort 

				address += value & 0xFFFFL;    //改变地址
				opIndex = 0L;   //设置op_index为0
				ret = true;
			}
			break;

			case DW_LNS_set_prologue_end:
			{
				prologueEnd = true;  //设置prologue_end为true
				ret = true;
			}
			break;

			case DW_LNS_set_epilogue_begin:
			{
				epilogue_begin = true;   //设置epilogue_begin为true
				ret = true;
			}
			break;

			case DW_LNS_set_isa:
			{
				ULEB128 isaValue = new ULEB128(bis);//读取uleb128 

				isa = isaValue.result;    //改变isa
				ret = true;
			}
			break;

			default:
			{
				throw new Exception("存在未实现的规则:" + opCode);
			}
			}  //switch(opCode)
		}
		catch (Exception exception)
		{
			System.out.println("行号信息扩展操作码解析错误，请检查！");
			exception.printStackTrace();
		}
		return ret;
	}


	//解析扩展操作码
	private boolean parseExtendedOpcode(BufferedInputStream bis)
	{
		// Reads a ULEB128 length, then the sub-opcode byte. Any sub-opcode not in the switch
		// throws, and the exception is caught and printed, so the method returns false.
		if (null == bis)
		{
			return false;
		}

		boolean ret = false;

		try
		{
			//读取长度
			ULEB128 extendedLength = new ULEB128(bis);
			//读取扩展操作码
			byte extendedOpCode = readByteFromFile(bis);

			switch (extendedOpCode)
			{
			case DW_LNE_end_sequence:
			{
				// End of sequence resets every register through initRegisters and adds no row
				// here.
				initRegisters();     //把状态机初始化为源代码语句开始时的初始状态
				ret = true;
			}
			break;

			case DW_LNE_set_address:
			{
				// The width of the address operand is taken from the extended opcode length,
				// which counts the opcode byte plus the address bytes.
				if (5L == extendedLength.result)
				{
					int addr = readIntFromFile(bis);     //读取地址
					// The mask keeps 32-bit addresses at or above 0x80000000 positive in the long
					// register.
					address = addr & 0xFFFFFFFFL;
				}
				else
				{
					address = readLongFromFile(bis);     //读取地址
				}

				ret = true;
			}
			break;

			case DW_LNE_define_file:
			{
				FileNameEntry fne = new FileNameEntry(bis);   //文件列表加入新文件 
				// New entries go after the entries read from the header, so file indexes keep
				// counting on from the header's list.
				fileNameTable.add(fne);
				
				ret = true;
			}
			break;

			case DW_LNE_set_discriminator:
			{
				ULEB128 uDiscriminator = new ULEB128(bis);     //读取discriminator
				discriminator = uDiscriminator.result;   

				ret = true;
			}
			break;

			default:
			{
				throw new Exception("存在未实现的规则:" + extendedOpCode);
			}
			}
		}
		catch (IOException exception)
		{
			System.out.println("行号信息扩展操作码解析错误，请检查！");
			exception.printStackTrace();
		}
		catch (Exception exception)
		{
			System.out.println("行号信息扩展操作码解析错误，请检查！");
			exception.printStackTrace();
		}

		return ret;
	}



	/**
	 * An empty program counts as success. Otherwise each handler's result is checked, and the
	 * first failure throws, which is caught here, so the method returns false.
	 */
	private boolean parseOpcode(BufferedInputStream bis)  //解析操作码
	{
		if (null == bis)
		{
			return false;
		}

		if (0L == restLength)  //长度为0直接退出
		{
			return true;
		}

		boolean ret = false;

		try
		{

			//循环解析
			for (; restLength > 0;)
			{
				byte opCode = readByteFromFile(bis);  //逐个读取操作码
				OpcodeType opType = getOpcodeType(opCode);

				switch (opType)
				{
				case SPECIAL_OPCODE:  //特殊操作码
					ret = parseSpecialOpcode(opCode);
					break;

				case STANDARD_OPCODE:  //标准操作码
					ret = parseStandardOpcode(opCode, bis);
					break;

				case EXTENDED_OPCODE:  //扩展操作码
					ret = parseExtendedOpcode(bis);
					break;

				default:
					break;
				}

				// Any handler that returns false stops the loop, so the opcodes after a bad one
				// are never read.
				if (!ret)
				{
					throw new Exception("行号信息操作码解析错误:" + opCode);
				}
			}
		}
		catch (Exception exception)
		{
			System.out.println("行号信息操作码解析错误，请检查！");
			exception.printStackTrace();
		}

		return ret;
	}
}
