package io

/** Dispatches the article actions of the views it is injected into; one per app. */
class ActionDispatcher
