package app.account;

/**
 * A test on a service (or what names one), as the account lists filter their services by.
 */
public interface ServiceCondition extends wu.l_2<Object, Boolean> {
}
