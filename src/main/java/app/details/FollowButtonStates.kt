package app.details

import com.google.android.material.button.MaterialButton
import com.guardian.editions.R

/** Puts the follow button in its followed state: selected, reading "Following". */
fun MaterialButton.showFollowed() {
    isSelected = true
    setText(R.string.following)
}

/** Puts the follow button in its not-followed state: unselected, reading "Follow". */
fun MaterialButton.showUnfollowed() {
    isSelected = false
    setText(R.string.follow)
}
