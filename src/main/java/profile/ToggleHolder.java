package profile;

/**
 * Plain mutable flag holder; enabled starts false and nothing synchronizes access.
 */
public final class ToggleHolder {
    public boolean enabled;

    /** The flag as a profile's followers hold it: the current user follows the profile. */
    public boolean getFollowedByCurrentUser() {
        return enabled;
    }
}
