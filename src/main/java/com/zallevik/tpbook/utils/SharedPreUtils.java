/*
 * Keeps a most-recent-first list of up to eight search keywords in a private SharedPreferences
 * file, stored as one comma-joined string under a single key. Saving splits that string, moves or
 * inserts the keyword at the front, trims and writes it back; reading splits it again.
 */
package com.zallevik.tpbook.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * @Description:保存搜索记录
 */

public class SharedPreUtils {

    private static final String PREFERENCE_NAME = "superservice_ly";
    private static final String SEARCH_HISTORY = "linya_history";

    /**
   * 保存搜索记录
     */
    public static void saveSearchHistory(Context context, String keyword) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        if (TextUtils.isEmpty(keyword)) {
            return;
        }
        // split drops trailing empty strings, so the trailing comma written below vanishes on
        // read, but an empty stored value still yields one empty element.
        String[] strArray = sharedPreferences.getString(SEARCH_HISTORY, "").split(",");
        List historyList = new ArrayList<>(Arrays.asList(strArray));

        SharedPreferences.Editor editor = sharedPreferences.edit();

        if (historyList.size() > 0) {
            // Removes only the first equal entry, so a repeated keyword moves to the front instead
            // of appearing twice.
            for (int i = 0; i < historyList.size(); i++) {
                if (keyword.equals(historyList.get(i))) {
                    historyList.remove(i);
                    break;
                }
            }
            historyList.add(0, keyword);
            // Only one item was added, so at most one must go; nine entries drop the oldest,
            // leaving eight.
            if (historyList.size() > 8) {
                historyList.remove(historyList.size() - 1);
            }

            StringBuilder builder = new StringBuilder();
            for (int j = 0; j < historyList.size(); j++) {
                // Every entry, the last included, gets a trailing comma, e.g. [a, b] becomes
                // "a,b,".
                builder.append((String) historyList.get(j) + ",");
            }
            editor.putString(SEARCH_HISTORY, builder.toString());
            editor.commit();
        } else {
            editor.putString(SEARCH_HISTORY, keyword + ",");
            editor.commit();
        }
    }

    /**
    * 清除搜索历史
     */
    public static void cleanHistory(Context context) {

        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        // Clears every key in the preference file, not only the history key.
        sharedPreferences.edit().clear().commit();

    }

    /**
    * 获取搜索历史
     */
    public static List<String> getSearchHistory(Context context) {
        SharedPreferences sharedPreferences = context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
        String[] strArray = sharedPreferences.getString(SEARCH_HISTORY, "").split(",");
        List historyList = new ArrayList<>(Arrays.asList(strArray));

        // An empty stored string splits into [""], which would otherwise come back as one blank
        // keyword.
        if (historyList.size() == 1 && ((String) historyList.get(0)).equals("")) {
            historyList.clear();
        }
        return historyList;

    }
}
