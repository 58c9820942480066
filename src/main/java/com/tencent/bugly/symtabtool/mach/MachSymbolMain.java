/*
 * Turns command-line arguments into an input Mach-O path and an output zip path, then hands both
 * to MachSymbolCreator to build the symbol zip. main installs the log printer first. parseArgs
 * then builds a key map from the -i and -o flags, and validate checks and rewrites that same map
 * in place. A .app.dSYM directory is swapped for the DWARF binary inside it, paths become
 * canonical, and a zip path is derived when -o is missing. A failure in parsing or checking prints
 * the usage text and stops before the creator runs.
 */
package com.tencent.bugly.symtabtool.mach;

import com.tencent.bugly.symtabtool.ELog;
import com.tencent.bugly.symtabtool.ELogPrinter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

/**
 * <p>
 * 命令格式如下<br>
 * -i &lt;Mach-O 文件或 .app.dSYM 目录&gt; [-o &lt;输出 zip 文件&gt;]<br>
 */
public class MachSymbolMain {
    /**
     * Keys of the argument map that parseArgs fills, validate rewrites and main reads; each value
     * is a path.
     */
    public static final String ARGS_Mach_PATH = "mach";
    public static final String ARGS_OUT_ZIP = "outZip";
    public static final String ARGS_SYMBOL_NAME = "symbol";
    public static final String APPID = "com.tencent.bugly.symboltool";
    public static final String APPVER = "1.0";

    public static void main(String[] args) {
        // Installed before anything else so the errors that parseArgs and validate log go through
        // this printer.
        ELog.setPrinter(new ELogPrinter());

        Map<String, String> argsMap = parseArgs(args);
        if (!validate(argsMap)) {
            printHelp();
            return;
        }

        // By now validate has replaced both map values, so the creator gets the canonical input
        // file and a non-null output path even when -o was omitted.
        MachSymbolCreator creator = new MachSymbolCreator(argsMap.get(ARGS_Mach_PATH), argsMap.get(ARGS_OUT_ZIP));
        boolean success = creator.process(false);
        if (success) {
            ELog.info("create symbol file success! %s", argsMap.get(ARGS_OUT_ZIP));
        } else {
            ELog.error("create symbol file fail!");
        }
    }

    /**
     * Works as a two-state scanner: a flag arms a boolean, and the very next argument, whatever it
     * is, becomes that flag's value. For "-i a.dSYM -o out.zip" the map gets mach=a.dSYM and
     * outZip=out.zip. A repeated flag overwrites the earlier value, and a trailing flag with no
     * value leaves no entry, which validate then rejects. Returns null for no arguments or for any
     * stray argument.
     */
    private static Map<String, String> parseArgs(String[] args) {
        if (args == null || args.length == 0) {
            return null;
        }
        Map<String, String> result = new HashMap<>();
        boolean preMach = false;
        boolean preOutZip = false;
        for (String arg : args) {
            if (arg.equals("-i")) {
                preMach = true;
            } else if (preMach) {
                preMach = false;
                result.put(ARGS_Mach_PATH, arg);
            } else if (arg.equals("-o")) {
                preOutZip = true;
            } else if (preOutZip) {
                preOutZip = false;
                result.put(ARGS_OUT_ZIP, arg);
            } else {
                ELog.error("unknown args \"%s\" in: %s", arg, Arrays.toString(args));
                return null;
            }
        }
        return result;
    }

    private static void printHelp() {
        System.out.println("------------------------------------------------------------------------------");
        System.out.println("<Usage> 通过本工具可以提取出Mach-O文件(即dSYM文件)中的符号信息，用于Bugly(bugly.qq.com)还原iOS的Crash堆栈!\n --This help to get symbols from Mach-O file(.dSYM file) , Bugly(bugly.qq.com) use this symbols to retrace iOS crash stack!\n");
        System.out.println("java -jar SymbolExtractor.jar -i <input> [-o <output>]\n");
        System.out.println("\nargs:\n");
        System.out.println("<input>\t 指定Mach-O文件-- Mach-O file path which contain debug info\n");
        System.out.println("<output>\t 输出的符号表zip文件的路径, 必须是zip文件。--The output symbol.zip file path , it must to be named *.zip\n");
        System.out.println("------------------------------------------------------------------------------");
    }

