/*
 * Base for objects that load the user's collections and push a changed selection back. Subclasses
 * supply the selection test, the update request, the paged flag and the adapter. load uses
 * cachedJson when it is set and otherwise asks the repository, then filters the result through
 * CollectionFilter, which reads visibleNames. service and repository must be set before load runs
 * on a source with no cache.
 */
package app.sync;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection;

import io.CollectionRepository;

import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.collections.bookmark.BookmarkCollectionsAdapter;
import jt.s_2;
import wt.r_2;

public abstract class CollectionSource {

    /**
     * Keys of the collections shown as selected; CollectionFilter treats null as an empty set.
     */
    public Set<String> visibleNames;
    public JsonElement cachedJson;
    public Service service;
    public CollectionRepository repository;

    public final r_2 load(final boolean includeAll) {
        final JsonElement cachedJson = this.cachedJson;
        s_2 source;
        if (cachedJson != null) {
            // Cached JSON is wrapped as an already available value, so both branches feed the same
            // filter step.
            source = s_2.i(cachedJson);
        } else {
            source = this.repository.loadCollections(this.service);
        }
        return new r_2<>(source, new CollectionFilter(this, includeAll));
    }

    public abstract boolean matchesSelection(HashSet set);

    public abstract jt.b_2 createRequest(HashSet set);

    public abstract boolean isPaged();

    public abstract BookmarkCollectionsAdapter createSelection(List<Collection> list);

    // Orders by type, then public collections first, then by name ignoring case.
    public static final class SortComparator implements Comparator {
        @Override
        public final int compare(final Object o, final Object o2) {
            final Collection collection = (Collection) o;
            final Collection collection2 = (Collection) o2;
            final int type = collection.type;
            final int type2 = collection2.type;
            if (type != type2) {
                // The lower type sorts first; for types 1 and 2, (1,2) gives -1 and (2,1) gives 1.
                if (type >= type2) {
                    return 1;
                }
            } else {
                final boolean isPublic = collection.isPublic;
                if (isPublic == collection2.isPublic) {
                    return collection.name.compareToIgnoreCase(collection2.name);
                }
                // A private entry compared with a public one returns 1, which places public
                // collections first within a type.
                if (!isPublic) {
                    return 1;
                }
            }
            return -1;
        }
    }
}
