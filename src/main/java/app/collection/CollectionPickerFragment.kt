package app.collection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.catalog.loaders.CollectionsApi
import app.catalog.loaders.fetchOwner
import brivatia.BaseFragment2
import com.evsanor.pressreader.android.reading.nativeflow.model.Collection
import com.google.gson.JsonArray
import com.guardian.editions.R
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import navigation.RouterNavigator
import services.ServiceProvider

/**
 * Picks one of a profile's collections: those handed in ("COLLECTIONS", of the profile
 * "COLLECTIONS_PROFILE_ID", for the title "COLLECTIONS_CID"), or without them the signed-in user's
 * own (collections/, of the user's social profile). The pick goes to the router's "collections"
 * listeners ("SELECTED_COLLECTION", "SELECTED_COLLECTION_PROFILE_ID", "COLLECTIONS_CID"), and the
 * picker closes.
 */
class CollectionPickerFragment : BaseFragment2() {

    private var rows: LinearLayout? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        val padding = (16 * context.resources.displayMetrics.density).toInt()
        val root = LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            // The picker sits over the screen that opened it and must not let touches through.
            isClickable = true
            setBackgroundColor(0xFFFFFFFF.toInt())
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
        root.addView(TextView(context).apply {
            setText(R.string.collections)
            textSize = 20f
            setPadding(0, 0, 0, padding)
        })
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        root.addView(ScrollView(context).apply { addView(list) })
        rows = list

        val given = args.getParcelableArrayList<Collection>("COLLECTIONS")
        if (given != null) {
            show(given, args.getString("COLLECTIONS_PROFILE_ID"))
        } else {
            val service = ServiceProvider.getService()
            if (service != null) {
                subscription.add(
                    Single.fromCallable {
                        val profileId = service.fetchOwner("").blockingGet().profileId
                        val items = CollectionsApi.loadCollections(service).blockingGet() as? JsonArray ?: JsonArray()
                        Pair(profileId, items.map { Collection(it.asJsonObject) })
                    }
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({ (profileId, collections) -> show(collections, profileId) }, { error -> xz.a_2.a.d(error) })
                )
            }
        }
        return root
    }

    private fun show(collections: List<Collection>, profileId: String?) {
        val list = rows ?: return
        list.removeAllViews()
        val padding = (12 * list.resources.displayMetrics.density).toInt()
        for (collection in collections) {
            list.addView(TextView(list.context).apply {
                text = collection.name
                textSize = 18f
                setPadding(0, padding, 0, padding)
                setOnClickListener { pick(collection, profileId) }
            })
        }
    }

    private fun pick(collection: Collection, profileId: String?) {
        val router = routerFragment ?: return
        val result = Bundle().apply {
            putString("COLLECTIONS_CID", args.getString("COLLECTIONS_CID"))
            putParcelable("SELECTED_COLLECTION", collection)
            putString("SELECTED_COLLECTION_PROFILE_ID", profileId)
        }
        // Closed first, so that a screen the listener opens on the same router stays.
        router.closeFragment(this)
        RouterNavigator.navigate(result, router, "collections")
    }

    override fun onDestroyView() {
        rows = null
        super.onDestroyView()
    }
}
