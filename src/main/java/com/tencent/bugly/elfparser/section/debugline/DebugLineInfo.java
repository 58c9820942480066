/*
 * Locates the ELF .debug_line section by name, walks it once to count its units and read the first
 * unit's version, then parses every unit with a version-specific entry parser. The matching rows
 * are gathered into one table sorted by start address. parseFile sets tableOffset and tableSize
 * before the header walk, because the walk reads those fields rather than its sectionHeader
 * argument. The fixed scratch byte arrays are shared by every read, so one instance should not
 * parse from two threads.
 */
package com.tencent.bugly.elfparser.section.debugline;

import com.tencent.bugly.elfparser.Util;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeader;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeaderTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

// 行号调试信息[.debug_line]

public class DebugLineInfo {
	
    /**
     * Only these three version values select an entry parser in parseFile.
     */
    private final static short VERSION_2 = 0x02;
    private final static short VERSION_3 = 0x03;
    private final static short VERSION_4 = 0x04;
    
    private static final String DEBUG_LINE_NAME = ".debug_line";
    /**
     * Masks that widen signed reads to unsigned values; FIX_UINT also serves as the 32-bit escape
     * value 0xffffffff.
     */
    protected static final long FIX_USHORT = 0X00000000FFFFL;
    protected static final long FIX_UINT = 0X000000000FFFFFFFFL;
    protected static final long FIX_UBYTE = 0X0FFL;
    protected static final long FIX_LEB128 = 0X07FL;
    private byte[] shortByteArray = new byte[2];
    private byte[] intByteArray = new byte[Integer.SIZE/8];
    private byte[] longByteArray = new byte[Long.SIZE/8];
    
    /**
     * Turns false once any unit uses the 64-bit length escape, and never turns back to true.
     */
    public boolean is32Bit = true;
    /**
     * Stays -1 when no section named .debug_line exists.
     */
    public int index = -1;							// 行号调试信息[.debug_line]所在节表的位置
    public ElfSectionHeader sectionHeader = null;
    public long tableOffset = 0;					// 整个行号调试信息[.debug_line]节区在文件中的偏移（第一个节头块相对于文件开始处的偏移值）
    public long tableSize = 0;						// 整个行号调试信息[.debug_line]节区的大小（所有节头块大小的总和）
    public int debugLineInfoEntryNumber = 0;		// 行号调试信息[.debug_line]节区的节头块个数
    
    /**
     * After a successful parse this equals lineInfoTable.size(), since both grow by the same rows.
     */
    public int symtabEntryNumber = 0;				// 解析出的行号信息条目数
    // 解析 .debug_line 节区的每条行号数据
    public Vector<DebugLineInfoEntry.LineInfoEntry> lineInfoTable = new Vector<DebugLineInfoEntry.LineInfoEntry>();
    
    /**
     * Zero means not yet read; only the first unit's version is ever stored, so every unit is
     * parsed with that unit's layout.
     */
    public short version = 0;						// 行号调试信息节区的版本号（根据版本号决定行号调试信息节区的头部结构）
    
    // 根据节表初始化行号调试信息节区的相关信息
    public boolean parseFile(ElfSectionHeaderTable sectionHeaderTable, String fileName)
    {
    	boolean flag = false;
    	
    	if (null == sectionHeaderTable || null == fileName) {return flag;}
    	
    	try 
    	{
    		// 1.根据节表初始化行号调试信息节区的头部信息
    		if (!findDebugLineSection(sectionHeaderTable)) {return flag;}	// 查找 .debug_line 节区
    		this.tableOffset = this.sectionHeader.sectionOffset;
    		this.tableSize = this.sectionHeader.sectionSize;
    		// Fills debugLineInfoEntryNumber and version, which the loop below depends on.
    		flag = checkDebugLineInfoHeader(this.sectionHeader, fileName);
    		if (!flag) {return flag;}
    		// 2.解析每一个行号信息块
    		long offset = this.tableOffset;
    		DebugLineInfoEntry debugLineInfoEntry = null;
    		for (int i = 0; i < debugLineInfoEntryNumber; i++) 
    		{
    			switch (version) {
					case VERSION_2:
						debugLineInfoEntry = new DebugLineInfoEntry2();
						break;
					case VERSION_3:
						debugLineInfoEntry = new DebugLineInfoEntry3();
						break;
					case VERSION_4:
						debugLineInfoEntry = new DebugLineInfoEntry4();
						break;
					default:
						break;
				}
    			flag = debugLineInfoEntry.parseFile(fileName, offset);
    			if (!flag) {return flag;}
    			this.lineInfoTable.addAll(debugLineInfoEntry.lineInfoTable);
    			// Steps past the whole unit, including its length field; for example, a 32-bit
    			// unit with unitLength 0x40 and a 4-byte length field puts the next unit 0x44
    			// bytes further on.
    			offset += (debugLineInfoEntry.unitLength + debugLineInfoEntry.unitLengthByteNumber);
    			this.symtabEntryNumber += debugLineInfoEntry.lineInfoTable.size();
    		}
    		
    		// 按地址排序
    		Collections.sort(this.lineInfoTable, new Comparator<DebugLineInfoEntry.LineInfoEntry>() {
    			@Override
    			public int compare(DebugLineInfoEntry.LineInfoEntry left, DebugLineInfoEntry.LineInfoEntry right) 
    			{
    				return left.startAddress < right.startAddress ? -1 : (left.startAddress > right.startAddress ? 1 : 0);
    			}
    		});
    		
    		flag = true;
		} 
    	catch (Exception e) 
		{
			System.out.println("行号调试信息节区解析错误，请检查！");
			e.printStackTrace();
		}
    	
    	return flag;
    }
    
