package navigation

/** An activity that takes the results of screens whose opener is not a fragment. */
interface ActivityResultHandler : ResultHandler
