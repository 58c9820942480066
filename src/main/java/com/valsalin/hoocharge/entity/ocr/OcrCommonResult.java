/*
 * Holds an OCR result as a list of entries, each pairing an item string with its recognised
 * itemstring value.
 */
package com.valsalin.hoocharge.entity.ocr;

import java.util.List;

/**
 * 通用的ocr的result
 *
 */
public class OcrCommonResult {
    /** 识别结果的列表 */
    private List<Result> item_list;

    /**
     * Returns the stored list reference itself, or null if the setter was never called.
     */
    public List<Result> getItem_list() {
        return item_list;
    }

    /**
     * Stores the caller's list without copying, so later changes to that list show up here.
     */
    public void setItem_list(List<Result> item_list) {
        this.item_list = item_list;
    }

    /**
     * 识别结果item
     *
     */
    public static class Result {
        /** 标题 */
        private String item;
        /** 识别结果信息 */
        private String itemstring;

        public String getItem() {
            return item;
        }

        public String getItemstring() {
            return itemstring;
        }

        public void setItem(String item) {
            this.item = item;
        }

        public void setItemstring(String itemstring) {
            this.itemstring = itemstring;
        }
    }
}
