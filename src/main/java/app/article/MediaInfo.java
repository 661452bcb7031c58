/*
 * Pairs a fixed numeric id with a source size that is set after construction.
 */
package app.article;

public final class MediaInfo
{

    public LayoutRect srcSize;
    public final int id;

    public MediaInfo(int i)
    {
        id = i;
    }
}
