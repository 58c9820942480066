/*
 * Extracts the pile id to show from scanned text by taking what follows the last "#". For example,
 * "abc#123" gives "123", while "abc#" and "abc" return the whole input and blank input gives null.
 */
package com.valsalin.hoocharge.biz;

import com.valsalin.hoocharge.util.StringUtils;

/**
 * 充电桩相关业务类
 */
public class PileBiz {

    /**
     * 从扫码结果获取要显示的桩ID
     *
     * @param scanText 扫码内容
     */
    public String extractPid(String scanText) {
        if (StringUtils.isBlank(scanText)) {
            return null;
        }
        String tipOfPileId = null;
        int index = scanText.lastIndexOf("#");
        if (index >= 0 && !scanText.endsWith("#")) {
            tipOfPileId = scanText.substring(index + 1);
        } else {
            tipOfPileId = scanText;
        }
        return tipOfPileId;

    }

}
