package app.billing

data class IapData @JvmOverloads constructor(
    val sku: String?,
    val token: String?,
    val userId: String? = null
)
