// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this project; it speaks silently, reporting progress in time.
package com.iflytek.cloud;

public class SpeechError extends Exception {
    private final int mErrorCode;

    public SpeechError(int errorCode, String description) {
        super(description);
        mErrorCode = errorCode;
    }

    /**
     * The SDK's SpeechError also offers getErrorCode; here the code shows only in this text.
     */
    public String getPlainDescription(boolean withCode) {
        return withCode ? getMessage() + " (错误码:" + mErrorCode + ")" : getMessage();
    }
}
