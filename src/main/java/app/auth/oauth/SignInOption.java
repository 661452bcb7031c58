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

    /** Starts this provider's sign-in; the returned task may be null. */
    default b_2 signIn(Activity activity, Service service, boolean mobileWall, String preselectedLanguage, ResultListener listener) {
        return createTask(activity, service, mobileWall, preselectedLanguage, listener);
    }
    int getOrder();
    int getSortKey();

    void reset();

    /** Name shown on the provider's sign-in button. */
    default String displayName() {
        return getName();
    }

    /** Colour resource of the provider's sign-in button. */
    default int backgroundColor() {
        return getColor();
    }

    /** Colour resource of the text on the button: black on a white button, white otherwise. */
    default int textColor() {
        return getColor() == com.guardian.editions.R.color.white ? com.guardian.editions.R.color.black : com.guardian.editions.R.color.white;
    }

    /** Drawable resource of the provider's icon. */
    default int icon() {
        return getIconResId();
    }

    /** Spoken description of the provider's sign-in button. */
    default String contentDescription(Context context) {
        return getDisplayName(context);
    }

    /**
     * Callback used by sign in options to report their result
     */
    interface ResultListener
    {
        // Listeners implement one form of each callback; the other forms hand on to it.
        default void onSuccess(String token) { onSuccess(token, false); }

        default void onSuccess(String token, boolean redirect) { onAuthorized(token, redirect); }

        /** The provider signed the user in; the key authorizes the service, for a new account too. */
        default void onAuthorized(String authKey, boolean newRegistration) { onSuccess(authKey); }

        default void onFailure(String message, boolean silent) { onFailure(message); }

        default void onFailure(String message) { onError(message); }

        default void onError(String message) { onFailure(message, false); }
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
        default void onDismiss() { onCompleted(); }

        /** The provider's screen was closed without signing in. */
        default void onCompleted() { onDismiss(); }
    }
}
