package modifiers

import c1.g_2

/** Returns this modifier chained with the result of [modifier] when [condition] is true, else this modifier. */
fun g_2.conditionalModifier(
        condition: Boolean,
        modifier: g_2.() -> g_2
): g_2 =
        if(condition) {
                // The lambda runs on g_2.a_2.b, not on this; its result is appended after this
                // modifier.
                this.t(modifier(g_2.a_2.b))
        } else this
