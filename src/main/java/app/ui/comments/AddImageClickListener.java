/*
 * Starts picking an image for a comment being written. With no network it shows a long error
 * toast. Otherwise it starts a pick intent for any image type from the view's activity, with
 * request code 30001. If no activity handles the intent, or a NullPointerException arises, the
 * exception goes to xz.a_2 and a short toast is shown.
 */
package app.ui.comments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.reading.nativeflow.comments.AddCommentView;

import app.core.NetworkUtils;
import app.di4.PressReaderApp;
import navigation.NavigationController;

public final class AddImageClickListener implements View.OnClickListener {

    public final AddCommentView addCommentView;

    public AddImageClickListener(AddCommentView addCommentView) {
        this.addCommentView = addCommentView;
    }

    @Override
    public final void onClick(View view) {
        AddCommentView addCommentView = this.addCommentView;
        if (!NetworkUtils.isConnected()) {
            // The message text comes from the application context, while the toast uses the view's
            // context.
            Toast.makeText(addCommentView.getContext(), PressReaderApp.getInstance().context.getString(R.string.error_problem_internet_connection), Toast.LENGTH_LONG).show();
        } else {
            Intent intent = new Intent();
            intent.setType("image/*");
            intent.setAction("android.intent.action.PICK");
            intent.putExtra("return-data", true);
            try {
                // The picked image returns to the activity's result handling under request code
                // 30001, so the code that handles it there must check the same number.
                NavigationController.Companion.getActivity(addCommentView.getContext()).startActivityForResult(intent, 30001);
            } catch (ActivityNotFoundException | NullPointerException e) {
                xz.a_2.a(e);
                Toast.makeText(addCommentView.getContext(), R.string.complete_action_faild, Toast.LENGTH_SHORT).show();
            }
        }
    }
}
