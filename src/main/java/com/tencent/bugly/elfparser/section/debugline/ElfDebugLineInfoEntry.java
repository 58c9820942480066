/*
 * Parses and holds one unit of a DWARF .debug_line program: header fields, the line state-machine
 * registers, the directory and file-name tables and the resulting rows of address, file and line.
 * Subclasses implement parseFile and the printers on top of the read helpers here. Each fixed-size
 * or LEB128 helper read through the read helpers takes its size off restLength. fileNameTable must
 * be filled before rows are added, because each ElfLineInfoEntry looks up its file and directory
 * names when it is built. initRestLength needs unitLength, headerLength and is32Bit set first.
 */
package com.tencent.bugly.elfparser.section.debugline;

import com.tencent.bugly.elfparser.Util;

import java.io.BufferedInputStream;
import java.io.EOFException;
import java.io.IOException;
import java.util.Vector;

public abstract class ElfDebugLineInfoEntry
{
  /**
   * All-ones masks of 7, 8, 16 and 32 bits for widening signed reads to unsigned, e.g. (byte)-1 &
   * FIX_UBYTE gives 255.
   */
  protected static final long FIX_LEB128 = 127L;
  protected static final long FIX_UBYTE = 255L;
  protected static final long FIX_UINT = 4294967295L;
  protected static final long FIX_USHORT = 65535L;
  /**
   * In DWARF a 32-bit unit_length of 0xffffffff marks the 64-bit format; read as a signed int that
   * value is -1.
   */
  protected static final int IDENTIFICATION_OF_64BIT = -1;
  protected final String PREFIX = "\n\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500 Debug Line Info \u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500\u2500";
  /**
   * Scratch buffers reused by the 4-, 8- and 2-byte read helpers; each read overwrites the
   * previous contents.
   */
  protected byte[] intByteArray = new byte[4];
  protected boolean is32Bit = true;
  protected boolean is32 = true;
  protected boolean isLittleEndian = true;
  /**
   * From here on the fields are the line state-machine registers; their initial values are the
   * same ones initRegisters restores.
   */
  protected long address = 0L;
  protected boolean basicBlock = false;
  protected long column = 0L;
  protected int defaultIsStmt = 0;
  protected Vector<StringBuffer> dirTable = new Vector<>();
  protected long discriminator = 0L;
  protected boolean endEquence = false;
  protected boolean epilogue_begin = false;
  protected long fileIndex = 1L;
  protected Vector<FileNameEntry> fileNameTable = new Vector<>();
  protected long headerLength = 0L;
  protected long isa = 0L;
  /**
   * Rows produced by addToLineInfoTable, in the order the program emits them.
   */
  public Vector<ElfLineInfoEntry> lineInfoTable = new Vector<>();
  protected long line = 1L;
  protected byte lineBase = 0;
  protected int lineRange = 0;
  protected byte[] longByteArray = new byte[8];
  protected int maxInstructionLength = 0;
  protected int minInstructionLength = 0;
  protected int opcodeBase = 0;
  protected long opIndex = 0L;
  protected boolean prologueEnd = false;
  /**
   * Bytes left in the unit after the header; every read helper subtracts the size it consumes.
   */
  protected long restLength = 0L;
  protected byte[] shortByteArray = new byte[2];
  protected byte[] standardOpcodeLengths = null;
  protected boolean isStmt = false;
  protected long unitLength = 0L;
  protected int unitLengthByteNumber = 0;
  protected short version = 2;
  
  // Rows at the same address as the previous row only extend its line range
  protected void addToLineInfoTable()
  {
    // Rows are keyed by address plus one, and the comparison below uses the same offset, so
    // address 0x1000 is stored and matched as 0x1001.
    long startAddress = this.address + 1L;
    if ((!this.lineInfoTable.isEmpty()) && (startAddress == this.lineInfoTable.lastElement().startAddress))
    {
      this.lineInfoTable.lastElement().endLineNumber = this.line;
      return;
    }
    // The file and directory names are resolved now, so later changes to the tables do not affect
    // this row.
    this.lineInfoTable.add(new ElfLineInfoEntry(this.fileIndex, this.line, startAddress));
  }
  
