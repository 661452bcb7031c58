/*
 * Callable whose mode picks the work. Mode 0 calls updateLayout on the NewspaperView's issue and
 * returns its result. Any other mode sends a get-titles XmlRequest with the CategoryParser's
 * service and returns that request's result.
 */
package app.analytics3;

import com.evsanor.pressreader.android.NewspaperView;

import java.util.concurrent.Callable;

import app.catalog.loaders.XmlRequest;
import app.catalog3.CategoryParser;

public final class TaskCallable implements Callable<Object> {
    public final int mode;
    public final Object target;

    public TaskCallable(int mode, Object target) {
        this.mode = mode;
        this.target = target;
    }

    @Override
    public final Object call() {
        int i = this.mode;
        Object obj = this.target;
        // The target's type must match the mode, or the cast throws ClassCastException.
        switch (i) {
            case 0:
                return ((NewspaperView) obj).issue.updateLayout();
            default:
                CategoryParser categoryParser = (CategoryParser) obj;
                XmlRequest xmlRequest = new XmlRequest("get-titles", true);
                xmlRequest.send(categoryParser.service, null);
                return xmlRequest.result;
        }
    }
}
