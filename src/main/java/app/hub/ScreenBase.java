/*
 * Abstract DialogEvent subtype whose one concrete subclass is the empty Impl.
 */
package app.hub;

import app.core.DialogEvent;

public abstract class ScreenBase extends DialogEvent {

    public static final class Impl extends ScreenBase {
    }
}
