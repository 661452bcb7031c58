/*
 * Copies the display-service-name attribute into the shared holder; when the attribute is absent,
 * getValue returns null and null is stored.
 */
package app.auth;

import android.sax.StartElementListener;

import app.core.BooleanFlag;

import org.xml.sax.Attributes;

public final class ServiceNameParser implements StartElementListener {
    public final BooleanFlag result;

    public ServiceNameParser(BooleanFlag result){
        this.result = result;
    }

    @Override
    public final void start(Attributes attributes) {
        String value = attributes.getValue("display-service-name");
        result.value = value;
    }
}
