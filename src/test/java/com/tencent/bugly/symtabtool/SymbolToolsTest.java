/*
 * Checks the command-line symbol tools end to end. Each test copies fixture binaries from the
 * classpath into a temporary folder, runs a tool's main with arguments, and inspects the zip or
 * symbol file left there. run calls main by reflection while System.out is redirected, so printed
 * errors can be asserted. unzip reads every entry into a name-sorted map, so entry lists compare
 * as exact strings. SysSymTool alone runs in a child Java process. Symbol rows are matched with a
 * newline on each side, so each assertion covers a whole tab-separated line.
 */
package com.tencent.bugly.symtabtool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.tencent.bugly.symtabtool.elf.SymbolMain;
import com.tencent.bugly.symtabtool.mach.MachSymbolMain;
import com.tencent.bugly.symtabtool.mach.SysSymTool;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * The three jobs of the symbol tool, run through their main classes on the fixtures in
 * src/test/resources/bugly (made by make_fixtures.sh there).
 */
public class SymbolToolsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Parent folders are created first so nested targets such as a dSYM bundle path can be
     * written. The target name may differ from the resource, which lets one fixture sit under
     * another bundle name.
     */
    private File copy(String resource, String target) throws Exception {
        File file = new File(tmp.getRoot(), target);
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/bugly/" + resource)) {
            Files.copy(in, file.toPath());
        }
        return file;
    }

    /** Runs a main, returning what it printed. */
    private String run(Class<?> main, String... args) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        PrintStream old = System.out;
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            // Casting the array to Object passes it as main's single String[] argument instead of
            // spreading it as varargs. If main throws, finally still restores System.out.
            main.getMethod("main", String[].class).invoke(null, (Object) args);
        } finally {
            System.setOut(old);
        }
        return out.toString("UTF-8");
    }

    /** Entry name to content, in name order. */
    private Map<String, String> unzip(File zip) throws Exception {
        // A TreeMap keeps names sorted, so keySet().toString() gives a stable list such as [a, b]
        // to compare against.
        Map<String, String> entries = new TreeMap<>();
        try (ZipFile zipFile = new ZipFile(zip)) {
            for (ZipEntry entry : Collections.list(zipFile.entries())) {
                try (InputStream in = zipFile.getInputStream(entry)) {
                    entries.put(entry.getName(), new String(in.readAllBytes(), StandardCharsets.UTF_8));
                }
            }
        }
        return entries;
    }

    private List<String> zipsIn(File dir) {
        List<String> zips = new ArrayList<>();
        for (String name : dir.list()) {
            if (name.endsWith(".zip")) {
                zips.add(name);
            }
        }
        return zips;
    }

    @Test
    public void elfSymbolZipHoldsFunctionsWithFileAndLine() throws Exception {
        File so = copy("libfoo_x86_dw4.so", "libfoo_x86_dw4.so");
        // Here -a 4 is expected to give a name carrying x86, the same as -a x86 in the next test.
        run(SymbolMain.class, "-i", so.getPath(), "-a", "4");

        Map<String, String> entries = unzip(new File(tmp.getRoot(), "buglySymbol&x86&libfoo_x86_dw4.zip"));
        assertEquals("[buglySymbol&x86&libfoo_x86_dw4.symbol]", entries.keySet().toString());
        // Each expected row is start address, end address, function and file:line, tab-separated;
        // header lines state the format and the symbol count.
        String symbols = entries.get("buglySymbol&x86&libfoo_x86_dw4.symbol");
        assertTrue(symbols, symbols.contains("Format:\tELF/32-Bit\n"));
        assertTrue(symbols, symbols.contains("Symbols:\t19\n"));
        assertTrue(symbols, symbols.contains("\n1a3\t1b0\thelper\t./foo.c:6\n"));
        assertTrue(symbols, symbols.contains("\n213\t217\tcompute\t./foo.c:17\n"));
    }

    @Test
    public void elfUnitsOfLineVersions2And3AreEachReadWithTheirFixedAdvances() throws Exception {
        File so = copy("libfoobar_x86_dw2dw3.so", "libfoobar_x86_dw2dw3.so");
        run(SymbolMain.class, "-i", so.getPath(), "-a", "x86");

        String symbols = unzip(new File(tmp.getRoot(), "buglySymbol&x86&libfoobar_x86_dw2dw3.zip"))
                .get("buglySymbol&x86&libfoobar_x86_dw2dw3.symbol");
        // rows as llvm-dwarfdump --debug-line shows them for the fixture (start address + 1)
        assertTrue(symbols, symbols.contains("Symbols:\t22\n"));
        assertTrue(symbols, symbols.contains("\n1c3\t1d0\thelper\t./foo.c:6\n"));
        assertTrue(symbols, symbols.contains("\n208\t213\tcompute\t./foo.c:15\n"));
        assertTrue(symbols, symbols.contains("\n24d\t252\ttwice\t./bar.c:2\n"));
    }

    @Test
    public void elfErrorsGiveTheirMessageAndNoZip() throws Exception {
        File so = copy("libfoo_x86_dw4.so", "libfoo_x86_dw4.so");
        File noDebug = copy("libfoo_x86_nodebug.so", "libfoo_x86_nodebug.so");

        // Without -i the tool prints its usage. A missing input, an architecture the ELF tool
        // rejects, and a library without debug sections each print their own error line.
        assertTrue(run(SymbolMain.class, "-a", "4").contains("<Usage>"));
        String missing = new File(tmp.getRoot(), "libnone.so").getPath();
        assertTrue(run(SymbolMain.class, "-i", missing, "-a", "4")
                .contains("[E]arg \"-i\"File " + missing + " is not avail!"));
        assertTrue(run(SymbolMain.class, "-i", so.getPath(), "-a", "arm64")
                .contains("[E]arg unsupport \"-a\" value arm64"));
        String out = run(SymbolMain.class, "-i", noDebug.getPath(), "-a", "x86");
        assertTrue(out, out.contains("[E]not a elf file") && out.contains("[E]create symbol file fail!"));
        // After all four failing runs the folder must hold no zip at all, so no partial output is
        // left behind.
        assertEquals("[]", zipsIn(tmp.getRoot()).toString());
    }

    @Test
    public void machFatDsymGivesOneSymbolFilePerArchNamedByUuid() throws Exception {
        copy("Foo.app.dSYM/Contents/Resources/DWARF/Foo", "Foo.app.dSYM/Contents/Resources/DWARF/Foo");
        // Only the bundle directory is passed; the tool finds the DWARF file inside and names the
        // zip after the bundle without .app.dSYM.
        run(MachSymbolMain.class, "-i", new File(tmp.getRoot(), "Foo.app.dSYM").getPath());

        Map<String, String> entries = unzip(new File(tmp.getRoot(), "buglySymbol&Foo.zip"));
        // UUIDs as llvm-dwarfdump --uuid shows them for the fixture
        String arm64 = "buglySymbol&Foo&arm64&4c4c44ac55553144a1d31a84ebc8a7ca.symbol";
        String x86 = "buglySymbol&Foo&x86_64&4c4c442f55553144a1d687c98134f829.symbol";
        // The fat file gives one entry per architecture, each named with its own UUID; arm64 sorts
        // before x86_64.
        assertEquals("[" + arm64 + ", " + x86 + "]", entries.keySet().toString());
        assertTrue(entries.get(x86), entries.get(x86).contains("Arch:\tx86_64\n"));
        assertTrue(entries.get(x86), entries.get(x86).contains("\n361\t368\t_helper\tfoo.c:6\n"));
        assertTrue(entries.get(arm64), entries.get(arm64).contains("\n409d\t40a5\t_helper\tfoo.c:6\n"));
    }

    @Test
    public void machThinFileWritesTheGivenZip() throws Exception {
        File macho = copy("Foo_armv7", "Foo_armv7");
        File zip = new File(tmp.getRoot(), "out.zip");
        // With -o the zip goes to the given path rather than beside the input.
        run(MachSymbolMain.class, "-i", macho.getPath(), "-o", zip.getPath());

        Map<String, String> entries = unzip(zip);
        String name = "buglySymbol&Foo_armv7&armv7&4c4c44a355553144a176fec48f2b0a37.symbol";
        assertEquals("[" + name + "]", entries.keySet().toString());
        assertTrue(entries.get(name), entries.get(name).contains("Format:\tMach-O/32-Bit\n"));
        assertTrue(entries.get(name), entries.get(name).contains("\n1099\t10a1\t_helper\tfoo.c:6\n"));
    }

    @Test
    public void sysSymToolReadsTheSampleInTheWorkingDir() throws Exception {
        copy("sample/UIKit.framework.txt", "sample/UIKit.framework.txt");
        // main reads ./sample/UIKit.framework.txt and writes beside it, so it runs in the temp dir
        String classes = new File(SysSymTool.class.getProtectionDomain().getCodeSource().getLocation().toURI()).getPath();
        Process process = new ProcessBuilder(new File(System.getProperty("java.home"), "bin/java").getPath(),
                "-cp", classes, SysSymTool.class.getName())
                .directory(tmp.getRoot()).redirectErrorStream(true)
                .redirectOutput(new File(tmp.getRoot(), "log.txt")).start();
        // Output and errors go to log.txt so the child never waits on an unread pipe; exit code 0
        // is required before the .sym file is read.
        assertEquals(0, process.waitFor());

        String sym = new String(Files.readAllBytes(new File(tmp.getRoot(), "UIKit.framework_arm64.sym").toPath()),
                StandardCharsets.UTF_8);
        // The .sym output has File, Arch and Symbols headers, and its rows end in a function plus
        // offset instead of a source line.
        assertTrue(sym, sym.startsWith("File:UIKit.framework\nArch:arm64\nSymbols:3\n"));
        assertTrue(sym, sym.contains("\n402c\t4098\t_compute + 108\n"));
    }

    @Test
    public void elfFunctionsPastTheLineTableAreWritten() throws Exception {
        // tail_one and tail_two come from a file built without -g, linked after foo.c
        File so = copy("libfootail_x86_dw4.so", "libfootail_x86_dw4.so");
        File zip = new File(tmp.getRoot(), "tail.zip");
        // -a and -o combine, giving a named zip for an ELF input.
        run(SymbolMain.class, "-i", so.getPath(), "-a", "4", "-o", zip.getPath());

        String symbols = unzip(zip).get("buglySymbol&x86&libfootail_x86_dw4.symbol");
        assertTrue(symbols, symbols.contains("Symbols:\t21\n"));
        assertTrue(symbols, symbols.contains("\n273\t277\tcompute\t./foo.c:17\n"));
        // endsWith pins the two functions without line info as the last rows, written without a
        // file:line column.
        assertTrue(symbols, symbols.endsWith("\n27f\t29a\ttail_one\n29a\t2c3\ttail_two\n"));
    }

    @Test
    public void machSymbolsPastTheLineTableAndALoneSymbolAreWritten() throws Exception {
        File tail = copy("Tail_arm64", "Tail_arm64");
        File tailZip = new File(tmp.getRoot(), "tail.zip");
        run(MachSymbolMain.class, "-i", tail.getPath(), "-o", tailZip.getPath());
        String symbols = unzip(tailZip).get("buglySymbol&Tail_arm64&arm64&4c4c443455553144a10e12221835e18c.symbol");
        // One contains check over three rows confirms that symbols after the last line-table entry
        // follow it in address order, without a source column.
        assertTrue(symbols, symbols.contains("\n40d5\t40e0\t_helper\tfoo.c:10\n40e0\t4100\t_tail_one\n4100\t4128\t_tail_two\n"));

        File one = copy("One_arm64", "One_arm64");
        File oneZip = new File(tmp.getRoot(), "one.zip");
        run(MachSymbolMain.class, "-i", one.getPath(), "-o", oneZip.getPath());
        symbols = unzip(oneZip).get("buglySymbol&One_arm64&arm64&4c4c44fc55553144a16109db68b86be1.symbol");
        // String.valueOf keeps the failure message printable when the entry is missing, and the
        // null check turns that case into a failed assertion.
        assertTrue(String.valueOf(symbols), symbols != null && symbols.contains("\n4001\t4009\t_only\tone.c:1\n"));
    }

    @Test
    public void machWithoutOutputWritesTheZipBesideTheInput() throws Exception {
        File macho = copy("Foo_armv7", "Foo_armv7");
        run(MachSymbolMain.class, "-i", macho.getPath());
        // Without -o the zip lands beside the input, named after it.
        assertEquals("[buglySymbol&Foo_armv7&armv7&4c4c44a355553144a176fec48f2b0a37.symbol]",
                unzip(new File(tmp.getRoot(), "buglySymbol&Foo_armv7.zip")).keySet().toString());

        // a bundle whose name holds a dot
        copy("Foo.app.dSYM/Contents/Resources/DWARF/Foo", "My.Foo.app.dSYM/Contents/Resources/DWARF/My.Foo");
        run(MachSymbolMain.class, "-i", new File(tmp.getRoot(), "My.Foo.app.dSYM").getPath());
        // Only the .app.dSYM suffix is dropped from the bundle name, so the dot in My.Foo survives
        // into the zip and entry names. The UUIDs match Foo's because the same file was copied.
        Map<String, String> entries = unzip(new File(tmp.getRoot(), "buglySymbol&My.Foo.zip"));
        assertEquals("[buglySymbol&My.Foo&arm64&4c4c44ac55553144a1d31a84ebc8a7ca.symbol, "
                + "buglySymbol&My.Foo&x86_64&4c4c442f55553144a1d687c98134f829.symbol]", entries.keySet().toString());
    }
}
