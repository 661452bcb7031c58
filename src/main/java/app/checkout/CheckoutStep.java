/*
 * Three checkout stages, declared in the order Landing, PaymentOptions, SingleIssue.
 */
package app.checkout;

public enum CheckoutStep {
    Landing,
    PaymentOptions,
    SingleIssue
}
