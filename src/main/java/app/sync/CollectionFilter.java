/*
 * Turns a JSON array of collections into a sorted list for a CollectionSource. It keeps an entry
 * when includeAll is set, when its type is 2, when its key is in the source's visibleNames, or
 * when its key is "readlater". Each kept entry is marked selected only if it is visible.
 * CollectionSource.load applies it to cached or freshly loaded JSON.
 */
package app.sync;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import java.util.Collections;
import java.util.LinkedList;
import java.util.Set;

public final class CollectionFilter implements mt.i_2 {
    public final CollectionSource source;
    public final boolean includeAll;

    public CollectionFilter(final CollectionSource source, final boolean includeAll) {
        this.source = source;
        this.includeAll = includeAll;
    }

    @Override
    public final Object apply(final Object o) {
        final JsonElement jsonElement = (JsonElement) o;
        final CollectionSource source = this.source;
        final JsonArray asJsonArray = jsonElement.getAsJsonArray();
        final LinkedList<Collection> collections = new LinkedList<Collection>();
        for (int i = 0; i < asJsonArray.size(); ++i) {
            final Collection collection = new Collection(asJsonArray.get(i).getAsJsonObject());
            final Set<String> visibleNames = source.visibleNames;
            // A null visibleNames set counts as nothing visible, so with includeAll false only
            // type 2 entries and the readlater entry are kept.
            final boolean visible = visibleNames != null && visibleNames.contains(collection.key);
            if (this.includeAll || collection.type == 2 || visible || collection.key.equals("readlater")) {
                collections.add(collection);
                // selected follows visibility alone, so an entry kept through includeAll or type 2
                // stays unselected unless its key is listed.
                collection.selected = visible;
            }
        }
        // Collections.sort is stable, so this case-sensitive pass only settles ties that
        // SortComparator leaves, such as "News" against "news".
        Collections.sort(collections, new NameComparator());
        Collections.sort(collections, new CollectionSource.SortComparator());
        return collections;
    }
}
