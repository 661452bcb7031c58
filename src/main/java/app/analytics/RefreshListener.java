/*
 * A single callback fired when a refresh is requested.
 */
package app.analytics;

public interface RefreshListener {
	void onRefresh();
}
