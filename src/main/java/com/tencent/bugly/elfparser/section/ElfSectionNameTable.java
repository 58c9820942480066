/*
 * Loads the section-header string table, the section whose index the ELF header names, and
 * resolves section names from it by byte offset. parseFile selects that header, skips to its file
 * offset and reads the whole section into nameTable. getName and getNameCharArray then copy bytes
 * from an offset up to the first zero byte. parseFile must succeed before any lookup, because
 * nameTable is null until then.
 */
package com.tencent.bugly.elfparser.section;

import com.tencent.bugly.elfparser.Util;
import com.tencent.bugly.elfparser.header.ElfHeader;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeader;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeaderTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * Elf节区名字符串节。
 */
public class ElfSectionNameTable
{
	//表在文件中的偏移量
	public long tableOffset = 0;
	//表大小
	public int tableSize = 0;

	//名字字符串表
	private byte[] nameTable = null;
	//引用自己的头
	public ElfSectionHeader sectionHeader = null;

	/**
	 * 获取字符串长度
	 * @param nameIndex 名在表中的偏移值，字节整数倍。
	 * @return 从偏移处到第一个0字节（或表尾）之间的字节数。
	 */
	private int getNameLength(int nameIndex)
	{
		// Counts bytes from nameIndex to the first zero byte or to tableSize; for table bytes
		// 0,'.','t','e','x','t',0 and nameIndex 1 the result is 5. An index at or past tableSize
		// gives 0, and a negative index throws at once, is caught, and also gives 0.
		int resLen = 0;
		try
		{
			for(int i = nameIndex ; i < tableSize ; i++)
			{
				if(0 != nameTable[i])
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
			System.out.println("获取“节区名字符串节区”字符串长度错误，请检查！");
			e.printStackTrace();
		}
		return resLen;
	}

	/**
	 * 获取节区名称字符串。
	 * @param nameIndex 名在表中的偏移值，字节整数倍。
	 * @return 节名的字符串。
	 */
	public  String getName(int nameIndex)
	{
		return String.valueOf(getNameCharArray(nameIndex));
	}

	/**
	 * 获取节区名称字符数组。
	 * @param nameIndex 名在表中的偏移值，字节整数倍。
	 * @return 节名的字符数组。
	 */
	public char[] getNameCharArray(int nameIndex)
	{
		int nameLen = getNameLength(nameIndex);
		// The length from getNameLength keeps every read inside the table; an empty name gives an
		// empty array.
		char[] charName = new char[nameLen];
		try
		{
			for(int i = 0 ; i < nameLen ; i++)
			{
				// Each byte is widened as a signed value, so bytes 0x80 and above become chars
				// from U+FF80 upward.
				charName[i] = (char)nameTable[nameIndex + i];
			}
		}
		catch(Exception e)
		{
			System.out.println("getNameCharArray错误，请检查！");
			e.printStackTrace();
		}
		return charName;
	}

	/**
	 * 解析“节区名字符串表”。
	 * @param elfFileHeader ELF文件的文件头。
	 * @param sectionHeaders 节区头表。
	 * @param filePath 文件路径。
	 * @return 是否成功。
	 */
	public boolean parseFile(ElfHeader elfFileHeader ,ElfSectionHeaderTable sectionHeaders , String filePath )
	{
		boolean res = true;
		BufferedInputStream bufferedInputStream = null ;
		try
		{
			File file = new File(filePath);
			bufferedInputStream = new BufferedInputStream(new FileInputStream(file));
			//寻找字符串节区的头
			sectionHeader = sectionHeaders.sectionHeaderTable[elfFileHeader.indexOfShtNameTable];
			tableOffset = sectionHeader.sectionOffset;
			tableSize= (int) sectionHeader.sectionSize ;
			nameTable = new byte[tableSize] ;
			// The stream is new, so skipping tableOffset bytes lands at that absolute file
			// position.
			Util.skipBufferedInputStream(bufferedInputStream, tableOffset);
			bufferedInputStream.read(nameTable);
		}
		catch(IOException e)
		{
			System.out.println("文件错误，请检查！");
			e.printStackTrace();
			res = false;
		}
		catch(Exception e)
		{
			System.out.println("节区名字符串表解析错误，请检查！");
			e.printStackTrace();
			res = false;
		}
		finally
		{
			if (bufferedInputStream != null)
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

	public ElfSectionNameTable()
	{

	}

	public ElfSectionNameTable(ElfHeader elfFileHeader ,ElfSectionHeaderTable sectionHeaders , String filePath )
	{
		// The success flag is discarded; call parseFile directly to learn whether the table
		// loaded.
		parseFile(elfFileHeader, sectionHeaders, filePath);
	}

}
