// Stand-in for the iFlytek speech SDK (com.iflytek.cloud), written for this project; it speaks silently, reporting progress in time.
package com.iflytek.cloud;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/**
 * Speaks nothing aloud: for each text it reports, on the main Looper, begin, buffer and speaking
 * progress (CHARS_PER_TICK characters every TICK_MS) and completion, so reading aloud moves on.
 */
public class SpeechSynthesizer {
    private static final long TICK_MS = 100;
    private static final int CHARS_PER_TICK = 1;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private String mText;
    private SynthesizerListener mListener;
    private int mPos;
    private boolean mBegun;
    private boolean mPaused;
    private int mGeneration;

    private final Runnable mTick = new Runnable() {
        @Override
        public void run() {
            SynthesizerListener listener = mListener;
            int generation = mGeneration;
            int len = mText.length();
            if (!mBegun) {
                mBegun = true;
                listener.onSpeakBegin();
                listener.onBufferProgress(100, 0, len, null);
            } else {
                mPos = Math.min(len, mPos + CHARS_PER_TICK);
                listener.onSpeakProgress(mPos * 100 / len, 0, mPos);
                if (mPos == len) {
                    // cleared first: onCompleted usually starts the next text
                    clear();
                    listener.onCompleted(null);
                    return;
                }
            }
            if (generation == mGeneration && !mPaused) {
                mHandler.postDelayed(this, TICK_MS);
            }
        }
    };

    private SpeechSynthesizer() {
    }

    /** Null until SpeechUtility.createUtility has run, as with the real engine. */
    public static SpeechSynthesizer createSynthesizer(Context context, final InitListener listener) {
        if (SpeechUtility.getUtility() == null) {
            return null;
        }
        SpeechSynthesizer synthesizer = new SpeechSynthesizer();
        if (listener != null) {
            // onInit always gets SUCCESS here; the SDK passes the engine's real init result, which
            // can be an error code.
            new Handler(Looper.getMainLooper()).post(() -> listener.onInit(ErrorCode.SUCCESS));
        }
        return synthesizer;
    }

    /** The parameters change nothing here. */
    public boolean setParameter(String key, String value) {
        // Every key and value is dropped and true comes back; in the SDK these set voice, speed,
        // volume and the like.
        return true;
    }

    /** Stops the current text and starts this one; non-zero when there is nothing to speak. */
    public int startSpeaking(String text, SynthesizerListener listener) {
        stopSpeaking();
        if (TextUtils.isEmpty(text) || listener == null) {
            return ErrorCode.ERROR_EMPTY_TEXT;
        }
        mText = text;
        mListener = listener;
        mHandler.post(mTick);
        return ErrorCode.SUCCESS;
    }

    public void pauseSpeaking() {
        if (mListener != null && !mPaused) {
            mPaused = true;
            mHandler.removeCallbacks(mTick);
            final SynthesizerListener listener = mListener;
            mHandler.post(listener::onSpeakPaused);
        }
    }

    public void resumeSpeaking() {
        if (mListener != null && mPaused) {
            mPaused = false;
            final SynthesizerListener listener = mListener;
            mHandler.post(listener::onSpeakResumed);
            mHandler.postDelayed(mTick, TICK_MS);
        }
    }

    /** Ends the current text with no further callback. */
    public void stopSpeaking() {
        mHandler.removeCallbacksAndMessages(null);
        clear();
    }

    private void clear() {
        mGeneration++;
        mText = null;
        mListener = null;
        mPos = 0;
        mBegun = false;
        mPaused = false;
    }
}
