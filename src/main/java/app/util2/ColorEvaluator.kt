package app.util2

import android.animation.ArgbEvaluator

/** Blends two ARGB colors: a fraction of 0 gives the start color, 1 the end color. */
object ColorEvaluator {
    private val argbEvaluator = ArgbEvaluator()

    @JvmStatic
    fun evaluate(fraction: Float, startValue: Int, endValue: Int): Int =
        argbEvaluator.evaluate(fraction.coerceIn(0f, 1f), startValue, endValue) as Int
}
