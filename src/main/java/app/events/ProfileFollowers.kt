/*
 * Pairs a profile id with a ToggleHolder exposed as followers.
 */
package app.events

import profile.ToggleHolder

class ProfileFollowers(val profileId: String, val followers: ToggleHolder)
