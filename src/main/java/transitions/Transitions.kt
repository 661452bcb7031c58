@file:JvmName("Transitions")

package transitions

import androidx.fragment.app.FragmentTransaction
import com.guardian.editions.R

/**
 * The default screen transition: the new screen slides in from the right over the old one, and
 * back navigation slides it out the same way.
 */
fun FragmentTransaction.applyDefault(): FragmentTransaction =
    setCustomAnimations(R.anim.slide_left_in, R.anim.slide_left_out, R.anim.slide_right_in, R.anim.slide_right_out)

/** A cross-fade between the old and the new screen, both ways. */
fun FragmentTransaction.applyFade(): FragmentTransaction =
    setCustomAnimations(android.R.anim.fade_in, android.R.anim.fade_out, android.R.anim.fade_in, android.R.anim.fade_out)
