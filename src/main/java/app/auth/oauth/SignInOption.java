package app.auth.oauth;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.evsanor.pressreader.android.core.Service;

import lt.b_2;

/**
 * A sign-in method whose tasks report back through a ResultListener.
 */
public interface SignInOption
{
    int getColor();
    int getIconResId();
    String getName();
    String getTitle();
    String getId();
    String getDisplayName(Context context);
    int getLabelResId();
    int getMenuIconResId();
    boolean isAvailable();

    void onActivityResult(int requestCode, int resultCode, Intent data);
    void setEnabled(boolean enabled);

    b_2 createTask(Activity activity, Service service, boolean mobileWall, String preselectedLanguage, ResultListener listener);

    b_2 createFragmentTask(Activity activity, Service service, ResultListener listener);
    int getOrder();
    int getSortKey();

    void reset();

    /**
     * Callback used by sign in options to report their result
     */
    interface ResultListener
    {
        void onSuccess(String token);

        void onFailure(String message, boolean silent);
    }

    /**
     * Adds a cancel callback on top of success and failure.
     */
    interface CancelableResultListener extends ResultListener
    {
        void onCancel();
    }

    /**
     * Adds a dismiss callback on top of success and failure.
     */
    interface DismissableResultListener extends ResultListener
    {
        void onDismiss();
    }
}
