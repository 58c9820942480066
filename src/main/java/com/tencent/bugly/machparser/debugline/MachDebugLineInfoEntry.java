/*
 * Holds the shared state and helpers for parsers of a DWARF line-number section, read as DWARF
 * line programs. Concrete subclasses implement parseFile and the header printers. They fill the
 * header fields, then read the directory and file-name tables with fillDirTable and
 * fillFileNameTable, and then run the opcode program against the register fields. Each row they
 * emit goes through addToLineInfoTable into lineInfoTable, and printLineInfoTable or the rows'
 * getString and toString later render it. The read helpers, including those used by the nested
 * LEB128 decoders, decrement one shared restLength, so that counter tracks how much of the unit is
 * left.
 */
package com.tencent.bugly.machparser.debugline;

import com.tencent.bugly.machparser.Util;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.util.Vector;

/**
 * 行号表信息单元实体类
 */
public abstract class MachDebugLineInfoEntry {

    /**
     * @name 基本数据类型最大值
     */
    protected static final long FIX_LEB128                    = 0X7FL;
    /**
     * Only FIX_LEB128 is used in the shown code: it masks the low seven payload bits of each
     * LEB128 byte before they are shifted into place.
     */
    protected static final long FIX_UBYTE                     = 0XFFL;
    protected static final long FIX_UINT                      = 0XFFFFFFFFL;
    protected static final long FIX_USHORT                    = 0XFFFFL;

    /**
     * @name 64位模式标识符
     */
    protected static final int  IDENTIFICATION_OF_64BIT       = 0XFFFFFFFF;

    /**
     * @var String 输出前缀
     */
    protected final String    PREFIX                          = "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 Debug Line Info \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";

    /**
     * @var Buffers 文件读取过程中的缓冲
     */
    protected byte[]            shortByteArray                = new byte[2];
    /**
     * These scratch buffers are reused by every read call, so one instance must not be read from
     * by two threads at once.
     */
    protected byte[]            intByteArray                  = new byte[4];
    protected byte[]            longByteArray                 = new byte[8];

    /**
     * @var long 剩余待读取章节数据长度
     */
    protected long              restLength                    = 0;

    /**
     * @var boolean 是否为32位模式，默认为true
     */
    protected boolean           is32Bit                       = true;

    /**
     * @var boolean 是否为32位地址，默认为true
     */
    protected boolean           is32                          = true;

    /**
     * @var boolean 是否使用小端模式
     */
    protected boolean           isLittleEndian                = true;

    /**
     * @var int 保存Unit Length字段的字节数
     */
    protected int               unitLengthByteNumber          = 0;

    /**
     * @var Vector 行号表信息
     */
    public Vector<MachLineInfoEntry> lineInfoTable = new Vector<MachLineInfoEntry>();

    /**
     * @name 头部信息
     */
    protected long                    unitLength                = 0;
    /**
     * The header fields must be filled before initRestLength, getOpcodeType or the program loop
     * use them. opcodeBase decides where standard opcodes stop and special ones begin.
     */
    public short                      version                   = 2;
    protected long                    headerLength              = 0;
    protected int                     minInstructionLength      = 0;
    protected int                     maxInstructionLength      = 0;
    protected int                     defaultIsStmt             = 0;
    protected byte                    lineBase                  = 0;
    protected int                     lineRange                 = 0;
    protected int                     opcodeBase                = 0;
    /**
     * standardOpcodeLengths has no default size and stays null until a subclass assigns it.
     */
    protected byte                    standardOpcodeLengths[]   = null;
    protected Vector<String>          dirTable                  = new Vector<String>();
    protected Vector<FileNameEntry>   fileNameTable             = new Vector<FileNameEntry>();

