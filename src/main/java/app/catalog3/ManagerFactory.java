/*
 * Provider that creates a new DownloadedArticlesLoader on each get() call. The IssueArticlesTable
 * is resolved from its lazy holder only at that moment.
 */
package app.catalog3;

import app.database.tables.IssueArticlesTable;
import app.settings.Provider;
import dagger.Lazy;

public final class ManagerFactory implements Provider {
    public final Lazy<IssueArticlesTable> provider;

    public ManagerFactory(Provider provider) {
        this.provider = provider;
    }

    @Override
    public final Object get() {
        return new DownloadedArticlesLoader(this.provider.get());
    }
}
