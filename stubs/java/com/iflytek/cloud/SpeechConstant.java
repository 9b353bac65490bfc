// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this project; it speaks silently, reporting progress in time.
package com.iflytek.cloud;

public class SpeechConstant {
    /** Key of the app id in the createUtility parameters ("appid=..."). */
    public static final String APPID = "appid";
}
