package app.articles;

import java.util.HashMap;

/**
 * One service's entry in the client config's analytics switches: the service-wide switch and,
 * keyed by event name, each event's own entry. A null switch means no setting.
 */
public final class ArticleEntry {

	public Boolean enabled;

	public HashMap<String, ArticleEntry> events;
}
