/*
 * Base type for catalog entries, carrying a timestamp that stays at -1 until assigned.
 */
package app.catalog3;

public abstract class CatalogItem {

    public long timestamp = -1L;

}
