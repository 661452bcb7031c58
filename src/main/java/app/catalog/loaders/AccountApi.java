/*
 * Builds the account REST calls for changing the password, the e-mail and the notification
 * settings, and for loading user info. Each update method puts a JSON string into the request's
 * responseBody field, sends it with PUT and wraps the result in rt.k_2. loadUserInfo takes one of
 * two paths, depending on whether the service is a social account.
 */
package app.catalog.loaders;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import com.evsanor.pressreader.android.view.model.UserInfo;

import services.ServiceProvider;

public final class AccountApi {

    public static rt.k_2 changePassword(
            Service service,
            String currentPassword,
            String newPassword) {
        JsonObject params = new JsonObject();
        // A non-null current password is sent even when it is empty, while newPassword is left out
        // when it is null or empty.
        if (currentPassword != null) {
            params.addProperty("currentPassword", currentPassword);
        }
        if (!TextUtils.isEmpty(newPassword)) {
            params.addProperty("newPassword", newPassword);
        }

        RestRequest request = new RestRequest(service, "v1/accounts/current/password");
        // RestRequestTask writes responseBody as the outgoing request body, so this field carries
        // the JSON parameters.
        request.responseBody = params.toString();
        return new rt.k_2<>(request.put());
    }

    public static jt.s_2<UserInfo> loadUserInfo(Service service) {
        if (service.isSocialAccount()) {
            // Social accounts load only the social profile, and from the default service rather
            // than the given one. UserInfoMapper mode 0 then turns that profile into the service's
            // UserInfo.
            final wt.v_2 request = new RestRequest(ServiceProvider.getDefault(), "social/profiles/current").get();
            return new wt.r_2<>(request, new UserInfoMapper(0, service));
        } else {
            // Other accounts send three GETs (profile, notification settings and the default
            // service's social profile), which jt.s_2.u combines through a ForwardingCallback for
            // this service.
            final wt.v_2 profileRequest = new RestRequest(service, "v1/accounts/current/profile").get();
            final wt.v_2 settingsRequest = new RestRequest(service, "v1/accounts/current/notificationsettings").get();
            final wt.v_2 socialRequest = new RestRequest(ServiceProvider.getDefault(), "social/profiles/current").get();
            return jt.s_2.u(
                    new ot.a_2.b_2<>(new ForwardingCallback(service)),
                    profileRequest, settingsRequest, socialRequest
            );
        }
    }

    public static rt.k_2 updateEmail(Service service, UserInfo info) {
        RestRequest request = new RestRequest(service, "v1/accounts/current/email");
        JsonObject params = new JsonObject();
        // Gson stores a null email as a JSON null member rather than leaving the key out.
        params.addProperty("email", info.email);
        request.responseBody = params.toString();
        return new rt.k_2<>(request.put());
    }

    public static rt.k_2 updateNotificationSettings(
            Service service,
            Boolean enablePromotional,
            Boolean enableNewsDigest) {

        RestRequest request = new RestRequest(service, "v1/accounts/current/notificationsettings");
        // The two flags pass through a UserInfo with empty text fields, and the JSON body is built
        // from that object's fields.
        UserInfo info = new UserInfo("", "", "", "", enablePromotional, enableNewsDigest);
        JsonObject params = new JsonObject();
        params.addProperty("enablePromotional", info.enablePromotional);
        params.addProperty("enableNewsDigest", info.enableNewsDigest);
        request.responseBody = params.toString();
        return new rt.k_2<>(request.put());
    }
}
