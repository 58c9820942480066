/*
 * Builds a symbol archive from an ELF shared object named on the command line. main hands the raw
 * arguments to parseArgs, which maps the -i, -a and -o flags to keys. validate then checks and
 * rewrites that same map in place: it canonicalizes paths, normalizes the architecture, derives
 * the symbol name and fills in a default output zip. Only after validate succeeds are the input
 * path, output path and symbol name passed to ELFSymbolCreator, whose process result picks the
 * success or failure log line; any parse or validation failure prints usage instead.
 */
package com.tencent.bugly.symtabtool.elf;

import com.tencent.bugly.symtabtool.ELog;
import com.tencent.bugly.symtabtool.ELogPrinter;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

public class SymbolMain {

    public static final String APPID = "com.tencent.bugly.symboltool";
    public static final String APPVER = "1.0";

    public static final String ARGS_SO_PATH = "soPath";
    public static final String ARGS_OUT_ZIP = "outZip";
    public static final String ARGS_ARCH = "arch";
    public static final String ARGS_SYMBOL_NAME = "symbol";

    public static final String SYMBOL_NAME_PREFIX = "buglySymbol";
    public static final String SYMBOL_NAME_SUFFIX = ".symbol";

    public static void main(String[] args) {

        // The printer is set first because parseArgs and validate both report problems through
        // ELog.
        ELog.setPrinter(new ELogPrinter());

        Map<String, String> inputParams = parseArgs(args);
        if (!validate(inputParams)) {
            printHelp();
            return;
        }
        // All three values read here were written or rewritten by validate, so this must stay
        // after it.
        ELFSymbolCreator creator = new ELFSymbolCreator(inputParams.get(ARGS_SO_PATH), inputParams.get(ARGS_OUT_ZIP), inputParams.get(ARGS_SYMBOL_NAME));
        if (creator.process(false)) {
            ELog.info("create symbol file success! %s", inputParams.get(ARGS_OUT_ZIP));
        } else {
            ELog.error("create symbol file fail!");
        }

    }

    /**
     * Returns null for no arguments, for a flag with no following value, or for any token other
     * than -i, -a or -o, and validate treats null as failure. A repeated flag keeps its last
     * value. ARGS_SYMBOL_NAME is never set here; validate adds it.
     */
    private static Map<String, String> parseArgs(String[] args) {

        if (args == null || args.length == 0) {
            return null;
        }

        // The arguments are joined with single spaces and split again on each whitespace
        // character, so one argument containing a space becomes two tokens. Two adjacent
        // whitespace characters yield an empty token, which falls into the unknown-argument
        // branch.
        StringBuilder originSB = new StringBuilder();
        for (String arg : args) {
            originSB.append(arg).append(" ");
        }

        String originArgs = originSB.toString().trim();

        String[] argsArray = originArgs.split("\\s");
        Map<String, String> result = new HashMap<String, String>();
        for (int cur = 0; cur < argsArray.length; cur++) {
            String arg = argsArray[cur];
            if (arg.equals("-i")) {
                if (cur + 1 < argsArray.length) {
                    // The pre-increment consumes the value token, so the loop's own increment
                    // moves on to the next flag.
                    result.put(ARGS_SO_PATH, argsArray[++cur]);
                } else {
                    ELog.error("arg \"-i\" not found value in: %s", originArgs);
                    return null;
                }
            } else if (arg.equals("-a")) {
                if (cur + 1 < argsArray.length) {
                    result.put(ARGS_ARCH, argsArray[++cur]);
                } else {
                    ELog.error("arg \"-a\" not found value in: %s", originArgs);
                    return null;
                }
            } else if (arg.equals("-o")) {
                if (cur + 1 < argsArray.length) {
                    result.put(ARGS_OUT_ZIP, argsArray[++cur]);
                } else {
                    ELog.error("arg \"-o\" not found value in: %s", originArgs);
                    return null;
                }
            } else {
                ELog.error("unknown args \"%s\" in: %s", arg, originArgs);
                return null;
            }
        }
        return result;
    }

    private static void printHelp() {
        System.out.println("------------------------------------------------------------------------------");
        System.out.println("<Usage>通过本工具可以提取出SO文件中的符号信息，用于Bugly(bugly.qq.com)还原Native堆栈!--This help to get symbols from ELF SO File , Bugly(bugly.qq.com) use this symbols to retrace native stack!\n");
        System.out.println("Java -jar SymbolTool.jar -i <input> -a <arch> [-o <output>]\n");
        System.out.println("\nargs:\n");
        System.out.println("<input>\t\t指定带调试信息的SO文件路径--ELF SO file path which contain debug info\n");
        System.out.println("<arch>\t\tSO的CPU指令架构--THE CPU ARCHI which the input SO file was build for\n"
                + "\t\t\"1\" or \"armeabi\"\n"
                + "\t\t\"2\" or \"armeabi-v7a\"\n"
                + "\t\t\"3\" or \"mips\"\n"
                + "\t\t\"4\" or \"x86\"\n");
        System.out.println("<output>\t 输出的符号表zip文件的路径，必须是zip文件。--The output symbol.zip file path , it need to be named *.zip\n");
        System.out.println("------------------------------------------------------------------------------");
    }

