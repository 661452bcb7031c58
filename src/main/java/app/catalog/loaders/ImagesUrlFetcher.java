/*
 * Synchronously asks the service for the images base URL through a get-images-url XML request. It
 * returns the text of the images-url element, or a built-in default string when no value is set.
 */
package app.catalog.loaders;

import app.core.BooleanFlag;
import com.evsanor.pressreader.android.core.Service;

import java.util.concurrent.Callable;

public final class ImagesUrlFetcher implements Callable<String> {

    public final Service service;

    public ImagesUrlFetcher(Service service) {
        this.service = service;
    }

    @Override
    public String call() {
        Service _service = service;
        if (_service == null) {
            throw new IllegalArgumentException("Service is null");
        }

        // The holder starts with the default string, so the default is returned if the images-url
        // element never reaches its listener.
        BooleanFlag<String> xString = new BooleanFlag<>("https://cdn-res.newskiosk.example/res/en-us/g3/t259784075/images/");
        XmlRequest request = new XmlRequest("get-images-url", false);
        request.root.getChild("images-url").setEndTextElementListener(new ResultValueSetter(xString));
        // The result is read right after execute returns, so the request must have finished
        // parsing by then.
        request.execute(_service, null);
        return xString.value;
    }
}
