/*
 * Offers Twitter as a sign-in option on top of BaseLoginProvider, with fixed resource ids for
 * display and a login flow handed to TwitterAuthHelper. createTask gives the helper a
 * TwitterAuthCallback that finishes the login, then returns null instead of a Disposable.
 * onActivityResult is left empty.
 */
package app.social;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;

import app.auth.oauth.SignInOption.ResultListener;

import lt.Disposable;

import auth.twitter.TwitterAuthHelper;

import xz.Logger;

public final class TwitterAuthProvider extends BaseLoginProvider {
    /**
     * The constructor does not set this field, and createTask calls requestToken on it. A null
     * value throws NullPointerException inside the try, and that exception is reported to the
     * listener.
     */
    public TwitterAuthHelper authProvider;

    public TwitterAuthProvider(final String id, final String title, final String displayName) {
        super(id, title, displayName);
    }

    @Override
    public int getIconResId() {
        return R.drawable.ic_twitter;
    }

    @Override
    public int getSortKey() {
        return R.drawable.ic_twitter;
    }

    @Override
    public int getOrder() {
        return R.color.white;
    }

    @Override
    public String getDisplayName(final Context context) {
        return context.getString(R.string.onboarding_authorization_twitter_content_description);
    }

    @Override
    public int getLabelResId() {
        return R.color.black;
    }

    @Override
    public int getColor() {
        return R.color.black;
    }

    @Override
    public int getMenuIconResId() {
        return R.color.black;
    }

    @Override
    public Disposable createTask(final Activity activity, final Service service,final boolean signUp, final String source, final ResultListener callback) {
        try {
            // The activity is cast to FragmentActivity. Any other Activity throws
            // ClassCastException, which the catch logs and passes to callback.onError as its
            // message.
            authProvider.requestToken((FragmentActivity) activity, new TwitterAuthCallback(this, service, signUp, callback, activity));
        } catch(Exception exception) {
            Logger.logError(exception);
            callback.onError(exception.getMessage());
        }
        return null;
    }

    @Override
    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {

    }
}
