package startup

import androidx.fragment.app.Fragment

/** The base of the start-up screens, handed out by the core component. */
open class BaseFragment : Fragment()
