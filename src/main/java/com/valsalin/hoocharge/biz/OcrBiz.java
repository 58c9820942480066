/*
 * Supports plate recognition. It gives a cache file path for the captured picture, checks a
 * recognition response's ret code, and pulls a plate string out of two response formats.
 * extractPlate joins the recognised item strings, keeps only characters that are digits, capital
 * letters or entries of the car_province_array resource, and returns the result only if
 * VerifyUtils.isPlateValid accepts it. parsePlateNumber reads words_result.number from a JSON body
 * with Gson. Both return null when nothing usable is found.
 */
package com.valsalin.hoocharge.biz;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.AppContext;
import com.valsalin.hoocharge.entity.ocr.OcrBaseResponse;
import com.valsalin.hoocharge.entity.ocr.OcrCommonResponse;
import com.valsalin.hoocharge.entity.ocr.OcrCommonResult;
import com.valsalin.hoocharge.util.StringUtils;
import com.valsalin.hoocharge.util.VerifyUtils;

import java.io.File;
import java.util.Arrays;
import java.util.List;

/**
 * 识别相关业务
 */
public class OcrBiz {

    /**
     * 获取临时保存的图片路径
     */
    public String getSavePicPath() {
        // Every call returns the same path in the cache directory, so a new picture saved there
        // replaces the previous one.
        File file = new File(AppContext.getInstance().getCacheDir(), "ocr_pic.jpg");
        return file.getAbsolutePath();
    }

    public boolean isOcrResponseNormal(OcrBaseResponse response) {
        // A response is normal only when ret is present and exactly 0. A null response or a null
        // ret gives false.
        return response != null && response.getRet() != null && response.getRet() == 0;
    }


    /**
     * response itself must not be null, since only its data and item list are null-checked. A
     * missing or empty item list gives null.
     */
    public String extractPlate(OcrCommonResponse response) {
        if (response.getData() == null || response.getData().getItem_list() == null || response.getData().getItem_list().isEmpty()) {
            return null;
        }

        StringBuilder itemStringBuilder = new StringBuilder();
        // Null entries and blank item strings are skipped. The rest are concatenated in list order
        // with no separator.
        for (OcrCommonResult.Result result : response.getData().getItem_list()) {
            if (result != null && !StringUtils.isBlank(result.getItemstring())) {
                itemStringBuilder.append(result.getItemstring());
            }
        }

        String itemString = null;
        if (itemStringBuilder.length() > 0) {
            itemString = itemStringBuilder.toString();
        }

        StringBuilder plateBuilder = new StringBuilder();
        if (!StringUtils.isBlank(itemString)) {
            String[] provinceArray = AppContext.getInstance().getResources().getStringArray(R.array.car_province_array);
            List<String> pronvinceList = Arrays.asList(provinceArray);
            String partial;
            // Each one-character substring is kept only if it is a single digit, a capital letter,
            // or an entry of the province list. For example, "ab-1 2C" becomes "12C".
            for (int i = 0, len = itemString.length(); i < len; i++) {
                partial = itemString.substring(i, i + 1);
                boolean matched = partial.matches("^[0-9A-Z]$") || pronvinceList.contains(partial);
                if (matched) {
                    plateBuilder.append(partial);
                }
            }
        }

        String plate = null;
        if (plateBuilder.length() > 0) {
            plate = plateBuilder.toString();
        }

        // When no character was kept, plate is null and the result is null whichever way the check
        // goes.
        return VerifyUtils.isPlateValid(plate) ? plate : null;
    }

    /**
     * A blank body, malformed JSON (the exception is printed and swallowed) or a missing
     * words_result all give null.
     */
    public String parsePlateNumber(String resultBody) {
        if (StringUtils.isBlank(resultBody)) {
            return null;
        }
        PlateResult plateResult = null;
        try {
            Gson gson = new Gson();
            plateResult = gson.fromJson(resultBody, PlateResult.class);
        } catch (Exception e) {
            e.printStackTrace();
        }
        PlateResult.WordResult wordResult = null;
        if (plateResult != null && plateResult.getWords_result() != null) {
            wordResult = plateResult.getWords_result();
        }

        return wordResult != null ? wordResult.getNumber() : null;

    }

    @SuppressWarnings("unused")
    private class PlateResult {


        @SerializedName("words_result")
        private WordResult wordsResult;

        public WordResult getWords_result() {
            return wordsResult;
        }

        public void setWords_result(WordResult words_result) {
            this.wordsResult = words_result;
        }

        private class WordResult {
            private String number;

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }
        }
    }
}
