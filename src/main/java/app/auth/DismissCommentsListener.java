/*
 * Dialog button handler that dismisses the dialog whatever the variant or the button pressed; the
 * variant only picks which switch branch runs.
 */
package app.auth;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

public final class DismissCommentsListener implements DialogInterface.OnClickListener {
    /**
     * 0 takes the first branch and any other value takes the default branch; both branches
     * dismiss.
     */
    public final int variant;

    public DismissCommentsListener(int variant) {
        this.variant = variant;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (variant) {
            case 0:
                dialogInterface.dismiss();
                return;
            default:
                int defaultStyle = BaseCommentsThreadView.defaultStyle;
                dialogInterface.dismiss();
                return;
        }
    }
}
