/*
 * Holds one address range of a symbol table, with its function name and an optional source
 * location, and formats it as one tab-separated text line that ends in a newline.
 */
package com.tencent.bugly.symtabtool;

/**
 * @brief 符号表信息表项(Symbol table information entry)
 */
public class SymtabEntry {
	public long   startAddress = 0;         // 符号起始地址
	public long   endAddress = 0;           // 符号结束地址(不含)
	public String function = null;          // 方法
	public String sourceFile = null;        // 文件路径
	public long   lineNumber = 0;           // 源文件行号
	public long   endLineNumber = 0;        // 源文件结束行号
	
	/**
	 * 获取对象字符串
	 * @param bWithSize 指定符号大小
	 * @return 对象字符串
	 */
	public String getString(boolean bWithSize) {
		StringBuilder builder = new StringBuilder();
		builder.append(Long.toHexString(startAddress));
		builder.append("\t");
		if (bWithSize) {
			builder.append(Long.toHexString(endAddress - startAddress));
			builder.append("\tF\t");
		} else {
			builder.append(Long.toHexString(endAddress));
			builder.append("\t");
		}
		builder.append(function);
		
		// Without a source file the line ends after the function name, with no location column.
		if (sourceFile == null) {
			builder.append("\n");
			return builder.toString();
		}
		builder.append("\t");
		builder.append(sourceFile);
		builder.append(":");
		
		if (0 == endLineNumber) {
			builder.append(lineNumber);
		} else if (endLineNumber == lineNumber) {
			builder.append(lineNumber);
		} else if (endLineNumber > lineNumber ) {
			builder.append(lineNumber);
			builder.append("-");
			builder.append(endLineNumber);
		} else  {
			builder.append(endLineNumber);
			builder.append("-");
			builder.append(lineNumber);
		}
		builder.append("\n");
		return builder.toString();
	}
	
	public void print(boolean bWithSize) {
		// The string already ends in a newline, so println leaves a blank line after each entry.
		System.out.println(getString(bWithSize));
	}
}
