/*
 * Splits the pay answer on ";" and keeps only the resultStatus and result parts; memo and any
 * other part are skipped, and a null or empty answer leaves both fields empty.
 */
package com.galrarix.alipay;

import android.text.TextUtils;

/**
 * The raw answer of PayTask.pay, resultStatus={...};memo={...};result={...}, parted. A part that is
 * missing reads as an empty string.
 */
public class PayResult {

    private String resultStatus = "";
    private String result = "";

    public PayResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        // Each part is matched by its prefix. A part with neither prefix is ignored, and if a
        // prefix repeats, the later part wins.
        for (String resultParam : rawResult.split(";")) {
            if (resultParam.startsWith("resultStatus={")) {
                resultStatus = getValue(resultParam);
            } else if (resultParam.startsWith("result={")) {
                result = getValue(resultParam);
            }
        }
    }

    /**
     * Takes the text between the first "={" and the last "}". For example, "resultStatus={9000}"
     * gives "9000", and "result={}" gives "".
     */
    private String getValue(String content) {
        return content.substring(content.indexOf("={") + 2, content.lastIndexOf("}"));
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }
}
