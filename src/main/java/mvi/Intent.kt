package mvi

/**
 * A one-off step a view model asks its screen to take, such as navigating.
 */
interface Intent
