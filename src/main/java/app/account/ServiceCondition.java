package app.account;

import kotlin.jvm.functions.Function1;

/**
 * A test on a service (or what names one), as the account lists filter their services by.
 */
public interface ServiceCondition extends Function1<Object, Boolean> {
}
