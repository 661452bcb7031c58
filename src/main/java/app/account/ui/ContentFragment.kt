/*
 * Binding ignores the issue data: it adds bundle products, then a sign-in prompt if a view exists.
 */
package app.account.ui

import app.checkout.IssueData
import app.subscription2.ProductsFragment

internal class ContentFragment : ProductsFragment() {

    override fun bindProducts(data: IssueData) {
        addBundleProducts()
        view?.let { setupSignInPrompt(it) }
    }
}
