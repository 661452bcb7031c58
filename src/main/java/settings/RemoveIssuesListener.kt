package settings

import android.content.DialogInterface
import com.guardian.editions.R

/**
 * Stores how many back issues to keep. Row 0 is "never" (0); row n is keepIssuesOptions[n - 1].
 */
class RemoveIssuesListener(private val fragment: SettingsFragment) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        val viewModel = fragment.viewModel
        val count = if (which <= 0) 0 else viewModel.keepIssuesOptions.getOrNull(which - 1) ?: 0
        viewModel.settings.setKeepIssuesCount(count)
        fragment.binding.sectionGeneral.itemRemoveIssues.setDescription(
            if (count < 1) {
                fragment.getString(R.string.cleanup_never)
            } else {
                fragment.getString(R.string.keep_back_issues, count)
            },
        )
        dialog.dismiss()
    }
}
