/*
 * Stores a search query in full_text_search_history with the current time in milliseconds. Single
 * quotes are doubled, so it's becomes it''s inside the SQL literal, and any failure is logged and
 * ignored.
 */
package app.search.helpers;

import app.di4.PressReaderApp;
import logging.Logger;

public final class HistorySaver {

    public static void saveQuery(SearchQuery query) {
        SearchDatabase db = PressReaderApp.getInstance().getFeaturedContentProvider();
        String text = query.getQuery();
        long currentTimeMillis = System.currentTimeMillis();
        String sql = "REPLACE INTO full_text_search_history(history_text, history_time) VALUES('"
                + SearchDatabase.escape(text) + "', " + currentTimeMillis + ");";
        try {
            db.database.execSQL(sql);
        } catch (Throwable e) {
            Logger.log(e);
        }
    }
}
