/*
 * Builds one AccountDevice from each matching element's attributes and appends it to the caller's
 * list, which the caller reads once parsing ends.
 */
package app.auth;

import android.sax.StartElementListener;

import com.evsanor.pressreader.android.devicemanagement.model.AccountDevice;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;

public final class DeviceListParser implements StartElementListener {
    public final List devices;

    public DeviceListParser(ArrayList devices){
        this.devices = devices;
    }

    @Override
    public final void start(Attributes attributes) {
        String activationNumber = attributes.getValue("activation-number");
        String clientNumber = attributes.getValue("client-number");
        String clientName = attributes.getValue("client-name");
        // Both timestamps must be present decimal integers within int range; a missing or
        // non-numeric attribute throws NumberFormatException out of start.
        long lastActiveAt = Integer.parseInt(attributes.getValue("last-active-at"));
        long createdAt = Integer.parseInt(attributes.getValue("created-at"));

        AccountDevice device = new AccountDevice(lastActiveAt, createdAt, activationNumber, clientNumber, clientName);
        devices.add(device);
    }
}
