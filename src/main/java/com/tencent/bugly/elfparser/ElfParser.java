/*
 * Parses one ELF file in a fixed order. The header is read first and its ELF, word-size and
 * endianness flags are copied out. Then the section header table, section names, debug line info,
 * symbol table and string table are parsed from the same file, using the header and the section
 * table. Sections are named from the name table and symbols from the string table, after which
 * both helper tables are released. Each step's success is ANDed into one result, so a failed step
 * does not stop the later ones.
 */
package com.tencent.bugly.elfparser;

import com.tencent.bugly.elfparser.header.ElfHeader;
import com.tencent.bugly.elfparser.section.ElfSectionNameTable;
import com.tencent.bugly.elfparser.section.ElfStringTable;
import com.tencent.bugly.elfparser.section.debugline.ElfDebugLineInfo;
import com.tencent.bugly.elfparser.section.debugline.ElfDebugLineInfoEntry;
import com.tencent.bugly.elfparser.section.header.ElfSectionHeaderTable;
import com.tencent.bugly.elfparser.section.symtab.ElfSymbolTable;
import com.tencent.bugly.elfparser.section.symtab.ElfSymtabEntry;

import java.util.Vector;

public class ElfParser {
    public String fileName=null;        //文件名
    public boolean isElf=false;         //是否为ELF文件
    public boolean is32=true;           //是否为32位的ELF文件
    public boolean isLittleEndian=true; //是否为小端序的ELF文件
    public ElfHeader elfHeader=new ElfHeader();
    public ElfSectionHeaderTable sectionHeadertable=new ElfSectionHeaderTable();
    public ElfSectionNameTable sectionNameTable=new ElfSectionNameTable();
    public ElfDebugLineInfo debugLineInfo=new ElfDebugLineInfo();
    public ElfSymbolTable symbolTable=new ElfSymbolTable();
    public ElfStringTable stringTable=new ElfStringTable();
    public Vector<ElfDebugLineInfoEntry.ElfLineInfoEntry> lineInfoTable=null;
    public Vector<ElfSymtabEntry> functionTable=null;

    public ElfParser(){
    }

    /**
     * The success flag from parseFile is discarded here, so callers that need it should use the
     * no-argument constructor and then call parseFile.
     */
    public ElfParser(String fileName){
        parseFile(fileName);
    }

    public boolean parseFile(String fileName){
        boolean result=true;

        result&=elfHeader.parseFile(fileName);
        is32=elfHeader.is32;
        isElf=elfHeader.isElf;
        isLittleEndian=elfHeader.isLittleEndian;
        // Non-ELF input stops here, with fileName still null and no sections parsed.
        if(!isElf){
            return result;
        }

        this.fileName=fileName;
        result&=sectionHeadertable.parseFile(elfHeader,fileName);
        result&=sectionNameTable.parseFile(elfHeader,sectionHeadertable,fileName);
        // Names are copied into the section table before the name table is dropped, so
        // sectionNameTable is null after parsing.
        sectionHeadertable.nameSectionTable(sectionNameTable);
        sectionNameTable=null;
        result&=debugLineInfo.parseFile(sectionHeadertable,fileName);
        lineInfoTable=debugLineInfo.lineInfoTable;

        result&=symbolTable.parseFile(sectionHeadertable,fileName);
        result&=stringTable.parseFile(sectionHeadertable,fileName);
        if(!isElf){
            return result;
        }

        result&=symbolTable.nameSymbolTable(stringTable);
        functionTable=symbolTable.functionTable;
        stringTable=null;
        return result;
    }

    public void printHeader(){
        if(!isElf) return;
        System.out.println("ELF文件名："+fileName);
        elfHeader.printHeader();
        sectionHeadertable.printHeaderTable();
        symbolTable.printSymbolTable(false);
        debugLineInfo.printSection();
    }
}
