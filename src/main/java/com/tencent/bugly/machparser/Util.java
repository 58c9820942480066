/*
 * Static helpers for the Mach-O readers: decoding byte arrays of up to 8 bytes as integers in
 * either byte order, turning zero-terminated byte names into strings, skipping ahead in a buffered
 * stream, checking that a file can be read, and formatting a nanosecond duration. The decoders
 * return -1 for a null or over-long array, and the one-argument variants assume little-endian
 * order.
 */
package com.tencent.bugly.machparser;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.IOException;

public class Util
{
	/**
	 * SHORT_FIX and BYTE_FIX keep the low 16 and 8 bits of a sign-extended value.
	 */
	public static final int SHORT_FIX = 0x0000ffff;
	public static final int INT_FIX = 0xffffffff;
	public static final int BYTE_FIX = 0x000000ff;
	
	public static final int SHORT_BYTES_NUMBER = 2;
	public static final int INT_BYTES_NUMBER = 4;
	public static final int LONG_BYTES_NUMBER = 8;
	
	public static final String CHARSET = "utf-8";
    public static final String SPLIT_LINE = "-----------------------------------------------------------------------------";

    /**
     * Arrays of different length are unequal; otherwise they are equal only if every byte matches.
     */
    public static boolean byteArrayCompare(byte[] b1,byte[] b2)
    {
        if(b1.length!=b2.length)
        {
            return false;
        }
        
        try
        {
            for(int i=0;i<b1.length;i++)
            {
                if(b1[i]!=b2[i])
                    return false;
            }
        }
        catch(Exception e)
        {
            System.err.println("[Util]compare\u9519\u8bef\uff0c\u8bf7\u68c0\u67e5\uff01");
        	e.printStackTrace();
        }
		return true;
    }

    public static int byteArrayToInt(byte[] b, boolean isLittleEndian)
    {
    	if(isLittleEndian)
    	{
    		return byteArrayToIntLE(b);
    	}
    	else
    	{
    		return byteArrayToIntBE(b);
    	}
    }
    
    /**
     * Decodes through the long routine and casts, so bytes ff ff ff ff become int -1, while the
     * long routine alone gives 4294967295.
     */
    private static int byteArrayToIntLE(byte[] b)
    {
        if (b == null || b.length > INT_BYTES_NUMBER)
            return -1;

        return (int) byteArrayToLongLE(b);
    }
    
    private static int byteArrayToIntBE(byte[] b)
    {
    	if (b == null || b.length > INT_BYTES_NUMBER)
    		return -1;
    	
    	return (int) byteArrayToLongBE(b);
    }

    public static long byteArrayToLong(byte[] b, boolean isLittleEndian)
    {
    	if(isLittleEndian)
    	{
    		return byteArrayToLongLE(b);
    	}
    	else 
    	{
			return byteArrayToLongBE(b);
		}
    }
    
    /**
     * b[0] is the least significant byte: the loop starts at the last byte and shifts it upward,
     * so {0x01,0x02} gives 0x0201. Arrays shorter than 8 bytes leave the upper bytes zero.
     */
    private static long byteArrayToLongLE(byte[] b)
    {
    	if (b == null || b.length > LONG_BYTES_NUMBER)
            return -1;
    	
    	long res = 0L;
    	
    	try
    	{
    		for (int i = b.length - 1; i >= 0; i--)
    		{
    			res = (res << 8) | (b[i] & 0xff);
    		}
    		return res;
    	}
    	catch(Exception e)
    	{
    		System.err.println("[Util]byte\u6570\u7ec4\u8f6c\u6574\u578b\u51fa\u9519\uff1a" + e.getMessage());
    	}
    	return -1;
    }

    /**
     * b[0] is the most significant byte, so {0x02,0x01} gives 0x0201.
     */
    private static long byteArrayToLongBE(byte[] b)
    {
    	if (b == null || b.length > LONG_BYTES_NUMBER)
            return -1;
    	
    	long res = 0L;
		try
		{
			for (int i=0; i<b.length; i++)
	    	{
				res = (res << 8) | (b[i] & 0xff);
	    	}
	    	return res;
		}
		catch(Exception e)
    	{
    		System.err.println("[Util]byte\u6570\u7ec4\u8f6c\u6574\u578b\u51fa\u9519\uff1a" + e.getMessage());
    	}
		return -1;
    }
    
