package com.evsanor.pressreader.android.core;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import app.activation.api.DqActivation;

/**
 * A content service (an account on a server) the device is activated on: where it lives (url,
 * application and base urls), how the device is activated (activation number and id, device or
 * registered-user account), who is signed in (user, logon and full name, photo) and the state
 * the app keeps about it (profile, product catalog, reachability flags). One row of the
 * "services" table; {@link #toJson()} and {@link #fromJson(JSONObject)} use the same column names.
 */
public class Service implements Parcelable {

    /** How the device was activated on the service. */
    public enum ActivationType {
        DeviceAccount,
        RegisteredUser
    }

    /** The kind of account a registration creates. */
    public enum AccountType {
        DeviceAccount,
        RegisteredUser
    }

    /** Row id in the services table; -1 until stored. */
    public long id = -1L;
    /** The id that catalog items keep to find this service again (ServiceManager.findById). */
    public long timestamp = -1L;

    public String name;
    public String displayName;
    public String clientName;
    public String url;
    public String applicationUrl;
    public String baseUrl;
    public String onlineViewUrl;
    public String localServer;

    public String userName;
    public String accountName;
    public String logonName;
    public String fullName;
    public String photoUrl;
    public String profilePhotoUrl;
    public String imageUrl;
    public String avatarUrl;
    public String userId;
    public String clientId;
    public long accountNumber = -1L;
    public long accountId;
    public String internalRefNumber;

    public String activationNumber;
    public String activationId;
    public ActivationType activationType = ActivationType.DeviceAccount;
    public String ticket;
    public boolean ticketAuthorized;

    /** Set once an activation for this service succeeded. */
    public boolean activated;
    /** Set when the account behind the activation is a registered user. */
    public boolean registered;
    /** False while the service is switched off by the user. */
    public boolean active = true;
    /** True while the service is switched off by the user (the opposite of active). */
    public boolean inactive;
    public boolean isDefault;
    public boolean isLocal;
    public boolean isCustom = true;
    public boolean isPressReader = true;
    public boolean isNotSecured;
    public boolean isOffline;
    public boolean isSigningIn;
    public boolean isVisible = true;
    public boolean preferred;
    public boolean limited;
    public boolean restricted;
    public boolean supportsBookmarks = true;
    public boolean supportsExternalSystems = true;
    public boolean isExternalSystemsRestricted;
    public boolean ttsDisabled;
    public boolean tokenTransferEnabled;
    public boolean hasProfile;
    public boolean isPremium;
    public boolean deviceIdsAllowed = true;
    /** Set when the service carries an account (a signed-in user profile). */
    public boolean account;
    public boolean pressReaderModeEnabled;
    /** Sponsored access at hotspots is offered for this service. */
    public boolean hotspotEnabled;
    /** Anyone may open this service's shared page sets, without signing in. */
    public boolean publicAccess;

    public final boolean isPublic() {
        return publicAccess;
    }

    /** Article popups over the pages are offered for this service's issues. */
    public boolean popupsEnabled;

    /** A service reached through a hotspot (mirovik); the order screen prefers it when active. */
    public final boolean isMirovik() {
        return hotspotEnabled;
    }
    /** Time of the last successful contact with the service, in milliseconds. */
    public long lastUpdated;

    /** The user's profile as loaded from the server (AccountApi.loadUserInfo); null until then. */
    public com.evsanor.pressreader.android.view.model.UserInfo userInfo;
    /** The subscription state and products the service offers (get-subscription-status). */
    public app.core.ProductCatalog productCatalog;
    /** Ordering details for this service: its subscription status, null until one was read. */
    public app.core.ProductCatalog getDetails() {
        return productCatalog;
    }

    /** The ordering details of this service, as {@link #getDetails()}. */
    public app.core.ProductCatalog getServiceInfo() {
        return getDetails();
    }

    public Service() {
    }

    public static void setInternalRefNumber(Service service, String refNumber) {
        service.internalRefNumber = refNumber;
    }

    public final String getName() {
        return name;
    }

    public final String getCode() {
        return name;
    }

    public final String getServiceName() {
        return name;
    }

    public final long getServiceId() {
        return id;
    }

