package com.valsalin.hoocharge.entity.ocr;

/**
 * OCR service answer: ret 0 is success.
 */
public class OcrBaseResponse<T> {
    private Integer ret;
    private T data;

    public Integer getRet() {
        return ret;
    }

    public T getData() {
        return data;
    }
}
