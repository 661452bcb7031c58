/*
 * Accepts a value and casts it to Service without doing anything else; a non-Service value still
 * fails the cast.
 */
package app.auth;

import com.evsanor.pressreader.android.core.Service;

public final class ServiceNoOpConsumer implements mt.e_2 {
    @Override
    public final void accept(Object obj) {
        Service service = (Service) obj;
    }
}
