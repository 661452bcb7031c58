/*
 * Bundles an optional activation with a request type and body; both flags are always true, not
 * constructor arguments.
 */
package app.activation.api

class ActivationRequest(
    @JvmField
    val activation: DqActivation?,
    @JvmField
    val requestType: String,
    @JvmField
    val requestBody: String
) {
    @JvmField
    val isSigned: Boolean = true

    @JvmField
    val isEnabled: Boolean = true
}
