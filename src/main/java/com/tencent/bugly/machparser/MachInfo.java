/*
 * Holds everything parsed from one architecture slice of a Mach-O file. parseFile re-reads the
 * header at the slice offset and accepts only three debug-capable file types. It then runs the
 * section reader, the symbol table parser and the line table parser in that order, each feeding
 * the next. The result tables are copied into public fields. init and clear create and drop the
 * three parser objects.
 */
package com.tencent.bugly.machparser;

import com.tencent.bugly.machparser.debugline.MachDebugLineInfo;
import com.tencent.bugly.machparser.debugline.MachDebugLineInfoEntry;

import java.util.Vector;

public class MachInfo {
    private static final int DSYM_FILE_TYPE = 0xa;
    private static final int DYLIB_FILE_TYPE = 0x6;
    private static final int DYLIB_STUB_FILE_TYPE = 0x9;

    public boolean is32 = true;
    public boolean isLittleEndian = true;
    public boolean isMach = false;
    public boolean isDSYM = false;

    public String fileName = null;
    public MachHeader header = new MachHeader();
    public MachSymtabInfoReader symtabInfoReader = null;
    public MachDebugLineInfo debugLineInfo = null;
    public MachSymtabParser symtabInfo = null;
    public Vector<MachSymtabParser.MachSymtabEntry> symbolTable = null;
    public Vector<MachDebugLineInfoEntry.MachLineInfoEntry> lineInfoTable = null;
    public Vector<MachSymtabInfoReader.Section> sectionTable = null;

    public MachInfo() {
        // fileName is still null when this runs, so this constructor never parses; callers set
        // fileName and header fields first and call parseFile() later.
        if (null == fileName) {
            return;
        }

        parseFile();
    }

    public MachInfo(String fileName) {
        parseFile(fileName);
    }

    private boolean checkHeader(String fileName) {
        if (!header.parseFile(fileName)) {
            System.out.println("[MachParser]文件解析错误：输入的文件不是Mach-O文件！");
            return false;
        } else {
            isMach = true;
        }

        // The dSYM, dylib and dylib-stub file types all pass, and isDSYM is set for any of them.
        if (DSYM_FILE_TYPE != header.fileType && DYLIB_FILE_TYPE != header.fileType && DYLIB_STUB_FILE_TYPE != header.fileType) {
            System.out.println("[MachParser]文件解析错误：输入的Mach-O文件不具有调试信息！");
            return false;
        }
        isDSYM = true;
        return true;
    }

    /**
     * Only the parser objects are dropped; symbolTable, lineInfoTable and sectionTable keep the
     * tables already copied out.
     */
    public void clear() {
        symtabInfoReader = null;
        debugLineInfo = null;
        symtabInfo = null;
    }

    public void init() {
        symtabInfoReader = new MachSymtabInfoReader();
        debugLineInfo = new MachDebugLineInfo();
        symtabInfo = new MachSymtabParser();
    }

    public boolean parseFile() {
        // New parser objects are created on every call, so a re-parse starts from empty reader
        // state.
        init();
        if (!Util.checkFileReadable(fileName)) return false;
        if (!checkHeader(fileName)) return false;
        is32 = header.is32;         // 确认MACH文件是32位还是64位。
        isLittleEndian = header.isLittleEndian; // 确认是小端还是大端

        if (!symtabInfoReader.parseFile(fileName, header)) return false; // 解析绝大部分的Mach Section信息
        sectionTable = symtabInfoReader.sectionTable;
        // The symbol parser needs the symtab command and section list found by the section reader,
        // and the line parser needs its debug-line section, so this order is fixed. A failing step
        // stops the chain and leaves the later tables untouched.
        if (!symtabInfo.parseFile(symtabInfoReader.symtabCommand, sectionTable, fileName)) return false; // 解析符号表
        symbolTable = symtabInfo.symbolTable;
        if (!debugLineInfo.parseFile(symtabInfoReader.debugLineSection, fileName)) return false; // 解析行号表
        lineInfoTable = debugLineInfo.lineInfoTable;
        return true;
    }

    public boolean parseFile(String fileName) {
        this.fileName = fileName;
        return parseFile();
    }
}
