/*
 * Settings record for one sign-in provider, read and written through Gson's Expose fields;
 * authType separates sign-in use from sharing use.
 */
package app.auth.oauth;

import com.google.gson.annotations.Expose;

public final class AuthSettings
{
    public enum AuthType
    {
        Authentication,
        Sharing
    }

    @Expose
    public String displayName;
    @Expose
    public String provider;
    @Expose
    public String associatedSubscriptionBehaviourProfileName;
    @Expose
    public AuthType authType;
}
