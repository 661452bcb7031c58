// Stand-ins for AndroidX's androidx.appcompat.app.ActionBar members that the web viewer calls by
// their short library names; each hands on to the real member.
package brivatia

import androidx.appcompat.app.ActionBar

/** setDisplayHomeAsUpEnabled */
fun ActionBar.q(enabled: Boolean) = setDisplayHomeAsUpEnabled(enabled)

/** setHomeButtonEnabled */
fun ActionBar.n(enabled: Boolean) = setHomeButtonEnabled(enabled)
