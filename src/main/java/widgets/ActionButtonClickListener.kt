package widgets

import android.view.View
import app.layout.IssueViewModel

/** The order screen's OK button: orders the picked issue and opens it. */
class ActionButtonClickListener(
    private val kind: Int,
    private val viewModel: IssueViewModel,
) : View.OnClickListener {
    override fun onClick(v: View?) {
        viewModel.order()
    }
}
