/*
 * Holds one saved search term as read from the history table.
 */
package app.search.helpers;

public final class HistoryItem {
    public String term;

    public HistoryItem() {
    }

    public HistoryItem(String term) {
        this.term = term;
    }
}
