package app.account;

import com.evsanor.pressreader.android.core.Service;

/**
 * Picks the service a value (an account, or what names one) belongs to; null when none fits.
 */
public interface ServiceSelector extends wu.l_2<Object, Service> {
}
