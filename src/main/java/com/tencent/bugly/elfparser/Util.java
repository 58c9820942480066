/*
 * Static helpers shared by the ELF parsers. They decode 2-, 4- and 8-byte fields from raw byte
 * arrays in either byte order, turn NUL-terminated byte arrays into strings, skip ahead in a
 * buffered stream, and print bytes and integers as hex for dump output. The public converters pick
 * a little- or big-endian private routine. The int and short converters also cap the array length
 * and narrow the long result, and failures come back as a -1 value rather than an exception.
 */
package com.tencent.bugly.elfparser;

import java.io.BufferedInputStream;
import java.io.IOException;

public class Util {
    public final static int SHORT_BYTES_NUMBER=2;
    public final static int INT_BYTES_NUMBER=4;
    public final static int LONG_BYTES_NUMBER=8;

    /**
     * These masks stop sign extension. INT_FIX is the int -1, which the converters return as their
     * error value.
     */
    public final static int BYTE_FIX=0xFF;
    public final static int SHORT_FIX=0xFFFF;
    public final static int INT_FIX=0xFFFFFFFF;

    public static boolean skipBufferedInputStream(BufferedInputStream bs,long skip_len){
        if(bs==null) return false;

        // skip may move fewer bytes than requested, so the remainder is retried until the whole
        // length has been consumed.
        while(skip_len>0){
            try{
                skip_len-=bs.skip(skip_len);
            }catch(IOException e){
                System.err.println("[Util]移动文件指针出错："+e.getMessage());
                return false;
            }
        }
        return true;
    }
    
    public static boolean byteArrayCompare(byte[] arr1,byte[] arr2){
        if(arr1.length != arr2.length ){
            return false;
        }
        try{
            for (int i = 0; i < arr1.length; i++) {
              if (arr1[i] != arr2[i]) {
                return false;
              }
            }
        }catch(Exception e){
            System.err.println("[Util]compare错误，"
                +"请检查！");
            e.printStackTrace();
        }
        return true;
    }

    public static String changeFileSuffix(String filename, String suffix){
        String new_filename=null;

        if(filename==null||filename.isEmpty()){
            new_filename=filename;
        }else{
            // Requiring an index above 0 keeps a leading dot as part of the name, and only the
            // last dot is cut. With ".sym", "lib.so" gives "lib.sym", ".hidden" gives
            // ".hidden.sym", and "a.b.c" gives "a.b.sym".
            if(filename.lastIndexOf(".")>0){
                new_filename=filename.substring(0, filename.lastIndexOf("."));
            }else{
                new_filename=filename;
            }
            new_filename+=suffix;
        }
        return new_filename;
    }
    
    /**
     * The input is taken as nanoseconds and scaled to the largest unit it strictly exceeds, with
     * integer division truncating. For example, 1500000000 gives "1秒", while exactly 1000000 is
     * not above the millisecond threshold and gives "1000微秒".
     */
    public static String getUsedTimeString(long usedtime){
        if(usedtime>1000000000){
            usedtime/=1000000000;
            return String.valueOf(usedtime)+"秒";
        }else if(usedtime>1000000){
            usedtime/=1000000;
            return String.valueOf(usedtime)+"毫秒";
        }else if(usedtime>1000){
            usedtime/=1000;
            return String.valueOf(usedtime)+"微秒";
        }else{
            return String.valueOf(usedtime)+"纳秒";
        }
    }
    
    public static void printString(byte[] value){
        if(value==null) return;
        try{
            for(int i=0;i<value.length;i++){
                System.out.printf("%c",(char)value[i]);
            }
        }catch(Exception e){
            System.out.println("[Util]printString错误，"
                +"请检查！");
            e.printStackTrace();
        }
    }
    
    public static void printHexString(byte[] value){
        if(value==null) return;
        try{
            for(int i=0;i<value.length;i++){
                printHexString(value[i]);
            }
        }catch(Exception e){
            System.out.println("[Util]printHexString错误，"
                +"请检查！");
            e.printStackTrace();
        }
    }
    
    public static void printHexString(String label,byte[] value){
        if(value==null) return;
        System.out.print(label);
        printHexString(value);
        System.out.print('\n');
    }
    
    /**
     * For a negative byte, %x prints the unsigned value, so -1 appears as 0xff.
     */
    public static void printHexString(byte value){
        System.out.printf("0x%02x ",value);
    }
    
    public static void printHexString(String label,byte value){
        System.out.print(label);
        printHexString(value);
        System.out.print('\n');
    }
    
