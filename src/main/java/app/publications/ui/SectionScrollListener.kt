/*
 * On every scroll step and scroll state change, computes the list's remaining item count. Nothing
 * further is done with that count.
 */
package app.publications.ui

import androidx.recyclerview.widget.RecyclerView
import app.extensions.getRemainingItemCount
import com.evsanor.pressreader.android.publications.view.PublicationsSectionView

internal class SectionScrollListener(
    private val sectionView: PublicationsSectionView
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        recyclerView.getRemainingItemCount()
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        recyclerView.getRemainingItemCount()
    }
}
