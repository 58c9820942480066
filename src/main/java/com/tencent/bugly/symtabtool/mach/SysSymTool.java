/*
 * Turns a text disassembly listing of a Mach-O binary, in the form otool -tV prints, into a symbol
 * file for one architecture that maps each function's start and end address, made relative to the
 * segment's vmaddr, to its name. The file mode goes parseSysSymFIle, analyzeResultAndwirte,
 * analyzeDumpAndWrite, and reads the listing twice. parseOutputSymVmAddrs first sets the static
 * fields currArch and currVmAddr. parseOutputSymTxt then reads currArch to pick a line pattern and
 * to key its result, and writeOutFile subtracts currVmAddr from every address. A folder mode,
 * parseSysSyms, walks a system symbols tree and runs otool on each framework binary and dylib
 * through analyzeAndWrite.
 */
package com.tencent.bugly.symtabtool.mach;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * All members are static, and the two parsing passes hand over the arch and vmaddr through static
 * fields that nothing here resets, so calls made in one JVM share them.
 */
public class SysSymTool {
	/**
	 * One function's address range and name; an address of 0 means no address line has been seen
	 * yet for that function.
	 */
	static class SymTable {
		public long startAddr;
		public long endAddr;
		public String func;
	}
	/**
	 * Both lib paths and frwkPath are resolved against the folder given with -path in folder mode.
	 */
	private static final String libPath1 = "Symbols/usr/lib/";
	private static final String libPath2 = "Symbols/usr/lib/system";
	private static final String frwkPath = "Symbols/System/Library/Frameworks";
	/**
	 * Needs three whitespace-separated fields; group 1, the first field, is parsed as the hex
	 * address for listings that are not arm64.
	 */
	private static final String funcRegex = "^(\\w+)(\\s+)(\\w+)(\\s+)(.+)";
	/**
	 * Needs only two fields and is used for arm64 listings; group 1 is again the address.
	 */
	private static final String funcRegex2 = "^(\\w+)(\\s+)(.+)";
	private static final String archRegex = "^(.+)(\\s)\\(architecture(\\s)(armv6|armv7|armv7s|arm64|x86|x86_64|i386)\\)\\:";
	
	public static void main(String[] args) {
		SysSymTool.parseSysSymFIle(new String[] {
				"-path",
				"./sample/UIKit.framework.txt"
		});
	}
	
	/**
	 * Strips an optional "0x" and parses base 16, so "0x1a0" and "1a0" both give 416; non-hex
	 * text, or a value above Long.MAX_VALUE, throws NumberFormatException.
	 */
	private static long getLongValueOfHexString(String hexString) {
        if (hexString.startsWith("0x"))
            hexString = hexString.substring(2, hexString.length());

        return Long.valueOf(hexString, 16);
	}
	
	/**
	 * A negative value prints as its 16-digit two's complement, so -1 becomes "ffffffffffffffff".
	 */
	private static String getHexStringOfLongValue(long addr) {
        return Long.toHexString(addr);
	}
	
	/**
	 * Folder mode: -path must name an existing directory that holds the frameworks subfolder, and
	 * -o optionally names the output folder.
	 */
	public static void parseSysSyms(String[] args) {
		if (args == null || args.length == 0) {
			printUsage();
			return;
		}
		
		String sysv = SysSymTool.findArg("-path", args);
		if (sysv != null) {
			File verFolder = new File(sysv);
			if (!verFolder.exists() || !verFolder.isDirectory()) {
				printUsage();
				return;
			}
			// The folder name must end in a space and a parenthesised word, such as "x (y1)".
			if (!verFolder.getName().matches("(.+)(\\s)\\((\\w+)\\)")) {
				printUsage();
				return;
			}
		}
		
		File f = new File(sysv, frwkPath);
		if (!f.exists() || !f.isDirectory()) {
			printUsage();
			return;
		}
		
		String output = SysSymTool.findArg("-o", args);
		if (output == null) {
			// With no -o, output goes to the JVM's current working directory.
			output = new File("").getAbsolutePath();
		}
		System.out.println("SysSymTool -syspath " + sysv + " -output " + output);
		
		File outputFolder = new File(output);
		if (outputFolder.exists()) {
			outputFolder.delete();
		}
		outputFolder.mkdirs();
		
		// Frameworks are handled first, then usr/lib, then usr/lib/system, all writing into the
		// same output folder.
		iterateFrameworkPath(new File(sysv), f, outputFolder);
		
		File libPath1 = new File(sysv, SysSymTool.libPath1);
		iterateLibPath(libPath1, outputFolder);
		
		File libPath2 = new File(sysv, SysSymTool.libPath2);
		iterateLibPath(libPath2, outputFolder);
	}
	
