// Stands for Compose UI tooling's TransitionComposeAnimation (androidx.compose.ui.tooling.animation, not served here): a transition the animation preview can inspect, with the states it can be set to.
package r2

class a0_2<T>(
    val animationObject: z.e1_2<T>,
    val states: Collection<T>
)
