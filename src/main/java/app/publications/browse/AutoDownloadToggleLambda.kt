/*
 * Invoked with the auto-download state, it flips the row: enabled clears the switch label and
 * shows the container, while disabled puts the auto-download text back on the switch and collapses
 * the container to GONE.
 */
package app.publications.browse

import android.view.View
import androidx.appcompat.widget.SwitchCompat
import com.guardian.editions.R
import com.evsanor.pressreader.android.publications.adapter.SubscriptionViewHolder

class AutoDownloadToggleLambda(
    private val switchView: SwitchCompat,
    private val adapter: SubscriptionViewHolder,
    private val container: View
) : (Boolean) -> Unit {
    override fun invoke(enabled: Boolean) {
        switchView.text = if (enabled) null else adapter.itemView.context.getString(R.string.auto_download_new_issues)
        container.visibility = if (enabled) View.VISIBLE else View.GONE
    }
}
