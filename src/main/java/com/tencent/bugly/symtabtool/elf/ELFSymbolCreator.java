/*
 * Turns one ELF file into a zipped text symbol table. process parses the file with ElfParser and
 * records whether it is 32- or 64-bit. createElfSymbolZip then has createSymbolTmpFile write one
 * line per address range into a temporary file next to the output zip. Finally it copies a header
 * plus that file into a single zip entry named symbolName and deletes the temporary file. The
 * ranges come from walking the parser's function table and line-info table together by index, so
 * process must run first to set fileFormat.
 */
package com.tencent.bugly.symtabtool.elf;

import com.tencent.bugly.elfparser.ElfParser;
import com.tencent.bugly.elfparser.section.debugline.ElfDebugLineInfoEntry;
import com.tencent.bugly.elfparser.section.symtab.ElfSymtabEntry;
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
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ELFSymbolCreator {
	private static final String VERSION = "2.0.0";
	/**
	 * 最大文件大小
	 */
	private static final long FILE_MAX_LENGTH = Integer.MAX_VALUE;
	/**
	 * elf文件类型名称
	 */
	private static final String FILE_FORMAT_ELF = "ELF";
	/**
	 * 32位
	 */
	private static final String FILE_FORMAT_32 = "32-Bit";
	/**
	 * 64位
	 */
	private static final String FILE_FORMAT_64 = "64-Bit";
	/**
	 * mach类型
	 */
	private static final String FILE_FORMAT_MACH = "Mach-O";
	/**
	 * mach文件类型名称
	 */
	private static final String FILE_TYPE_MACH = "dSYM";
	/**
	 * 临时文件后缀
	 */
	private static final String TMP_FILE_SUFFIX = ".tmp";
	
	/**
	 * 待输出的文件路径
	 */
	private String soFilePath = null;
	/**
	 * 输出zip文件路径
	 */
	private String outZipPath = null;
	/**
	 * 输出文件名称
	 */
	private String symbolName = null;
	/**
	 * 符号表临时压缩前文件存放路径
	 */
	private String tmpFilePath = null;
	/**
	 * 文件类型
	 */
	private String fileType = null;
	/**
	 * 文件格式
	 */
	private String fileFormat = null;
	
	/**
	 * 符号表生成模块初始化
	 * @param inFilePath 待分析文件路径
	 * @param outPath 符号表输出路径
	 * @param _symbolName 符号表名
	 */
	public ELFSymbolCreator(String inFilePath, String outPath, String _symbolName) {
		soFilePath = inFilePath;
		outZipPath = outPath;
		symbolName = _symbolName;
		// The temporary file sits in the zip's parent directory, named after symbolName with
		// .symbol replaced by .tmp. For outPath /out/x.zip and name libfoo.so.symbol, that is
		// /out/libfoo.so.tmp. A name without .symbol is used unchanged.
		tmpFilePath = new File(new File(outZipPath).getParent(), 
				               _symbolName.replace(".symbol", TMP_FILE_SUFFIX)).getAbsolutePath();
	}
	
	/**
	 * 创建符号表zip文件
	 * @return 创建成功返回true 否则返回false
	 */
	private boolean createElfSymbolZip(ElfParser elfParser, boolean bAndroid) {
		SymtabFileHeader symtabHeader = new SymtabFileHeader();
		symtabHeader.fileName = soFilePath;
		symtabHeader.format = fileFormat;
		symtabHeader.appID = "unknown";
		symtabHeader.appVersion = "unknown";
		symtabHeader.arch = "unknown";
		symtabHeader.symbolNumber = "0";

		// 生成符号表临时文件
		long symbolNumber = createSymbolTmpFile(elfParser, bAndroid);
		if (symbolNumber < 0) {
			return false;
		}
		ELog.info("create symbol tmp success");
		symtabHeader.symbolNumber = "" + symbolNumber;
		
		// 创建zip包
		File tmpFile = new File(tmpFilePath);
		ZipOutputStream zipOutputStream = null;
		BufferedInputStream bufferedInputStream = null;
			
		try {
			bufferedInputStream = new BufferedInputStream(new FileInputStream(tmpFile));
			zipOutputStream = new ZipOutputStream(new FileOutputStream(outZipPath));
			zipOutputStream.putNextEntry(new ZipEntry(symbolName));
			// The header text goes in before the copied table, in the same entry. In Android mode
			// the header is only the version line, so the symbol count set above is not written.
			zipOutputStream.write(symtabHeader.getString(bAndroid).getBytes("utf-8"));

			int readLen = 0;
			byte[] buffer = new byte[2048];
			while ((readLen = bufferedInputStream.read(buffer)) != -1) {
				zipOutputStream.write(buffer, 0, readLen);
			}
			zipOutputStream.closeEntry();
			// If the temporary file cannot be deleted now, it is scheduled for deletion when the
			// JVM exits.
			if (tmpFile.exists() && tmpFile.canWrite()) {
				if (!tmpFile.delete()) {
					tmpFile.deleteOnExit();
				}
			}
			ELog.info("create symbol zip success %s", outZipPath);
		} catch (Throwable e) {
			ELog.error("symbol file create fail!");
			e.printStackTrace();
			return false;
		} finally {
			if (zipOutputStream != null) {
				try {
					zipOutputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			if (bufferedInputStream != null) {
				try {
					bufferedInputStream.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return true;
	}
	
	/**
	 * 创建符号表文件
	 * @return 创建成功返回符号数量，创建失败时返回-1
	 */
	private long createSymbolTmpFile(ElfParser elfParser, boolean bAndroid) {
		ELog.info("start to create symbol file...");
		File tmpFile = new File(tmpFilePath);
		BufferedWriter fileWriter = null;
		ElfDebugLineInfoEntry.ElfLineInfoEntry lineInfo = null;
		SymtabEntry entry = null;
		ElfSymtabEntry lastFunc = null;
		ElfSymtabEntry func = null;
		long count = 0;
		try {
			// 创建临时文件
			fileWriter = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(tmpFile), "utf-8"));
			int lineIndex = 0;
			// The line-info table must have at least one row. Otherwise this get throws, and the
			// Throwable handler returns -1.
			lineInfo = elfParser.lineInfoTable.get(lineIndex);
			
			for (int index = 0; index < elfParser.functionTable.size(); index++ ) {

				func = elfParser.functionTable.get(index);
				
				// 跳过与上一函数重叠的函数
				if (lastFunc != null && func.startAddress < lastFunc.endAddress) {
					continue;
				}
				
				// This branch runs only while line rows remain that start before the end of this
				// function. Functions with no such rows go to the else branch.
				if (lineInfo != null && func.endAddress > lineInfo.startAddress) {
					while(lineInfo != null && lineInfo.startAddress < func.endAddress) {
						// Rows that repeat the start address of the open entry are dropped, so the
						// first row at an address wins.
						if ( entry != null && lineInfo.startAddress == entry.startAddress ) {
							// 与当前表项起始地址相同的行跳过
							lineIndex++;
							if (lineIndex < elfParser.lineInfoTable.size()) {
								lineInfo = elfParser.lineInfoTable.get(lineIndex);
							} else {
								lineInfo = null;
							}
							continue;
						}
						
						if (lineInfo.startAddress >= func.startAddress) {
							SymtabEntry newEntry = new SymtabEntry();
							newEntry.startAddress = lineInfo.startAddress;
							newEntry.sourceFile = lineInfo.pathName;
							newEntry.lineNumber = lineInfo.lineNumber;
							newEntry.endLineNumber = lineInfo.endLineNumber;
							newEntry.function = func.symbolName;
							
							if (entry != null) {
								entry.endAddress = lineInfo.startAddress;
								fileWriter.write(entry.getString(bAndroid));
								++count;
							}
							entry = newEntry;
						} else {
							// 行地址早于函数起始，结束当前表项
							if (entry != null) {
								// A row that starts before the function ends the open entry at the
								// end of lastFunc. That value passes through an int cast, so only
								// its low 32 bits are kept.
								entry.endAddress = (int)(lastFunc.endAddress);
								fileWriter.write(entry.getString(bAndroid));
								++count;
							}
							entry = null;
						}
						lineIndex++;
						if (lineIndex < elfParser.lineInfoTable.size()) {
							lineInfo = elfParser.lineInfoTable.get(lineIndex);
						} else {
							lineInfo = null;
						}
					}
					lastFunc = func;
				} else {
					// Functions without line rows are skipped when their size is zero.
					if ( 0 == func.symbolSize ) {
						continue;
					} 
					//无行号表，记录头和尾地址信息
					if (entry != null) {
						// The open line entry is closed before this function's own range is
						// written, so entries are written in address order.
						entry.endAddress = (int)(lastFunc.endAddress);
						fileWriter.write(entry.getString(bAndroid));
						++count;
					}
					
					SymtabEntry newEntry = new SymtabEntry();
					newEntry.startAddress = func.startAddress;
					newEntry.endAddress = func.endAddress;
					newEntry.function = func.symbolName;
					// This entry has no source file, so it is written as a bare range with the
					// function name.
					fileWriter.write(newEntry.getString(bAndroid));
					++count;
					// Clearing entry keeps later rows from extending this range.
					entry = null;
				}
			}
			// The last open entry ends at the end address of the last function that had line rows.
			if (entry != null) {
				entry.endAddress = (int)(lastFunc.endAddress);
				fileWriter.write(entry.getString(bAndroid));
				++count;
			}
			ELog.info("symbol count:%d", count);
		} catch (Throwable e) {
			ELog.error("create symbol table fail!");
			e.printStackTrace();
			return -1;
		} finally {
			if (fileWriter != null) {
				try {
					fileWriter.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return count;
	}
	
	/**
	 * 生成符号表
	 * @return 生成成功,返回true,否则返回false
	 */
	public boolean process(boolean bAndroid) {
		ELog.info("start to analytic elf file %s", soFilePath);
		ElfParser elfParser = new ElfParser();
		boolean isOK = elfParser.parseFile(soFilePath);
		// Fails when parsing fails or the file is not ELF. Nothing is written in either case.
		if (!isOK || !elfParser.isElf) {
			ELog.error("not a elf file %s", soFilePath);
			return false;
		}
		
		fileType = elfParser.elfHeader.fileTypeString;
		// The format becomes, for example, ELF/64-Bit, and is placed in the header's format field.
		fileFormat = FILE_FORMAT_ELF + '/';			
		if (elfParser.is32) { // 32位
			fileFormat += FILE_FORMAT_32;
		} else {
			fileFormat += FILE_FORMAT_64; // 64位					
		}
		return createElfSymbolZip(elfParser, bAndroid);
	}
}
