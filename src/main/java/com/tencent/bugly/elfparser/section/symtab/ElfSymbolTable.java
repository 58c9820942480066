/*
 * Finds the section named .symtab in a section header table whose names are already set, reads its
 * fixed-size entries from the ELF file into symbolTable, and collects the function entries into
 * functionTable sorted by start address. parseFile must run first. nameSymbolTable then resolves
 * each entry's nameIndex against a string table, and printSymbolTable dumps either every entry or
 * only the sorted functions. Failures are printed to standard output and returned as false rather
 * than thrown.
 */
package com.tencent.bugly.elfparser.section.symtab;

import com.tencent.bugly.elfparser.section.ElfStringTable;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeader;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeaderTable;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

/**
 * 1. 一个目标文件应该只有一个符号表；
 * <p>
 * 2. 符号表的语义信息保存在 section header table 中，所以在 parseFile 时需要传入这个数据
 */
public class ElfSymbolTable {

    private static final String PREFIX = "\n─────────────────── Symbol Table ───────────────────";

    private static final String SYMBOL_TABLE_NAME = ".symtab";

    /**
     * Header of the .symtab section. It stays null when none is found, and printSymbolTable uses
     * that null to report a file without a symbol table.
     */
    public ElfSectionHeader sectionHeader = null;
    public long tableOffset = 0;
    public long tableSize = 0; /* unit Byte */
    public int entryNumber = 0;
    public long entrySize = 0;
    public int functionNumber = 0;

    public ElfSymtabEntry[] symbolTable = null;
    /**
     * Holds references to the same entry objects as symbolTable, so names set later by
     * nameSymbolTable also show up here.
     */
    public Vector<ElfSymtabEntry> functionTable = new Vector<ElfSymtabEntry>();

    /**
     * 找到符号表节区时才会赋值
     */
    public int index = -1;

    public ElfSymbolTable() {

    }

    public ElfSymbolTable(ElfSectionHeaderTable sectionHeaderTable, String elfFilePath) {
        this.parseFile(sectionHeaderTable, elfFilePath);
    }


    /**
     * Matches by section name, so the section names must already be set through
     * ElfSectionHeaderTable.nameSectionTable; only the first section named .symtab is taken.
     */
    private boolean findSymbolTableSection(ElfSectionHeaderTable sectionHeaderTable) {
        if (sectionHeaderTable == null) {
            return false;
        }

        boolean findSymbolTableSection = false;
        for (int i = 0; i < sectionHeaderTable.entryNumber; i++) {
            if (sectionHeaderTable.sectionHeaderTable[i].sectionName.equals(SYMBOL_TABLE_NAME)) {
                this.sectionHeader = sectionHeaderTable.sectionHeaderTable[i];
                this.index = i;
                findSymbolTableSection = true;
                break;
            }
        }
        return findSymbolTableSection;
    }

    /**
     * Call this after parseFile, since it walks symbolTable. An exception while looking up a name
     * stops the loop and yields false, and later entries keep the names they had before.
     */
    public boolean nameSymbolTable(ElfStringTable mSymbolNameTable) {
        if (mSymbolNameTable == null) {
            return false;
        }

        try {
            for (int i = 0; i < this.entryNumber; i++) {
                String symbolName = mSymbolNameTable.getName(this.symbolTable[i].nameIndex);
                this.symbolTable[i].setSymbolName(symbolName);
            }
            return true;
        } catch (Exception e) {
            System.out.println("命名节区名错误，请检查！");
            e.printStackTrace();
        }
        return false;
    }

    public boolean parseFile(ElfSectionHeaderTable elfSectionHeaderTable, String elfFilePath) {
        if (elfSectionHeaderTable == null || elfFilePath == null) {
            return false;
        }

        BufferedInputStream elfFile = null;
        try {

            // find the symbol table section in the ELF file
            if ( !findSymbolTableSection(elfSectionHeaderTable)){
                return false;
            }

            // get the properties of section has the symbol table
            this.tableOffset = this.sectionHeader.sectionOffset;
            this.tableSize = this.sectionHeader.sectionSize;
            this.entrySize = this.sectionHeader.entryFixSize;
            // Integer division drops a partial trailing entry: 0x324 bytes with 16-byte entries
            // gives 50 entries. An entrySize of zero throws ArithmeticException, which the general
            // catch turns into false.
            this.entryNumber = (int) (this.tableSize / this.entrySize);
            this.symbolTable = new ElfSymtabEntry[this.entryNumber];

            //open the file
            File file = new File(elfFilePath);
            elfFile = new BufferedInputStream(new FileInputStream(file));

            // skip to the section first
            elfFile.skip(this.sectionHeader.sectionOffset);

            // The stream now sits at the start of the section, and each parseFile call is expected
            // to consume one entry, so entries are read back to back in index order.
            for (int i = 0; i < this.entryNumber; i++) {
                this.symbolTable[i] = new ElfSymtabEntry();
                this.symbolTable[i].isLittleEndian = this.sectionHeader.isLittleEndian;
                this.symbolTable[i].parseFile(elfFile, i);
				/* 如果是函数，则将其放在 functionTable 中 */
                if (this.symbolTable[i].isFunction) {
                    this.functionTable.add(this.symbolTable[i]);
                }
            }

			/* 函数地址排序 */
            Collections.sort(this.functionTable, new Comparator<ElfSymtabEntry>() {
                @Override
                public int compare(ElfSymtabEntry lhs, ElfSymtabEntry rhs) {
                    // Masking keeps the low 32 bits as an unsigned value, so address 0x80000000
                    // sorts after 0x7FFFFFFF instead of before zero.
                    return Long.compare(lhs.startAddress & 0xFFFFFFFFL, rhs.startAddress & 0xFFFFFFFFL);
                }
            });

            // Counted after collection and kept for the summary line printed by printSymbolTable.
            this.functionNumber = this.functionTable.size();

        } catch (IOException e) {
            System.out.println("文件错误，请检查！");
            e.printStackTrace();
            return false;
        } catch (Exception e) {
            System.out.println("符号表节区解析错误，请检查！");
            e.printStackTrace();
            return false;
        } finally {
            // close the file
            try {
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

    public void printSymbolTable(boolean onlyFunction) {
        if (this.sectionHeader == null) {
            System.out.println("该ELF文件中不包含符号表！");
            return;
        }


        System.out.println(PREFIX);
        // The function list prints in ascending address order, while the full list keeps the order
        // of the file.
        if (onlyFunction) {
            for (int i = 0; i < this.functionTable.size(); i++) {
                this.functionTable.elementAt(i).printSymbolInfo();
            }
        } else {
            for (int i = 0; i < this.entryNumber; i++) {
                this.symbolTable[i].printSymbolInfo();
            }
        }

        System.out.printf("\n其中有 %d 个有效函数\n", this.functionNumber);
    }


}
