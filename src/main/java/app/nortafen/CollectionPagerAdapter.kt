/*
 * Pager adapter that shows one CollectionFragment page for each collection in collections, after
 * dropping any collection whose name has more than one '/'. Count, pages and titles each recompute
 * the filtered list on every call, so they always match what collections holds at that moment. A
 * null collections gives zero pages.
 */
package app.nortafen

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.l0_2
import app.collection.CollectionFragment
import app.collections.CollectionGroup
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import java.util.ArrayList
import ox.v_2

class CollectionPagerAdapter(fm: FragmentManager?) : l0_2(fm) {
    var collections: CollectionGroup? = null

    override fun getCount(): Int {
        val collections = filterSingleLevelCollections()
        return collections?.size ?: 0
    }

    /**
     * The page at [position] of the filtered list: a collection screen for that collection.
     */
    override fun getItem(position: Int): Fragment {
        val bundle = Bundle()
        // The collection is passed under the key COLLECTION, and position indexes the filtered
        // list, not the raw group.
        bundle.putParcelable("COLLECTION", filterSingleLevelCollections()?.get(position))
        return CollectionFragment().apply {
            arguments = bundle
        }
    }

    override fun getPageTitle(position: Int): CharSequence? {
        val collections = filterSingleLevelCollections()
        if (collections != null) {
            val collection: Collection? = collections[position]
            collection?.name?.let {
                v_2.R('/', it, it)?.let { title -> return title }
            }
        }
        // An empty title is returned when the list or the collection is null, the name is null, or
        // the formatted name is null.
        return ""
    }

    fun filterSingleLevelCollections(): ArrayList<Collection?>? {
        // The result stays null when collections is null, which getCount turns into zero pages; a
        // null name counts as having no slashes and is kept.
        var filtered: ArrayList<Collection?>? = null
        collections?.let {
            filtered = ArrayList()
            for (collection in it) {
                val str = collection.name
                // Keep only collections whose name contains at most one '/'.
                val s2 = StringBuilder()
                for (c in str.orEmpty()) {
                    if (c == '/') {
                        s2.append(c)
                    }
                }
                val re = s2.toString()
                // For example "News/World" gives "/" and is kept, while "News/World/Europe" gives
                // "//" and is dropped.
                if (re.length <= 1) {
                    filtered!!.add(collection)
                }
            }
        }
        return filtered
    }
}
