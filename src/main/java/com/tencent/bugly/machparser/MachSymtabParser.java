/*
 * Builds a function address map from a Mach-O symbol table found by MachSymtabInfoReader.
 * parseFile loads the string table first, then reads symNum entries starting at symOff, keeps
 * those defined in a section, sorts them by start address, and lets fillSymtab derive each end
 * address from the next symbol or from the end of its section. The entry class reads through the
 * outer parser's width, byte order and string table, so those must be set before any entry is
 * parsed.
 */
package com.tencent.bugly.machparser;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

public class MachSymtabParser
{
	private MachStringTable stringTable = new MachStringTable();
	private boolean is32 = true;
	private boolean isLittleEndian = true;
	/**
	 * Count of symbols left after filtering; set at the end of a successful parseFile.
	 */
	public long functionNum = 0;
	public Vector<MachSymtabEntry> symbolTable = new Vector<MachSymtabEntry>();
	
	/**
	 * Works on the list sorted by start address. Example with section 1 at 0x100, size 0x200,
	 * holding symbols at 0x80, 0x100 and 0x180: 0x80 is removed as below the section, 0x100 ends
	 * at 0x180, and 0x180, the last entry, ends at 0x100 + 0x200 = 0x300.
	 */
	private void fillSymtab(Vector<MachSymtabInfoReader.Section> sectionTable)
	{
		MachSymtabInfoReader.Section section = null;
		for(int i=0; i<symbolTable.size()-1; i++)
		{
			// 获得该地址所属的section
			section = sectionTable.get(symbolTable.get(i).indexOfsection - 1);
			// section之前的地址没有调试信息，直接删掉（包括了地址缺失的）
			if(symbolTable.get(i).startAddress < section.addr)
			{
				// Removal shifts the next entry into position i, so i steps back to examine it;
				// the loop bound is re-read on each pass.
				symbolTable.remove(i);
				i--;
			}
			// 该地址与下个地址是否在同一个section中
			else if(symbolTable.get(i).indexOfsection == symbolTable.get(i+1).indexOfsection)
			{
				// 同个section中的函数，函数结束地址为下个函数起始地址
				symbolTable.get(i).endAddress = symbolTable.get(i+1).startAddress;
			}
			else
			{
				// Last symbol of its section ends where the section ends.
				symbolTable.get(i).endAddress = section.addr + section.size;
			}
		}
		
		// 循环不处理最后一个符号，这里单独赋值其结束地址
		if(symbolTable.isEmpty())
			return;
		section = sectionTable.get(symbolTable.lastElement().indexOfsection - 1);
		symbolTable.lastElement().endAddress = section.addr + section.size;
	}
	
	public boolean parseFile(MachSymtabInfoReader.SymtabCommand symtabCommand, Vector<MachSymtabInfoReader.Section> sectionTable, String filename)
	{
		if(null == symtabCommand || null == filename)
			return false;
		try
		{
			// Width and byte order come from the symtab command so entries decode like the load
			// commands.
			this.is32 = symtabCommand.is32;
			this.isLittleEndian = symtabCommand.isLittleEndian;
			// 先读字符串表
			if(!stringTable.parseFile(symtabCommand, filename))
				return false;
			
			BufferedInputStream bufferedInputStream = null;
			try
			{
				// 输入到符号表.
				FileInputStream fileInputStream = new FileInputStream(filename);
				bufferedInputStream = new BufferedInputStream(fileInputStream);
				// symOff is already counted from the file start, so skipping it on a new stream
				// lands on the first entry.
				Util.skipBufferedInputStream(bufferedInputStream, symtabCommand.symOff);
				for(int i=0; i<symtabCommand.symNum; i++)
				{
					MachSymtabEntry symEntry = new MachSymtabEntry();
					// Entries failing the type check are still consumed, keeping the stream on
					// entry boundaries; they are only left out of the list.
					if(symEntry.parseFile(bufferedInputStream))
						symbolTable.add(symEntry);
				}
				// Sorting must precede fillSymtab, which takes each end address from the next
				// entry's start.
				Collections.sort(symbolTable, new Comparator<MachSymtabEntry>() 
				{ 
					public int compare(MachSymtabEntry first, MachSymtabEntry second) 
					{ 
						return Long.compare(first.startAddress, second.startAddress); 
					} 
				});
				fillSymtab(sectionTable);
				functionNum = symbolTable.size();
			}
			catch(Exception e)
			{
				System.err.println("[MachSymtabParser]\u6587\u4ef6\u6253\u5f00\u5931\u8d25!");
				e.printStackTrace();
				if(null != bufferedInputStream)
					bufferedInputStream.close();
				return false;
			}
			bufferedInputStream.close();
			return true;
		}
		catch(Exception e)
		{
			System.err.println("[MachSymtabParser]\u7b26\u53f7\u8868\u89e3\u6790\u5931\u8d25!");
			e.printStackTrace();
			return false;
		}
	}
	
