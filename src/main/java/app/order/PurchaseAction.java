/*
 * Lists the five purchase actions, from reading through installing a version.
 */
package app.order;

public enum PurchaseAction {
    Read,
    BuyIssue,
    Subscribe,
    PremiumRead,
    InstallVersion
}
