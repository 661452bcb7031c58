/*
 * Contract for a loader that emits item strings, has a title, refreshes and closes.
 */
package app.content2;

import app.reactive.Observable;

public interface ContentLoader {
    Observable<String> observeItems();

    String getTitle();

    void refresh();

    void close();
}
