/*
 * Opens a collection chosen elsewhere: it reads the collection, its cid and profile id from the
 * result bundle, resets the dialog router, then hands all three to the page controller.
 */
package app.home

import android.os.Bundle

import com.evsanor.pressreader.android.reading.nativeflow.model.Collection

class CollectionResultListener(private val fragment: HomeFragment2) : (String, Bundle) -> Unit {
    override fun invoke(requestKey: String, bundle: Bundle) {
        val cid = bundle.getString("COLLECTIONS_CID")
        val collection = bundle.getParcelable<Collection>("SELECTED_COLLECTION")
        val profileId = bundle.getString("SELECTED_COLLECTION_PROFILE_ID")
        // Collection and profile id must both be present; the cid may be null and is passed on
        // unchanged, and nothing happens without a router.
        if (collection != null && profileId != null) {
            fragment.dialogRouter?.let {
                it.reset()
                fragment.pageController.openCollection(it, cid, collection, profileId)
            }
        }
    }
}
