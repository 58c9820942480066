package com.valsalin.hoocharge.entity.ocr;

/**
 * 通用的ocr的响应信息
 *
 */
public class OcrCommonResponse extends OcrBaseResponse<OcrCommonResult> {
}
