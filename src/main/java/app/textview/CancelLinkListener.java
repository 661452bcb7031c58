package app.textview;

import android.content.DialogInterface;

/**
 * The "No" button of the external link question: closes the question and stays in the text view.
 */
public final class CancelLinkListener implements DialogInterface.OnClickListener {
    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
