/*
 * Parses the ELF file header in two stages: ElfHeaderIdent reads the identification bytes first,
 * and its word size and byte order are copied here so the read helpers know how wide each field is
 * and which way round its bytes are. parseFile then reopens the file, skips the identification,
 * and reads the remaining fields strictly in header order into public fields. printHeader dumps
 * those fields, but only for a file the identification marked as ELF.
 */
package com.tencent.bugly.elfparser.header;

import com.tencent.bugly.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.HashMap;

/**
 * The ELF file header: the identification (ElfHeaderIdent), then e_type up to e_shstrndx in the
 * file's byte order. Addresses and offsets take 4 bytes in a 32-bit file and 8 in a 64-bit one.
 */
public class ElfHeader
{
	/**
	 * Static map shared by every instance, filled once by the static block; it maps e_type values
	 * 0 to 4 to names, and parseFile formats any other value as hex.
	 */
	public static HashMap<Integer, String> fileTypeTable = new HashMap<>();
	//文件标识
	public ElfHeaderIdent headerIdent = new ElfHeaderIdent();
	//是否是ELF文件
	public boolean isElf = false;
	//是否是32位格式
	public boolean is32 = true;
	//是否是小端序
	public boolean isLittleEndian = true;
	//文件类型
	public int fileType = 0;
	public String fileTypeString = "NONE";
	//目标机器
	public int machine = 0;
	//文件版本
	public long version = 0;
	//入口地址
	public long entryAddress = 0;
	//程序头部表偏移
	public long phtOffset = 0;
	//节区头部表偏移
	public long shtOffset = 0;
	//处理器标志
	public long flags = 0;
	//ELF头部大小
	public int headerSize = 0;
	//程序头部表项大小和数目
	public int phtEntrySize = 0;
	public int phtEntryNumber = 0;
	//节区头部表项大小和数目
	public int shtEntrySize = 0;
	public int shtEntryNumber = 0;
	//节区名字符串表在节区头部表中的索引
	public int indexOfShtNameTable = 0;

	static
	{
		fileTypeTable.put(0, "NONE");
		fileTypeTable.put(1, "REL");
		fileTypeTable.put(2, "EXEC");
		fileTypeTable.put(3, "DYN");
		fileTypeTable.put(4, "CORE");
	}

	public ElfHeader()
	{

	}

	/**
	 * Width depends on is32, so parseFile must copy it from the identification first; in a 64-bit
	 * file the entry address and both table offsets take 8 bytes each instead of 4.
	 */
	private long readAddress(BufferedInputStream in) throws IOException
	{
		byte[] value = new byte[is32 ? Util.INT_BYTES_NUMBER : Util.LONG_BYTES_NUMBER];
		in.read(value);
		return Util.byteArrayToLong(value, isLittleEndian);
	}

	/**
	 * Reads a 2-byte field, widens it to int and masks it with Util.SHORT_FIX before returning.
	 */
	private int readHalf(BufferedInputStream in) throws IOException
	{
		byte[] value = new byte[Util.SHORT_BYTES_NUMBER];
		in.read(value);
		return Util.byteArrayToShort(value, isLittleEndian) & Util.SHORT_FIX;
	}

	/**
	 * Always reads 4 bytes whatever the word size, unlike readAddress; version and flags use it.
	 */
	private long readWord(BufferedInputStream in) throws IOException
	{
		byte[] value = new byte[Util.INT_BYTES_NUMBER];
		in.read(value);
		return Util.byteArrayToLong(value, isLittleEndian);
	}

	/**
	 * 解析ELF文件头。isElf is set from the identification even when a later step fails.
	 * @param filePath 文件路径。
	 * @return 是否成功。
	 */
	public boolean parseFile(String filePath)
	{
		// The identification is parsed from its own stream; the three values are copied before the
		// result check because readAddress and the other helpers depend on is32 and
		// isLittleEndian.
		boolean res = headerIdent.parseFile(filePath);
		isElf = headerIdent.isElf;
		is32 = headerIdent.is32;
		isLittleEndian = headerIdent.isLittleEndian;
		if (!res)
		{
			return false;
		}
		BufferedInputStream inputStream = null;
		try
		{
			inputStream = new BufferedInputStream(new FileInputStream(new File(filePath)));
			// Skipping identSize bytes puts the stream at e_type; without it every field would be
			// read from the wrong offset.
			Util.skipBufferedInputStream(inputStream, headerIdent.identSize);
			fileType = readHalf(inputStream);
			fileTypeString = fileTypeTable.get(fileType);
			if (fileTypeString == null)
			{
				// A type missing from the table, e.g. 5, becomes "0x0005".
				fileTypeString = String.format("0x%04x", fileType);
			}
			machine = readHalf(inputStream);
			version = readWord(inputStream);
			// Each of these three reads takes 4 or 8 bytes depending on is32.
			entryAddress = readAddress(inputStream);
			phtOffset = readAddress(inputStream);
			shtOffset = readAddress(inputStream);
			flags = readWord(inputStream);
			// The six half-word fields that follow each take 2 bytes in both 32-bit and 64-bit
			// files.
			headerSize = readHalf(inputStream);
			phtEntrySize = readHalf(inputStream);
			phtEntryNumber = readHalf(inputStream);
			shtEntrySize = readHalf(inputStream);
			shtEntryNumber = readHalf(inputStream);
			indexOfShtNameTable = readHalf(inputStream);
		}
		catch (IOException e)
		{
			// Fields read before the failure keep their new values; only the false result marks
			// the header as incomplete.
			System.out.println(e.getMessage());
			return false;
		}
		finally
		{
			// The stream is closed on both the success and failure paths; a failed close is only
			// printed and does not change the result.
			if (inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch (IOException e)
				{
					System.out.println("文件关闭失败，请检查！");
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	public void printHeader()
	{
		// Since isElf comes from the identification, a file whose later fields failed to parse is
		// still printed.
		if (!isElf)
		{
			return;
		}
		headerIdent.printHeaderIdent();
		System.out.printf("Type                       %s\n", fileTypeString);
		System.out.printf("Machine                    %d\n", machine);
		System.out.printf("Version                    0x%x\n", version);
		System.out.printf("Entry point address        0x%x\n", entryAddress);
		// Offsets and sizes print in decimal, while the version, entry address and flags print in
		// hex.
		System.out.printf("Program headers offset     %d\n", phtOffset);
		System.out.printf("Section headers offset     %d\n", shtOffset);
		System.out.printf("Flags                      0x%x\n", flags);
		System.out.printf("Size of this header        %d\n", headerSize);
		System.out.printf("Size of program headers    %d\n", phtEntrySize);
		System.out.printf("Number of program headers  %d\n", phtEntryNumber);
		System.out.printf("Size of section headers    %d\n", shtEntrySize);
		System.out.printf("Number of section headers  %d\n", shtEntryNumber);
		System.out.printf("Section name table index   %d\n", indexOfShtNameTable);
	}
}
