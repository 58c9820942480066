/*
 * Reads the ELF identification bytes at the start of a file (magic, 32/64-bit class, byte order,
 * header version, padding and identification length) into public fields. parseFile reads them in
 * file order from a fresh stream and returns false as soon as the magic, class or data format does
 * not match. isElf is set once the magic matches, even if a later check fails. printHeaderIdent
 * shows the fields as a boxed hex table, and the path constructor runs parseFile but discards its
 * result.
 */
package com.tencent.bugly.elfparser.header;

import com.tencent.bugly.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class ElfHeaderIdent
{
	//ELF类型——32位
	private final static byte ELFCLASS32 = 1;
	//ELF类型——64位
	private final static byte ELFCLASS64= 2;
	//数据格式——小端序
	private final static byte ELFDATA2LSB = 1; 
	//数据格式——大端序（一般不考虑）
	private final static byte ELFDATA2MSB = 2;
	//默认Header长度
	private final static byte defaltIdentSize = 16;
	//ELF魔数
	private static final byte[] MAGIC_NUMBER = new byte[]{0x7f, 'E', 'L', 'F'};
	//标识
	public byte[] magicNumber = new byte[4];
	//文件类型
	public byte fileClass = 0;
	//数据格式
	public byte dataFormat = 0;
	//头版本
	public byte headerVersion = 0;
	//标识数据填充
	public byte[] padData = new byte[8];
	//标识数据长度
	public byte identSize = 0;
	//是否是ELF文件
	public boolean isElf = false;
	//是否是32位格式
	public boolean is32 = true;
	//是否是小端序
	public boolean isLittleEndian = true;

	/**
	 * 解析ELF文件标识。
	 * @param filePath 文件路径。
	 * @return 是否成功。
	 */
	public boolean parseFile(String filePath)
	{
		BufferedInputStream inputStream = null;
		if (null == filePath)
		{
			return false;
		}
		try
		{
			File file = new File(filePath);
			inputStream = new BufferedInputStream(new FileInputStream(file));
			//读1—4字节 标识，魔数，判断是否是ELF文件
			inputStream.read(magicNumber);
			// The first four bytes must equal 0x7f 'E' 'L' 'F'; on a mismatch isElf stays false
			// and the finally block still closes the stream.
			if (!Util.byteArrayCompare(magicNumber, MAGIC_NUMBER))
			{
				return false;
			}
			// Set before the class and format checks, so it stays true when either of them later
			// rejects the file.
			isElf = true;
			//5 文件类型，32位还是64位，大多是32位
			fileClass = (byte) inputStream.read();
			// Only 1 or 2 is accepted; read() returns -1 at end of stream, which the cast turns
			// into byte -1, and that is rejected here.
			if (ELFCLASS32 == fileClass)
			{
				is32 = true;
			}
			else if (ELFCLASS64 == fileClass)
			{
				is32 = false;
			}
			else
			{
				// fileClass already holds the rejected byte, while is32 keeps its previous value.
				return false;
			}
			//6 字节序，大小端，Android一般为小端。
			dataFormat = (byte) inputStream.read();
			if (ELFDATA2LSB == dataFormat)
			{
				isLittleEndian = true;
			}
			else if (ELFDATA2MSB == dataFormat)
			{
				isLittleEndian = false;
			}
			else
			{
				return false;
			}
			//7 ELF文件头部版本，一般是01
			headerVersion = (byte) inputStream.read();
			//8-15 填充数据，暂时用不到
			inputStream.read(padData);
			//16最后一个字节存储ELF文件头标识区域的长度，如果为0则按照默认长度16
			identSize = (byte) inputStream.read();
			// A stored length of 0 means the default, so a zero byte becomes 16; any other byte is
			// kept as read.
			if (0 == identSize)
			{
				identSize = defaltIdentSize;
			}
		}
		catch (IOException e)
		{
			// Fields read before the I/O error keep their values, but the method reports failure.
			System.out.println(e.getMessage());
			return false;
		}
		finally
		{
			// Null when opening the file threw, for example a missing path, so there is nothing to
			// close.
			if(inputStream != null)
			{
				try
				{
					inputStream.close();
				}
				catch(IOException e)  
				{
					System.out.println("文件关闭失败，请检查！");
					e.printStackTrace();
				}
			}
		}
		return true;
	}

	public void printHeaderIdent()
	{
		// Prints nothing unless the magic matched in parseFile.
		if (!this.isElf)
		{
			return ;
		}
		System.out.print("This ELF file is ");
		if(is32)
		{
			System.out.println("32 Bit-Format");
		}
		else
		{
			System.out.println("64 Bit-Format");
		}
		System.out.println("┌──────────────────┐");
		Util.printHexString("│Magic Number      │", magicNumber);
		System.out.println("├──────────────────┤");
		Util.printHexString("│File Class        │", fileClass);
		System.out.println("├──────────────────┤");
		Util.printHexString("│Data Format       │", dataFormat);
		System.out.println("├──────────────────┤");
		Util.printHexString("│Header Version    │", headerVersion);
		System.out.println("├──────────────────┤");
		Util.printHexString("│Pad Data          │", padData);
		System.out.println("├──────────────────┤");
		Util.printHexString("│Ident Length      │", identSize);
		System.out.println("└──────────────────┘");
	}
	
	public ElfHeaderIdent()
	{
		
	}
	
	public ElfHeaderIdent(String filePath)
	{
		parseFile(filePath);
	}

}
