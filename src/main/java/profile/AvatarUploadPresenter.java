package profile;

import activity.ActivityHost;

/**
 * Drives the avatar of the profile screen: the host shows the avatar, and avatarUrl is the address
 * of the picture to show, set once an upload has been accepted.
 */
public class AvatarUploadPresenter {
    public final ActivityHost host;
    public String avatarUrl;

    public AvatarUploadPresenter(ActivityHost host) {
        this.host = host;
    }
}