    /**
     * Returns true only when the map is complete. On success it has replaced both paths with
     * canonical forms and the architecture with its name, and has added ARGS_SYMBOL_NAME, all of
     * which main reads afterwards.
     */
    private static boolean validate(Map<String, String> inputParams) {

        if (inputParams == null) {
            return false;
        }

        /* 验证输入的so文件路径 */
        String soFilePath = inputParams.get(ARGS_SO_PATH);
        if (soFilePath == null) {
            return false;
        }

        File soFile = new File(soFilePath);
        if (!soFile.isFile() || !soFile.exists()) {
            ELog.error("arg \"-i\"File %s is not avail!", soFilePath);
            return false;
        }
        try {
            // Storing the canonical path means the symbol name and the default output directory
            // below are derived from the resolved file.
            soFilePath = soFile.getCanonicalPath();
            inputParams.put(ARGS_SO_PATH, soFilePath);
        } catch (IOException e) {
            ELog.error("get canonical path fail! %s", soFilePath);
            if (!ELog.error(e)) {
                e.printStackTrace();
            }
            return false;
        }

        /* 验证指令集 */
        String arch = inputParams.get(ARGS_ARCH);
        if (arch == null) {
            ELog.error("arg should use \"-a\" specify cup arch!");
            return false;
        }

        // Either the digit or the name is accepted, e.g. "2" is stored as "armeabi-v7a", so later
        // steps only see one of the four names.
        if (arch.equals("1") || arch.equals("armeabi")) {
            inputParams.put(ARGS_ARCH, "armeabi");
        } else if (arch.equals("2") || arch.equals("armeabi-v7a")) {
            inputParams.put(ARGS_ARCH, "armeabi-v7a");
        } else if (arch.equals("3") || arch.equals("mips")) {
            inputParams.put(ARGS_ARCH, "mips");
        } else if (arch.equals("4") || arch.equals("x86")) {
            inputParams.put(ARGS_ARCH, "x86");
        } else {
            ELog.error("arg unsupport \"-a\" value %s", arch);
            return false;
        }

        /* 验证输出文件路径 */
        String outZip = inputParams.get(ARGS_OUT_ZIP);
        if (outZip != null) {
            File outZipFile = new File(outZip);
            // Only the file name is tested, so "out/sym.zip" passes and "out.zip/sym" fails.
            if (!outZipFile.getName().endsWith(".zip")) {
                ELog.error("\"-o\" value %s should be a \".zip\" File!", outZip);
                return false;
            }
            try {
                inputParams.put(ARGS_OUT_ZIP, outZipFile.getCanonicalPath());
            } catch (IOException e) {
                ELog.error("get canonical path fail! %s", soFilePath);
                if (!ELog.error(e)) {
                    e.printStackTrace();
                }
                return false;
            }

        }

        /* 计算符号文件名 */
        String finalSoFilePath = inputParams.get(ARGS_SO_PATH);
        String finalArch = inputParams.get(ARGS_ARCH);
        File soFileTmp = new File(finalSoFilePath);
        // Every ".so" occurrence is removed, e.g. "libgame.so" gives "libgame".
        String soShortName = soFileTmp.getName().replace(".so", "");
        String finalSymbolName;
        try {
            // With arch "armeabi-v7a" and "libgame.so" this yields
            // "buglySymbol&armeabi-v7a&libgame.symbol"; URL-encoding escapes an "&" inside a
            // field, so the separators stay unambiguous.
            finalSymbolName = SYMBOL_NAME_PREFIX + "&" + URLEncoder.encode(finalArch, "utf-8") + "&" + URLEncoder.encode(soShortName, "utf-8") + SYMBOL_NAME_SUFFIX;
        } catch (UnsupportedEncodingException e) {
            ELog.error("not support utf-8 encode");
            e.printStackTrace();
            return false;
        }
        inputParams.put(ARGS_SYMBOL_NAME, finalSymbolName);
        /* 处理输出路径 */
        if (inputParams.get(ARGS_OUT_ZIP) == null) {
            // Without -o, the zip goes beside the input file and reuses the symbol name with
            // ".symbol" swapped for ".zip", e.g. "buglySymbol&armeabi-v7a&libgame.zip".
            File soDir = soFileTmp.getParentFile();
            File outZipFileTmp = new File(soDir, finalSymbolName.replace(SYMBOL_NAME_SUFFIX, ".zip"));
            inputParams.put(ARGS_OUT_ZIP, outZipFileTmp.getAbsolutePath());
        }

        ELog.info("input so file:%s", inputParams.get(ARGS_SO_PATH));
        ELog.info("input so arch:%s", inputParams.get(ARGS_ARCH));
        ELog.info("output zip file:%s", inputParams.get(ARGS_OUT_ZIP));
        ELog.info("symbol:%s", inputParams.get(ARGS_SYMBOL_NAME));

        return true;
    }

}
