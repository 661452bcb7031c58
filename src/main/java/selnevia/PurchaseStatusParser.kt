/*
 * Turns an access-status XML node into an IssueAccessStatus. It takes the balance of the first
 * unexpired bundle, the issue result flags, the formatted price and the product list. Each value
 * is read by attribute name from the user-bundles, issue and products children.
 */
package selnevia

import app.access.IssueAccessStatus
import com.evsanor.pressreader.android.iap.IapProduct
import xml.XmlDocument

object PurchaseStatusParser {

    /**
     * Same result as parse; parse is also exposed as a static method for Java callers.
     */
    internal fun map(node: XmlDocument): IssueAccessStatus = parse(node)

    @JvmStatic
    internal fun parse(node: XmlDocument): IssueAccessStatus {
        // A bundle counts only with a balance attribute and is-expired exactly "0"; a missing
        // is-expired excludes it.
        val bundles: List<XmlDocument> = node.getChild("user-bundles")
                .children
                .filter { bundle ->
                    bundle.attributes.containsKey("balance")
                            && bundle.attributes["is-expired"] == "0"
                }
        val unitsCount: Int = if (bundles.isNotEmpty()) {
            // Only the first bundle's balance is used: balances 3 and 5 give 3. A non-numeric
            // balance throws NumberFormatException.
            val bundle = bundles.firstOrNull()
            val bundleCount: String? = bundle?.attributes?.get("balance")
            bundleCount?.toInt() ?: 0
        } else {
            0
        }

        // ISSUE-RELATED STUFF.

        val issueResult: String? = node.getChild("issue").attributes["result"]
        // Result "0" sets purchased and "10" sets no active accounts; any other or missing result
        // leaves both false.
        val issuePurchased = issueResult == "0"
        val issueNoActiveAccounts = issueResult == "10"
        // A missing price becomes the text "null" through toString, not a null value.
        val price = node.getChild("issue").attributes["price-formatted"].toString()

        // Each flag is true only when its attribute is exactly "1"; missing text attributes are
        // passed as null.
        val products = node.getChild("products").children
                .map { product ->
                    IapProduct(
                            product.attributes["product-name"],
                            product.attributes["sku"],
                            product.attributes["back-issues"],
                            product.attributes["internal-bundle-id"],
                            product.attributes["is-subscription"] == "1",
                            product.attributes["non-consumable"] == "1",
                            product.attributes["is-renewable"] == "1")
                }
                .toList()

        return IssueAccessStatus(issuePurchased, issueNoActiveAccounts, products, unitsCount, bundles.isNotEmpty(), price)
    }

}