    private static boolean validate(Map<String, String> argsMap) {
        if (argsMap == null) {
            return false;
        }
        // -i is mandatory; -o is optional and handled further down.
        String machPath = argsMap.get(ARGS_Mach_PATH);
        if (machPath == null) {
            return false;
        }
        File machFile = new File(machPath);
        if (!machFile.exists()) {
            ELog.error("arg \"-i\" Mach-O file %s is not avail!", machPath);
            return false;
        }
        if (machFile.isDirectory()) {
            String name = machFile.getName();
            // The suffix is compared case-insensitively, so "Foo.app.dSYM" passes.
            if (!name.toLowerCase().endsWith(".app.dsym")) {
                ELog.error("arg \"-i\" Mach-O file %s is not avail!", machPath);
                return false;
            }
            // the binary with debug info lives at Contents/Resources/DWARF/<name> inside the bundle
            String machName = name.substring(0, name.length() - ".app.dsym".length());
            String separator = File.separator;
            // For "Foo.app.dSYM", cutting the nine-character suffix leaves "Foo", so the file
            // checked is Foo.app.dSYM/Contents/Resources/DWARF/Foo.
            machFile = new File(machFile, "Contents" + separator + "Resources" + separator + "DWARF" + separator + machName);
            if (!machFile.exists() || !machFile.isFile()) {
                ELog.error("arg \"-i\" Mach-O file %s is not avail!", machPath);
                return false;
            }
        }
        try {
            // Written back into the map, so later steps and main see the resolved binary rather
            // than the directory that was passed.
            machPath = machFile.getCanonicalPath();
            argsMap.put(ARGS_Mach_PATH, machPath);
        } catch (IOException e) {
            ELog.error("get canonical path fail! %s", machPath);
            // When ELog.error(e) returns false, the stack trace is printed to standard error
            // instead.
            if (!ELog.error(e)) {
                e.printStackTrace();
            }
            return false;
        }
        String outZip = argsMap.get(ARGS_OUT_ZIP);
        if (outZip != null) {
            File outZipFile = new File(outZip);
            // Unlike the bundle check, this suffix test is case-sensitive, so "out.ZIP" is
            // rejected.
            if (!outZipFile.getName().endsWith(".zip")) {
                ELog.error("\"-o\" value %s should be a \".zip\" File!", outZip);
                return false;
            }
            try {
                argsMap.put(ARGS_OUT_ZIP, outZipFile.getCanonicalPath());
            } catch (IOException e) {
                ELog.error("get canonical path fail! %s", outZip);
                if (!ELog.error(e)) {
                    e.printStackTrace();
                }
                return false;
            }
        }
        // Reread so the default name below comes from the canonical binary, for example the DWARF
        // file rather than the bundle.
        machPath = argsMap.get(ARGS_Mach_PATH);
        if (argsMap.get(ARGS_OUT_ZIP) == null) {
            File resolvedMachFile = new File(machPath);
            String outZipName;
            String name = resolvedMachFile.getName();

            try {
                // URLEncoder escapes the binary name, so "My App" gives "buglySymbol&My+App.zip".
                outZipName = "buglySymbol&" + URLEncoder.encode(name, "utf-8") + ".zip";
            } catch (UnsupportedEncodingException e) {
                ELog.error("not support utf-8 encode");
                e.printStackTrace();
                return false;
            }

            // place the zip next to the .app.dSYM bundle, searching up at most a few levels
            File parent = resolvedMachFile.getParentFile();
            int pCount = 1;
            // Climbs at most three levels looking for the bundle. For
            // <X>.app.dSYM/Contents/Resources/DWARF/<X> it stops at the bundle after three steps,
            // and line 156 then puts the zip beside it. A plain file outside any bundle gets its
            // zip in its own directory.
            while(parent != null && !parent.getName().toLowerCase().endsWith(".app.dsym") && pCount < 4) {
                parent = parent.getParentFile();
                ++pCount;
            }
            parent = (parent != null && parent.getName().toLowerCase().endsWith(".app.dsym"))
                    ? parent.getParentFile() : resolvedMachFile.getParentFile();
            File zipFile = new File(parent, outZipName);
            // Stored as an absolute path; its parent comes from the already canonical input, so it
            // holds no relative segments.
            argsMap.put(ARGS_OUT_ZIP, zipFile.getAbsolutePath());
        }
        ELog.info("input so file:%s", argsMap.get(ARGS_Mach_PATH));
        ELog.info("output zip file:%s", argsMap.get(ARGS_OUT_ZIP));
        return true;
    }
}
