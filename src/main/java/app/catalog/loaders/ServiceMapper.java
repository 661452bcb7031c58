/*
 * Mapper with four cases chosen by kind. Kinds 0 to 2 apply a Function1 and cast the result to
 * ju.h_2, BookLicense or SingleSource. Any other kind treats the source as an OrderHelper and
 * stores the incoming ProductCatalog on its order state. It then returns a single built from that
 * state, extended with a profile request when the service offers a profile.
 */
package app.catalog.loaders;

import app.book.BookLicense;
import app.core.OrderHelper;
import app.core.OrderProfileMapper;
import app.core.ProductCatalog;
import app.settings.SettingsMapper;
import com.evsanor.pressreader.android.core.Service;
import com.evsanor.pressreader.android.core.net.RestRequest;
import io.reactivex.SingleSource;
import kotlin.jvm.functions.Function1;

public final class ServiceMapper implements mt.i_2 {
    public final int kind;
    public final Object source;

    public ServiceMapper(int kind, Object source) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object obj) {
        Object source = this.source;
        int i = this.kind;
        switch (i) {
            case 0:
                Function1 function1 = (Function1) source;
                return (ju.h_2) androidx.core.app.d_2.a(function1, "$tmp0", obj, "p0", obj);
            case 1:
                Function1 function2 = (Function1) source;
                return (BookLicense) androidx.core.app.d_2.a(function2, "$tmp0", obj, "p0", obj);
            case 2:
                Function1 function3 = (Function1) source;
                return (SingleSource) androidx.core.app.d_2.a(function3, "$tmp0", obj, "p0", obj);
            default:
                OrderHelper orderHelper = (OrderHelper) source;
                ProductCatalog productCatalog = (ProductCatalog) obj;
                // The catalog is written into the shared order state before any request, so it is
                // set even if the profile request later fails.
                OrderHelper.OrderState orderState = orderHelper.getOrderState();
                orderState.setServiceDetails(productCatalog);
                // This is the result kept when the service is null, has no profile, or is local.
                jt.s_2 single = jt.s_2.i(orderState);
                Service service = orderState.getService();
                // The profile request is made only for a remote service whose hasProfile flag is
                // set.
                if (service != null && service.hasProfile && !service.isLocal) {
                    RestRequest restRequest = new RestRequest(service, "user/library/profile");
                    restRequest.ignoreErrors = true;
                    wt.v_2 request = restRequest.get();
                    SettingsMapper settingsMapper = new SettingsMapper();
                    // The response is mapped through SettingsMapper, then k is called with a
                    // ProfileDefaults.ErrorFallback. That outcome is then mapped by an
                    // OrderProfileMapper built with 0 and the same OrderHelper.
                    wt.t_2 withFallback = new wt.r_2<>(request, settingsMapper).k(new ProfileDefaults.ErrorFallback());
                    OrderProfileMapper profileMapper = new OrderProfileMapper(0, orderHelper);
                    single = new wt.r_2<>(withFallback, profileMapper);
                }
                return single;
        }
    }
}