	public void print()
	{
		for(int i=0; i<symbolTable.size(); i++)
		{
			System.out.printf("0x%08x",symbolTable.get(i).startAddress);
			System.out.printf("\t0x%08x",symbolTable.get(i).endAddress);
			System.out.printf("\t0x%02x",symbolTable.get(i).type);
			System.out.print("\t"+symbolTable.get(i).indexOfsection);
			System.out.println("\t"+symbolTable.get(i).symbolName);
		}
		System.out.printf("[MachSymtabParser]\u5171\u6709%d\u4e2a\u7b26\u53f7\n",symbolTable.size());
	}
	
	public class MachSymtabEntry
	{
		/**
		 * Entry lengths: 4-byte name index, type byte, section byte, 2-byte field, then a 4- or
		 * 8-byte value, giving 12 or 16.
		 */
		public static final long SIZE_32 = 12;
		public static final long SIZE_64 = 16;
	    /**
	     * checkType keeps entries whose masked type equals TYPE_SEC: type 0x0f gives 0x0f & 0x0e =
	     * 0x0e and is kept, type 0x01 gives 0 and is dropped.
	     */
	    public static final long TYPE_MASK = 0x0000000e;
	    public static final long TYPE_ABS = 0x00000002;
	    public static final long TYPE_SEC = 0x0000000e;
		public String symbolName = null;
		public long indexOfStrtab = 0;
		public int type = 0;
		public int indexOfsection = 0;
		public int additionalInfo = 0;
		public long startAddress = 0;
		public long endAddress = 0;
		
		private boolean checkType()
		{
			return TYPE_SEC == (type&TYPE_MASK);
		}
		/**
		 * Loops because read may return fewer bytes than asked; the stream ending before the
		 * buffer is full throws EOFException, which parseFile turns into false.
		 */
		private void readFully(BufferedInputStream in, byte[] buf) throws IOException
		{
			int off = 0;
			while(off < buf.length)
			{
				int n = in.read(buf, off, buf.length - off);
				if(n < 0)
					throw new EOFException();
				off += n;
			}
		}
		private int readByte(BufferedInputStream in) throws IOException
		{
			int b = in.read();
			if(b < 0)
				throw new EOFException();
			return b;
		}
		private boolean parseFile(BufferedInputStream bufferedInputStream)
		{
			if(null == bufferedInputStream)
				return false;
			try
			{
				int int4Set = 0;
				long longValue = 0;
				byte[] int4Bytes = new byte[(int) Util.INT_BYTES_NUMBER];
				byte[] int2Bytes = new byte[(int) Util.SHORT_BYTES_NUMBER];
				byte[] int8Bytes = new byte[(int) Util.LONG_BYTES_NUMBER];
				//读取4字节，存在正负数问题.
				readFully(bufferedInputStream, int4Bytes);
				//读取4字节，存在正负数问题.
				longValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
				longValue = longValue&Util.INT_FIX;
				//写入数据.
				indexOfStrtab = longValue;
				// The name is looked up while reading, which is why the string table is parsed
				// before any entry.
				symbolName = stringTable.getString(indexOfStrtab);

				//读取1字节，存在正负数问题.
				type = readByte(bufferedInputStream)&Util.BYTE_FIX;
				
				//读取1字节，存在正负数问题.
				indexOfsection = readByte(bufferedInputStream)&Util.BYTE_FIX;
				
				//读取2字节，存在正负数问题.
				readFully(bufferedInputStream, int2Bytes);
				//读取2字节，存在正负数问题.
				int4Set = Util.byteArrayToShort(int2Bytes,isLittleEndian);
				// byteArrayToShort yields a signed short; masking with SHORT_FIX turns bytes ff ff
				// from -1 into 65535.
				int4Set = int4Set&Util.SHORT_FIX;
				//写入数据.
				additionalInfo = int4Set;

				if(is32)//判断32/64位，两种字长读取数据.
				{
					//读取4字节，存在正负数问题.
					readFully(bufferedInputStream, int4Bytes);
					//读取4字节，存在正负数问题.
					longValue = (long) Util.byteArrayToInt(int4Bytes,isLittleEndian);
					startAddress = longValue&Util.INT_FIX;
				}
				else
				{
					//读取8字节.
					readFully(bufferedInputStream, int8Bytes);
					longValue = Util.byteArrayToLong(int8Bytes, isLittleEndian);
					//写入数据.
					startAddress = longValue;
				}
				// 返回该符号是否定义在某个section中.
				return checkType();
			}
			catch(Exception e)
			{
				System.err.println("[SymtabEntry]\u7b26\u53f7\u89e3\u6790\u5931\u8d25!");
				e.printStackTrace();
				return false;
			}
		}
	}
}
