package com.tencent.bugly.elfparser.section.header;

import com.tencent.bugly.elfparser.Util;
import com.tencent.bugly.elfparser.header.ElfHeader;
import com.tencent.bugly.elfparser.section.ElfSectionNameTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

/**
 * The header table consists of a SectionHeader array. The location and size of
 * the header table is specified in the elf header.
 * e_shoff and e_shentsize, as well as section header item number
 * e_shnum and index of the section header string table e_shstrndx.
 */
public class ElfSectionHeaderTable {

    private static final String PREFIX = "\n─────────────── Section Header Table ───────────────";
    public long tableOffset = 0;
    public int tableSize = 0; /* unit Byte */
    public int entryNumber = 0;
    public int entrySize = 0;

    public ElfSectionHeader[] sectionHeaderTable = null;

    public ElfSectionHeaderTable() {

    }

    public ElfSectionHeaderTable(ElfHeader elfHeader, String elfFilePath) {
        this.parseFile(elfHeader, elfFilePath);
    }

    /**
     * Needs parseFile to have run first. A null table leaves names untouched. An exception stops
     * the loop, so earlier entries keep their names and later ones do not get one.
     */
    public void nameSectionTable(ElfSectionNameTable mSectionNameTable) {
        if (mSectionNameTable == null) {
            return;
        }

        try {
            for (int i = 0; i < this.entryNumber; i++) {
                // nameIndex is an offset into the section name string table, not a position in
                // this array.
                String sectionName = mSectionNameTable.getName(this.sectionHeaderTable[i].nameIndex);
                this.sectionHeaderTable[i].setSectionName(sectionName);
            }
        } catch (Exception e) {
            System.out.println("命名节区名错误，请检查！");
            e.printStackTrace();
        }

    }


    /**
     * Returns false on null arguments or any exception. Fields assigned before the failure keep
     * their new values.
     */
    public boolean parseFile(ElfHeader elfHeader, String elfFilePath) {
        if (elfHeader == null || elfFilePath == null) {
            return false;
        }

        BufferedInputStream elfFile = null;
        try {
            // get the properties of section header table
            this.tableOffset = elfHeader.shtOffset;
            this.entryNumber = elfHeader.shtEntryNumber;
            this.entrySize = elfHeader.shtEntrySize;
            // Derived size, e.g. 30 entries of 40 bytes give 1200 bytes.
            this.tableSize = this.entryNumber * this.entrySize;


            //open the file
            File file = new File(elfFilePath);
            elfFile = new BufferedInputStream(new FileInputStream(file));

            // skip to the section header table
            Util.skipBufferedInputStream(elfFile, this.tableOffset);

            //parse the section header table
            this.sectionHeaderTable = new ElfSectionHeader[this.entryNumber];
            // Entries are read back to back from tableOffset. Each ElfSectionHeader.parseFile call
            // has to consume exactly one entry, or every following entry is misaligned.
            for (int i = 0; i < this.entryNumber; i++) {
                this.sectionHeaderTable[i] = new ElfSectionHeader();
                // Byte order must be set before parsing, because it decides how multi-byte fields
                // are decoded.
                this.sectionHeaderTable[i].isLittleEndian = elfHeader.isLittleEndian;
                this.sectionHeaderTable[i].parseFile(elfFile, i);
            }

        } catch (IOException e) {
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            System.out.println("节区头部表解析错误，请检查！");
            e.printStackTrace();
            return false;
        } finally {
            // close the file
            try {
                // elfFile is still null when opening the file threw.
                if (elfFile != null) {
                    elfFile.close();
                }
            } catch (IOException e) {
                System.out.println("文件关闭失败，请检查！");
                e.printStackTrace();
            }
        }
        return true;
    }

    /**
     * Valid only after a successful parseFile.
     */
    public void printHeaderTable() {
        System.out.println(PREFIX);
        for (int i = 0; i < this.entryNumber; i++) {
            this.sectionHeaderTable[i].printHeader();
        }
    }
}
