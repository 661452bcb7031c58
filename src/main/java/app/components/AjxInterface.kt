package app.components

/**
 * Marks the static slots that publish a component to screens the system creates.
 */
interface AjxInterface