    /**
     * @name 状态机寄存器
     */
    protected long      address                 = 0;
    protected long      fileIndex               = 1;
    protected long      line                    = 1;
    protected long      column                  = 0;
    protected long      opIndex                 = 0;
    protected boolean   isStmt                  = false;
    protected boolean   basicBlock              = false;
    protected boolean   endEquence              = false;
    protected boolean   prologueEnd             = false;
    protected boolean   epilogue_begin          = false;
    protected long      isa                     = 0;
    protected long      discriminator           = 0;

    /**
     * @brief 打印头部信息
     * @return void
     */
    public abstract void printHeader();
    /**
     * @brief 打印目录表信息
     * @return void
     */
    public abstract void printDirTable();
    /**
     * @brief 打印文件名称信息
     * @return void
     */
    public abstract void printFileNameTable();
    /**
     * @brief 解析文件
     * @param pathName 待解析文件路径
     * @param offset 文件偏移，初始偏移默认为0
     * @return true-解析成功；false-不成功
     */
    public abstract boolean parseFile( String pathName, long offset );

    /**
     * @brief 更新行号信息表
     * @return void
     */
    protected void addToLineInfoTable() {

        // The stored start address is one past the address register. The merge test below compares
        // against this shifted value, not the raw register.
        long addr = address + 1;

        //  合并相同地址的换行信息
        if ( (! lineInfoTable.isEmpty()) && (addr == lineInfoTable.lastElement().startAddress) ) {
            // When two rows share an address, the earlier row is kept and only its endLineNumber
            // takes the newer line. The two lines then print as a range, for example 10-12.
            lineInfoTable.lastElement().endLineNumber = line;
            return;
        }

        //  创建信息并添加到容器
        MachLineInfoEntry info     = new MachLineInfoEntry(fileIndex, line, addr);
        // The file index indexes fileNameTable directly. Slot 0 holds the default "." entry, so a
        // 1-based DWARF index lands on the parsed entries. An index past the end makes
        // Vector.elementAt throw.
        info.setFileName(fileNameTable.elementAt((int)info.indexOfFileNameTable).fileName);
        lineInfoTable.add(info);
    }