    /** The id as int, summed by the reachability check to notice a changed set. */
    public final int getMId() {
        return (int) id;
    }

    public final String displayName() {
        return TextUtils.isEmpty(displayName) ? name : displayName;
    }

    public final String getUserId() {
        return userId;
    }

    public final String getActivationId() {
        return activationId;
    }

    public final String getBaseUrl() {
        if (!TextUtils.isEmpty(baseUrl)) {
            return trimSlash(baseUrl);
        }
        return url != null ? trimSlash(url) : null;
    }

    public final void setUserName(String userName) {
        this.userName = userName;
    }

    public final void setTicket(String ticket) {
        this.ticket = ticket;
    }

    public final void setTicketAuthorized(boolean authorized) {
        this.ticketAuthorized = authorized;
    }

    public final void setPressReaderModeEnabled(boolean enabled) {
        this.pressReaderModeEnabled = enabled;
    }

    public final boolean isPressReaderMode() {
        return pressReaderModeEnabled;
    }

    /** The device holds an activation number for this service. */
    public final boolean isActivated() {
        return activated || !TextUtils.isEmpty(activationNumber);
    }

    public final boolean isAuthorized() {
        return isActivated();
    }

    public final boolean isActive() {
        return active && !inactive && isActivated();
    }

    /** Its full offer is open: the service is neither limited nor restricted. */
    public final boolean isSupported() {
        return !limited && !restricted;
    }

    /** The account holds a subscription that gives access to content now. */
    public final boolean isSubscribed() {
        return productCatalog != null && productCatalog.isAvailable;
    }

    /** Not switched off by the user. */
    public final boolean isEnabled() {
        return active && !inactive;
    }

    public final boolean isRegistered() {
        return registered || activationType == ActivationType.RegisteredUser;
    }

    public final boolean isDeviceAccount() {
        return !isRegistered();
    }

    public final boolean isAnonymous() {
        return !isRegistered();
    }

    /** A guest uses the service without a user account of its own (a device account). */
    public final boolean isGuest() {
        return isDeviceAccount();
    }

    /** Activated with a registered user account. */
    public final boolean isSignedIn() {
        return isActivated() && isRegistered();
    }

    public final boolean isLoggedIn() {
        return isSignedIn();
    }

    /** Access at this service needs the user to sign in first: it is not signed in yet. */
    public final boolean requiresSignIn() {
        return !isSignedIn();
    }

    /** Signed in, or authorized with a ticket from an external sign-in. */
    public final boolean isAuthenticated() {
        return isSignedIn() || (isActivated() && ticketAuthorized);
    }

    /** Signed in through a social or external provider (by ticket). */
    public final boolean isSocialAccount() {
        return isRegistered() && ticketAuthorized;
    }

    public final boolean isRestricted() {
        return restricted;
    }

    public final boolean isConnected() {
        return isActivated() && !isOffline;
    }

    public final boolean isReady() {
        return isActivated() && !TextUtils.isEmpty(url);
    }

    public final boolean isDeviceIdsAllowed() {
        return deviceIdsAllowed;
    }

    public final boolean shouldSendDeviceIds() {
        return deviceIdsAllowed && !isRegistered();
    }

    public final boolean getHasUserInfo() {
        return userInfo != null;
    }

    /** The user's profile held for this service: the {@link #userInfo} loaded last, or null. */
    public final com.evsanor.pressreader.android.view.model.UserInfo getUserProfile() {
        return userInfo;
    }

    public final boolean hasCustomIcon() {
        return !TextUtils.isEmpty(imageUrl);
    }

    public final String getIconUrl() {
        if (hasCustomIcon()) {
            return imageUrl;
        }
        String base = getBaseUrl();
        return base != null ? base + "/favicon.png" : null;
    }

    /** The activation the DQ requests of this service are signed with. */
    public final DqActivation getActivation() {
        return new DqActivation(name, userName, activationNumber, isActivated(), url);
    }

    public final DqActivation getActivationCode() {
        return getActivation();
    }

    public final DqActivation getEndpoint() {
        return getActivation();
    }

