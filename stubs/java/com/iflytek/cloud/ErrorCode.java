// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this project; it speaks silently, reporting progress in time.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    /** startSpeaking was given no text. */
    public static final int ERROR_EMPTY_TEXT = 20009;
}
