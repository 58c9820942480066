package com.valsalin.hoocharge.entity.payorder;

/**
 * The result string of the Alipay SDK, "resultStatus={9000};memo={...};result={...}". 9000 is
 * paid, 8000 pending, 4000, 6001 and 6002 failed or cancelled.
 */
public class AlipayResult {
    private String resultStatus;

    public AlipayResult(String rawResult) {
        if (rawResult == null) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus={") && part.endsWith("}")) {
                resultStatus = part.substring("resultStatus={".length(), part.length() - 1);
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
