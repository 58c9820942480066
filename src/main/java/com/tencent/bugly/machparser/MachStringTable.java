/*
 * Loads a Mach-O symbol string table into memory and returns NUL-terminated names from it by byte
 * offset. parseFile must succeed before getString is called, since the byte array stays null until
 * then.
 */
package com.tencent.bugly.machparser;

import java.io.BufferedInputStream;
import java.io.FileInputStream;

public class MachStringTable {
    private byte[] stringTable = null;

    public MachStringTable() {
    }

    public String getString(long strOff) {
        // An offset at or past the table length yields null. Otherwise bytes are taken up to the
        // first NUL or the table end, so table bytes "\0_main\0" with offset 1 give "_main".
        if (strOff >= stringTable.length) {
            System.err.println("[MachStringTable]获取符号字符串失败：超过长度！");
            return null;
        }

        StringBuilder string = new StringBuilder();
        for (int i = (int) strOff; i < stringTable.length; i++) {
            byte ch = stringTable[i];
            if (ch != 0) {
                // Each byte becomes one char with no charset decoding.
                string.append((char) ch);
            } else {
                break;
            }
        }
        return string.toString();
    }

    public boolean parseFile(MachSymtabInfoReader.SymtabCommand symtabCommand, String fileName) {
        if (symtabCommand == null || fileName == null) {
            return false;
        }
        BufferedInputStream in = null;
        try {
            try {
                in = new BufferedInputStream(new FileInputStream(fileName));
            } catch (Exception e) {
                System.err.println("[MachStringTable]文件打开失败!");
                e.printStackTrace();
                return false;
            }
            // strOff is counted from the start of the file, and exactly strSize bytes are
            // requested from there.
            Util.skipBufferedInputStream(in, symtabCommand.strOff);

            // 读取字符串表
            stringTable = new byte[(int) symtabCommand.strSize];
            in.read(stringTable);

            in.close();
            return true;
        } catch (Exception e) {
            System.err.println("[MachStringTable]符号表字符串表解析失败!");
            e.printStackTrace();
            if (in != null) {
                try {
                    in.close();
                } catch (Exception ignored) {
                }
            }
            return false;
        }
    }
}
