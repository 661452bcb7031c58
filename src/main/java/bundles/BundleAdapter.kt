package bundles

import android.content.Context
import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import app.image.IssueThumbnailParams
import com.evsanor.pressreader.android.core.catalog.Issue

/**
 * The covers of the publications a bundle includes, side by side, each [itemWidth] pixels wide.
 * Each cover is labelled with the publication's title and [serviceName], the service selling the
 * bundle.
 */
class BundleAdapter(
    private val context: Context,
    private val issues: List<Issue>,
    private val serviceName: String?,
    private val itemWidth: Int
) : RecyclerView.Adapter<BundleAdapter.CoverHolder>() {

    class CoverHolder(val cover: ImageView) : RecyclerView.ViewHolder(cover)

    override fun getItemCount(): Int = issues.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CoverHolder {
        val cover = ImageView(context)
        cover.layoutParams = RecyclerView.LayoutParams(itemWidth, RecyclerView.LayoutParams.WRAP_CONTENT)
        cover.adjustViewBounds = true
        cover.scaleType = ImageView.ScaleType.FIT_CENTER
        return CoverHolder(cover)
    }

    override fun onBindViewHolder(holder: CoverHolder, position: Int) {
        val issue = issues[position]
        holder.cover.contentDescription = listOfNotNull(issue.title, serviceName).joinToString(", ")
        IssueThumbnailParams(issue).loadThumbnail(itemWidth, holder.cover).into(holder.cover)
    }
}
