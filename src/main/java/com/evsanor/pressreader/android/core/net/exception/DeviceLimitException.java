package com.evsanor.pressreader.android.core.net.exception;

import android.os.Bundle;

/**
 * The account has reached its number of activated devices. extras carries the arguments for the
 * device-management screen; devices is that same bundle, as the screen receives it.
 */
public class DeviceLimitException extends ResponseException {
    public final Bundle extras;
    public final Bundle devices;

    public DeviceLimitException(int code, String description) {
        this(code, description, new Bundle());
    }

    public DeviceLimitException(int code, String description, Bundle extras) {
        super(code, description);
        this.extras = extras;
        this.devices = extras;
    }
}
