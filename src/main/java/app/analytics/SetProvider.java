/*
 * Creates a new AnalyticsTracker on every get call from the set of AnalyticsEventListener
 * instances the held provider returns.
 */
package app.analytics;

import java.util.Set;
import javax.inject.Provider;

public final class SetProvider implements ct.d_2 {

	public final Provider<Set<AnalyticsEventListener>> provider;

	public SetProvider(ct.f_2 provider) {
		this.provider = provider;
	}

	@Override
	public final Object get() {
		Set<AnalyticsEventListener> listeners = provider.get();
		return new AnalyticsTracker(listeners);
	}
}
