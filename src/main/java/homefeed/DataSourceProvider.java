/*
 * Supplies the ReadingSource that the caller treats as its data source.
 */
package homefeed;

import app.article.actions2.ReadingSource;

public interface DataSourceProvider
{
    ReadingSource getDataSource();
}
