/*
 * Handles the result of refreshing an existing Facebook access token, which
 * FacebookLoginProvider.createTask requests when a current token is present. A refreshed token
 * completes the login at once with the signup intent. A failed refresh logs out and falls back to
 * the interactive logIn with the same arguments.
 */
package app.social;

import android.app.Activity;

import com.facebook.AccessToken;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.evsanor.pressreader.android.core.Service;

import app.auth.oauth.SignInOption.ResultListener;

import app.catalog2.AccountProviderManager;

public final class FacebookTokenRefreshCallback implements AccessToken.AccessTokenRefreshCallback {
    public final FacebookLoginProvider owner;
    public final Service service;
    public final boolean signUp;
    public final ResultListener callback;
    public final Activity activity;
    public final String source;

    public FacebookTokenRefreshCallback(final Activity activity, final FacebookLoginProvider owner, final Service service, final ResultListener callback, final String source, final boolean signUp) {
        this.owner = owner;
        this.service = service;
        this.signUp = signUp;
        this.callback = callback;
        this.activity = activity;
        this.source = source;
    }

    @Override
    public void OnTokenRefreshFailed(FacebookException ignored) {
        // Logging out drops the token that failed to refresh before logIn starts. The exception
        // itself is not used.
        LoginManager.getInstance().logOut();
        owner.logIn(activity, service, signUp, source, callback);
    }

    @Override
    public void OnTokenRefreshed(AccessToken accessToken) {
        String token = accessToken.getToken();
        BaseLoginProvider.completeLogin(service, "facebook", token, AccountProviderManager.AccountIntent.signup, signUp, callback);
    }

}
