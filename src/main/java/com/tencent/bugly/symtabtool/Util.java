/*
 * Static helpers used around symbol files: rewriting paths and suffixes, listing directories
 * recursively, formatting elapsed time, appending one file to another and packing files into one
 * zip. The methods share no state. The two file-writing methods open and close their own streams,
 * catch exceptions and return false instead of throwing.
 */
package com.tencent.bugly.symtabtool;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Vector;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * @brief 通用方法
 */
public class Util {
	public static final String SPLIT_LINE = "------------------------------------------------------------------------------";	
	public static final String ZIP_FILE_SUFFIX = ".zip";
	
	/**
	 * Chunk size, in bytes, for copying each source file into the zip stream.
	 */
	private static final int ZIP_BUFFER = 2048;
	
	/**
	 * 更改文件目录
	 * @param inPath 输入路径
	 * @param outPath 输出路径
	 * @return 修改后的文件路径 
	 */
	public static String changeFilePath(String inPath, String outPath) {
		// A null argument, or an output path that is not an existing directory, returns inPath
		// unchanged.
		if ( inPath == null || outPath == null) {
			return inPath;
		}
		
		File file = new File(outPath);
		if (!file.isDirectory()) {
			return inPath;
		}
		
		String outFilePath = new StringBuilder().append(outPath).append(File.separator).toString();
		// This is the index just after the last separator, so only the file name is kept. With
		// inPath /a/b/c.so and outPath /out the result is /out/c.so. A bare name gives index 0 and
		// is kept whole.
		int lastSeparator = inPath.lastIndexOf(File.separator) + 1;
		if ( lastSeparator < 0 ) {
			return new StringBuilder().append(outPath).append(inPath).toString();
		}
		return new StringBuilder().append(outFilePath).append(inPath.substring(lastSeparator)).toString();
	}
	
	/**
	 * 更改文件后缀名
	 * @param filePath 文件名
	 * @param newSuffix 新的后缀名
	 * @return 修改后的文件路径 
	 */
	public static String changeFileSuffix(String filePath, String newSuffix) {
		if (filePath == null || filePath.isEmpty()) {
			return filePath;
		}
		String newPath = filePath;
		// A dot at index 0 does not count as a suffix, so .profile keeps its whole name. newSuffix
		// must include its own dot: lib.so with .zip gives lib.zip.
		if (newPath.lastIndexOf(".") > 0) {
			newPath = newPath.substring(0, filePath.lastIndexOf("."));
		}
		return new StringBuilder().append(newPath).append(newSuffix).toString();
	}
	
    /**
    * 列出某目录下所有文件
    * @param dir 指定目录
    * @return 文件列表
    */
    public static Vector<File> getDirFileList(File dir) {
    	return getDirFileList(dir, null);
    }
    
    /**
     * 列出指定目录下特定名称的文件
     * @param dir 指定目录
     * @param suffix 文件后缀名
     * @return 文件列表
     */
    public static Vector<File> getDirFileList(File dir, String suffix) {
    	if ( dir == null ) {
    		return null;
    	}
    	
    	Vector<File> fileList = null;
    	fileList = new Vector<File>();
        // dir must be an existing directory, because the loop reads files.length directly.
        File files[] = dir.listFiles();
        for (int i = 0; i < files.length; i++) {
        	if (files[i].isFile()) {
        		if (suffix != null && !files[i].getPath().endsWith(suffix)) {
        			continue;
        		}
        		fileList.add(files[i]);
        	}
        	// Subdirectories are walked through the one-argument overload, so their files are
        	// listed without the suffix filter.
        	if (files[i].isDirectory()) {
        		fileList.addAll(getDirFileList(files[i]));
        	}
        }
        return fileList;
    }
    
	/**
	 * 获取文件名称,不含路径
	 * @param inPath 输入路径
	 * @return 文件名 
	 */
	public static String getFileNameFromPath(String inPath) {
		if ( inPath == null) {
			return null;
		}
		String fileName = inPath;
		
		// A forward slash takes priority. If the path contains any /, backslashes after it stay in
		// the name, so a\b/c\d yields c\d.
		if ( inPath.contains("/") ) {
			fileName = inPath.substring(inPath.lastIndexOf("/") + 1);
		} else if ( inPath.contains("\\")) {
			fileName = inPath.substring(inPath.lastIndexOf("\\") + 1);
		}
		return fileName;
	}
	
