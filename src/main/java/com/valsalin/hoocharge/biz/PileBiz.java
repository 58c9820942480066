package com.valsalin.hoocharge.biz;

import com.valsalin.hoocharge.util.StringUtils;

/**
 * 充电桩相关业务类
 */
public class PileBiz {

    /**
     * 从扫码结果获取要显示的桩ID
     *
     * @param str 扫码内容
     */
    public String extractPid(String str) {
        if (StringUtils.isBlank(str)) {
            return null;
        }
        String tipOfPileId = null;
        // Keeps the text after the last '#', so "x#y#P01" gives "P01". Without any '#', or with a
        // trailing '#', the whole string is returned.
        int index = str.lastIndexOf("#");
        if (index >= 0 && !str.endsWith("#")) {
            tipOfPileId = str.substring(index + 1);
        } else {
            tipOfPileId = str;
        }
        return tipOfPileId;

    }

}
