package app.billing3

import brivatia.BaseDialogFragment

class BillingFragment : BaseDialogFragment()
