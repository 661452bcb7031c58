/*
 * Handles a received value in one of two ways chosen by kind. Kind 0 treats the target as an
 * Activity and the value as a Throwable to show in an error dialog. Any other kind treats the
 * target as a CollectionPickerDialog and fills its adapter with the received list.
 */
package share;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;

import app.actions.CollectionPickerDialog;

import app.core.AlertHelper;

import app.collections.bookmark.BookmarkCollectionsAdapter;

import app.di4.PressReaderApp;

import com.guardian.editions.R;

import java.util.List;

public final class ResultConsumer implements mt.e_2 {

  public final int kind;
  public final Object target;

  public ResultConsumer(int rawInt, Object receiver) {
    this.kind = rawInt;
    this.target = receiver;
  }

  @Override
  public final void accept(Object receiver) {
    int kind = this.kind;
    Object target = this.target;

    switch (kind) {
      default: {

					CollectionPickerDialog dialog = (CollectionPickerDialog) target;

          int DEFAULT_ID = CollectionPickerDialog.DEFAULT_ID;

          // The list is filtered through withoutAllCollection before the adapter is refreshed and
          // the content shown.
          List collections = CollectionPickerDialog.withoutAllCollection((List) receiver);
          BookmarkCollectionsAdapter adapter = dialog.adapter;
          adapter.setCollections(collections);
          adapter.notifyDataSetChanged();
          dialog.showContent();
          return;
        }
      case 0: {

          Activity activity = (Activity) target;
          String body = ((Throwable) receiver).getMessage();

          // An empty or null message falls back to the network-error string.
          if(TextUtils.isEmpty(body))
            body = PressReaderApp.getInstance().appContext.getResources().getString(R.string.error_network_error);

          // Known codes map to their own strings; for example, message "BookmarkLimitExceeded"
          // becomes error_bookmark_limit_exceeded. Any other message is shown unchanged.
          if(body.equals("BookmarkLimitPerIssueExceeded"))
            body = PressReaderApp.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_per_issue_exceeded);
          else if(body.equals("BookmarkLimitExceeded"))
            body = PressReaderApp.getInstance().appContext.getResources().getString(R.string.error_bookmark_limit_exceeded);

          AlertHelper alertHelper = PressReaderApp.getInstance().getNotificationsManager();
          String title = activity.getString(R.string.error_dialog_title);

          Dialog dialog = AlertHelper.createDefaultAlertDialog(activity, title, body);
          dialog.show();

          return;
        }
    }
  }
}
