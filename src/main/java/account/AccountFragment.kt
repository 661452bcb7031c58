package account

/**
 * The account screen, under the name the fragment factories hand it out by.
 */
open class AccountFragment : app.account.AccountFragment()
