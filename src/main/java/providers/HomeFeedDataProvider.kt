package providers

/**
 * The radio playlist of the home feed's articles. Nothing here opens the radio without an issue
 * (the listen buttons all name one), so no such playlist is made: the type tells the player which
 * source it reads from.
 */
abstract class HomeFeedDataProvider : BitmapRenderer