  /**
   * Reads NUL-terminated directory names until an empty string (a lone zero byte) ends the table.
   * Bytes are read directly, not through the helpers, so restLength is not reduced. Returns false
   * on a null stream or at end of stream; entries added before the failure stay in dirTable.
   */
  protected boolean fillDirTable(BufferedInputStream stream) {
    boolean parsed = false;
    if (stream == null) {
      return false;
    }
    try {
      // Index 0 is the current directory, so DWARF directory indices map straight onto vector
      // positions.
      this.dirTable.add(new StringBuffer("."));
      int i = stream.read();
      while (true) {
        if (i == -1) {
          throw new EOFException();
        }
        char c = (char)i;
        if (c == 0) {
          break;
        }
        StringBuffer buffer = new StringBuffer();
        // The loop starts from the byte already read into i, so the first character of each name
        // is not lost.
        for (int ch = i; ch != 0; ch = stream.read()) {
          if (ch == -1) {
            throw new EOFException();
          }
          buffer.append((char)ch);
        }
        this.dirTable.add(buffer);
        i = stream.read();
      }
      parsed = true;
    } catch (Exception e) {
      System.out.println("目录信息解析错误，请检查！");
      e.printStackTrace();
    }
    return parsed;
  }
  
  /**
   * Each FileNameEntry reads a name and three ULEB128 values; the byte read after it is either the
   * zero that ends the table or the first character of the next name. Index 0 holds "." so file
   * indices line up with vector positions.
   */
  protected boolean fillFileNameTable(BufferedInputStream stream) {
    boolean parsed = false;
    if (stream == null) {
      return false;
    }
    try {
      this.fileNameTable.add(new FileNameEntry(new StringBuffer(".")));
      char c = '\0';
      do {
        FileNameEntry entry = new FileNameEntry(stream);
        if (c != 0) {
          // The lookahead byte has already been consumed, so it is put back at the front of the
          // name: 'm' followed by a parsed "ain.c" gives "main.c".
          entry.fileName.insert(0, c);
        }
        this.fileNameTable.add(entry);
        int next = stream.read();
        if (next == -1) {
          throw new EOFException();
        }
        c = (char)next;
      } while (c != 0);
      parsed = true;
    }
    catch (Exception e) {
      System.out.println("文件名信息解析错误，请检查！");
      e.printStackTrace();
    }
    return parsed;
  }
  
  /**
   * The opcode is a signed byte, so values 128 to 255 arrive negative and fall through to special.
   * With opcodeBase 13: 0x00 is extended, 0x05 standard, 0x0d and 0xf0 special.
   */
  protected OpcodeType getOpcodeType(byte opcode) {
    if (opcode == 0) {
      return OpcodeType.EXTENDED_OPCODE;
    }
    if ((opcode > 0) && (opcode < this.opcodeBase)) {
      return OpcodeType.STANDARD_OPCODE;
    }
    return OpcodeType.SPECIAL_OPCODE;
  }

  /**
   * Restores every register to its field-initialisation value, so a new sequence does not inherit
   * address, file or line from the previous one.
   */
  protected void initRegisters()
  {
    this.address = 0L;
    this.fileIndex = 1L;
    this.line = 1L;
    this.column = 0L;
    this.opIndex = 0L;
    this.isStmt = false;
    this.basicBlock = false;
    this.endEquence = false;
    this.prologueEnd = false;
    this.epilogue_begin = false;
    this.isa = 0L;
    this.discriminator = 0L;
  }

  /**
   * Example, 32-bit unit with unitLength 256 and headerLength 48: 256 - 48 - 2 (version) - 4
   * (header_length field) leaves 202 bytes of program.
   */
  protected void initRestLength()
  {
    this.restLength = (this.unitLength - this.headerLength);
    this.restLength -= 2L;
    if (this.is32Bit) {
      this.restLength -= 4L;
    } else {
      this.restLength -= 8L;
    }
  }

  /**
   * A path header is printed whenever the file index differs from the previous row; starting at -1
   * makes the first row always print one. Only consecutive rows are grouped, so returning to an
   * earlier file prints its header again.
   */
  public void printLineInfoTable()
  {
    long lastFileIndex = -1L;
    int i = 0;
    while (i < this.lineInfoTable.size())
    {
      if (this.lineInfoTable.elementAt(i).indexOfFileNameTable != lastFileIndex)
      {
        this.lineInfoTable.elementAt(i).printPathName();
        lastFileIndex = this.lineInfoTable.elementAt(i).indexOfFileNameTable;
      }
      this.lineInfoTable.elementAt(i).printLineInfo();
      i++;
    }
  }

  /**
   * restLength drops by one even if the read fails. An IOException yields 0; end of stream yields
   * byte -1 with no exception.
   */
  protected byte readByteFromFile(BufferedInputStream stream)
  {
    this.restLength -= 1L;
    try
    {
      return (byte)stream.read();
    } catch (IOException e) {
      System.out.println("文件读取失败，请检查！");
      e.printStackTrace(); }
    return 0;
  }

  /**
   * Unlike readByteFromFile, end of stream throws, so LEB128 and file-name parsing stop at the
   * first missing byte.
   */
  private byte readByteFromStream(BufferedInputStream stream) throws IOException
  {
    this.restLength -= 1L;
    int i = stream.read();
    if (i == -1) {
      throw new EOFException();
    }
    return (byte)i;
  }

