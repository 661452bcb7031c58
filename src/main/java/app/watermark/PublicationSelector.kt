/*
 * Holds the listener that reports which issues are selected and owns a CoverLoader for cell
 * images, while subclasses supply the cell binding.
 */
package app.watermark

import com.evsanor.pressreader.android.onboarding.PublicationCell
import core.Issue

open class PublicationSelector {

  var listener: SelectionListener? = null

  val imageLoader = CoverLoader()

  fun updateSelection(cell: PublicationCell, newspaper: Issue) {
    // Without a listener, every cell shows as unselected.
    cell.isSelected = listener?.isSelected(newspaper) ?: false
  }

  // Subclasses bind the cell; the base version always throws.
  open fun bindCell(cell: PublicationCell,
                    newspaper: Issue?)
  {
    throw NullPointerException()
  }

  /**
   * This extends ImageRequestListener, so one object can answer both selection and cover requests.
   */
  interface SelectionListener
    : CoverLoader.ImageRequestListener
  {

    fun isSelected(newspaper: Issue): Boolean

    fun onSelect(newspaper: Issue)

  }

}
