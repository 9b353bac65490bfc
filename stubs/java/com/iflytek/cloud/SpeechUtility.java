// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this project; it speaks silently, reporting progress in time.
package com.iflytek.cloud;

import android.content.Context;

/** Must be created (in the Application) before SpeechSynthesizer.createSynthesizer returns a synthesizer. */
public class SpeechUtility {
    private static SpeechUtility sUtility;

    private SpeechUtility() {
    }

    /**
     * The context and params, appid included, are ignored here; the SDK needs a valid appid.
     */
    public static synchronized SpeechUtility createUtility(Context context, String params) {
        if (sUtility == null) {
            sUtility = new SpeechUtility();
        }
        return sUtility;
    }

    public static SpeechUtility getUtility() {
        return sUtility;
    }
}
