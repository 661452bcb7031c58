/*
 * Completes a Twitter sign-in once TwitterAuthHelper.requestToken delivers an access token. A
 * non-null token goes to BaseLoginProvider.completeLogin under the provider's name with the signup
 * intent. A null token reports the localized authorization error to the listener. invoke always
 * returns null.
 */
package app.social;

import android.app.Activity;

import com.guardian.editions.R;
import com.evsanor.pressreader.android.core.Service;

import app.auth.oauth.SignInOption.ResultListener;

import app.catalog2.AccountProviderManager;

import twitter4j.auth.AccessToken;
import kotlin.jvm.functions.Function1;

public final class TwitterAuthCallback implements Function1 {
    public final TwitterAuthProvider owner;
    public final Service service;
    public final boolean signUp;
    public final ResultListener callback;
    public final Activity activity;

    public TwitterAuthCallback(final TwitterAuthProvider owner, final Service service, final boolean signUp, final ResultListener callback, final Activity activity) {
        this.owner = owner;
        this.service = service;
        this.signUp = signUp;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object value) {
        final AccessToken accessToken = (AccessToken) value;
        final BaseLoginProvider owner = this.owner;
        final ResultListener callback = this.callback;
        if(accessToken != null) {
            // The token, "$" and the token secret go to TokenFormatter.join. Its result is the
            // single credential string that completeLogin receives.
            BaseLoginProvider.completeLogin(service, owner.providerName, b3.TokenFormatter.join(accessToken.getToken(), "$", accessToken.getTokenSecret()), AccountProviderManager.AccountIntent.signup, signUp, callback);
        } else {
            callback.onError(activity.getString(R.string.error_user_authorization));
        }
        return null;
    }
}
