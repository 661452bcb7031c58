package gallery

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.viewpager.widget.PagerAdapter
import app.article.Article2
import com.bumptech.glide.Glide
import com.evsanor.pressreader.android.reading.simple.ArticleGallery

/**
 * The pages of a full-screen image gallery: one image of the article per page, fitted to the
 * screen. [onImageClick], when given, is told of taps on an image.
 */
class GalleryAdapter(
    val gallery: ArticleGallery,
    val images: List<Article2>,
    private val onImageClick: View.OnClickListener?
) : PagerAdapter() {

    override fun getCount(): Int = images.size

    override fun isViewFromObject(view: View, obj: Any): Boolean = view === obj

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val imageView = ImageView(container.context)
        imageView.scaleType = ImageView.ScaleType.FIT_CENTER
        imageView.layoutParams = ViewGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT
        )
        onImageClick?.let { imageView.setOnClickListener(it) }
        Glide.with(imageView).load(images[position].getUrl()).into(imageView)
        container.addView(imageView)
        return imageView
    }

    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        val view = obj as View
        if (view is ImageView) {
            Glide.with(view).clear(view)
        }
        container.removeView(view)
    }
}
