/*
 * Finds the .debug_line section in an ELF section header table, walks its units once to count them
 * and record each unit's DWARF version, then re-reads each unit with a version-specific
 * ElfDebugLineInfoEntry parser. The rows from all units are merged into one table sorted by start
 * address. parseFile drives the order: findDebugLineSection must set sectionHeader before
 * checkDebugLineInfoHeader reads its offset and size, and the unitVersions list filled by that
 * walk picks each unit's parser. Counts and vectors only grow, so a second parseFile call on one
 * instance adds to the earlier results.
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

public class ElfDebugLineInfo
{
  protected static final long FIX_LEB128 = 0x7fL;
  protected static final long FIX_UBYTE = 255L;
  protected static final long FIX_UINT = 0xffffffffL;
  protected static final long FIX_USHORT = 65535L;
  private static final String DEBUG_LINE_NAME = ".debug_line";
  private static final short VERSION_2 = 2;
  private static final short VERSION_3 = 3;
  private static final short VERSION_4 = 4;
  public int debugLineInfoEntryNumber = 0;
  public long tableOffset = 0L;
  public long tableSize = 0L;
  public int symtabEntryNumber = 0;
  /**
   * Scratch buffers reused for every fixed-size read; their lengths are also subtracted from the
   * bytes remaining in the section.
   */
  private byte[] shortByteArray = new byte[2];
  private byte[] intByteArray = new byte[4];
  private byte[] longByteArray = new byte[8];
  public boolean isLittleEndian = true;
  public boolean is32 = true;
  public int index = -1;
  public ElfSectionHeader sectionHeader = null;
  public short version = 0;
  /**
   * Rows from every unit, appended in unit order and then sorted by startAddress at the end of
   * parseFile.
   */
  public Vector<ElfDebugLineInfoEntry.ElfLineInfoEntry> lineInfoTable = new Vector();
  /**
   * One version per unit in section order, so index i here matches unit i in the parsing loop of
   * parseFile.
   */
  private Vector<Short> unitVersions = new Vector<Short>();
  
  /**
   * Leaves every field at its default; parseFile must run before the print methods show anything
   * but the empty-section notice.
   */
  public ElfDebugLineInfo() {}
  
  /**
   * Walks the units of the .debug_line section to count them and read the DWARF version
   * of each unit.
   */
  private boolean checkDebugLineInfoHeader(ElfSectionHeader header, String path)
  {
    if ((header == null) || (path == null)) {
      return false;
    }
    BufferedInputStream stream = null;
    try
    {
      this.tableOffset = this.sectionHeader.sectionOffset;
      this.tableSize = this.sectionHeader.sectionSize;
      File file = new File(path);
      stream = new BufferedInputStream(new FileInputStream(file));
      // Positions the stream at the first byte of the section, so the first length read is the
      // first unit's.
      Util.skipBufferedInputStream(stream, this.tableOffset);
      // Treats the section size as an unsigned 32-bit count.
      long remaining = this.tableSize & 0xFFFFFFFFL;
      while (remaining > 0L)
      {
        // bytes of the unit already consumed after its length field
        long headerBytes = 0L;
        stream.read(this.intByteArray);
        long unitLength = Util.byteArrayToInt(this.intByteArray) & 0xFFFFFFFFL;
        remaining -= this.intByteArray.length;
        // A 32-bit length of 0xFFFFFFFF is the DWARF escape for the 64-bit format, where the real
        // length follows in 8 bytes.
        if (0xFFFFFFFFL == unitLength)
        {
          stream.read(this.longByteArray);
          unitLength = Util.byteArrayToLong(this.longByteArray);
          remaining -= this.longByteArray.length;
          headerBytes = 0L;
        }
        // Every unit's version is read and kept, and this.version holds the first unit's version.
        stream.read(this.shortByteArray);
        short unitVersion = Util.byteArrayToShort(this.shortByteArray);
        headerBytes += this.shortByteArray.length;
        this.unitVersions.add(Short.valueOf(unitVersion));
        if (this.version == 0)
        {
          this.version = unitVersion;
        }
        this.debugLineInfoEntryNumber += 1;
        // For example, a 0x88-byte section holding two units of length 0x40 leaves 0x88-4-0x40 =
        // 0x44, then 0x44-4-0x40 = 0, so two units are counted.
        remaining -= unitLength;
        // This skips the rest of the unit body. For example, a unit with unitLength 0x40 has
        // already had its 2 version bytes read, so it skips 0x3E.
        Util.skipBufferedInputStream(stream, unitLength - headerBytes);
      }
    }
    catch (IOException e)
    {
      System.out.println("文件错误，请检查！");
      e.printStackTrace();
      return false;
    }
    catch (Exception e)
    {
      System.out.println("行号头部信息解析错误，请检查！");
      e.printStackTrace();
      return false;
    }
    finally
    {
      if (stream != null) {
        try
        {
          stream.close();
        }
        catch (IOException e)
        {
          System.out.println("文件关闭失败，请检查！");
          e.printStackTrace();
        }
      }
    }
    return true;
  }
  
  /**
   * Scans linearly and keeps the first header named .debug_line, recording its position in index.
   */
  private boolean findDebugLineSection(ElfSectionHeaderTable table)
  {
    if (table == null) {
      return false;
    }
    boolean found = false;
    int i = 0;
    for (;;)
    {
      if (i < table.entryNumber)
      {
        if (table.sectionHeaderTable[i].sectionName.equals(".debug_line"))
        {
          this.sectionHeader = table.sectionHeaderTable[i];
          this.index = i;
          found = true;
          break;
        }
        i += 1;
        continue;
      }
      break;
    }
    return found;
  }
  
  public boolean parseFile(ElfSectionHeaderTable table, String path)
  {
    boolean headerChecked = false;
    if ((table == null) || (path == null)) {
      return false;
    }
    try
    {
      if (!findDebugLineSection(table)) {
        return false;
      }
      // The entry parsers take their byte order and address width from the section header.
      this.isLittleEndian = this.sectionHeader.isLittleEndian;
      this.is32 = this.sectionHeader.is32;
      headerChecked = checkDebugLineInfoHeader(this.sectionHeader, path);
      if (!headerChecked) {
        return false;
      }
    }
    catch (Exception e)
    {
      System.out.println("行号调试信息节区解析错误，请检查！");
      e.printStackTrace();
      return false;
    }
    try
    {
      ElfDebugLineInfoEntry entry = null;
      // Each unit starts where the previous one ended, at its length plus the size of its length
      // field.
      long offset = this.tableOffset;
      for (int i = 0; i < this.debugLineInfoEntryNumber; i++)
      {
        // an unknown version keeps the previously chosen entry parser
        switch (this.unitVersions.get(i).shortValue())
        {
        case VERSION_2: 
          entry = new ElfDebugLineInfoEntry2();
          break;
        case VERSION_3: 
          entry = new ElfDebugLineInfoEntry3();
          break;
        case VERSION_4: 
          entry = new ElfDebugLineInfoEntry4();
          break;
        }
        entry.isLittleEndian = this.sectionHeader.isLittleEndian;
        entry.is32 = this.is32;
        // Each entry opens and reads the file from the given offset on its own, independent of the
        // header walk's stream.
        entry.parseFile(path, offset);
        this.lineInfoTable.addAll(entry.lineInfoTable);
        // For example, a unit with unitLength 0x40 and a 4-byte length field moves the next unit's
        // offset 0x44 bytes forward.
        offset = offset + entry.unitLength + entry.unitLengthByteNumber;
        if (!headerChecked) {
          return false;
        }
        // Counts rows from all units together, so it equals the size of lineInfoTable after one
        // successful parse.
        this.symtabEntryNumber += entry.lineInfoTable.size();
      }
      // Collections.sort is stable, so rows with equal start addresses keep their unit order.
      Collections.sort(this.lineInfoTable, new Comparator<ElfDebugLineInfoEntry.ElfLineInfoEntry>()
      {
        @Override
        public int compare(ElfDebugLineInfoEntry.ElfLineInfoEntry first, ElfDebugLineInfoEntry.ElfLineInfoEntry second)
        {
          // Compares the long addresses directly instead of subtracting, which could overflow when
          // cast to int.
          return first.startAddress < second.startAddress ? -1 : (first.startAddress == second.startAddress ? 0 : 1);
        }
      });
      return true;
    }
    catch (Exception e)
    {
      System.out.println("行号调试信息节区解析错误，请检查！");
      e.printStackTrace();
      // A failure partway through the units reports failure, though the rows already added remain.
      return false;
    }
  }
  
  public void printHeader()
  {
    System.out.println("行号调试节区 .debug_line 相关信息如下：");
    System.out.println("行号调试节区的大小为：" + this.tableSize + "字节");
    System.out.printf("行号调试节区起始地址为：0x%08x\n", new Object[] { Long.valueOf(this.tableOffset) });
    // The end printed is one past the section's last byte.
    System.out.printf("行号调试节区结束地址为：0x%08x\n", new Object[] { Long.valueOf(this.tableOffset + this.tableSize) });
    System.out.printf("行号调试节区一共有：%d个行号信息块\n", new Object[] { Integer.valueOf(this.debugLineInfoEntryNumber) });
  }
  
  public void printLineInfoTable()
  {
    System.out.println("行号调试节区 .debug_line 的行号信息如下：");
    // Rows print in sorted address order once parseFile has succeeded.
    for (int i = 0; i < this.lineInfoTable.size(); i++)
    {
      ((ElfDebugLineInfoEntry.ElfLineInfoEntry)this.lineInfoTable.get(i)).printPathName();
      ((ElfDebugLineInfoEntry.ElfLineInfoEntry)this.lineInfoTable.get(i)).printLineInfo();
    }
  }
  
  public void printSection()
  {
    // sectionHeader stays null when no .debug_line section was found or parseFile never ran.
    if (this.sectionHeader == null)
    {
      System.out.println("该ELF文件中不包含行号信息！");
      return;
    }
    printHeader();
    printLineInfoTable();
  }
  
  /**
   * Parses at construction and discards the boolean result; callers can tell success from a
   * non-null sectionHeader and a filled lineInfoTable.
   */
  public ElfDebugLineInfo(ElfSectionHeaderTable table, String path)
  {
    parseFile(table, path);
  }
}
