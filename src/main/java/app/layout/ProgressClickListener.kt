package app.layout

import android.view.View

/**
 * Tapping the download progress of the order screen starts the picked issue's download, or pauses
 * the one running.
 */
class ProgressClickListener(
    private val kind: Int,
    private val viewModel: IssueViewModel,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.toggleDownload()
    }
}
