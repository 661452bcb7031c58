package wire

/**
 * Tag of a value crossing the web view relay: each value travels as `{"type": <value>, "value": ...}`.
 * [Proxy] values carry the handle of a JavaScript object kept on the page; [Function] values the
 * handle of a JavaScript function.
 */
enum class WireValueType(val value: Int) {
    Undefined(0),
    Null(1),
    Boolean(2),
    Number(3),
    String(4),
    Json(5),
    Proxy(6),
    Function(7),
    Error(8);
}
