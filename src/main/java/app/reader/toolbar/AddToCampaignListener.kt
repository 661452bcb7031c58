package app.reader.toolbar

import android.view.View
import android.widget.ImageView
import app.di4.PressReaderApp
import com.evsanor.pressreader.android.core.catalog.CatalogItem
import com.guardian.editions.R
import kotlin.jvm.internal.Ref

/**
 * The favourite button of the text view's toolbar: adds the publication held in [itemRef] to the
 * reader's favourites (its newspapers) or takes it out, and shows the new state on [button].
 * Without a publication or its service nothing happens.
 */
class AddToCampaignListener(
    private val itemRef: Ref.ObjectRef<CatalogItem?>,
    private val fragment: RalraRoTextFragment,
    private val button: ImageView
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val item = itemRef.element ?: return
        // The catalog keeps the publication's service id in timestamp.
        val service = PressReaderApp.getInstance().getServiceManager().findById(item.timestamp) ?: return
        val favorite = !item.favorite
        PressReaderApp.getInstance().getLibraryRepository().update(service, item.cid, favorite)
        item.favorite = favorite
        if (fragment.isAdded) {
            button.setImageResource(if (favorite) R.drawable.ic_favorite_white else R.drawable.ic_favorite_empty)
        }
    }
}
