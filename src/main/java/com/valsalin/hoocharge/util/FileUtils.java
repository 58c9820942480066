/*
 * Static file helpers: a FileProvider content Uri for sharing a file, reading a whole stream into
 * one string, and extracting one named file from a zip stream. The read and unZip helpers close
 * the stream they are given.
 */
package com.valsalin.hoocharge.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * 文件读写、解压，以及通过 FileProvider 把文件共享给相机、裁剪等其它应用。
 */
public class FileUtils {

    /**
     * 清单中 FileProvider 的 authority 后缀，共享的目录见 res/xml/file_paths.xml
     */
    private static final String FILE_PROVIDER_SUFFIX = ".fileprovider";

    public static Uri getUriForFile(Context context, File file) {
        // The authority is the package name plus the suffix, so for package "a.b" it is
        // "a.b.fileprovider"; it has to match the manifest entry.
        return FileProvider.getUriForFile(context, context.getPackageName() + FILE_PROVIDER_SUFFIX, file);
    }

    /**
     * 读出流中的全部文本并关闭流；出错时返回 null
     *
     * @param keepLineBreaks 是否保留换行
     */
    public static String read(InputStream in, boolean keepLineBreaks, String charset) {
        StringBuilder builder = new StringBuilder();
        // try-with-resources closes the reader and, through it, the caller's stream.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(in, charset))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // readLine strips line terminators, so "a\r\nb" becomes "ab", or "a\nb\n" with
                // line breaks kept, including after the last line.
                builder.append(line);
                if (keepLineBreaks) {
                    builder.append('\n');
                }
            }
            return builder.toString();
        } catch (IOException e) {
            // An unknown charset name throws UnsupportedEncodingException, an IOException, so it
            // also yields null.
            return null;
        }
    }

    /**
     * 从 zip 流中取出名为 fileName 的文件（不计目录）保存为 dir/fileName，并关闭流
     */
    public static void unZip(InputStream in, String dir, String fileName) throws IOException {
        try (ZipInputStream zip = new ZipInputStream(in)) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                // Only the last path part is compared, so "x/y/name" matches "name"; directories
                // are skipped.
                if (entry.isDirectory() || !fileName.equals(new File(entry.getName()).getName())) {
                    continue;
                }
                // dir has to exist already; an existing file of that name is overwritten.
                try (OutputStream out = new FileOutputStream(new File(dir, fileName))) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // ZipInputStream.read returns -1 at the end of the current entry.
                    while ((read = zip.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                // Stops after the first match. With no match, nothing is written and no error is
                // raised.
                return;
            }
        }
    }
}
