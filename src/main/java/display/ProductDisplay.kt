package display

/**
 * The texts that show a store product on a purchase screen: its title and description, the
 * pricing line, the price per period, whether it starts with a free trial, and the buy button label.
 */
data class ProductDisplay(
    val title: String?,
    val description: String?,
    val paymentInfo: String?,
    val price: String?,
    val hasFreeTrial: Boolean,
    val buttonLabel: String?
)
