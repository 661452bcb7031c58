/*
 * Turns each matched element of an XmlRequest response into an AccountDevice and appends it to
 * that request's devices list, so results build up on the shared request object while parsing
 * runs.
 */
package app.catalog.loaders;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import org.xml.sax.Attributes;

public final class AccountDeviceListener implements StartElementListener {
    public final XmlRequest parser;

    public AccountDeviceListener(XmlRequest xmlRequest) {
        this.parser = xmlRequest;
    }

    @Override
    public final void start(Attributes attributes) {
        XmlRequest xmlRequest = this.parser;
        xmlRequest.getClass();
        // Integer.parseInt throws NumberFormatException if either timestamp attribute is missing
        // or not a whole number.
        AccountDevice accountDevice = new AccountDevice(Integer.parseInt(attributes.getValue("last-active-at")), Integer.parseInt(attributes.getValue("created-at")), attributes.getValue("activation-number"), attributes.getValue("client-number"), attributes.getValue("client-name"));
        xmlRequest.devices.add(accountDevice);
    }
}