	/**
	 * File mode: -path must name an existing file that is not a directory; -o is optional as in
	 * folder mode.
	 */
	public static void parseSysSymFIle(String[] args) {
		if (args == null || args.length == 0) {
			printUsage2();
			return;
		}
		
		String fpath = SysSymTool.findArg("-path", args);
		if (fpath == null) {
			printUsage2();
			return;
		}
		if (fpath != null) {
			File f = new File(fpath);
			if (!f.exists() || f.isDirectory()) {
				printUsage2();
				return;
			}
		}
		
		String output = SysSymTool.findArg("-o", args);
		if (output == null) {
			output = new File("").getAbsolutePath();
		}
		System.out.println("SysSymTool -path " + fpath + " -output " + output);
		
		analyzeResultAndwirte(fpath, output);
	}
	
	/**
	 * Returns the argument right after the first match of key, or null if the key is missing or is
	 * the last argument. For {"-path","a","-o"}, "-path" gives "a" and "-o" gives null.
	 */
	public static String findArg(String key, String[] args) {
		boolean find2 = false;
		for (String arg : args) {
			if (find2) {
				return arg;
			}
			
			if (key.equals(arg)) {
				find2 = true;
			}
		}
		return null;
	}
	
	/**
	 * For each "X.framework" entry it expects a binary file named X inside it; entries without one
	 * are skipped, and an exception from one framework is printed and the loop goes on.
	 */
	private static void iterateFrameworkPath(File sysvFolder, File folder, File output) {
		File[] files = folder.listFiles();
		for (File f : files) {
			String name = f.getName();
			if (!name.endsWith(".framework")) {
				continue;
			}
			
			name = name.replace(".framework", "").trim();
			File lib = new File(f, name);
			if (!lib.exists() || !lib.isFile()) {
				continue;
			}
			
			try {
				analyzeAndWrite(lib, output);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * A missing folder makes listFiles return null, which ends the walk; only regular files ending
	 * in ".dylib" are handled.
	 */
	private static void iterateLibPath(File folder, File output) {
		File[] files = folder.listFiles();
		if (files == null) {
			return;
		}
		for (File f : files) {
			if (!f.getName().endsWith(".dylib") || !f.isFile()) {
				continue;
			}
			
			try {
				analyzeAndWrite(f, output);
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * The output path must not be an existing regular file; a missing folder is created with its
	 * parents.
	 */
	public static void analyzeResultAndwirte(String input, String output) {
		File src = new File(input);
		if (!src.exists() || !src.isFile()) {
			printUsage2();
			return;
		}
		
		File out = new File(output);
		if (out.exists() && out.isFile()) {
			printUsage2();
			return;
		}
		if (!out.exists()) {
			out.mkdirs();
		}
		
		analyzeDumpAndWrite(src, out);
	}
	
	private static void analyzeAndWrite(File srcFile, File output) {
		try {
			System.out.println("parse File " + srcFile.getAbsolutePath());
			// otool output goes to "<name>.tmp" inside the output folder, and a missing tmp file
			// after the run ends the work for this binary.
			File tmpfile = new File(output, srcFile.getName() + ".tmp");
			executeExportAtosShellCommand(srcFile, tmpfile);
			if (!tmpfile.exists()) {
				return;
			}
			
			Map<String, List<SymTable>> alltables = parseOutputSymTxt(srcFile, output);
			
			for (String arch : alltables.keySet()) {
				List<SymTable> tables = alltables.get(arch);
				if (arch == null || tables == null || tables.size() <= 0) {
					continue;
				}
				
				String outFileNameWithoutSuffix = srcFile.getName();
				String outFileName = outFileNameWithoutSuffix + "_" + arch + ".sym";
				File outFile = new File(output, outFileName);
			}
			System.out.println("parse File " + srcFile.getAbsolutePath() + " finish");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * currArch stays null and currVmAddr stays -1 until parseOutputSymVmAddrs finds an arch header
	 * and a vmaddr line.
	 */
	static String currArch;
	static long currVmAddr = -1;
	/**
	 * parseOutputSymVmAddrs must run first, since parseOutputSymTxt reads currArch both to choose
	 * its line pattern and to key the returned map.
	 */
	private static void analyzeDumpAndWrite(File srcFile, File output) {
		try {
			System.out.println("parse File " + srcFile.getAbsolutePath());
			parseOutputSymVmAddrs(srcFile);
			// Without an arch header followed by a vmaddr line nothing is written.
			if (currArch == null || currVmAddr == -1) {
				System.err.println("no arch and vmaddr info");
				return;
			}
			
			Map<String, List<SymTable>> alltables = parseOutputSymTxt(srcFile, output);
			
			for (String arch : alltables.keySet()) {
				List<SymTable> tables = alltables.get(arch);
				
				System.out.println("curr vmaddr: " + currVmAddr);
				if (arch == null || tables == null || tables.size() <= 0) {
					continue;
				}
				
				String outFileNameWithoutSuffix = srcFile.getName();
				// replace removes every ".txt" in the name, so "UIKit.framework.txt" with arch
				// armv7 gives "UIKit.framework_armv7.sym".
				if (outFileNameWithoutSuffix.endsWith(".txt")) {
					outFileNameWithoutSuffix = outFileNameWithoutSuffix.replace(".txt", "");
				}
				String outFileName = outFileNameWithoutSuffix + "_" + arch + ".sym";
				File outFile = new File(output, outFileName);
				writeOutFile(outFile, srcFile.getName(), arch, tables, currVmAddr);
			}
			System.out.println("parse File " + srcFile.getAbsolutePath() + " finish");
		} catch(Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Every function goes into one list keyed by the currArch value at call time, so the map holds
	 * a single entry. Address and header lines count only after the "(__TEXT,__text) section"
	 * line; an exception is printed and the tables read so far are still returned.
	 */
	public static Map<String, List<SymTable>> parseOutputSymTxt(File file, File output) {
		BufferedReader reader = null;
		FileReader freader = null;
		
		Map<String, List<SymTable>> tablesByArch = new HashMap<String, List<SymTable>>();
		
		try {
			boolean insecTextBlock = false;
			SymTable currentTable = null;
			
			boolean print = false;
			
			freader = new FileReader(file);
			reader = new BufferedReader(freader);
			String line = null;
			List<SymTable> tables = new ArrayList<SymTable>();
			tablesByArch.put(currArch, tables);
			while ( true ) {
				line = reader.readLine();
				if( line == null ) {
					break;
				}
				
				line = line.trim();
				
				// (__TEXT,__text) section 进入text段
				if ("(__TEXT,__text) section".equals(line)) {
					insecTextBlock = true;
					continue;
				}
				
				// 函数头部
				if (line.endsWith(":")) {
					if (!insecTextBlock) {
						continue;
					}
					
					// 上一个函数没有结束地址时补默认值
					if (currentTable != null && currentTable.endAddr == 0) {
						// A function that got no second address line is given a length of 3, so a
						// start of 0x1000 gets an end of 0x1003.
						currentTable.endAddr = currentTable.startAddr + 3;
						if (print) {
							System.out.println("endAddr 0 - " + line);
						}
					}
					
					currentTable = new SymTable();
					tables.add(currentTable);

					//Function
					String functionInfo = line.substring(0, line.length() - 1);
					currentTable.func = functionInfo;
					// Turns on the trace output for the start and end addresses of these three
					// functions only.
					if (currentTable.func.contains("[UIViewController view]")
							|| currentTable.func.contains("[UITableView _selectRowAtIndexPath:animated:scrollPosition:notifyDelegate:]")
							|| currentTable.func.contains("[UITableView _userSelectRowAtPendingSelectionIndexPath:]")) {
						print = true;
						System.out.println("------");
						System.out.println(" Func: " + currentTable.func);
					} else {
						print = false;
					}
					
					continue;
				}
				
				// This local shadows the static field and is then reused to hold the address token
				// from group 1.
				String currArch = SysSymTool.currArch;
				
				// The first address line of a function sets startAddr and each later one
				// overwrites endAddr, so lines at 0x2000, 0x2004 and 0x2008 give a range from
				// 0x2000 to 0x2008.
				if (currArch != null && "arm64".equals(currArch) && line.matches(funcRegex2)) {
					if (insecTextBlock && currentTable != null) {
						Pattern patterntmp = Pattern.compile(funcRegex2);
						Matcher matchertmp = patterntmp.matcher(line);

			            while (matchertmp.find()) {
			            	currArch = matchertmp.group(1);
			            	if (currArch != null) {
			            		try {
			            			long addr = getLongValueOfHexString(currArch);
				            		if (currentTable.startAddr == 0) {
				            			currentTable.startAddr = addr;
				            			if (print) {
				            				System.out.println("startAddr 1 - " + line);
				            			}
				            		} else {
			            				currentTable.endAddr = addr;
				            			if (print) {
				            				System.out.println("endAddr 1 - " + line);
				            			}
				            		}
			            		} catch(Exception e1) {
			            			// A first field that is not hex, such as a label, is skipped
			            			// and leaves the range unchanged.
			            			continue;
			            		}
			            	}
			            }
					}
					continue;
				}
				
				currArch = SysSymTool.currArch;
				
				// Same start-then-end rule as the arm64 branch, but the line must have at least
				// three fields.
				if (currArch != null && !"arm64".equals(currArch) && line.matches(funcRegex)) {
					
					if (insecTextBlock && currentTable != null) {
			            Pattern pattern = Pattern.compile(funcRegex);
			            Matcher matcher = pattern.matcher(line);

			            while (matcher.find()) {
			            	currArch = matcher.group(1);
			            	if (currArch != null) {
			            		try {
			            			long addr = getLongValueOfHexString(currArch);
				            		if (currentTable.startAddr == 0) {
				            			currentTable.startAddr = addr;
				            			if (print) {
				            				System.out.println("startAddr 2 - " + line);
				            			}
				            		} else {
			            				currentTable.endAddr = addr;
				            			if (print) {
				            				System.out.println("endAddr 2 - " + line);
				            			}
				            		}
			            		} catch(Exception e1) {
			            			continue;
			            		}
			            	}
			            }
					}
					continue;
				}
				
			}
			
			// 最后一个函数没有结束地址时补默认值
			if (currentTable != null && currentTable.endAddr == 0) {
				currentTable.endAddr = currentTable.startAddr + 3;
				if (print) {
					System.out.println("endAddr 3 - " + line);
				}
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				if (freader != null) {
					freader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return tablesByArch;
	}

	/**
	 * Scans until the first vmaddr line that follows an arch header; a vmaddr line seen before any
	 * header is reported and scanning goes on, and arch sections after the first vmaddr are never
	 * read.
	 */
	private static void parseOutputSymVmAddrs(File file) {
		BufferedReader reader = null;
		FileReader freader = null;
		
		try {
			freader = new FileReader(file);
			reader = new BufferedReader(freader);
			String line = null;
			while ( true ) {
				line = reader.readLine();
				if( line == null ) {
					break;
				}
				
				line = line.trim();
				
				if (line.trim().equals("armv6:")) {
					currArch = "armv6";
					continue;
				 }
				
				if (line.trim().equals("armv7:")) {
					currArch = "armv7";
					continue;
				 }
				 if (line.trim().equals("armv7s:")) {
					currArch = "armv7s";
			    	continue;
				 }
				 if (line.trim().equals("arm64:")) {
					currArch = "arm64";
			       	continue;
				 }
				 if (line.trim().equals("i386:")) {
					currArch = "i386";
			    	continue;
				 }
				 
				 if (line.trim().equals("x86_64:")) {
					currArch = "x86_64";
			    	continue;
				 }
				 
				if (line.trim().equals("x86:")) {
					// An "x86:" header is recorded as "i386".
					currArch = "i386";
			       	continue;
				 }
				 if (line.trim().startsWith("vmaddr")) {
					if (currArch != null) {
						String vmaddr = line.trim().replace("vmaddr", "").trim();
						// "vmaddr 0x4000" sets currVmAddr to 16384.
						currVmAddr = getLongValueOfHexString(vmaddr);
						break;
					} else {
						System.err.println("vmaddr no arch");
					}
				 }
			}
			
		} catch(Exception e) {
			e.printStackTrace();
		} finally {
			if (reader != null) {
				try {
					reader.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				if (freader != null) {
					freader.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
	
	/**
	 * Writes File, Arch and Symbols count header lines, then one line per function: start and end
	 * minus vmaddr in hex, the name, and " + " with the length in decimal. With vmaddr 0x1000,
	 * start 0x1200, end 0x1208 and name f, the line is "200\t208\tf + 8".
	 */
	private static void writeOutFile(File file, String name, String arch, List<SymTable> tables, long vmaddr) {
		
		BufferedWriter writer = null;
		FileWriter fwriter = null;

		try {
			fwriter = new FileWriter(file);
			writer = new BufferedWriter(fwriter);
			System.out.println("writing out file " + file.getAbsolutePath());
			if (name.endsWith(".txt")) {
				name = name.replace(".txt", "");
			}
			writer.write("File:" + name + "\n");
			writer.write("Arch:" + arch + "\n");
			writer.write("Symbols:" + tables.size() + "\n");
			
			
			for (SymTable table : tables) {
				StringBuilder contentSb = new StringBuilder(getHexStringOfLongValue(table.startAddr - vmaddr));
				contentSb.append("\t").append(getHexStringOfLongValue(table.endAddr - vmaddr))
					.append("\t").append(table.func)
					.append(" + ").append(Long.toString(table.endAddr - table.startAddr)).append("\n");
				
				writer.write(contentSb.toString());
			}

			System.out.println("writing out file " + file.getAbsolutePath() + " finiash");
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			if (writer != null) {
				try {
					writer.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			try {
				if (fwriter != null) {
					fwriter.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * otool -tV file > outfile
	 * @param file
	 * @param outfile
	 * @throws Exception
	 */
	private static void executeExportAtosShellCommand(File file, File outfile) throws Exception {
		List<String> cmd = new ArrayList<String>();
		cmd.add("otool");
		cmd.add("-tV");
		cmd.add(file.getAbsolutePath());
		
		// stdout goes straight into outfile and stderr to this JVM's own error stream, so no pipe
		// has to be drained; waitFor blocks until otool exits.
		ProcessBuilder pb = new ProcessBuilder(cmd);
		pb.redirectOutput(outfile);
		pb.redirectError(ProcessBuilder.Redirect.INHERIT);
		Process p = pb.start();
		p.waitFor();
	}
	
	/**
	 * Usage text for the file mode.
	 */
	private static void printUsage2() {
		System.out.println("Usage:");
		System.out.println("java -jar SysSymTool.jar -path $srcfile [-o $outputpath]");
	}
	
	/**
	 * Usage text for the folder mode.
	 */
	private static void printUsage() {
		System.out.println("Usage:");
		System.out.println("java -jar SysSymTool.jar -path $sysverfolder [-o $outputpath]");
	}
}
