/*
 * Loads recent search history terms for display, newest first. Each distinct history_text is
 * grouped and ordered by its latest history_time, and at most five rows are returned through
 * SearchDatabase.query. Any failure is logged and yields the rows collected so far, which may be
 * an empty list.
 */
package app.search.helpers;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Callable;

import logging.Logger;

public final class LoadHistoryTask implements Callable<ArrayList<HistoryItem>> {

    public final SearchDatabase database;
    public final String query;
    public final int limit;

    public LoadHistoryTask(SearchDatabase database, String query) {
        this.database = database;
        this.query = query;
        this.limit = 5;
    }

    @Override
    public ArrayList<HistoryItem> call() {
        String query = this.query;
        int limit = this.limit;

        SearchDatabase db = this.database;
        ArrayList<HistoryItem> result = new ArrayList<>();
        try {
            String queryStr = "SELECT history_text, MAX(history_time) AS history_time FROM full_text_search_history group by history_text order by MAX(history_time) DESC";
            // With text, the history is filtered by an FTS prefix match: tra becomes MATCH 'tra*',
            // and o'neil becomes 'o''neil*' after escaping. Null or empty text keeps the
            // unfiltered query.
            if (!TextUtils.isEmpty(query)) {
                queryStr = "SELECT history_text, MAX(history_time) AS history_time FROM full_text_search_history where " +
                        "history_text MATCH '" + SearchDatabase.escape(query) + "*' group by history_text order by MAX(history_time) DESC";
            }
            // The limit of 5 is enforced while reading the cursor, not in the SQL, so the query
            // still orders all grouped rows.
            for (HashMap<String, String> row : db.query(limit, queryStr)) {
                HistoryItem item = new HistoryItem();
                item.term = row.get("history_text");
                result.add(item);
            }
        } catch (Throwable e) {
            Logger.log(e);
        }
        return result;
    }
}
