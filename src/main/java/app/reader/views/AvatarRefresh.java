/*
 * Lets an avatar load for a fixed name be scheduled as a Runnable; each run calls loadAvatar again
 * with the same name.
 */
package app.reader.views;

import com.evsanor.pressreader.android.view.AvatarView;

public final class AvatarRefresh implements Runnable
{
    /**
     * Bound avatar view
     */
    public final AvatarView avatarView;
    public final String avatarName;

    public AvatarRefresh(final AvatarView avatarView, final String avatarName)
    {
        this.avatarView = avatarView;
        this.avatarName = avatarName;
    }

    @Override
    public final void run()
    {
        avatarView.loadAvatar(avatarName);
    }
}
