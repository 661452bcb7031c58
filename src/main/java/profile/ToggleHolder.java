package profile;

/**
 * Plain mutable flag holder; enabled starts false and nothing synchronizes access.
 */
public final class ToggleHolder {
    public boolean enabled;
}
