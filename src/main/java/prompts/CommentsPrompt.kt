package prompts

/** The prompt shown before the comments open. */
object CommentsPrompt {

    /** Told how the user left the prompt. */
    interface Listener {
        fun onDismissed()

        fun onConfirmed()
    }
}
