/*
 * Callbacks to show an error by resource id and text, and to launch sharing.
 */
package app.analytics;

import android.app.Activity;

public interface NotificationHandler {
	void showError(int resId, String text);
	void launchShare(Activity activity, int numDays, String title);
}
