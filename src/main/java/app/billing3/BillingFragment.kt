/*
 * Declares a dialog fragment that adds nothing to BaseDialogFragment2.
 */
package app.billing3

import brivatia.BaseDialogFragment2

class BillingFragment : BaseDialogFragment2()
