/*
 * Formats epoch milliseconds with a pattern in the Chinese locale, and looks up string resources
 * through the application context.
 */
package com.zallevik.tpbook.utils;

import androidx.annotation.StringRes;

import com.zallevik.tpbook.base.TPBookApplication;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class StringUtils {

    public static String dateConvert(long millis, String pattern) {
        // SimpleDateFormat is not thread-safe, so building one per call keeps this usable from any
        // thread.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    public static String getString(@StringRes int id) {
        return TPBookApplication.get().getString(id);
    }
}
