/*
 * Lets a host screen expose an ImageView and start activities for a result.
 */
package activity;

import android.content.Intent;
import android.widget.ImageView;

public interface ActivityHost
{
    ImageView getAvatarView();

    void startActivityForResult(Intent intent, int requestCode);
}
