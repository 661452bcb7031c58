/*
 * Queries existing purchases for "inapp" and then "subs" through the owner's billing client,
 * reporting every outcome to a PurchasesQueryListener built on the emitter. Each product type ends
 * in exactly one listener path: the client's query callback, or an immediate error result. The
 * owner is cast for each role: BillingService for queries, Main for onClose, and a function for
 * the two pass-through methods.
 */
package app.bundles.sync

import android.text.TextUtils
import app.billing.BillingService
import app.billing.PurchasesQueryListener
import app.core.DialogHelper
import app.core.Result
import com.evsanor.pressreader.android.oem.Main

class ProductDetailsEmitter(val owner: Any) :
    mt.c_2<Any, Any, Any>, jt.o_2<Any?>, mt.j_2<Any>, DialogHelper.OnCloseListener {

    // Queries the purchases of both product types and reports each result to the emitter
    override fun a(emitter: vt.c_2.a_2<Any?>) {
        val billing = owner as BillingService
        // "inapp" is processed before "subs", and a failure for one type does not stop the loop
        // from trying the other.
        for (type in listOf("inapp", "subs")) {
            val builder = p7.h_2.a_2()
            builder.a = type
            if (builder.a == null) {
                throw IllegalArgumentException("Product type must be set")
            }
            val params = p7.h_2(builder)
            // The listener is told which product type its result belongs to.
            val isSubs = type == "subs"
            val client = billing.billingClient
            val listener = PurchasesQueryListener(emitter, isSubs)
            // When client.d() is false, the result held in disconnected is recorded through
            // client.f, handed to the listener, and the loop moves to the next type without
            // querying.
            if (!client.d()) {
                val disconnected = com.android.billingclient.api.f_2.j
                client.f.a(s1.e0_2.b(2, 9, disconnected))
                listener.a(disconnected, com.google.android.gms.internal.play_billing.b_2.f)
                continue
            }
            val productType = params.a
            // An empty product type is logged under the "BillingClient" tag and reported to the
            // listener as the invalidType result, skipping the query.
            if (TextUtils.isEmpty(productType)) {
                com.google.android.gms.internal.play_billing.v_2.e(
                    "BillingClient",
                    "Please provide a valid product type."
                )
                val invalidType = com.android.billingclient.api.f_2.e
                client.f.a(s1.e0_2.b(50, 9, invalidType))
                listener.a(invalidType, com.google.android.gms.internal.play_billing.b_2.f)
                continue
            }
            // If client.k returns null, the query was not started, so the result from client.i()
            // is recorded and passed to the listener instead.
            if (client.k(
                    p7.l0_2(client, productType, listener),
                    30000L,
                    p7.i0_2(client, listener),
                    client.g()
                ) == null
            ) {
                val failure = client.i()
                client.f.a(s1.e0_2.b(25, 9, failure))
                listener.a(failure, com.google.android.gms.internal.play_billing.b_2.f)
            }
        }
    }

    /**
     * Closing the dialog finishes the owner, which must be a Main.
     */
    override fun onClose() {
        (owner as Main).finish()
    }

    /**
     * Passes both arguments to owner as a two-argument function and casts its output to Result.
     */
    @Suppress("UNCHECKED_CAST")
    override fun c(p0: Any, p1: Any): Result<*> {
        val cb = owner as (Any?, Any?) -> Any?
        return cb.invoke(p0, p1) as Result<*>
    }

    /**
     * Passes the argument to owner as a one-argument function; the output must be a Boolean or the
     * cast fails.
     */
    @Suppress("UNCHECKED_CAST")
    override fun d(p0: Any): Boolean {
        val cb = owner as (Any?) -> Any?
        return cb.invoke(p0) as Boolean
    }
}