  /**
   * Byte order follows isLittleEndian; an IOException yields 0 after restLength has already been
   * reduced by 4.
   */
  protected int readIntFromFile(BufferedInputStream stream)
  {
    this.restLength -= 4L;
    try
    {
      stream.read(this.intByteArray);
      return Util.byteArrayToInt(this.intByteArray, this.isLittleEndian);
    } catch (IOException e) {
      System.out.println("文件读取失败，请检查！");
      e.printStackTrace(); }
    return 0;
  }

  protected long readLongFromFile(BufferedInputStream stream)
  {
    this.restLength -= 8L;
    try
    {
      stream.read(this.longByteArray);
      return Util.byteArrayToLong(this.longByteArray, this.isLittleEndian);
    } catch (IOException e) {
      System.out.println("文件读取失败，请检查！");
      e.printStackTrace(); }
    return 0L;
  }

  protected short readShortFromFile(BufferedInputStream stream)
  {
    this.restLength -= 2L;
    try {
      stream.read(this.shortByteArray);
      return Util.byteArrayToShort(this.shortByteArray, this.isLittleEndian);
    } catch (IOException e) {
      System.out.println("文件读取失败，请检查！");
      e.printStackTrace(); }
    return 0;
  }

  public abstract boolean parseFile(String path, long offset);

  public abstract void printDirTable();

  public abstract void printFileNameTable();

  public abstract void printHeader();

  /**
   * Being an inner class, it reads the enclosing fileNameTable and dirTable when constructed; an
   * out-of-range file index leaves pathName and fileName empty.
   */
  public class ElfLineInfoEntry
  {
    public String pathName = "";
    public String fileName = "";
    public long indexOfFileNameTable = 0L;
    public long lineNumber = 0L;
    public long endLineNumber = 0L;
    public long startAddress = 0L;

    public ElfLineInfoEntry(long indexOfFileNameTable, long lineNumber, long startAddress) {
      this.indexOfFileNameTable = indexOfFileNameTable;
      Vector<FileNameEntry> files = ElfDebugLineInfoEntry.this.fileNameTable;
      if (indexOfFileNameTable >= 0L && indexOfFileNameTable < files.size()) {
        FileNameEntry entry = files.elementAt((int)indexOfFileNameTable);
        this.fileName = entry.fileName.toString();
        Vector<StringBuffer> dirs = ElfDebugLineInfoEntry.this.dirTable;
        // An out-of-range directory index gives an empty directory, so the path becomes "/main.c";
        // index 0 gives "./main.c".
        String dir = (entry.indexOfDirTable >= 0L && entry.indexOfDirTable < dirs.size())
          ? String.valueOf(dirs.get((int)entry.indexOfDirTable)) : "";
        this.pathName = (dir + "/" + this.fileName);
      }
      this.lineNumber = lineNumber;
      this.startAddress = startAddress;
    }

    public String getString() {
      StringBuilder builder = new StringBuilder();
      builder
        .append(Long.toHexString(this.startAddress))
        .append("\t")
        .append(this.fileName)
        .append(":");
      if (0L == this.endLineNumber)
      {
        builder.append(this.lineNumber);
      }
        else if (this.endLineNumber == this.lineNumber)
      {
        builder.append(this.lineNumber);
      }
        else if (this.endLineNumber > this.lineNumber)
      {
        builder
          .append(this.lineNumber)
          .append("-")
          .append(this.endLineNumber);
      }
        else
      {
        builder
          .append(this.endLineNumber)
          .append("-")
          .append(this.lineNumber);
      }
      return builder.append("\n").toString();
    }

    /**
     * Column widths match the headings printed by printPathName.
     */
    public void printLineInfo() {
      System.out.printf("%-50s%-15d0x%08x\n", new Object[] { this.fileName, Long.valueOf(this.lineNumber), Long.valueOf(this.startAddress) });
    }

    public void printPathName() {
      System.out.println("");
      System.out.println(this.pathName);
      System.out.printf("%-46s%-17s%8s\n", new Object[] { "File Name", "Line Number", "Start Address" });
    }
  }

  /**
   * Stored as signed bytes, so hi_user 0xff is -1 and lo_user 0x80 is -128.
   */
  protected class ExtendedOpcode
  {
    public static final byte DW_LNE_define_file = 3;
    public static final byte DW_LNE_end_sequence = 1;
    public static final byte DW_LNE_hi_user = -1;
    public static final byte DW_LNE_lo_user = -128;
    public static final byte DW_LNE_set_address = 2;
    public static final byte DW_LNE_set_discriminator = 4;

