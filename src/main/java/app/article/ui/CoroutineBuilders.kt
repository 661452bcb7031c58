/*
 * Collects static coroutine helpers. Some start a coroutine in a scope, one blocks the calling
 * thread until a coroutine finishes, and one runs a block in another context. The rest copy a
 * vector and build an animation from a transition. Each builder merges the context first, then
 * picks a coroutine object by whether the start is lazy. It then starts the block with that
 * coroutine as both receiver and completion. Where a finished state is returned, a failed one has
 * its throwable rethrown instead.
 */
package app.article.ui

import com.google.android.gms.internal.play_billing.x_2
import java.util.concurrent.locks.LockSupport
import kotlin.coroutines.Continuation
import kotlin.coroutines.CoroutineContext
import ku.u0_2
import kotlinx.coroutines.CoroutineScope
import qx.e0_2
import qx.e2_2
import qx.h2_2
import qx.j0_2
import qx.m2_2
import qx.n0_2
import qx.r0_2
import qx.t1_2
import qx.u1_2
import qx.v1_2
import qx.v_2
import kotlinx.coroutines.Job
import qx.w_2
import qx.x0_2
import r2.a0_2
import vx.f0_2
import vx.z_2
import z.e1_2
import z.t_2

class CoroutineBuilders : bt.b_2 {
    companion object {
        /**
         * Starts a deferred coroutine; bit 0 of [defaults] selects the empty context.
         */
        @JvmStatic
        fun async(scope: CoroutineScope, job: Job?, block: Function2<Any?, Any?, Any?>, defaults: Int): j0_2<Any?> {
            // With bit 0 set the job is ignored and nu.h_2.b is used; otherwise the job itself,
            // possibly null, is the context.
            val context: CoroutineContext? = if ((defaults and 1) != 0) nu.h_2.b else job
            val start = e0_2.DEFAULT
            val newContext = v_2.b(scope, context)
            val coroutine: j0_2<Any?> = if (start.isLazy()) {
                u1_2<Any?>(newContext, block)
            } else {
                j0_2<Any?>(newContext, true)
            }
            start.invoke(block, coroutine, coroutine)
            return coroutine
        }

        @JvmStatic
        fun copy(vector: t_2): t_2 {
            // Loops over the new instance's b() entries, copying vector.a(i) into each with e, so
            // both vectors must have at least that many entries.
            val result = newInstance(vector)
            val size = result.b()
            for (i in 0 until size) {
                result.e(i, vector.a(i))
            }
            return result
        }

        /**
         * Starts a standalone coroutine; bits 0 and 1 of [defaults] select the empty context and the default start.
         */
        @JvmStatic
        fun launch(
            scope: CoroutineScope,
            context: CoroutineContext?,
            start: e0_2?,
            block: Function2<Any?, Any?, Any?>,
            defaults: Int
        ): e2_2 {
            var launchContext = context
            var launchStart = start
            // For example, defaults 3 replaces both context and start, while defaults 2 keeps the
            // caller's context and uses DEFAULT.
            if ((defaults and 1) != 0) {
                launchContext = nu.h_2.b
            }
            if ((defaults and 2) != 0) {
                launchStart = e0_2.DEFAULT
            }
            val newContext = v_2.b(scope, launchContext)
            // launchStart is asserted non-null here, so a null start with bit 1 clear throws
            // NullPointerException.
            val coroutine: e2_2 = if (launchStart!!.isLazy()) {
                v1_2(newContext, block)
            } else {
                e2_2(newContext, true)
            }
            launchStart.invoke(block, coroutine, coroutine)
            return coroutine
        }

        /**
         * Throws NullPointerException when c() returns null instead of passing null on.
         */
        @JvmStatic
        fun newInstance(vector: t_2): t_2 =
            vector.c()
                ?: throw NullPointerException("null cannot be cast to non-null type T of androidx.compose.animation.core.AnimationVectorsKt.newInstance")

        /**
         * Builds an animation from the transition's states: all enum constants, or else the current state alone.
         */
        @JvmStatic
        fun parseTransition(transition: e1_2<Any?>): a0_2<Any?>? {
            val state = transition.a.a()
            return if (state != null) {
                val enumConstants = state.javaClass.enumConstants
                // An enum state yields all its constants, and any other non-null state yields a
                // one-element collection; a null state gives null.
                val states = enumConstants?.let { ku.p_2.E(it) } ?: u0_2.b(state)
                if (transition.b == null) {
                    state::class.simpleName
                }
                a0_2(transition, states)
            } else {
                null
            }
        }

        @JvmStatic
        fun runBlocking(context: CoroutineContext, block: Function2<Any?, Any?, Any?>): Any? {
            val currentThread = Thread.currentThread()
            val key = nu.e_2.a_2.b
            val interceptor = context.get(key)
            val emptyContext = nu.h_2.b
            val eventLoop: x0_2?
            var newContext: CoroutineContext
            if (interceptor == null) {
                // no dispatcher given: run on a private event loop
                eventLoop = h2_2.a()
                newContext = v_2.a(emptyContext, context.plus(eventLoop), true)
            } else {
                // reuse the event loop of the current thread, if any
                eventLoop = h2_2.a.get() as x0_2?
                newContext = v_2.a(emptyContext, context, true)
            }
            val defaultDispatcher = r0_2.a
            // If the merged context still has no entry under the interceptor key, r0_2.a is added
            // so the coroutine gets one.
            if (newContext !== defaultDispatcher && newContext.get(key) == null) {
                newContext = newContext.plus(defaultDispatcher)
            }
            val coroutine = qx.c_2<Any?>(newContext, currentThread, eventLoop)
            e0_2.DEFAULT.invoke(block, coroutine, coroutine)
            val loop = coroutine.f
            // K0(false) before the wait is paired with I0(false) in finally, so the second call
            // runs even when the wait throws.
            loop?.K0(false)
            try {
                // process events and park until the coroutine completes
                while (true) {
                    // On interruption the exception is handed to the coroutine through r, and then
                    // the same exception is thrown to the caller.
                    if (Thread.interrupted()) {
                        val interrupted = InterruptedException()
                        coroutine.r(interrupted)
                        throw interrupted
                    }
                    // Without a loop the thread parks with no time limit, until it is unparked or
                    // interrupted; completion is checked before each park.
                    val parkNanos = loop?.M0() ?: Long.MAX_VALUE
                    if (coroutine.r0()) {
                        break
                    }
                    LockSupport.parkNanos(coroutine, parkNanos)
                }
            } finally {
                loop?.I0(false)
            }
            // A finished state of type r_2 carries a throwable in a, which is thrown; any other
            // state is returned as the result.
            val state = t1_2.a(coroutine.J())
            val exceptional = state as? qx.r_2
            if (exceptional != null) {
                throw exceptional.a
            }
            return state
        }

        @JvmStatic
        fun runBlocking(block: Function2<Any?, Any?, Any?>): Any? {
            return runBlocking(nu.h_2.b, block)
        }

        @JvmStatic
        fun withContext(
            context: CoroutineContext,
            block: Function2<Any?, Any?, Any?>,
            continuation: Continuation<Any?>
        ): Any? {
            val oldContext = continuation.context
            // The fold over the context with w_2.h decides whether it is simply added with plus or
            // merged through v_2.a.
            val newContext: CoroutineContext = if (!(context.fold(false, w_2.h) as Boolean)) {
                oldContext.plus(context)
            } else {
                v_2.a(oldContext, context, false)
            }
            x_2.c(newContext)
            // same context: run the block right here
            if (newContext === oldContext) {
                val coroutine = z_2<Any?>(continuation, newContext)
                return wx.b_2.a(coroutine, coroutine, block)
            }
            val key = nu.e_2.a_2.b
            // other dispatcher: dispatch and suspend unless the result is already there
            if (newContext.get(key) != oldContext.get(key)) {
                val coroutine = n0_2<Any?>(continuation, newContext)
                wx.a_2.a(block, coroutine, coroutine)
                while (true) {
                    // The decision moves from 0 to 1 when this call suspends first; 2 means the
                    // block already finished, so its state is returned at once; anything else
                    // throws.
                    val decision = n0_2.f
                    when (decision.get(coroutine)) {
                        0 -> if (decision.compareAndSet(coroutine, 0, 1)) {
                            return ou.a_2.COROUTINE_SUSPENDED
                        }
                        2 -> {
                            val state = t1_2.a(coroutine.J())
                            if (state is qx.r_2) {
                                throw state.a
                            }
                            return state
                        }
                        else -> throw IllegalStateException("Already suspended".toString())
                    }
                }
            }
            // same dispatcher: run undispatched with the thread context updated
            val coroutine = m2_2<Any?>(continuation, newContext)
            val undispatchedContext = coroutine.d
            // The previous thread-context value is saved before the block and restored in finally,
            // even when the block throws.
            val oldValue = f0_2.c(undispatchedContext, null)
            try {
                return wx.b_2.a(coroutine, coroutine, block)
            } finally {
                f0_2.a(undispatchedContext, oldValue)
            }
        }
    }
}
