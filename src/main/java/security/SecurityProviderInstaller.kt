package security

import android.content.Context
import java.security.GeneralSecurityException
import java.security.NoSuchAlgorithmException
import java.security.Security

/** Puts a security provider that offers TLS first in the provider list. */
object SecurityProviderInstaller {

    @JvmStatic
    @Throws(GeneralSecurityException::class)
    fun install(context: Context) {
        val providers = Security.getProviders("SSLContext.TLS")
        if (providers.isNullOrEmpty()) {
            throw NoSuchAlgorithmException("No security provider offers TLS")
        }
        val provider = providers[0]
        if (Security.getProviders().firstOrNull()?.name == provider.name) {
            return
        }
        Security.removeProvider(provider.name)
        Security.insertProviderAt(provider, 1)
    }
}
