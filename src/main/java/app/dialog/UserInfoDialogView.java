/*
 * Dialog contract that shows a UserInfo and exposes Context and dismissal.
 */
package app.dialog;

import android.content.Context;

import com.evsanor.pressreader.android.view.model.UserInfo;

public interface UserInfoDialogView {
    void showUserInfo(UserInfo userProfile);

    Context getContext();
    void dismiss();
}