    public static void printHexString(short value){
        System.out.printf("0x%04x ",value);
    }
    
    public static void printHexString(String label,short value){
        System.out.print(label);
        printHexString(value);
        System.out.print('\n');
    }
    
    public static void printHexString(int value){
        System.out.printf("0x%08x ",value);
    }
    
    public static void printHexString(String label,int value){
        System.out.print(label);
        printHexString(value);
        System.out.print('\n');
    }
    
    public static void printHexString(long value){
        System.out.printf("0x%016x ",value);
    }
    
    public static void printHexString(String label,long value){
        System.out.print(label);
        printHexString(value);
        System.out.print('\n');
    }

    /**
     * Treats the array as a C string: copying stops at the first zero byte, or at the end of the
     * array if there is none, and each byte becomes one char.
     */
    public static String byteArraytoString(byte[] value){
        StringBuilder result=new StringBuilder();

        for(int i=0;i<value.length;i++){
            if(value[i]==0) break;
            result.append((char)value[i]);
        }

        return result.toString();
    }

    /**
     * Builds the value from the last byte down, so the first array byte lands lowest: {0x34, 0x12}
     * gives 0x1234. Masking each byte with BYTE_FIX keeps negative bytes from filling the high
     * bits with ones. An empty array yields 0, and null or more than eight bytes yields -1.
     */
    private static long byteArrayToLongLE(byte[] value){
        if(value==null||value.length>LONG_BYTES_NUMBER){
            return INT_FIX;
        }

        long ret=0;
        try{
            for(int i=value.length-1;i>=0;i--){
                ret=(ret<<8)|(value[i]&BYTE_FIX);
            }
        }catch(Exception e){
            System.err.println("[Util]byte数组转整型出错："+e.getMessage());
            return INT_FIX;
        }

        return ret;
    }

    /**
     * Uses the same accumulation in array order, so the first byte is the most significant: {0x12,
     * 0x34} gives 0x1234.
     */
    private static long byteArrayToLongBE(byte[] value){
        if(value==null||value.length>LONG_BYTES_NUMBER){
            return INT_FIX;
        }

        long ret=0;
        try{
            for(int i=0;i<value.length;i++){
                ret=(ret<<8)|(value[i]&BYTE_FIX);
            }
        }catch(Exception e){
            System.err.println("[Util]byte数组转整型出错："+e.getMessage());
            return INT_FIX;
        }

        return ret;
    }

    public static long byteArrayToLong(byte[] value,boolean isLittleEndian){
        if(isLittleEndian){
            return byteArrayToLongLE(value);
        }else{
            return byteArrayToLongBE(value);
        }
    }

    /**
     * The one-argument forms assume little-endian.
     */
    public static long byteArrayToLong(byte[] value){
        return byteArrayToLongLE(value);
    }

    /**
     * At most four bytes are accepted, so the cast to int keeps every decoded bit. Null or a
     * longer array returns -1.
     */
    private static int byteArrayToIntLE(byte[] value){
        if(value==null||value.length>INT_BYTES_NUMBER){
            return INT_FIX;
        }
        return (int)byteArrayToLongLE(value);
    }

    private static int byteArrayToIntBE(byte[] value){
        if(value==null||value.length>INT_BYTES_NUMBER){
            return INT_FIX;
        }
        return (int)byteArrayToLongBE(value);
    }

    public static int byteArrayToInt(byte[] value,boolean isLittleEndian){
        if(isLittleEndian){
            return byteArrayToIntLE(value);
        }else{
            return byteArrayToIntBE(value);
        }
    }

    public static int byteArrayToInt(byte[] value){
        return byteArrayToIntLE(value);
    }

    /**
     * Accepts at most two bytes and narrows the int result to short. Null or a longer array gives
     * -1.
     */
    private static short byteArrayToShortLE(byte[] value){
        if(value==null||value.length>SHORT_BYTES_NUMBER){
            return -1;
        }
        return (short)byteArrayToIntLE(value);
    }

    private static short byteArrayToShortBE(byte[] value){
        if(value==null||value.length>SHORT_BYTES_NUMBER){
            return -1;
        }
        return (short)byteArrayToIntBE(value);
    }

    public static short byteArrayToShort(byte[] value,boolean isLittleEndian){
        if(isLittleEndian){
            return byteArrayToShortLE(value);
        }else{
            return byteArrayToShortBE(value);
        }
    }

    public static short byteArrayToShort(byte[] value){
        return byteArrayToShortLE(value);
    }
}
