package app.catalog.loaders;

import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

import app.library3.AuthorizedListener;
import app.library3.ServiceNameListener;

public final class ServiceInfoCallable implements Callable {
    public final String serviceId;
    public final Service service = null;

    public ServiceInfoCallable(String id) {
        this.serviceId = id;
    }

    @Override
    public final Object call() {
        ServiceInfo serviceInfo = new ServiceInfo();
        XmlRequest xmlRequest = new XmlRequest("get-service-info", false);
        xmlRequest.root.getChild("servicename").setEndTextElementListener(new ServiceNameListener(1, serviceInfo));
        xmlRequest.root.getChild("authorizedRequire").setEndTextElementListener(new AuthorizedListener(1, serviceInfo));
        xmlRequest.fetch(this.service, this.serviceId);
        return serviceInfo;
    }
}
