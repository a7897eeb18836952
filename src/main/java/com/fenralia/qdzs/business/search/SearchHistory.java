/*
 * Persists search history in shared preferences, keyed per city and per tag, e.g. city 10 with tag
 * "search_store" gives "10_search_history_key_search_store". String lists go through the static
 * saveStrings, and typed objects through saveObjects. They are read back as JSON by loadList, or
 * by loadListByKey, which builds the same key. One shared instance holds the Context passed on the
 * first getInstance call.
 */
package com.fenralia.qdzs.business.search;

import android.content.Context;

import com.melbetor.android.library.helper.SharedPreferencesHelper;
import com.melbetor.android.library.util.JsonUtil;

import java.util.ArrayList;
import java.util.List;

public class SearchHistory<T> {

    private static SearchHistory instance;
    private Context context;

    private SearchHistory(Context context) {
        this.context = context;
    }

    /**
     * Lazy singleton: later calls ignore their context argument and return the instance created
     * with the first one.
     */
    public static SearchHistory getInstance(Context context) {
        if (instance == null) {
            instance = new SearchHistory(context);
        }

        return instance;
    }

    public static void saveStrings(Context context, int cityId, String tag, ArrayList<String> items) {
        String key = cityId + "_search_history_key_" + tag;
        if (items != null && items.size() != 0) {
            SharedPreferencesHelper.getInstance(context).putArrayList(key, items);
        } else {
            // An empty or null list is stored as an empty string, which loadList then reports as
            // null rather than as an empty list.
            SharedPreferencesHelper.getInstance(context).putString(key, "");
        }

    }

    public List<T> loadList(String key, Class<T> cls) {
        String json = SharedPreferencesHelper.getInstance(context).getString(key);
        // Returns null when nothing has been stored or the value is blank, so callers must handle
        // null as well as an empty list.
        return json != null && json.trim().length() != 0 ? JsonUtil.parseList(json, cls) : null;
    }

    public void saveObjects(Context context, int cityId, String tag, ArrayList<T> items) {
        String key = cityId + "_search_history_key_" + tag;
        if (items != null && items.size() != 0) {
            SharedPreferencesHelper.getInstance(context).putObject(key, items);
        } else {
            SharedPreferencesHelper.getInstance(context).putObject(key, null);
        }

    }

    public List<T> loadListByKey(int cityId, String tag, Class<T> cls) {
        String key = cityId + "_search_history_key_" + tag;
        return loadList(key, cls);
    }
}
