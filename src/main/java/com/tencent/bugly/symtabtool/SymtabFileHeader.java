package com.tencent.bugly.symtabtool;

/**
 * @brief 符号表文件头(Symbol table file header)
 */
public class SymtabFileHeader {
	public String fileName = "";
	public String format = "";
	public String appID = "";
	public String appVersion = "";
	public String arch = "";
	public String symbolNumber = "";
	public String headerString = null;
	
	/**
	 * 填充符号表文件头信息
	 * @param fileName 文件名称
	 * @param format 文件格式
	 * @param appID 应用ID
	 * @param appVersion 应用版本
	 * @param arch 文件架构
	 * @param symbolNumber 文件中符号数量
	 */
	public void fillHeader(String fileName, 
			               String format, 
			               String appID, 
			               String appVersion, 
			               String arch, 
			               String symbolNumber
			               ) {
		this.fileName = fileName;
		this.format = format;
		this.appID = appID;
		this.appVersion = appVersion;
		this.arch = arch;
		this.symbolNumber = symbolNumber;
	}
	
	/**
	 * 获取对象字符串
	 * @param bAndroid 为true时只返回符号表版本头
	 * @return 对象字符串
	 */
	public String getString(boolean bAndroid) {
		// The Android form is only this fixed version line, and all other fields are left out.
		if(bAndroid) {
			return "RQD SYMBOL VERSION: 2.0\n";
		}
		// Each field is written as name, tab and value on its own line. The block ends with a
		// newline so symbol entries can follow directly.
		return new StringBuilder().append("File:\t").append(fileName)
				.append("\nFormat:\t").append(format)
				.append("\nAppID:\t").append(appID)
				.append("\nAppVer:\t").append(appVersion)
				.append("\nArch:\t").append(arch)
				.append("\nSymbols:\t").append(symbolNumber)
				.append("\n")
				.toString();
	}
}
