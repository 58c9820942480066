/*
 * Builds a zip of symbol tables, one entry per architecture, from a dSYM Mach-O file. process must
 * run first: it fills allUUid with the arch-to-UUID map and sets fileFormat, parses the file with
 * MachParser, then calls createMachSymbolZip. For each arch, createSymbolTmpFile merges the symbol
 * table with the line table into text entries in a temporary file. createMachSymtabFileByMachInfo
 * then copies a header plus that file into a zip entry and deletes the file. Every arch reuses the
 * same temporary path, so each one is written and consumed before the next begins.
 */
package com.tencent.bugly.symtabtool.mach;

import com.tencent.bugly.machparser.MachInfo;
import com.tencent.bugly.machparser.MachParser;
import com.tencent.bugly.machparser.MachSymtabParser;
import com.tencent.bugly.machparser.debugline.MachDebugLineInfoEntry;
import com.tencent.bugly.symtabtool.ELog;
import com.tencent.bugly.symtabtool.SymtabEntry;
import com.tencent.bugly.symtabtool.SymtabFileHeader;

import java.io.BufferedInputStream;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class MachSymbolCreator {
    // file type
    private static final String FILE_TYPE_MACH = "dSYM";

    // file format
    private static final String FILE_FORMAT_ELF = "ELF";
    private static final String FILE_FORMAT_MACH = "Mach-O";
    private static final String FILE_FORMAT_32 = "32-Bit";
    private static final String FILE_FORMAT_64 = "64-Bit";

    // max file length
    private static final long FILE_MAX_LENGTH = Integer.MAX_VALUE;

    // symbol name prefix
    public static final String SYMBOL_NAME_PREFIX = "buglySymbol";
    public static final String SYMBOL_NAME_SUFFIX = ".symbol";

    // version
    private static final String VERSION = "2.0.0";

    // tmp suffix
    private static final String TMP_FILE_SUFFIX = ".tmp";

    // mach file path
    private String machFilePath = null;
    // out symbol file path
    private String outZipPath = null;
    // symbol file prefix
    private String symbolPrefix = null;
    /**
     * Derived from outZipPath in the constructor and rewritten for every arch.
     */
    private String tmpFileName = null;

    private String fileType = null;
    /**
     * Set by process, for example "Mach-O/64-Bit", and copied into each entry header.
     */
    private String fileFormat = null;

    // arch uuid map
    private Map<String, String> allUUid = null;

    /**
     * The temporary name swaps ".zip" for ".tmp" ("out.zip" gives "out.tmp"), or appends ".tmp"
     * when there is no ".zip" ("out" gives "out.tmp"). The symbol prefix is "buglySymbol&" plus
     * the URL-encoded input file name, so "My App.dSYM" becomes "buglySymbol&My+App.dSYM". If
     * encoding throws, symbolPrefix stays null.
     */
    public MachSymbolCreator(String machFilePath, String outZipPath) {
        super();

        this.machFilePath = machFilePath;
        this.outZipPath = outZipPath;
        String tmpPath = outZipPath.replace(".zip", TMP_FILE_SUFFIX);
        this.tmpFileName = tmpPath.equals(outZipPath) ? outZipPath + TMP_FILE_SUFFIX : tmpPath;
        File file = new File(this.machFilePath);
        String name = file.getName();
        try {
            this.symbolPrefix = SYMBOL_NAME_PREFIX + "&" + URLEncoder.encode(name, "utf-8");
        } catch (UnsupportedEncodingException e) {

            e.printStackTrace();
        }
    }

    /**
     * Writes the arches in archTable order into one ZipOutputStream. A missing UUID, a missing
     * MachInfo or a non-dSYM arch stops the loop and returns false, keeping only the entries
     * already written. A failed entry is only logged, and the method still returns true. The
     * stream is closed in every case.
     */
    private boolean createMachSymbolZip(MachParser machParser, boolean useCppParser) {
        ZipOutputStream zos = null;
        try {
            zos = new ZipOutputStream(new FileOutputStream(outZipPath));

            String machArch;

            for (int i = 0; i < machParser.archTable.size(); i++) {
                // get arch
                machArch = machParser.archTable.get(i);

                // get uuid
                String uuid = allUUid.get(machArch);
                if (uuid == null) {
                    ELog.error("arch %s not found uuid!", machArch);
                    return false;
                }

                MachInfo machInfo = machParser.getMachInfoByCpuType(machArch);
                if (machInfo == null) {
                    ELog.error("arch %s , not found mach info", machArch);
                    return false;
                }

                if (!machInfo.isDSYM) {
                    ELog.error("arch %s ,Mach-O file is not dSYN file!", machArch);

                    return false;
                }

                boolean success = createMachSymtabFileByMachInfo(machInfo, machArch, uuid, zos, useCppParser);

                if (!success) {
                    ELog.error("create symbol arch %s fail", machArch);
                } else {
                    ELog.info("create arch %s success", machArch);
                }
            }

        } catch (Throwable e) {
            ELog.error("create symbol zip fail!");

            if (!ELog.error(e)) {
                e.printStackTrace();
            }
            return false;
        } finally {
            if (zos != null) {
                try {
                    zos.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Builds the temporary file first, because the header's symbolNumber is the count it returns;
     * a negative count means that build failed. The entry is named prefix&arch&uuid.symbol, with
     * arch and uuid URL-encoded. It holds the header text followed by the temporary file, copied
     * in 2 KB chunks.
     */
    private boolean createMachSymtabFileByMachInfo(MachInfo machInfo, String arch, String uuid, ZipOutputStream zos, boolean useCppParser) {
        String strZipPath = null;

        SymtabFileHeader header = new SymtabFileHeader();
        header.fileName = machFilePath;
        header.format = fileFormat;
        header.appID = "unknown";
        header.appVersion = "unknown";
        header.arch = arch;
        header.symbolNumber = "0";

        long symbolNumber = createSymbolTmpFile(machInfo, useCppParser);

        if (symbolNumber < 0) {
            return false;
        }

        ELog.info("create symbol tmp success");

        header.symbolNumber = "" + symbolNumber;

        File symFile = new File(tmpFileName);
        BufferedInputStream bis = null;
        try {
            strZipPath = symbolPrefix + "&" + URLEncoder.encode(arch, "utf-8") + "&"
                    + URLEncoder.encode(uuid, "utf-8") + SYMBOL_NAME_SUFFIX;
        } catch (UnsupportedEncodingException e) {

            if (!ELog.error(e)) {
                e.printStackTrace();
            }
        }
        try {
            bis = new BufferedInputStream(new FileInputStream(symFile));
            zos.putNextEntry(new ZipEntry(strZipPath));

            zos.write(header.getString(useCppParser).getBytes("utf-8"));

            int readCount;
            byte[] data = new byte[1024 * 2];

            while (true) {
                readCount = bis.read(data);
                if (readCount != -1) {
                    zos.write(data, 0, readCount);
                } else {
                    break;
                }
            }

            zos.closeEntry();

            // The temporary file is removed only after its entry is closed; if deletion fails, it
            // is retried at JVM exit.
            if (symFile.exists()) {
                if (symFile.canWrite()) {
                    if (!symFile.delete()) {
                        symFile.deleteOnExit();
                    }

                }
            }

            ELog.info("create symbol zip success %s , %s", outZipPath, strZipPath);
        } catch (Throwable e) {

            ELog.error("symbol file create fail!");

            e.printStackTrace();
            return false;
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Writes one text entry per address range, with addresses relative to the text segment's
     * vmAddr; a symbol at 0x100001000 with vmAddr 0x100000000 is written as 0x1000. Both lists are
     * walked forward once, so ranges pair correctly only when each is sorted by start address.
     * Returns the number of entries written, or -1 if anything throws.
     */
    private long createSymbolTmpFile(MachInfo machInfo, boolean useCppParser) {
        BufferedWriter writer = null;
        ELog.info("collect symbols to %s", tmpFileName);
        File symFile = new File(tmpFileName);
        long symbolCount = 0;
        try {
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(symFile), "utf-8"));
            long baseAddress = machInfo.symtabInfoReader.textInfoCommand.vmAddr;
            // here we have a question
            // once debug line address > symbol address , should it belong to symbol
            SymtabEntry debugLineEntry = null;
            // storedEntry is the pending line entry, whose end is not known until the next line
            // entry, the next symbol or the end of the table.
            SymtabEntry storedEntry = null;
            MachDebugLineInfoEntry.MachLineInfoEntry debugLineInfoEntry =
                    machInfo.lineInfoTable.size() > 0 ? machInfo.lineInfoTable.get(0) : null;
            MachSymtabParser.MachSymtabEntry machSymtabEntry = null;
            // Only updated for symbols that consumed line entries, so the overlap check and the
            // closing end addresses below refer to that symbol.
            MachSymtabParser.MachSymtabEntry lastMachSymtabEntry = null;

            int debugLineIndex = 0;
            int symbolTableIndex = 0;
            while (symbolTableIndex < machInfo.symbolTable.size()) {
                // skip symbols that start inside the previous one
                machSymtabEntry = machInfo.symbolTable.get(symbolTableIndex);
                // A symbol starting before the previous one ends would overlap ranges already
                // written, so it is passed over.
                if (lastMachSymtabEntry != null
                        && machSymtabEntry.startAddress < lastMachSymtabEntry.endAddress) {
                    ++symbolTableIndex;
                    continue;
                }

                // This symbol contains line entries when its end lies past the next unread line
                // start.
                if (debugLineInfoEntry != null && machSymtabEntry.endAddress > debugLineInfoEntry.startAddress) {
                    // Consumes every line entry that starts before this symbol ends. With vmAddr
                    // 0, symbol foo at [0x1000, 0x1040) and lines at 0x1000, 0x1010, 0x1010 and
                    // 0x1020, it writes 0x1000-0x1010 and 0x1010-0x1020. The repeated 0x1010 is
                    // skipped, and 0x1020 is left pending.
                    while (debugLineInfoEntry != null && debugLineInfoEntry.startAddress < machSymtabEntry.endAddress) {
                        // A line entry with the same start as the pending one adds no range and is
                        // dropped.
                        if (storedEntry == null || debugLineInfoEntry.startAddress != storedEntry.startAddress) {
                            // A line entry that starts before the symbol closes the pending entry
                            // at the previous symbol's end and leaves nothing pending.
                            if (debugLineInfoEntry.startAddress < machSymtabEntry.startAddress) {
                                if (storedEntry != null) {
                                    storedEntry.endAddress = lastMachSymtabEntry.endAddress - baseAddress;
                                    writer.write(storedEntry.getString(useCppParser));
                                    ++symbolCount;
                                }
                                storedEntry = null;
                            } else {
                                // Each new entry takes its function name from the enclosing
                                // symbol, and its file and line numbers from the line entry.
                                debugLineEntry = new SymtabEntry();
                                debugLineEntry.startAddress = debugLineInfoEntry.startAddress - baseAddress;
                                debugLineEntry.sourceFile = debugLineInfoEntry.fileName;
                                debugLineEntry.lineNumber = debugLineInfoEntry.lineNumber;
                                debugLineEntry.endLineNumber = debugLineInfoEntry.endLineNumber;
                                debugLineEntry.function = machSymtabEntry.symbolName;

                                if (storedEntry != null) {
                                    // The pending entry ends where the new one starts, so ranges
                                    // do not overlap.
                                    storedEntry.endAddress = debugLineEntry.startAddress;
                                    writer.write(storedEntry.getString(useCppParser));
                                    ++symbolCount;
                                }

                                storedEntry = debugLineEntry;
                            }
                        }

                        // Loads the next line entry; null marks the end of the line table and
                        // stops both loops from consulting it again.
                        ++debugLineIndex;
                        if (debugLineIndex < machInfo.lineInfoTable.size()) {
                            debugLineInfoEntry = machInfo.lineInfoTable.get(debugLineIndex);
                        } else {
                            debugLineInfoEntry = null;
                        }
                    }

                    lastMachSymtabEntry = machSymtabEntry;
                } else {
                    // Reached when this symbol ends at or before the next line start, or no line
                    // entries remain. Any pending entry is first closed at the end of the last
                    // symbol that had lines. The symbol then gets one entry spanning its whole
                    // range, with no file or line.
                    if (storedEntry != null) {
                        storedEntry.endAddress = lastMachSymtabEntry.endAddress - baseAddress;
                        writer.write(storedEntry.getString(useCppParser));
                        ++symbolCount;
                    }

                    debugLineEntry = new SymtabEntry();
                    debugLineEntry.startAddress = machSymtabEntry.startAddress - baseAddress;
                    debugLineEntry.endAddress = machSymtabEntry.endAddress - baseAddress;
                    debugLineEntry.function = machSymtabEntry.symbolName;

                    writer.write(debugLineEntry.getString(useCppParser));
                    ++symbolCount;

                    storedEntry = null;
                }

                ++symbolTableIndex;
            }

            // Whatever is still pending ends at the last symbol examined.
            if (storedEntry != null) {
                storedEntry.endAddress = machSymtabEntry.endAddress - baseAddress;

                writer.write(storedEntry.getString(useCppParser));
                ++symbolCount;
            }

            ELog.info("symbol count %d", symbolCount);

        } catch (Throwable e) {
            if (!ELog.error(e)) {
                e.printStackTrace();
            }
            return -1;
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {

                    e.printStackTrace();
                }
            }
        }

        return symbolCount;
    }

    /**
     * Returns false when no UUIDs are found, the UUID read throws, or the file does not parse as
     * Mach-O; otherwise it returns the result of building the zip. The map from AnalysisIosUUID
     * needs a key for every name in the parser's archTable, or the zip step stops.
     */
    public boolean process(boolean useCppParser) {

        ELog.info("start to analytic mach file %s", machFilePath);

        // get UUID
        try {
            FileInputStream inputStream = new FileInputStream(this.machFilePath);
            allUUid = new AnalysisIosUUID().getIosUuid(inputStream);

            if (allUUid == null || allUUid.size() == 0) {
                ELog.error("no arch and uuid in this file %s", machFilePath);
                return false;
            }
        } catch (Exception e) {
            ELog.error("read uuids error %s", machFilePath);

            if (!ELog.error(e)) {
                e.printStackTrace();
            }
            return false;
        }

        // parse mach
        MachParser parser = new MachParser();
        if (!parser.parseFile(this.machFilePath) || !parser.isMach) {
            ELog.error("not a mach file %s", machFilePath);
            return false;
        }

        fileType = FILE_TYPE_MACH;
        // For example "Mach-O/32-Bit" for a 32-bit file.
        fileFormat = FILE_FORMAT_MACH + "/";
        if (parser.is32) {
            fileFormat += FILE_FORMAT_32;
        } else {
            fileFormat += FILE_FORMAT_64;
        }

        // create symbol zip
        return createMachSymbolZip(parser, useCppParser);
    }
}