	/**
	 * 获取文件路径
	 * @param filePath 文件名
	 * @return 提取的路径 
	 */
	public static String getFilePath(String filePath) {
		if(filePath == null) {
			return null;
		}
		File file = new File(filePath);
		String parentPath = file.getParent();
		// A bare file name has no parent, so the current directory is returned as a dot.
		if (parentPath == null) {
			parentPath = ".";
		}
		return parentPath;
	}
	
	/**
	 * 获取耗时的时间字符串格式
	 * @param time 时间(纳秒)
	 * @return 时间字符串 
	 */
	public static String getUsedTimeString(long time) {
		String timeString;
		// The thresholds are strict and the division truncates. 2,500,000,000 ns gives 2秒, but
		// exactly 1,000,000,000 ns falls to the next branch and gives 1000毫秒.
		if (time > 1000000000) {
			time /= 1000000000;
			timeString = new StringBuilder().append(String.valueOf(time)).append("秒").toString();
		} else if (time > 1000000) {
			time /= 1000000;
			timeString = new StringBuilder().append(String.valueOf(time)).append("毫秒").toString();
		} else if (time > 1000) {
			time /= 1000;
			timeString = new StringBuilder().append(String.valueOf(time)).append("微秒").toString();
		} else {
			timeString = new StringBuilder().append(String.valueOf(time)).append("纳秒").toString();
		}
		return timeString;
	}
	
	/**
	 * 合并两个文件
	 * @param firstFile 第一个文件
	 * @param secondFile 第二个文件
	 * @return 成功返回true 失败返回false
	 */
	public static boolean mergeFiles(File firstFile, File secondFile) {
		if (firstFile == null || secondFile == null) {
			return false;
		}
		BufferedOutputStream output = null;
		BufferedInputStream input = null;
		try {
			// The file is opened in append mode, so the bytes of secondFile are added after the
			// existing content of firstFile. secondFile itself is not changed.
			output = new BufferedOutputStream(new FileOutputStream(firstFile, true));
			input = new BufferedInputStream(new FileInputStream(secondFile));
			int length = -1;
			byte[] buf = new byte[2048];
			while((length = input.read(buf)) != -1) {
				output.write(buf, 0, length);
			}
			output.close();
			input.close();
		} catch (Exception e) {
			System.err.println("[Util]文件合并失败！");
			e.printStackTrace();
			// Streams are closed here only on failure. On success the try block has already closed
			// them.
			closeQuietly(input);
			closeQuietly(output);
			return false;
		}
		return true;
	}
	
	/**
	 * 压缩文件，将特定文件集合压缩至同一zip文件内
	 * @param files 待压缩文件列
	 * @param zipPath 指定zip压缩文件及路径
	 * @return 压缩成功返回true 否则返回false
	 */
	public static boolean zipFiles(Vector<File> files, String zipPath) {
		if (files == null || zipPath == null) {
			return false;
		}
		// The suffix check is case-sensitive and looks only at the string. The target is created,
		// or overwritten, by FileOutputStream.
		if (!zipPath.endsWith(ZIP_FILE_SUFFIX)) {
			System.err.println("压缩失败：指定的压缩路径不正确：" + zipPath);
			return false;
		}
		ZipOutputStream zipOut = null;
		BufferedInputStream input = null;
		byte[] data = new byte[ZIP_BUFFER];
		try {
			System.out.println("[正在创建压缩文件]: " + zipPath);
			zipOut = new ZipOutputStream(new FileOutputStream(zipPath));
			for(int i = 0; i< files.size(); i++) {
				File file = files.elementAt(i);
				// Entry names use only the file name, with no directories. Two files with the same
				// name make putNextEntry throw a duplicate-entry ZipException, and the method then
				// returns false.
				ZipEntry entry = new ZipEntry(file.getName());
				entry.setSize(file.length());
				entry.setTime(file.lastModified());
				
				zipOut.putNextEntry(entry);

				input = new BufferedInputStream(new FileInputStream(file));

				int len = 0;
				while ((len = input.read(data, 0, ZIP_BUFFER)) != -1) {
					zipOut.write(data, 0, len);
				}

				input.close();
			}
			zipOut.close();

		} catch (Exception e) {
			System.out.println("[Util]压缩失败！");
			e.printStackTrace();
			// At most the last input stream opened can still be open here, because each earlier
			// one was closed inside the loop.
			closeQuietly(input);
			closeQuietly(zipOut);
			return false;
		}
		
		return true;
	}

	/**
	 * Closes the stream and ignores any exception without printing it.
	 */
	private static void closeQuietly(Closeable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
			}
		}
	}
}
