package requests

/** Requests that wait for the user's choice before they go on. */
class RequestManager {

    /** One waiting request: [callback] gets whether the prompt should be shown again. */
    class Request(val callback: (Boolean) -> Unit)
}