    /** One services-table row, with the table's column names. */
    public JSONObject toJson() {
        JSONObject o = new JSONObject();
        try {
            o.put("_id", id);
            o.put("name", name);
            o.put("display_name", displayName);
            o.put("client_name", clientName);
            o.put("url", url);
            o.put("application_url", applicationUrl);
            o.put("base_url", baseUrl);
            o.put("user_name", userName);
            o.put("activation_number", activationNumber);
            o.put("activation_type", isRegistered() ? 1 : 0);
            o.put("activation_id", activationId);
            o.put("online_view_url", onlineViewUrl);
            o.put("logon_name", logonName);
            o.put("full_name", fullName);
            o.put("photo_url", photoUrl);
            o.put("account_number", accountNumber);
            o.put("internal_ref_number", internalRefNumber);
            o.put("ticket_authorized", ticketAuthorized);
            o.put("token_transfer_enabled", tokenTransferEnabled);
            o.put("is_default", isDefault);
            o.put("inactive", inactive);
            o.put("pressreader_mode", pressReaderModeEnabled);
            o.put("hotspot_enabled", hotspotEnabled);
            o.put("popups_enabled", popupsEnabled);
            o.put("public_access", publicAccess);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return o;
    }

    /** A service travels in a parcel as its services-table row, see {@link #toJson()}. */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(toJson().toString());
    }

    public static final Parcelable.Creator<Service> CREATOR = new Parcelable.Creator<Service>() {
        @Override
        public Service createFromParcel(Parcel source) {
            try {
                return fromJson(new JSONObject(source.readString()));
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }

        @Override
        public Service[] newArray(int size) {
            return new Service[size];
        }
    };

    public static Service fromJson(JSONObject o) {
        Service s = new Service();
        s.id = o.optLong("_id", -1L);
        s.timestamp = s.id;
        s.name = optString(o, "name");
        s.displayName = optString(o, "display_name");
        s.clientName = optString(o, "client_name");
        s.url = optString(o, "url");
        s.applicationUrl = optString(o, "application_url");
        s.baseUrl = optString(o, "base_url");
        s.userName = optString(o, "user_name");
        s.activationNumber = optString(o, "activation_number");
        s.activationType = o.optInt("activation_type", 0) == 1 ? ActivationType.RegisteredUser : ActivationType.DeviceAccount;
        s.registered = s.activationType == ActivationType.RegisteredUser;
        s.activationId = optString(o, "activation_id");
        s.activated = !TextUtils.isEmpty(s.activationNumber);
        s.onlineViewUrl = optString(o, "online_view_url");
        s.logonName = optString(o, "logon_name");
        s.fullName = optString(o, "full_name");
        s.photoUrl = optString(o, "photo_url");
        s.accountNumber = o.optLong("account_number", -1L);
        s.internalRefNumber = optString(o, "internal_ref_number");
        s.ticketAuthorized = o.optBoolean("ticket_authorized", false);
        s.tokenTransferEnabled = o.optBoolean("token_transfer_enabled", false);
        s.isDefault = o.optBoolean("is_default", false);
        s.inactive = o.optBoolean("inactive", false);
        s.active = !s.inactive;
        s.pressReaderModeEnabled = o.optBoolean("pressreader_mode", false);
        s.hotspotEnabled = o.optBoolean("hotspot_enabled", false);
        s.popupsEnabled = o.optBoolean("popups_enabled", false);
        s.publicAccess = o.optBoolean("public_access", false);
        return s;
    }

    private static String optString(JSONObject o, String key) {
        return o.isNull(key) ? null : o.optString(key, null);
    }

    private static String trimSlash(String value) {
        return value.endsWith("/") ? value.substring(0, value.length() - 1) : value;
    }

    /** Services are the same when they have the same name. */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Service)) {
            return false;
        }
        Service that = (Service) other;
        return name != null ? name.equals(that.name) : that.name == null && id == that.id;
    }

    @Override
    public int hashCode() {
        return name != null ? name.hashCode() : (int) id;
    }

    @Override
    public String toString() {
        return "Service{id=" + id + ", name=" + name + ", url=" + url + ", userName=" + userName
                + ", activated=" + isActivated() + ", registered=" + isRegistered() + "}";
    }
}
