/*
 * Mapper with a fixed mode that interprets source according to that mode. Mode 0 turns a
 * social-profile response into the service's current user info, stores it and announces the
 * change. The default mode passes source and the input to d_2.a, in the same way as ModeFunction.
 */
package app.catalog.loaders;

import com.google.gson.JsonElement;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.view.model.UserInfo;

import bus.EventBus;
import app.events.ServiceUserInfoChangedEvent;
import functional.i_2;
import store.ServiceStore;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

// Mode 0 maps a social profile response to the service's user info, any other mode applies the wrapped function.
public final class UserInfoMapper implements i_2 {

    public final int mode;
    public final Object source;

    public UserInfoMapper(int mode, Object source) {
        this.mode = mode;
        this.source = source;
    }

    @Override
    public Object apply(Object o) {
        switch (mode) {
            case 0: {
                Service service = (Service) source;
                JsonElement jsonElement = (JsonElement) o;
                UserInfo info = new UserInfo(null, null, jsonElement.getAsJsonObject());
                // The info is saved under the service id and assigned to the service before the
                // event is posted. This order means listeners that read service.userInfo see the
                // new value.
                ServiceStore.saveUserInfo(service.id, info.serialize());
                service.userInfo = info;

                EventBus.instance.post(new ServiceUserInfoChangedEvent(service));
                return info;
            }
            default:
                return (SingleSource) androidx.core.app.d_2.a((Function1) source, "$tmp0", o, "p0", o);
        }
    }
}
