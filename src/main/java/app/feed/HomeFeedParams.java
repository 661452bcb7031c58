/*
 * A HashMap of string query parameters with no members of its own; extraParams fills one.
 */
package app.feed;

import java.util.HashMap;

public final class HomeFeedParams extends HashMap<String, String> {
}
