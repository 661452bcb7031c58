package app.ixdadex

import android.view.View
import com.evsanor.pressreader.android.databinding.FragmentArticleviewBinding
import utils.DeviceUtils

/**
 * Size callback of the article screen's bottom banner: once the ad reports its size (in dp), the
 * banner holder takes the ad's height and is shown.
 */
class OnAdClick(private val binding: FragmentArticleviewBinding) : (Int, Int) -> Unit {

    override fun invoke(width: Int, height: Int) {
        val holder = binding.articleContent.bannerHolderBottom
        holder.layoutParams = holder.layoutParams?.apply { this.height = DeviceUtils.dpToPx(height) }
        holder.visibility = View.VISIBLE
    }
}
