package radio.transition

/** How the radio screen's article preview moves when the article being read changes. */
sealed class Transition

/** The preview is updated in place. */
object TransitionNone : Transition()

/** The next article slides in from the right (forward in the playlist). */
object SlideLeft : Transition()

/** The previous article slides in from the left (back in the playlist). */
object SlideRight : Transition()

/** The article of the next section slides in from below. */
object SlideUp : Transition()

/** The article of the previous section slides in from above. */
object SlideDown : Transition()