    // 检查行号调试信息头部，统计信息块个数并读取版本号
    private boolean checkDebugLineInfoHeader(ElfSectionHeader sectionHeader, String fileName)
    {
    	boolean flag = false;
    	
    	if (null == sectionHeader || null == fileName) {return flag;}
    	
    	// Counts down from the section size; the loop ends once every unit's length field and body
    	// are consumed.
    	long size = 0;					// 剩余未读取的字节数
    	BufferedInputStream inputStream = null;
    	try 
    	{
    		File inputFile = new File(fileName);
    		inputStream = new BufferedInputStream(new FileInputStream(inputFile));
    		// Positions the stream at the start of the section using the field set by parseFile,
    		// not the parameter.
    		Util.skipBufferedInputStream(inputStream, this.tableOffset);
    		size = this.tableSize & FIX_UINT;
			while (size > 0) 
			{
				long unitLength = 0;	// 本节区的字节数
				inputStream.read(this.intByteArray);
				unitLength = (long)Util.byteArrayToInt(this.intByteArray) & FIX_UINT;
				// DWARF32 的长度为4字节无符号整数；若前4个字节为 0xffffffff，则为 DWARF64，后8个字节为此节区的字节数
				size -= 4;
				long fix = 0;
				// A 32-bit length of 0xffffffff marks DWARF64, where the real length follows as 8
				// bytes.
				if (FIX_UINT == unitLength) 
				{
					this.is32Bit = false;
					inputStream.read(this.longByteArray);
                	unitLength = Util.byteArrayToLong(this.longByteArray);
                	size -= 8;
                	fix = 0;
				}
				if (0 == this.version) 
				{
					inputStream.read(this.shortByteArray);
					this.version = Util.byteArrayToShort(this.shortByteArray);
					// fix records body bytes already consumed, so the skip below lands exactly at
					// the next unit's length field.
					fix += 2;
				}
				this.debugLineInfoEntryNumber++;
    			// unitLength excludes the length field itself, which was already subtracted above.
    			size -= unitLength;
    			// With a 32-bit unit of length 0x40 whose version was just read, this skips 0x3e
    			// bytes.
    			Util.skipBufferedInputStream(inputStream, unitLength - fix);
			}
			flag = true;
		}
		catch (IOException e) 
    	{
    		System.out.println("文件错误，请检查！");
    		e.printStackTrace();
		}
		catch (Exception e) 
		{
			System.out.println("行号头部信息解析错误，请检查！");
			e.printStackTrace();
		}
		finally
    	{
    		// The stream is closed on every path, including after a failure.
    		if (null != inputStream) 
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
    	
    	return flag;
    }
    
    
    // 遍历节表，从中找出行号调试信息[.debug_line]所在的节表项
    private boolean findDebugLineSection(ElfSectionHeaderTable sectionHeaderTable)
    {
    	boolean flag = false;
    	
    	if (null == sectionHeaderTable) {return flag;}
    	
    	for (int i = 0; i < sectionHeaderTable.entryNumber; i++) 
    	{
			// The first header with this exact name wins; later duplicates are ignored.
			if (sectionHeaderTable.sectionHeaderTable[i].sectionName.equals(DEBUG_LINE_NAME)) 
			{
				this.sectionHeader = sectionHeaderTable.sectionHeaderTable[i];
				this.index = i;
				flag = true;
				break;
			}
		}
    	
    	return flag;
    }
    
    public DebugLineInfo() {}
    
    /**
     * Parse failures are only printed here; callers can check sectionHeader or lineInfoTable to
     * see what was filled.
     */
    public DebugLineInfo(ElfSectionHeaderTable sectionHeaderTable, String fileName) 
    {
    	parseFile(sectionHeaderTable, fileName);
	}
    
    // 打印行号调试信息节区的头部信息
    public void printHeader()
    {
    	System.out.println("行号调试节区 " + DEBUG_LINE_NAME + " 相关信息如下：");
    	System.out.println("行号调试节区的大小为：" + this.tableSize + "字节");
    	System.out.printf("行号调试节区起始地址为：0x%08x\n", this.tableOffset);
    	// The end value is the file offset just past the section, not an address in memory.
    	System.out.printf("行号调试节区结束地址为：0x%08x\n", (this.tableOffset + this.tableSize));
    	System.out.printf("行号调试节区一共有：%d个行号信息块\n", debugLineInfoEntryNumber);
    }
    
    public void printLineInfoTable()
    {
        System.out.println("行号调试节区 " + DEBUG_LINE_NAME + " 的行号信息如下：");
        for (int i = 0; i < this.lineInfoTable.size(); i++) 
        {
			this.lineInfoTable.get(i).printPathName();
			this.lineInfoTable.get(i).printLineInfo();
		}
    }
    
    // 打印行号调试节区的相关信息
    public void printSection()
    {
    	// A null sectionHeader means findDebugLineSection never matched, so there is nothing to
    	// print.
    	if (null == this.sectionHeader) 
    	{
			System.out.println("该ELF文件中不包含行号信息！");
			return;
		}
    	printHeader();
    	printLineInfoTable();
    }
}
