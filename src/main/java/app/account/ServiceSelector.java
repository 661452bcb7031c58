package app.account;

import com.evsanor.pressreader.android.core.Service;
import kotlin.jvm.functions.Function1;

/**
 * Picks the service a value (an account, or what names one) belongs to; null when none fits.
 */
public interface ServiceSelector extends Function1<Object, Service> {
}
