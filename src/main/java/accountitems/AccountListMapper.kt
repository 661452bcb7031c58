/*
 * Builds the account list: one row per service, then an optional footer and an optional sign-in
 * action. The flags and selectedService must be set before convert is called.
 */
package accountitems

import app.equality.AccountActionItem
import app.equality.SameTypeMatcher
import app.equality.TypeMatcher
import com.guardian.editions.R
import com.evsanor.pressreader.android.core.Service
import pq.Converter

class AccountListMapper(val accountItemPmMapper: AccountItemPmMapper) :
    Converter<List<Service>, List<TypeMatcher>>() {

    var showFooter = false
    var showSignIn = false
    var showAddAccount = false
    var selectedService: Service? = null

    override fun convert(from: List<Service>): ArrayList<TypeMatcher> {
        val items = ArrayList<TypeMatcher>()
        // This is assigned before any service is converted, so the item mapper can flag the row
        // that matches selectedService.
        accountItemPmMapper.currentService = selectedService
        items.addAll(accountItemPmMapper.convertAll(from))

        if (showFooter) {
            items.add(SameTypeMatcher())
        }

        if (showSignIn) {
            // The add-account title replaces the sign-in title only when showAddAccount is set;
            // both are ignored unless showSignIn is true.
            val signInTitle = if (showAddAccount) R.string.add_account else R.string.sing_in
            items.add(AccountActionItem(signInTitle))
        }

        return items
    }
}
