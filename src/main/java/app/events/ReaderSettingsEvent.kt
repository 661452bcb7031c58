package app.events

/**
 * Reader settings changes asked for from the reader's panels, as navigation panel actions.
 */
class ReaderSettingsEvent(@JvmField val action: UiActionEvent.Actions) {

    object Action {
        @JvmField
        val Font = UiActionEvent.Actions.Font

        @JvmField
        val FontIncrease = UiActionEvent.Actions.FontIncrease

        @JvmField
        val FontDecrease = UiActionEvent.Actions.FontDecrease
    }
}