    /**
     * @brief 解析目录表
     * @return true-解析成功；false-不成功
     */
    protected boolean fillDirTable( BufferedInputStream inputStream ) {

        // The "." entry is added only after this check, so a null stream leaves dirTable
        // unchanged.
        if( null == inputStream ) {
            return false;
        }
        //  目录表默认的第一个目录
        dirTable.add(".");
        try {
            // Bytes are read straight from the stream rather than through readByteFromFile, so
            // restLength is not reduced here. End of stream (-1) becomes char 0xFFFF, which the
            // inner check catches.
            char byteBuffer = (char) inputStream.read();
            //  目录路径表以一个字节的0结尾
            while( '\0' != byteBuffer ) {
                //  取得以0结尾的字符串
                StringBuffer dirName = new StringBuffer();
                while(byteBuffer != '\0'){
                    // If the stream ends in the middle of a name, or where a name should start,
                    // this throws. The catch below turns that into false, and the entries read so
                    // far stay in dirTable. A table that starts with a 0 byte yields only ".".
                    if( (char) -1 == byteBuffer ) {
                        throw new IOException("unexpected end of stream");
                    }
                    dirName.append(byteBuffer);
                    byteBuffer = (char)inputStream.read();
                }
                //  添加到目录表
                dirTable.add( dirName.toString() );

                //  读取下一个字串的首个字节
                byteBuffer = (char) inputStream.read();
            }
        } catch ( IOException e ) {
            // Both catch blocks report the error and return false, so a caller sees one failure
            // result whatever the exception type.
            System.out.println("目录信息解析错误，请检查！");
            e.printStackTrace();
            return false;
        } catch ( Exception e ) {
            System.out.println("目录信息解析错误，请检查！");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * @brief 解析文件名称表
     * @return true-解析成功；false-不成功
     */
    protected boolean fillFileNameTable( BufferedInputStream inputStream ) {

        // Slot 0 gets a FileNameEntry named "." so that line rows using file index 1 map to the
        // first parsed name.
        if( null == inputStream ) {
            return false;
        }
        /**
         * @var FileNameEntry 文件名称信息项
         */
        FileNameEntry fileNameEntry = null;
        //  文件名称表默认的第一个文件
        fileNameTable.add(new FileNameEntry());
        try {
            // The do-while parses at least one entry even if the table is empty. Each pass reads
            // one byte past the entry to test for the terminating 0, so that byte belongs to the
            // next name.
            char byteBuffer = '\0';
            //  文件名称表以一个字节的0结尾
            do {
                //  创建文件名称信息项，会消费掉以0结尾的字符串
                fileNameEntry = new FileNameEntry(inputStream);
                //  如果之前消费的最后一个字节非0，则将其添加到文件名称头部
                if(byteBuffer != '\0'){
                    // This puts back the byte consumed by the previous loop test. For example,
                    // after "a.c" the test reads 'b', the constructor then reads ".c", and the
                    // insert makes "b.c". The loop also stops at end of stream (-1).
                    fileNameEntry.insert(0, byteBuffer);
                }
                //  添加到文件名称表
                fileNameTable.add(fileNameEntry);
                //  读取下一个字串的首个字节
                byteBuffer = (char) inputStream.read();
            } while( '\0' != byteBuffer && (char) -1 != byteBuffer );
        } catch ( IOException e ) {
            // As in fillDirTable, any exception results in false, and the entries already added
            // stay in fileNameTable.
            System.out.println("文件名信息解析错误，请检查！");
            e.printStackTrace();
            return false;
        } catch ( Exception e ) {
            System.out.println("文件名信息解析错误，请检查！");
            e.printStackTrace();
            return false;
        }
        return true;
    }

    /**
     * @brief 获取指令类型
     * @param opcode
     * @return OpcodeType
     */
    protected OpcodeType getOpcodeType( byte opcode ) {

        // Java bytes are signed, so opcodes 0x80–0xFF arrive negative and fall into the special
        // branch. With opcodeBase 13, opcodes 1–12 are standard and 13–255 are special.
        if( 0 == opcode ) {
            //  扩展指令
            return OpcodeType.EXTENDED_OPCODE;
        } else if( 0 < opcode && opcode < opcodeBase ) {
            //  标准指令
            return OpcodeType.STANDARD_OPCODE;
        } else {
            //  特殊指令
            return OpcodeType.SPECIAL_OPCODE;
        }
    }

    /**
     * @brief 初始化所有寄存器
     * @return void
     */
    protected void initRegisters() {

        // This must run before each sequence, because the registers otherwise carry over from the
        // previous end_sequence. isStmt is reset to false here, not to defaultIsStmt.
        address           = 0;
        fileIndex         = 1;
        line              = 1;
        column            = 0;
        opIndex           = 0;
        isStmt            = false;
        basicBlock        = false;
        endEquence        = false;
        prologueEnd       = false;
        epilogue_begin    = false;
        isa               = 0;
        discriminator     = 0;
    }

    /**
     * @brief 初始化状态机剩余待解析字节长度
     * @return void
     */
    protected void initRestLength() {
        //  初始化本章节中余下待解析字节长度
        restLength = unitLength - headerLength;

        //  减去Version字段的2个字节长度
        restLength -= 2;

        //  再减去Header Length字段的4个或8个字节长度
        if( is32Bit ) {
            // For example, unitLength 100 and headerLength 40 in 32-bit mode give 100 − 40 − 2 − 4
            // = 54 bytes of opcodes. This must be called after those header fields are read.
            restLength -= 4;
        } else {
            restLength -= 8;
        }
    }

    /**
     * @brief 打印行号表信息
     * @return void
     */
    public void printLineInfoTable() {

        // -1 matches no stored index, because addToLineInfoTable only keeps indices that elementAt
        // accepted. The first row therefore always prints its file heading.
        long prePathIndex = -1;
        for( int i = 0; i < lineInfoTable.size(); i ++ ) {
            /**
             * @var long 每次打印行号时，需要先打印它的文件路径
             * 行号是相对于文件而言的
             * 但仅在该文件路径与前一个不一样时才打印它
             * 所以这里需要使用变量保存前一个文件路径索引
             */
            if( lineInfoTable.elementAt(i).indexOfFileNameTable != prePathIndex ) {
                // A heading is printed each time the file index changes between consecutive rows.
                // Rows from the same file that are not adjacent therefore get a second heading.
                lineInfoTable.elementAt(i).printPathName();
                prePathIndex = lineInfoTable.elementAt(i).indexOfFileNameTable;
            }
            lineInfoTable.elementAt(i).printLineInfo();
        }
    }

    /**
     * @brief 从文件中读取一个字节
     * @param inputStream 待读取文件流
     * @return byte 读取结果
     */
    protected byte readByteFromFile( BufferedInputStream inputStream ) {

        byte target = 0;
        try {
            // The counter is decremented before the read, so it moves even if the read throws. On
            // IOException the method returns 0. At end of stream read gives -1, which becomes byte
            // 0xFF.
            --restLength;
            target = (byte) inputStream.read();
        } catch ( IOException e ) {
            System.out.println("文件读取失败，请检查！");
            e.printStackTrace();
        }
        return target;
    }

    /**
     * @brief 从文件中读取一个int
     * @param inputStream 待读取文件流
     * @return int 返回读取结果
     */
    protected int readIntFromFile( BufferedInputStream inputStream ) {

        int target = 0;
        try {
            restLength -= 4;
            // The four bytes land in the shared intByteArray and are converted by Util according
            // to isLittleEndian. restLength is reduced by 4 whatever the read returns.
            inputStream.read(intByteArray);
            target = Util.byteArrayToInt(intByteArray, isLittleEndian);
        } catch ( IOException e ) {
            System.out.println("文件读取失败，请检查！");
            e.printStackTrace();
        }
        return target;
    }

    /**
     * @brief 从文件中读取一个long
     * @param inputStream 待读取文件流
     * @return long 读取结果
     */
    protected long readLongFromFile( BufferedInputStream inputStream ) {

        long target = 0;
        try {
            restLength -= 8;
            // As with the int reader, but with 8 bytes into longByteArray and restLength reduced
            // by 8.
            inputStream.read(longByteArray);
            target = Util.byteArrayToLong(longByteArray, isLittleEndian);
        } catch ( IOException e ) {
            System.out.println("文件读取失败，请检查！");
            e.printStackTrace();
        }
        return target;
    }

    /**
     * @brief 从文件中读取一个short
     * @param inputStream 待读取文件流
     * @return short 读取结果
     */
    protected short readShortFromFile( BufferedInputStream inputStream ) {

        short target = 0;
        try {
            restLength -= 2;
            // As with the int reader, but with 2 bytes into shortByteArray and restLength reduced
            // by 2.
            inputStream.read(shortByteArray);
            target = Util.byteArrayToShort(shortByteArray, isLittleEndian);
        } catch ( IOException e ) {
            System.out.println("文件读取失败，请检查！");
            e.printStackTrace();
        }
        return target;
    }

    /**
     * @enum 指令类型
     */
    protected enum OpcodeType {
        SPECIAL_OPCODE,   //  特殊指令
        STANDARD_OPCODE,  //  标准指令
        EXTENDED_OPCODE   //  扩展指令
    }

    /**
     * @struct ExtendedOpcode
     * @brief 扩展指令
     */
    protected class ExtendedOpcode {

        /**
         * These values follow the DWARF DW_LNE numbering used after an extended opcode's 0 byte.
         * The user range bounds are cast because 0x80 and 0xFF do not fit a signed byte.
         */
        public static final byte DW_LNE_end_sequence               = 0X01;
        public static final byte DW_LNE_set_address                = 0X02;
        public static final byte DW_LNE_define_file                = 0X03;
        public static final byte DW_LNE_set_discriminator          = 0X04;
        public static final byte DW_LNE_lo_user                    = (byte) 0X80;
        public static final byte DW_LNE_hi_user                    = (byte) 0xFF;

    }

    /**
     * @struct StandardOpcode
     * @brief 标准指令
     */
    protected class StandardOpcode {

        /**
         * These values follow the DWARF DW_LNS numbering. They stay below opcodeBase, so
         * getOpcodeType classifies them as standard.
         */
        public static final byte DW_LNS_copy                             = 0X01;
        public static final byte DW_LNS_advance_pc                       = 0X02;
        public static final byte DW_LNS_advance_line                     = 0X03;
        public static final byte DW_LNS_set_file                         = 0X04;
        public static final byte DW_LNS_set_column                       = 0X05;
        public static final byte DW_LNS_negate_stmt                      = 0X06;
        public static final byte DW_LNS_set_basic_block                  = 0X07;
        public static final byte DW_LNS_const_add_pc                     = 0X08;
        public static final byte DW_LNS_fixed_advance_pc                 = 0X09;
        public static final byte DW_LNS_set_prologue_end                 = 0X0A;
        public static final byte DW_LNS_set_epilogue_begin               = 0X0B;
        public static final byte DW_LNS_set_isa                          = 0X0C;

    }

    /**
     * @struct FileNameEntry
     * @brief 文件名称信息条目
     */
    protected class FileNameEntry {

        /**
         * The three numeric fields are filled from ULEB128 values that follow the name, in this
         * order: directory index, modification time, then length.
         */
        public long  indexOfDirTable     = 0;
        public long  lastModTime         = 0;
        public long  fileLength          = 0;
        public String fileName           = "";

        /**
         * @brief 构造函数
         * 赋予默认文件名，避免解析出错导致无文件名字段
         */
        public FileNameEntry() {
            // Only this constructor starts the name as ".". The stream constructor starts from ""
            // and appends the parsed name to it.
            fileName = ".";
        }

        /**
         * @brief 首字节拼接
         * @param index
         * @param pre
         * @return void
         */
        public void insert( int index, char pre ) {
            if( null != fileName ) {
                // Whatever index is passed, pre always goes in front of the current name.
                fileName = pre + fileName;
            }
        }

        /**
         * @brief 解析文件
         * @param inputStream 待解析文件流
         * @return true-解析成功；false-不成功
         */
        public boolean parseFile( BufferedInputStream inputStream ) {

            try {
                /**
                 * @var char 读取的字节
                 * 每次读入都需要判断是否为0，以确保文件读取不越界
                 */
                char byteBuffer = (char) readByteFromFile(inputStream);

                /**
                 * @var StringBuffer 以0结尾的文件名称
                 */
                StringBuffer dirName = new StringBuffer();
                // Bytes are read through readByteFromFile, so each one reduces restLength. A byte
                // is then widened to char with sign extension.
                while( '\0' != byteBuffer ) {
                    // Both end of stream and a real 0xFF byte become char 0xFFFF. available()
                    // tells them apart, and only an empty stream aborts.
                    if( (char) -1 == byteBuffer && 0 == inputStream.available() ) {
                        throw new IOException("unexpected end of stream");
                    }
                    //  当前字节非0则合并到String尾部
                    dirName.append(byteBuffer);
                    byteBuffer = (char) readByteFromFile(inputStream);
                }

                String subName = dirName.toString();
                // Appending lets the default-constructed "." or "" prefix stay in front of the
                // parsed name.
                fileName = fileName + subName;
                //  1个ULEB128：表示一个目录表索引
                indexOfDirTable = new ULEB128(inputStream).result;

                //  1个ULEB128：最近的修改时间
                lastModTime = new ULEB128(inputStream).result;

                //  1个ULEB128：文件长度
                fileLength = new ULEB128(inputStream).result;

            } catch ( Exception e ) {
                System.out.println("文件名信息解析错误，请检查！");
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * @brief 构造函数
         */
        public FileNameEntry( BufferedInputStream inputStream ) {
            parseFile(inputStream);
        }

        /**
         * @brief 释放引用
         * @return void
         */
        public void clean() {}
    }

    /**
     * @struct ULEB128
     * @brief 变长整数
     */
    protected class ULEB128 {

        /**
         * byteNumber starts at 1 and is incremented before each use. After decoding it equals the
         * number of bytes read plus one.
         */
        public long result    = 0;
        public int  byteNumber = 1;

        /**
         * @brief 解析文件
         * @param inputStream 待解析文件流
         * @return true-解析成功；false-不成功
         */
        public boolean parseFile( BufferedInputStream inputStream ) {

            if( null == inputStream ) {
                return false;
            }
            //  结尾字节标志
            boolean endByte = false;
            //  读取的字节
            long subresult = 0;
            //  最高位
            byte hightest;

            try {
                while( ! endByte ) {
                    // As an inner class, this decoder reads through the outer readByteFromFile, so
                    // its bytes are counted in the same restLength.
                    subresult = readByteFromFile(inputStream);
                    ++byteNumber;
                    // The shift is 0 for the first byte and 7 for the second, and so on. For
                    // example, E5 8E 26 gives 0x65 + (0x0E<<7) + (0x26<<14) = 101 + 1792 + 622592
                    // = 624485.
                    result += ( FIX_LEB128 & subresult ) << (byteNumber-2)*7;
                    //  取出一个字节的最高位
                    hightest = (byte) ( (subresult >>> 7) & 1 );
                    // subresult comes from a sign-extended byte, so bit 7 is still correct here.
                    // Decoding stops at the first byte whose high bit is clear.
                    if( 0 == hightest ) {
                        endByte = true;
                    }
                }
            } catch ( Exception e ) {
                System.out.println("ULEB128解析错误，请检查！");
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * @brief 构造函数
         */
        public ULEB128( BufferedInputStream inputStream ) {
            parseFile(inputStream);
        }
    }

    /**
     * @struct SLEB128
     * @brief 变长整数
     */
    protected class SLEB128 {

        public long result    = 0;
        public int  byteNumber = 1;

        /**
         * @brief 解析文件
         * @param inputStream 待解析文件流
         * @return true-解析成功；false-不成功
         */
        public boolean parseFile( BufferedInputStream inputStream ) {

            if( null == inputStream ) {
                return false;
            }
            //  当前字节的位移
            long shift = 0;
            //  读取的字节
            byte subresult;
            //  符号位
            boolean negative;

            try {
                do {
                    // Bytes come through readByteFromFile, so each one reduces the outer
                    // restLength, as in ULEB128.
                    subresult = readByteFromFile(inputStream);
                    ++byteNumber;
                    // The mask drops the sign-extended high bits before shifting. shift ends as
                    // seven times the byte count.
                    result += ( FIX_LEB128 & subresult ) << (int) shift;
                    shift += 7;
                    //  取出一个字节的符号位
                    negative = ( subresult & 0x40 ) != 0;
                } while( ( subresult & 0x80 ) != 0 );
                //  负数时进行符号扩展
                if( negative ) {
                    // Bit 6 of the last byte is the sign. For example, single byte 0x7F gives 127
                    // − 128 = −1, and bytes 80 7F give 16256 − 16384 = −128.
                    result = result + -(1L << (int) shift);
                }
            } catch ( Exception e ) {
                System.out.println("SLEB128解析错误，请检查！");
                e.printStackTrace();
                return false;
            }
            return true;
        }

        /**
         * @brief 构造函数
         */
        public SLEB128( BufferedInputStream inputStream ) {
            parseFile(inputStream);
        }
    }

    /**
     * @struct LineInfoEntry
     * @brief 行号信息条目
     */
    public class MachLineInfoEntry {

        //  根据文件名得到的路径
        public String pathName                  = "";
        public String fileName                  = "";
        //  文件名称表中的索引，即传过来的fileIndex
        public long   indexOfFileNameTable      = 0;
        public long   lineNumber                 = 0;
        public long   endLineNumber             = 0;
        /**
         * endLineNumber stays 0 unless addToLineInfoTable merges a later row with the same start
         * address into this one.
         */
        public long   startAddress              = 0;

        /**
         * @brief 构造函数
         */
        public MachLineInfoEntry( long fileIndex, long line, long address ) {

            // These values are copies of the register values at the moment addToLineInfoTable
            // created the row. fileName is set afterwards through setFileName.
            this.indexOfFileNameTable = fileIndex;              //  上一行的文件
            this.pathName             = "";                     //  打印给终端时使用
            this.lineNumber           = line;                   //  上一行的行号
            this.startAddress         = address;                //  上一行的地址
            //  结束行号在此处初始值无意义，其值应由下一行来填充
        }

        /**
         * @brief 将自身信息转化为String以写入文件
         * @return 地址\t文件名:行号
         */
        public String getString() {
            StringBuilder buffer = new StringBuilder();
            //  addr
            buffer.append(Long.toHexString(this.startAddress));
            buffer.append("\t");
            //  file name
            buffer.append(this.fileName);
            buffer.append(":");
            //  line number
            if(0 == endLineNumber) {
                // A 0 end line means no merge happened, and an equal end line adds nothing, so
                // both cases print one line number.
                buffer.append(lineNumber);
            } else if(endLineNumber == lineNumber) {
                buffer.append(lineNumber);
            } else if(endLineNumber > lineNumber) {
                buffer.append(lineNumber);
                buffer.append("-");
                buffer.append(endLineNumber);
            } else {
                // The range is always printed low-high. For example, lineNumber 12 with
                // endLineNumber 10 prints 10-12.
                buffer.append(endLineNumber);
                buffer.append("-");
                buffer.append(lineNumber);
            }
            buffer.append("\n");
            return buffer.toString();
        }

        /**
         * @brief 打印行号信息
         * @return void
         */
        public void printLineInfo() {
            // Each row prints as a 50-wide file name, a 15-wide line number and an address
            // zero-padded to at least 8 hex digits.
            System.out.printf("%-50s%-15d0x%08x\n", fileName, lineNumber,
                    startAddress);
        }

        /**
         * @brief 打印文件路径信息
         * @return void
         */
        public void printPathName() {
            // The blank line and column headings come before each group of rows, and pathName is
            // empty unless a caller sets it directly.
            System.out.println("");
            System.out.println(pathName);
            System.out.printf("%-46s%-17s%8s\n", "File Name", "Line Number",
                    "Start Address");
        }

        /**
         * @brief 设置文件名称
         * @param fileName
         * @return void
         */
        public void setFileName( String fileName ) {
            // addToLineInfoTable calls this with the name stored at the row's file index.
            this.fileName = fileName;
        }

        /**
         * @brief 将自身信息转化为String以写入文件
         * @return String
         */
        @Override
        public String toString() {
            // This uses the same line or range rule as getString.
            String lineString = "";
            //  line number
            if(0 == endLineNumber) {
                lineString += lineNumber;
            } else if(endLineNumber == lineNumber) {
                lineString += lineNumber;
            } else if(endLineNumber > lineNumber) {
                lineString += lineNumber;
                lineString += "-";
                lineString += endLineNumber;
            } else {
                lineString += endLineNumber;
                lineString += "-";
                lineString += lineNumber;
            }
            // Unlike getString, this output has a 0x prefix, spaces around the tab and no trailing
            // newline.
            return String.format("0x%s \t %s:%s", Long.toHexString(this.startAddress), this.fileName, lineString);
        }
    }

}
