/*
 * Reads the load commands of a Mach-O image whose header was parsed elsewhere, keeping the symbol
 * table command, the __TEXT and __DWARF segment commands, and every section of every segment in
 * file order. parseFile skips to machHeader.commandOffset and copies count, width and byte order
 * from the header; readCommand then walks each command, sending segments to parseSegment, which
 * calls parseSection per section, and the symbol table to readSymtabInfo. These helpers share the
 * stream and instance fields, so each must consume exactly its command's bytes for the next
 * command header to line up.
 */
package com.tencent.bugly.machparser;

import java.io.BufferedInputStream;
import java.io.FileInputStream;
import java.util.Vector;

public class MachSymtabInfoReader
{
	/**
	 * Type codes compared with the first word of each command header in readCommand; any other
	 * code is skipped by its size.
	 */
	private static final int SEGMENT_COMMAND = 0x00000001;  /* segment of this file to be mapped */
    private static final int SYMTAB_COMMAND =0x00000002; /* link-edit stab symbol table info */
    private static final int SEGMENT_64_COMMAND = 0x00000019; /* 64-bit segment of this file to be mapped */
    
    /**
     * Matched against zero-terminated 16-byte name fields; a section named __debug_line or any
     * section inside the __DWARF segment counts as debug info.
     */
    private static final String DEBUG_LINE = "__debug_line";
    private static final String DWARF = "__DWARF";
    
    private static final String TEXT = "__TEXT";
    
    /**
     * Copied from the header by getInfoFromHeader; readCommand refuses to run while either is
     * zero, so the header must be applied first.
     */
    private long machCmdNum = 0;
    private long machCmdSize = 0;
    
    /**
     * Word width and byte order used for every field read here; the defaults hold until
     * getInfoFromHeader runs, and sections and the symtab command copy them.
     */
    public boolean is32 = true;
    public boolean isLittleEndian = true;
    
    /**
     * Filled by readSymtabInfo with offsets already shifted by the header offset.
     */
    public SymtabCommand symtabCommand = new SymtabCommand();
    /**
     * Replaced by the parsed object when a __DWARF segment is read; readCommand detects the
     * replacement by reference to attach the command header.
     */
    private SegmentCommand debugInfoCommand = new SegmentCommand();
    public SegmentCommand textInfoCommand = new SegmentCommand();
    /**
     * Stays an empty Section until a __debug_line section is read; if several appear, the last one
     * read wins.
     */
    public Section debugLineSection = new Section();
    /**
     * Every section in read order across all segments, so MachSymtabParser finds a symbol's
     * section number n at position n-1.
     */
    public Vector<Section> sectionTable = new Vector<Section>();
    
    /**
     * Set while parsing and combined by hasEnoughInfo; both must be true for parseFile to succeed.
     */
    private boolean hasSymtab = false;
    private boolean hasDebugInfo = false;
    
    /**
     * On a fresh reader a null header leaves machCmdNum at zero, so readCommand then returns false
     * without reading.
     */
    private void getInfoFromHeader(MachHeader machHeader)
    {
    	if(null == machHeader)
    	{
    		return;
    	}
    	machCmdNum = machHeader.cmdNum;
    	machCmdSize = machHeader.cmdSize;
    	
    	isLittleEndian = machHeader.isLittleEndian;
    	is32 = machHeader.is32;
    }
    
    private boolean hasEnoughInfo()
    {
    	// The non-short-circuit & gives the same result as && here because both operands are plain
    	// fields.
    	return hasSymtab & hasDebugInfo;
    }
    
