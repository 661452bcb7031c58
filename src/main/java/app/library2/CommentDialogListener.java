/*
 * Dismisses the dialog for any button; kind 0 and every other kind both end in dismiss, the
 * default branch reading BaseCommentsThreadView.defaultStyle first.
 */
package app.library2;

import android.content.DialogInterface;

import com.evsanor.pressreader.android.reading.nativeflow.comments.BaseCommentsThreadView;

public final class CommentDialogListener implements DialogInterface.OnClickListener {
    public final int value;

    public CommentDialogListener(int kind) {
        this.value = kind;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        switch (value) {
            case 0:
                dialog.dismiss();
                break;
            default:
                int defStyle = BaseCommentsThreadView.defaultStyle;
                dialog.dismiss();
                break;
        }
    }
}