    protected ExtendedOpcode()
    {
    }
  }

  protected class FileNameEntry
  {
    public StringBuffer fileName = new StringBuffer();
    public long indexOfDirTable = 0L;
    public long lastModTime = 0L;
    public long fileLength = 0L;

    public FileNameEntry() {
    }

    public FileNameEntry(StringBuffer fileName) {
      this.fileName = fileName;
    }

    public FileNameEntry(BufferedInputStream stream) {
      parseFile(stream);
    }

    /**
     * Errors inside ULEB128 are caught there, so only a failure while reading the name reaches the
     * catch below; the constructor ignores the return value.
     */
    public boolean parseFile(BufferedInputStream stream) {
      boolean parsed = false;
      try {
        byte b = ElfDebugLineInfoEntry.this.readByteFromStream(stream);
        for (char c = (char)b; c != 0; c = (char)b) {
          this.fileName.append(c);
          b = ElfDebugLineInfoEntry.this.readByteFromStream(stream);
        }
        this.indexOfDirTable = new ElfDebugLineInfoEntry.ULEB128(stream).result;
        this.lastModTime = new ElfDebugLineInfoEntry.ULEB128(stream).result;
        this.fileLength = new ElfDebugLineInfoEntry.ULEB128(stream).result;
        parsed = true;
      }
      catch (Exception e) {
        System.out.println("文件名信息解析错误，请检查！");
        e.printStackTrace();
      }
      return parsed;
    }
  }

  protected static enum OpcodeType
  {
    SPECIAL_OPCODE, STANDARD_OPCODE, EXTENDED_OPCODE;
  }

  /**
   * byteNumber starts at 1 and grows per byte read, so it ends one above the count consumed.
   */
  protected class SLEB128 {
    public long result = 0L;
    public int byteNumber = 1;

    public SLEB128(BufferedInputStream stream) { parseFile(stream); }

    public boolean parseFile(BufferedInputStream stream) {
      boolean parsed = false;
      if (stream == null) {
        return false;
      }
      try {
        long shift = 0L;
        byte b;
        do {
          b = ElfDebugLineInfoEntry.this.readByteFromStream(stream);
          this.byteNumber += 1;
          this.result += ((b & 0x7FL) << shift);
          shift += 7L;
        }

        while ((b & 0x80) != 0);

        // Sign-extend when the sign bit of the last byte is set
        if ((b & 0x40) != 0 && shift < 64L) {
          // Example: the single byte 0x7f gives 127, bit 6 is set and shift is 7, so 127 - 128 =
          // -1.
          this.result += -(1L << (int) shift);
        }

      } catch (Exception e) {
        System.out.println("SLEB128解析错误，请检查！");
        e.printStackTrace();
        return parsed;
      }
      return true;
    }
  }

  /**
   * Opcodes 1 to 12; an opcodeBase of 13 makes all of them standard in getOpcodeType.
   */
  protected class StandardOpcode
  {
    public static final byte DW_LNS_advance_line = 3;
    public static final byte DW_LNS_advance_pc = 2;
    public static final byte DW_LNS_const_add_pc = 8;
    public static final byte DW_LNS_copy = 1;
    public static final byte DW_LNS_fixed_advance_pc = 9;
    public static final byte DW_LNS_negate_stmt = 6;
    public static final byte DW_LNS_set_basic_block = 7;
    public static final byte DW_LNS_set_column = 5;
    public static final byte DW_LNS_set_epilogue_begin = 11;
    public static final byte DW_LNS_set_file = 4;
    public static final byte DW_LNS_set_isa = 12;
    public static final byte DW_LNS_set_prologue_end = 10;

    protected StandardOpcode()
    {
    }
  }

  /**
   * Example: bytes 0xE5 0x8E 0x26 give 0x65 + (0x0E << 7) + (0x26 << 14) = 624485. On failure
   * result keeps the bits read so far and parseFile returns false.
   */
  protected class ULEB128 {
    public long result = 0L;
    public int byteNumber = 1;

    public ULEB128(BufferedInputStream stream) { parseFile(stream); }

    public boolean parseFile(BufferedInputStream stream) {
      boolean parsed = false;
      if (stream == null) {
        return false;
      }
      try {
        long shift = 0L;
        byte b;
        do {
          b = ElfDebugLineInfoEntry.this.readByteFromStream(stream);
          this.byteNumber += 1;
          this.result += ((b & 0x7FL) << shift);
          shift += 7L;
        }
        while ((b & 0x80) != 0);
      }
      catch (Exception e) {
        System.out.println("ULEB128解析错误，请检查！");
        e.printStackTrace();
        return parsed;
      }
      return true;
    }
  }
}