    /**
     * Reads one section record following a segment command: two 16-byte names, address and size at
     * word width, seven 32-bit fields and, on 64-bit, one extra word, i.e. 68 or 80 bytes. The
     * record is appended to sectionTable whether or not it is a debug section.
     */
    private boolean parseSection(BufferedInputStream bufferedInputStream, MachHeader machHeader)
    {
    	if(null == bufferedInputStream)
    		return false;
    	try
    	{
    		int intValue;
    		long longValue;
    		byte[] int4Bytes = new byte[(int) Util.INT_BYTES_NUMBER];
    		byte[] int8Bytes = new byte[(int) Util.LONG_BYTES_NUMBER];
    		//Section程序对象.
    		Section sectionCom = new Section();
    		//读取是否是小端序.
    		sectionCom.isLittleEndian = isLittleEndian;
    		//读取节名称，即16字节char.
    		bufferedInputStream.read(sectionCom.sectionName);
    		String sectionName = Util.byteArraytoString(sectionCom.sectionName);
    		
    		bufferedInputStream.read(sectionCom.segmentName);
    		String segmentName = Util.byteArraytoString(sectionCom.segmentName);
    		
    		// A section inside __DWARF marks debug info even when no __debug_line section follows.
    		if(segmentName.equals(DWARF))
    		{
    			//找到"__DWARF"驻留段.但是不知道后面有没有__debug_line段.
    			hasDebugInfo = true;
    		}
    		
    		// Address and size take 4 bytes each on 32-bit and 8 on 64-bit; every field after them
    		// is 4 bytes in both layouts.
    		if(is32)//判断32/64位，两种字长读取数据.
    		{
    			//读取32位数据.
    			bufferedInputStream.read(int4Bytes);
    			//读取4字节，存在正负数问题.
    			longValue = (long) Util.byteArrayToInt(int4Bytes,isLittleEndian);
    			longValue = longValue&Util.INT_FIX;
    			//写入数据.
    			sectionCom.addr = longValue;
    			//读取4字节，存在正负数问题.
    			bufferedInputStream.read(int4Bytes);
    			//读取4字节，存在正负数问题.
    			longValue = (long) Util.byteArrayToInt(int4Bytes,isLittleEndian);
    			longValue = longValue&Util.INT_FIX;
    			//写入数据.
    			sectionCom.size = longValue;  //size
    		}
    		else
    		{
    			//读取64位数据.
    			bufferedInputStream.read(int8Bytes);
    			//读取8字节，通过工具直接得到8字节的长整数.
    			longValue = Util.byteArrayToLong(int8Bytes, isLittleEndian);
    			//写入数据.
    			sectionCom.addr = longValue;
    			//读取8字节.
    			bufferedInputStream.read(int8Bytes);
    			//读取8字节.
    			longValue = Util.byteArrayToLong(int8Bytes, isLittleEndian);
    			//写入数据.
    			sectionCom.size = longValue;  //size
    		}
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		// Decoded through the long converter so the 4 bytes are zero-extended, then shifted by
    		// machHeader.offset; e.g. a stored offset 0x1000 with header offset 0x4000 gives
    		// 0x5000.
    		longValue = Util.byteArrayToLong(int4Bytes,isLittleEndian);
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		sectionCom.offset = longValue+machHeader.offset;  //offset 
    		
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		//读取4字节，存在正负数问题.
    		intValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		longValue = (long)intValue;
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		sectionCom.align = longValue;   //align
    		
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		//读取4字节，存在正负数问题.
    		intValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		longValue = (long)intValue;
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		sectionCom.reloff = longValue;    //reloff
    		
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		//读取4字节，存在正负数问题.
    		intValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		longValue = (long)intValue;
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		sectionCom.nreloc = longValue;   //nreloc
    		
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		//读取4字节，存在正负数问题.
    		intValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		longValue = (long)intValue;
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		sectionCom.flags = longValue;    //flags
    		
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		//读取4字节，存在正负数问题.
    		intValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		longValue = (long)intValue;
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		sectionCom.reserved1 = longValue;    //reserved1
    		
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		//读取4字节，存在正负数问题.
    		intValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		longValue = (long)intValue;
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		sectionCom.reserved2 = longValue;    //reserved2
    		
    		// The 64-bit record has one more 32-bit field; it is read only so the stream lands on
    		// the next record, and is not stored.
    		if(!is32)
    		{
    			bufferedInputStream.read(int4Bytes);   //reserved3
    		}
    		
    		//这个段命令中有没有__debug_line段
    		if(sectionName.equals(DEBUG_LINE))
    		{
    			// The latest __debug_line section replaces debugLineSection.
    			hasDebugInfo = true;
    			debugLineSection = sectionCom;
    		}
    		
    		sectionCom.is32 = is32;
    		sectionTable.add(sectionCom);
    		
    		return true;
    	}
    	catch(Exception e)
    	{
    		// Any exception ends this section with false, and parseSegment then stops with false
    		// as well.
    		System.err.println("[MachCommand]\u6bb5\u6307\u4ee4\u89e3\u6790\u5931\u8d25\uff01");
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * Reads a segment command body after its 8-byte header: the 16-byte name, four address, size
     * and offset fields, two protection ints, the section count and flags, then exactly sectionNum
     * section records. Only __DWARF and __TEXT segments are kept; other segments still add their
     * sections to sectionTable.
     */
    private boolean parseSegment(BufferedInputStream bufferedInputStream, MachHeader machHeader)
    {
    	if(null == bufferedInputStream)
    		return false;
    	try
    	{
    		int intValue;
    		long longValue;
    		byte[] int4Bytes = new byte[(int) Util.INT_BYTES_NUMBER];
    		byte[] int8Bytes = new byte[(int) Util.LONG_BYTES_NUMBER];
    		//读取段头的整数部分.
    		SegmentCommand segmentCom = new SegmentCommand();
    		//读取段名称，即16字节char.
    		bufferedInputStream.read(segmentCom.segmentName);
    		String segmentName = Util.byteArraytoString(segmentCom.segmentName);
    		// vmAddr, vmSize, fileOff and fileSize are 4 bytes each on 32-bit and 8 on 64-bit, so
    		// the body before the section records is 48 or 64 bytes.
    		if(is32)//判断32/64位，两种字长读取数据.
    		{
    			//读取32位数据.
    			bufferedInputStream.read(int4Bytes);
    			//读取4字节，存在正负数问题.
    			longValue = (long) Util.byteArrayToInt(int4Bytes,isLittleEndian);
    			longValue = longValue&Util.INT_FIX;
    			//写入数据.
    			segmentCom.vmAddr = longValue;
    			//读取4字节，存在正负数问题.
    			bufferedInputStream.read(int4Bytes);
    			//读取4字节，存在正负数问题.
    			longValue = (long) Util.byteArrayToInt(int4Bytes,isLittleEndian);
    			longValue = longValue&Util.INT_FIX;
    			//写入数据.
    			segmentCom.vmSize = longValue;
    			//读取4字节，存在正负数问题.
    			bufferedInputStream.read(int4Bytes);
    			//读取4字节，存在正负数问题.
    			longValue = (long) Util.byteArrayToInt(int4Bytes,isLittleEndian);
    			longValue = longValue&Util.INT_FIX;
    			//写入数据.
    			segmentCom.fileOff = longValue;
    			//读取4字节，存在正负数问题.
    			bufferedInputStream.read(int4Bytes);
    			//读取4字节，存在正负数问题.
    			longValue = (long) Util.byteArrayToInt(int4Bytes,isLittleEndian);
    			longValue = longValue&Util.INT_FIX;
    			//写入数据.
    			segmentCom.fileSize = longValue;
    		}
    		else
    		{
    			//读取64位数据.
    			bufferedInputStream.read(int8Bytes);
    			//读取8字节，通过工具直接得到8字节的长整数.
    			longValue = Util.byteArrayToLong(int8Bytes, isLittleEndian);
    			//写入数据.
    			segmentCom.vmAddr = longValue;
    			//读取8字节.
    			bufferedInputStream.read(int8Bytes);
    			//读取8字节.
    			longValue = Util.byteArrayToLong(int8Bytes, isLittleEndian);
    			//写入数据.
    			segmentCom.vmSize = longValue;
    			//读取8字节.
    			bufferedInputStream.read(int8Bytes);
    			//读取8字节.
    			longValue = Util.byteArrayToLong(int8Bytes, isLittleEndian);
    			//写入数据.
    			segmentCom.fileOff = longValue;
    			//读取8字节.
    			bufferedInputStream.read(int8Bytes);
    			//读取8字节.
    			longValue = Util.byteArrayToLong(int8Bytes, isLittleEndian);
    			//写入数据.
    			segmentCom.fileSize = longValue;
    		}
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		intValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		//写入数据.
    		segmentCom.maxProt = intValue;
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		intValue = Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		//写入数据.
    		segmentCom.initProt = intValue;
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		longValue = (long)Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		segmentCom.sectionNum = longValue;
    		//读取4字节，存在正负数问题.
    		bufferedInputStream.read(int4Bytes);
    		longValue = (long)Util.byteArrayToInt(int4Bytes,isLittleEndian);
    		longValue = longValue&Util.INT_FIX;
    		//写入数据.
    		segmentCom.flags = longValue;
    		
    		//按段依次读取Section
    		for(int i=0; i<segmentCom.sectionNum; i++)
    		{
    			// Sections must be consumed here because readCommand does not skip the rest of a
    			// segment command; e.g. a 64-bit segment with 3 sections uses 64 + 3*80 = 304
    			// bytes after the header. The first failing section aborts the whole parse.
    			if(!parseSection(bufferedInputStream, machHeader))
            		return false;
    		}
    		
    		// The new object replaces the field so readCommand can notice the change by comparing
    		// references.
    		if(segmentName.equals(DWARF))
    		{
    			debugInfoCommand = segmentCom;
    		}
    		else if(segmentName.equals(TEXT))
    		{
    			textInfoCommand = segmentCom;
    		}
    		
    		return true;
    	}
    	catch(Exception e)
    	{
    		System.err.println("[MachCommand]\u6bb5\u6307\u4ee4\u89e3\u6790\u5931\u8d25\uff01");
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /*
     * 读段命令.
     */
    private boolean readCommand(BufferedInputStream bufferedInputStream, MachHeader machHeader)
    {
    	//判断传输进来的文件对象或缓冲文件对象是否合法.和判断头部.
    	if(bufferedInputStream==null
    			||0==machCmdNum
    			||0==machCmdSize)
    	{
    		// A zero count or size means no header was applied, so nothing is read.
    		return false;
    	}
    	try
    	{
    		long longValue;
    		byte[] int4Bytes = new byte[(int)Util.INT_BYTES_NUMBER];
            // Each command begins with its type and total size; the loop runs machCmdNum times and
            // relies on every branch leaving the stream at the next command header.
            for(int i = 0; i< machCmdNum; i++)
            {
            	//读取4字节，存在正负数问题.
            	bufferedInputStream.read(int4Bytes);
            	longValue = (long)Util.byteArrayToInt(int4Bytes,isLittleEndian);
            	longValue = longValue&Util.INT_FIX;
            	//写入数据.
            	long cmd = longValue;
            	//读取4字节，存在正负数问题.
            	bufferedInputStream.read(int4Bytes);
            	longValue = (long)Util.byteArrayToInt(int4Bytes,isLittleEndian);
            	longValue = longValue&Util.INT_FIX;
            	//写入数据.
            	long cmdSize = longValue;
            	//switch判断command和command_64两种指令.
            	switch(((int)cmd))
            	{
            	// The symtab body is four 32-bit fields (16 bytes) and no skip follows, so the
            	// stream stays in step only when cmdSize is 8 + 16 = 24.
            	case SYMTAB_COMMAND: //符号表指令
            		symtabCommand.loadCommand = new LoadCommand(cmd,cmdSize);
            		if(!readSymtabInfo(bufferedInputStream, machHeader))
            			return false;
            	break;
            	case SEGMENT_COMMAND:
            	case SEGMENT_64_COMMAND:
            		// References saved before parsing show whether parseSegment replaced either
            		// field, so the 8-byte header goes only onto a __DWARF or __TEXT command just
            		// read.
            		SegmentCommand lastDebug = debugInfoCommand, lastText = textInfoCommand;
            		//解析段指令及其下的节，再记录指令头.
            		if(!parseSegment(bufferedInputStream, machHeader))
            			return false;
            		if(debugInfoCommand != lastDebug)
            			debugInfoCommand.loadCommand = new LoadCommand(cmd,cmdSize);
            		else if(textInfoCommand != lastText)
            			textInfoCommand.loadCommand = new LoadCommand(cmd,cmdSize);
            	break;
            	// Unknown commands are skipped by cmdSize minus the 8 header bytes already read;
            	// e.g. cmdSize 24 skips 16 bytes.
            	default:
            		//跳过该指令头之后的剩余内容.
            		Util.skipBufferedInputStream(bufferedInputStream, cmdSize-8);
            	}
            }
            // All commands can be read and the result still be false when no symbol table or no
            // debug section was seen.
            return hasEnoughInfo();
    	}
    	catch(Exception e)
    	{
    		System.err.println("[MachCommand]\u6307\u4ee4\u89e3\u6790\u5931\u8d25\uff01");
    		e.printStackTrace();
    	}
    	return false;
    }

    /*
     * 读取符号表信息.
     */
    private boolean readSymtabInfo(BufferedInputStream bufferedInputStream, MachHeader machHeader)
    {
    	//判断传输进来的文件对象或缓冲文件对象是否合法.
    	if(bufferedInputStream == null
    			||symtabCommand.loadCommand==null)
    	{
    		// Needs readCommand to have set symtabCommand.loadCommand before this call.
    		return false;
    	}
    	
    	try
    	{
    		// Width and byte order are copied so MachSymtabParser reads the table with the same
    		// settings.
    		symtabCommand.is32 = is32;
    		symtabCommand.isLittleEndian = isLittleEndian;
    		
    		byte[] int4Bytes = new byte[(int)Util.INT_BYTES_NUMBER];
    			bufferedInputStream.read(int4Bytes);
        		//读取4字节，存在正负数问题.
        		long longValue;
        		longValue = (long) Util.byteArrayToInt(int4Bytes, isLittleEndian);
        		longValue = longValue&Util.INT_FIX;
        		symtabCommand.symOff = longValue; //写字段的数据.
        		// symOff and strOff are shifted by machHeader.offset; MachSymtabParser skips
        		// exactly symOff bytes from a freshly opened stream to reach the first entry.
        		symtabCommand.symOff += machHeader.offset;
        		
        		//读取4字节，存在正负数问题.
        		bufferedInputStream.read(int4Bytes);
        		longValue = (long) Util.byteArrayToInt(int4Bytes, isLittleEndian);
        		longValue = longValue&Util.INT_FIX;
        		symtabCommand.symNum = longValue; //写字段的数据.
        		
        		//读取4字节，存在正负数问题.
        		bufferedInputStream.read(int4Bytes);
        		longValue = (long) Util.byteArrayToInt(int4Bytes, isLittleEndian);
        		longValue = longValue&Util.INT_FIX;
        		symtabCommand.strOff = longValue; //写字段的数据.
        		symtabCommand.strOff += machHeader.offset;
        		
        		//读取4字节，存在正负数问题.
        		bufferedInputStream.read(int4Bytes);
        		longValue = (long) Util.byteArrayToInt(int4Bytes, isLittleEndian);
        		longValue = longValue&Util.INT_FIX;
        		symtabCommand.strSize = longValue; //写字段的数据.
        		
        		// Set only after all four fields are read.
        		hasSymtab = true;
    		return true;
    	}
    	catch(Exception e)
    	{
    		System.err.println("[MachCommand]\u7b26\u53f7\u8868\u6307\u4ee4\u89e3\u6790\u5931\u8d25\uff01");
    		e.printStackTrace();
    		return false;
    	}
    }
    
    /**
     * Needs an already parsed header: commandOffset places the stream at the first load command
     * and getInfoFromHeader supplies count, width and byte order. Returns false on null input, any
     * read failure, or when the symbol table or debug info is missing; the file stream is closed
     * in finally on every path.
     */
    public boolean parseFile(String filename, MachHeader machHeader)
    {
    	if(null == filename || null == machHeader)
    		return false;
    	FileInputStream fis = null;
    	try
    	{
    		fis = new FileInputStream(filename);
    		BufferedInputStream bufferedInputStream = new BufferedInputStream(fis);
			//根据之前读取的指令偏移量偏移到指令开始处.
			Util.skipBufferedInputStream(bufferedInputStream, machHeader.commandOffset);
			getInfoFromHeader(machHeader);
			if(!readCommand(bufferedInputStream, machHeader))
			{
				System.out.println("[MachCommand]\u6307\u4ee4\u89e3\u6790\u9519\u8bef\uff1a\u8be5Mach-O\u6587\u4ef6\u4e0d\u5177\u6709\u7b26\u53f7\u8868\u6216\u8c03\u8bd5\u4fe1\u606f\uff01");
				return false;
			}
			bufferedInputStream.close();
			return true;
    	}
    	 catch(Exception e)
         {
             System.err.println("[MachCommand]\u5934\u90e8\u89e3\u6790\u5931\u8d25\uff01");
 			 e.printStackTrace();
         }
    	finally
    	{
    		if(fis != null)
    		{
    			try { fis.close(); } catch(Exception ignored) {}
    		}
    	}
    	return false;
    }
    
    /**
     * The two words at the start of every load command; SIZE is their combined 8-byte length.
     */
    class LoadCommand
    {
    	private static final long SIZE = 8;
    	public long cmd = 0;
    	public long cmdSize = 0;
    	
    	public LoadCommand() 
    	{	
    	}
    	
    	public LoadCommand(long cmd,long cmdSize) 
    	{
    		this.cmd = cmd; 
    		this.cmdSize = cmdSize;
    	}
    }
    
    //段指令结构体.需要使用段指令，先读取段指令头.
    //注意需要对齐.对齐标准：32位--4字节；64位--4字节.
    public class SegmentCommand 
    {
    	public LoadCommand loadCommand = null;
        public static final long NAME_SIZE = 16;  //段名称所占字节数.
        /**
         * Equal to the bytes parseSegment reads after the 8-byte header: 16 + 4*4 + 4*4 = 48 and
         * 16 + 4*8 + 4*4 = 64.
         */
        public static final long SIZE_32 = 48;  //32位情况下直到sectoins项之前的长度.
        public static final long SIZE_64 = 64;  //64位情况下直到sectoins项之前的长度.
        public byte[] segmentName = new byte[(int)NAME_SIZE]; //称char的大小，字节格式.缺省对齐.
        public long vmAddr = 0; //32位4字节，64位8字节. 缺省对齐.
        public long vmSize = 0; //同上.
        public long fileOff = 0; //同上.
        public long fileSize = 0; //同上.
        public int maxProt = 0; //缺省4字节对齐.
        public int initProt = 0; //缺省4字节对齐.
        public long sectionNum = 0; //缺省4字节对齐.
        public long flags = 0; //缺省4字节对齐.
    };

    //符号表指令结构体.需要使用符号表指令，先读取符号表指令头.
    public class SymtabCommand 
    {
    	public LoadCommand loadCommand = null; //8字节
    	/**
    	 * 16 bytes are the four 32-bit fields readSymtabInfo reads after the command header.
    	 */
    	public static final long SIZE = 16; //指令头之后四个字段的总大小.
        public long symOff = 0; //符号表在文件中偏移量4字节.
        public long symNum = 0; //符号表项目数4字节.
        public long strOff = 0; //符号表中字符串偏移量4字节.
        public long strSize = 0; //符号表中字符串大小 4字节.
        public boolean is32 = true;
        public boolean isLittleEndian = true;
    };
    
    //节，紧接着段指令之后存储，取决于nsects，有nsects个节，这些项的填写是按段进行的.
    public class Section 
    {
        public static final long NAME_SIZE = 16;  //节名称所占字节数.sectName占据16个字节长度.
        /**
         * 68 = 16+16+4+4+7*4 and 80 = 16+16+8+8+7*4+4, the record lengths parseSection consumes.
         */
        public static final long SIZE_32 = 68;  //32位节结构大小.
        public static final long SIZE_64 = 80;  //64位节结构大小.
        public byte [] sectionName = new byte[(int)NAME_SIZE];   //节名称.char.16个字节长度.
        public byte [] segmentName = new byte[(int)NAME_SIZE];   //段名称.char.16个字节长度.
        public long addr;       ///对于二进制文件，这是虚地址     size_t型.
        public long size;       ///对于二进制文件，这是段地址长度. size_t型.
        /**
         * Stored with machHeader.offset already added.
         */
        public long offset; ///对于二进制文件，这是文件偏移量   4字节
        public long align; //int.4字节
        public long reloff; //4字节
        public long nreloc;  //4字节
        public long flags; //4字节
        public long reserved1;  //4字节
        public long reserved2;  //4字节
        public boolean isLittleEndian = true;
        public boolean is32 = true;
        
        public String toString() 
        {  
        	// Address, size and flags print in hex, other numbers in decimal; names are cut at the
        	// first zero byte.
        	return "Section" + "\n"
        			+ String.format("%s %s\n", "sectname", Util.byteArraytoString(sectionName))
        			+ String.format("%s %s\n", "segname", Util.byteArraytoString(segmentName))
        			+ String.format("%s 0x%s\n", "addr", Long.toHexString(addr))
        			+ String.format("%s 0x%s\n", "size", Long.toHexString(size))
        			+ String.format("%s %s\n", "offset", offset)
        			+ String.format("%s %s\n", "align", align)
        			+ String.format("%s %s\n", "reloff", reloff) 
        			+ String.format("%s %s\n", "nreloc", nreloc) 
        			+ String.format("%s 0x%s\n", "flags", Long.toHexString(flags))
        			+ String.format("%s %s\n", "reserved1", reserved1) 
        			+ String.format("%s %s\n", "reserved2", reserved2);
        }
    }
}
