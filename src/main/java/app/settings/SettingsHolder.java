/*
 * Mutable holder for one Preferences reference, null until something assigns it.
 */
package app.settings;

public final class SettingsHolder
{
    public app.prefs.Preferences preferences;
}