    public static short byteArrayToShort(byte[] b, boolean isLittleEndian)
    {
		if(isLittleEndian)
		{
			return byteArrayToShortLE(b);
		}
		else
		{
			return byteArrayToShortBE(b);
		}
    }
    private static short byteArrayToShortLE(byte[] b)
    {
        if (b == null || b.length > SHORT_BYTES_NUMBER)
            return -1;

        // The cast keeps the low 16 bits, so {0xff,0xff} becomes -1.
        return (short) byteArrayToIntLE(b);
    }
    private static short byteArrayToShortBE(byte[] b)
    {
    	if (b == null || b.length > SHORT_BYTES_NUMBER)
            return -1;
    	
    	return (short) byteArrayToIntBE(b);
    }

    /**
     * One char per byte up to the first zero byte, so a 16-byte field holding __TEXT and zero
     * padding becomes __TEXT, which lets callers compare names with equals.
     */
    public static String byteArraytoString(byte[] b)
    {
        java.lang.StringBuilder sb = new java.lang.StringBuilder();
        for (int i=0;i<b.length;i++)
        {
        	if(b[i] == 0)
        	{
        		break;
        	}
        	sb.append((char) b[i]);
        }
        return sb.toString();
    }

    public static boolean checkFileReadable(String filepath)
    {
        if(filepath==null)
        {
            return false;
        }
        File file = new File(filepath);
        if(!file.exists())
        {
        	System.err.println("[Util]\u6587\u4ef6\u4e0d\u5b58\u5728\uff1a"+filepath);
            return false;
        }
        else if(!file.canRead())
        {
        	System.err.println("[Util]\u4e0d\u5177\u6709\u6587\u4ef6\u8bfb\u53d6\u6743\u9650\uff1a"+filepath);
            return false;
        }
        return true;
    }
    
    /**
     * Divides by the largest unit whose threshold is strictly exceeded, truncating: 1500000000 ns
     * gives 1 with the first suffix, while exactly 1000000000 falls to the next branch and gives
     * 1000.
     */
    public static String getUsedTimeString(long ns)
    {
    	String time = "";
    	if(ns>1000000000)
    	{
    		ns = ns/1000000000;
    		time = String.valueOf(ns)+"\u79d2";
    	}
    	else if(ns>1000000)
    	{
    		ns = ns/1000000;
    		time = String.valueOf(ns)+"\u6beb\u79d2";
    	}
    	else if(ns>1000)
    	{
    		ns = ns/1000;
    		time = String.valueOf(ns)+"\u5fae\u79d2";
    	}
    	else
    	{
    		time = String.valueOf(ns)+"\u7eb3\u79d2";
    	}
    	return time;
    }
    
    /*
     * 方法名：skipBufferedInputStream.
     * 方法含义：将指定的文件流向后偏移指定数量.
     * ----------------------------------------
     * 参数1：指定的文件输入流.
     * 参数2：指定偏移的字节数.
     * ----------------------------------------
     * 返回值：boolean型.偏移是否成功.
     */
    public static boolean skipBufferedInputStream(BufferedInputStream bufferedInputStream, long bytesNumber)
    {
    	if(bufferedInputStream == null)
    	{
    		return false;
    	}
    	else
    	{
    		try
    		{
    			// skip may move fewer bytes than asked, so it repeats until the count is used up;
    			// a zero or negative count skips nothing and returns true.
    			while(bytesNumber>0)
    			{
    				bytesNumber -= bufferedInputStream.skip(bytesNumber);
    			}
    		}
    		catch(IOException e)
    		{	
    			System.err.println("[Util]\u79fb\u52a8\u6587\u4ef6\u6307\u9488\u51fa\u9519\uff1a"+e.getMessage());
    			return false;
    		}
    	}
    	return true;
    }

    /**
     * One-argument forms always decode in little-endian order.
     */
    public static int byteArrayToInt(byte[] b)
    {
    	return byteArrayToIntLE(b);
    }

    public static long byteArrayToLong(byte[] b)
    {
    	return byteArrayToLongLE(b);
    }

    public static short byteArrayToShort(byte[] b)
    {
    	return byteArrayToShortLE(b);
    }
}
