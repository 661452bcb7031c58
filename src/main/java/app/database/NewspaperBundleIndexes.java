/*
 * Supplies the SQL that indexes newspapers_to_bundles separately by cid and by bundle_id, so
 * lookups from either column can use an index.
 */
package app.database;

import app.database.tables.DatabaseTable;

/**
 * Statements creating indexes on the newspapers_to_bundles table
 */
public final class NewspaperBundleIndexes extends DatabaseTable
{
    public static final String[] INDEX_STATEMENTS = {
            "CREATE INDEX newspapers_to_bundles_idx_bundle_by_cid ON newspapers_to_bundles(cid);",
            "CREATE INDEX newspapers_to_bundles_idx_by_bundle_id ON newspapers_to_bundles(bundle_id);"
    };
}
