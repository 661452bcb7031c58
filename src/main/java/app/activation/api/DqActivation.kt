/*
 * Holds one service activation's service name, user, number, server address and validity, with
 * value equality over all five fields so two instances with the same data compare equal and hash
 * alike.
 */
package app.activation.api

// The constructor takes isValid before serverUrl; equals, hashCode and toString use serverUrl first.
class DqActivation(
    @JvmField
    val serviceName: String,
    @JvmField
    val userName: String?,
    @JvmField
    val activationNumber: String?,

    @JvmField
    val isValid: Boolean,
    @JvmField
    val serverUrl: String?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DqActivation) return false
        return serviceName == other.serviceName &&
            userName == other.userName &&
            activationNumber == other.activationNumber &&
            serverUrl == other.serverUrl &&
            isValid == other.isValid
    }

    /**
     * Folds each field into the running hash with multiplier 31, in the same order equals compares
     * them, so equal objects always get equal hashes; a null field adds 0, and isValid goes in
     * last.
     */
    override fun hashCode(): Int {
        var result = serviceName.hashCode()
        result = result * 31 + (userName?.hashCode() ?: 0)
        result = result * 31 + (activationNumber?.hashCode() ?: 0)
        result = result * 31 + (serverUrl?.hashCode() ?: 0)
        return result * 31 + isValid.hashCode()
    }

    override fun toString(): String {
        return "DqActivation(serviceName=$serviceName, userName=$userName, activationNumber=$activationNumber, serverUrl=$serverUrl, isValid=$isValid)"
    }
}
