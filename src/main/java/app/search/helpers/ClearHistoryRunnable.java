/*
 * Deletes every row of full_text_search_history, because a null where clause and null arguments
 * match all rows; any failure is logged rather than thrown.
 */
package app.search.helpers;

import logging.Logger;

public final class ClearHistoryRunnable implements mt.a_2 {

    public final SearchDatabase database;

    public ClearHistoryRunnable(SearchDatabase database) {
        this.database = database;
    }

    @Override
    public void run() {
        SearchDatabase db = this.database;
        try {
            String whereCondition = null;
            String[] args = null;
            db.database.delete("full_text_search_history", whereCondition, args);
        } catch (Throwable e) {
            Logger.log(e);
        }
    }
}
