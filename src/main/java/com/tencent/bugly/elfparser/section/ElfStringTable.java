/*
 * Finds the section named ".strtab" in a parsed section header table, loads its bytes from the
 * file, and resolves zero-terminated strings by offset. parseFile first calls findStringTable,
 * which stores the matching header and its position in index. It then skips to the section's file
 * offset and reads the whole section into stringTable. Lookups copy bytes up to the first zero, as
 * in the section-name table. The header table's sectionName values must already be resolved, since
 * the search compares names.
 */
package com.tencent.bugly.elfparser.section;

import com.tencent.bugly.elfparser.Util;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeader;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeaderTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * 字符串节（.strtab），文件解析后生成。
 */
public class ElfStringTable
{
	//字符串节标识
	private final static String STRING_TABLE_NAME = ".strtab";
	
	//字符串节的index
	public int index = -1;

	//字符串表在文件中的偏移量(字节)
	public long tableOffset = 0;

	//字符串表大小
	public int tableSize = 0;

	//字符串表
	private byte[] stringTable = null;

	//字符串节的节头
	public ElfSectionHeader sectionHeader = null;

	//在节区头表中查找.strtab节区的头。
	private boolean findStringTable(ElfSectionHeaderTable sectionHeaderTable)
	{
		// False when the table is null or no entry matches; sectionHeader and index then keep
		// their previous values, null and -1 on a new object.
		boolean res = false;
		if(null == sectionHeaderTable)
		{
			return res;
		}
		for(int i = 0 ; i < sectionHeaderTable.entryNumber; i++)
		{
			// The first matching entry wins; a null sectionName throws, and parseFile catches that
			// as a general error.
			if(sectionHeaderTable.sectionHeaderTable[i].sectionName.equals(STRING_TABLE_NAME))
			{
				sectionHeader = sectionHeaderTable.sectionHeaderTable[i];
				index = i;
				res = true;
				break;
			}
		}
		return res;
	}

	/**
	 * 获取字符串长度
	 * @param nameIndex 名在表中的偏移值，字节整数倍。
	 * @return 从偏移处到第一个0字节（或表尾）之间的字节数。
	 */
	private int getNameLength(int nameIndex)
	{
		// Stops at a zero byte or tableSize; an offset at or past the end yields 0, and a null
		// table or negative offset is caught and also yields 0.
		int resLen = 0;
		try
		{
			for (int i = nameIndex; i < tableSize; i++)
			{
				if (0 != stringTable[i])
				{
					resLen++;
				}
				else
				{
					break;
				}
			}
		}
		catch(Exception e)
		{
			System.out.println("获取“字符串节区”字符串长度错误，请检查！");
			e.printStackTrace();
		}
		return resLen;
	}

	/**
	 * 获取字符串。
	 * @param nameIndex 名在表中的偏移值，字节整数倍。
	 * @return 字符串。
	 */
	public String getName(int nameIndex)
	{
		return String.valueOf(getNameCharArray(nameIndex));
	}

	/**
	 * 获取字符数组。
	 * @param nameIndex 名在表中的偏移值，字节整数倍。
	 * @return 字符数组。
	 */
	public char[] getNameCharArray(int nameIndex)
	{
		int nameLen = getNameLength(nameIndex);
		char[] charName = new char[nameLen];
		try
		{
			for (int i = 0; i < nameLen; i++)
			{
				// Bytes are widened with sign extension, so only single-byte ASCII text comes out
				// unchanged.
				charName[i] = (char) stringTable[nameIndex + i];
			}
		}
		catch (Exception e)
		{
			System.out.println("getNameCharArray错误，请检查！");
			e.printStackTrace();
		}
		return charName;
	}

	/**
	 * 解析字符串表。
	 * @param sectionHeaderTable 节区头表。
	 * @param filePath 文件路径。
	 * @return 是否成功。
	 */
	public boolean parseFile(ElfSectionHeaderTable sectionHeaderTable , String filePath)
	{
		boolean res = false;
		// Null arguments fail before anything is searched or opened.
		if (null == sectionHeaderTable || null == filePath)
		{
			return res;
		}
		BufferedInputStream bufferedInputStream = null;
		try
		{
			// With no .strtab entry the stream is still null, so finally closes nothing.
			if (!findStringTable(sectionHeaderTable))
			{
				return res;
			}
			File file = new File(filePath);
			bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
			tableOffset = sectionHeader.sectionOffset;
			tableSize = (int) sectionHeader.sectionSize;
			stringTable = new byte[tableSize];
			Util.skipBufferedInputStream(bufferedInputStream, tableOffset);
			bufferedInputStream.read(stringTable);
			// Only reached after the read; every exception path leaves res false.
			res = true;
		}
		catch (IOException e)
		{
			System.out.println("文件错误，请检查！");
			e.printStackTrace();
		}
		catch (Exception e)
		{
			System.out.println("节区名字符串表解析错误，请检查！");
			e.printStackTrace();
		}
		finally
		{
			if (null != bufferedInputStream)
			{
				try
				{
					bufferedInputStream.close();
				}
				catch (IOException e)
				{
					System.out.println("文件关闭失败，请检查！");
					e.printStackTrace();
				}
			}
		}
		return res;
	}

	public void printStringTable()
	{
		// Passes the raw section bytes to Util.printString; before a successful parse they are
		// null.
		Util.printString(stringTable);
	}

	public ElfStringTable()
	{

	}

	public ElfStringTable(ElfSectionHeaderTable sectionHeaderTable , String filePath)
	{
		// The result is discarded; index can already be set even when the read that follows fails.
		parseFile(sectionHeaderTable, filePath);
	}
}
