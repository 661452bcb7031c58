/*
 * Starts a my-library catalog sync for all accounts, guarded by the static
 * MyLibraryCatalog.syncing flag so a call made while a sync is running does nothing. With no
 * accounts the flag is reset at once; otherwise the accounts go through CatalogSyncMapper and are
 * subscribed with ErrorHandler and CompletionHandler.
 */
package app.ui.main

import app.di4.PressReaderApp
import app.mylibrary.CatalogSyncMapper
import app.mylibrary.CompletionHandler
import app.mylibrary.ErrorHandler
import app.library3.MyLibraryCatalog
import com.evsanor.pressreader.android.oem.Main
import java.util.concurrent.Callable

class LibraryCatalogLoader(
    @JvmField val activity: Main
) : Callable<Any> {

    override fun call(): Any {
        val catalog = activity.myLibraryCatalog
        val isSyncing = MyLibraryCatalog.syncing
        if (!isSyncing) {
            MyLibraryCatalog.syncing = true
            val accounts = PressReaderApp.getInstance().getAccountManager().getAccounts(true)
            // Without this reset the flag would stay true and every later call would skip the
            // sync.
            if (accounts.isEmpty()) {
                MyLibraryCatalog.syncing = false
            } else {
                val flow = jt.m_2.i(accounts)
                val adder = CatalogSyncMapper(catalog)
                val adder2: jt.b_2 = vt.n_2(flow, adder)
                val adder3 = ErrorHandler(0)
                val adder4 = CompletionHandler()
                val observer = qt.f_2(adder3, adder4)
                adder2.a(observer)
            }
        }
        return ju.o_2.a
    }
}
