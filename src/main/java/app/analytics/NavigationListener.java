/*
 * Declares callbacks for search, sign-in, sign-out and opening a section or publication, and a
 * ScreenSection enum that pairs each listed section with a fixed path string.
 */
package app.analytics;

import com.google.android.gms.internal.play_billing.b4_2;

public interface NavigationListener {
	void onSearch();
	void onSignIn();
	void onSignOut();
	void openSection(String section);
	void openPublication(String id);

	/**
	 * Each constant keeps its path; for example, TOP_MAGAZINES.getScreenName() returns
	 * "/publications/magazines".
	 */
	enum ScreenSection {
		RECENTLY_READ("/publications/favourites"),
		TOP_PUBLICATIONS("/publications"),
		TOP_NEWSPAPERS("/publications/newspapers"),
		TOP_MAGAZINES("/publications/magazines");

		private static final kotlin.enums.EnumEntries entries = b4_2.f(values());
		private final String screenName;

		ScreenSection(String screenName) {
			this.screenName = screenName;
		}

		public static kotlin.enums.EnumEntries<ScreenSection> getEntries() {
			return entries;
		}

		public final String getScreenName() {
			return screenName;
		}
	}
}
