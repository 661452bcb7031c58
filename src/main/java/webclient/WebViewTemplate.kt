package webclient

/**
 * The page the reader web view loads: [prefix], then one script tag per module, then [suffix].
 * The prefix sets up the page end of the relay (`JalbeTix_Core_WebviewRelay_exports.receive`, answering
 * through `JalbeTix_Core_WebviewRelay_imports`), `JalbeTix_define` for module scripts to register
 * their exports, and `JalbeTix_loadModules`, which puts the named modules under the relay's root.
 */
object WebViewTemplate {
    val prefix: String = """
<!DOCTYPE html>
<html>
<head>
<meta charset="utf-8">
<meta name="viewport" content="width=device-width, initial-scale=1, user-scalable=no">
<script>
(function () {
  var T = {Undefined: 0, Null: 1, Boolean: 2, Number: 3, String: 4, Json: 5, Proxy: 6, Function: 7, Error: 8};
  var defined = {}, root = {}, handles = {}, nextHandle = 1;
  var imports = window.JalbeTix_Core_WebviewRelay_imports;
  window.JalbeTix_define = function (key, exports) { defined[key] = exports; };
  window.JalbeTix_loadModules = function (keys) {
    keys.forEach(function (key) { if (defined[key]) { root[key] = defined[key]; } });
    return true;
  };
  function resolve(handle, path) {
    var owner = null, value = handle === null ? root : handles[handle];
    path.forEach(function (name) { owner = value; value = value[name]; });
    return {owner: owner, value: value};
  }
  function isPlain(v) {
    return Array.isArray(v) || Object.getPrototypeOf(v) === Object.prototype || Object.getPrototypeOf(v) === null;
  }
  function toWire(v) {
    if (v === undefined) { return {type: T.Undefined}; }
    if (v === null) { return {type: T.Null}; }
    if (typeof v === 'boolean') { return {type: T.Boolean, value: v}; }
    if (typeof v === 'number') { return {type: T.Number, value: v}; }
    if (typeof v === 'string') { return {type: T.String, value: v}; }
    if (typeof v !== 'function' && isPlain(v)) { return {type: T.Json, value: v}; }
    var handle = String(nextHandle++);
    handles[handle] = v;
    return {type: typeof v === 'function' ? T.Function : T.Proxy, value: handle};
  }
  function fromWire(w) {
    if (w.type === T.Proxy) { return resolve(w.value.handle, w.value.path).value; }
    if (w.type === T.Undefined) { return undefined; }
    if (w.type === T.Null) { return null; }
    return w.value;
  }
  function errorText(e) { return String(e && e.message ? e.message : e); }
  window.JalbeTix_Core_WebviewRelay_exports = {
    receive: function (json) {
      var msg = JSON.parse(json);
      try {
        var target = resolve(msg.handle, msg.path), result;
        if (msg.op === 'listen') {
          result = target.value.call(target.owner, function () {
            var args = Array.prototype.map.call(arguments, toWire);
            imports.event(msg.listener, JSON.stringify({args: args}));
          });
        } else {
          result = target.value.apply(target.owner, msg.args.map(fromWire));
        }
        Promise.resolve(result).then(
          function (r) { imports.resolve(msg.id, JSON.stringify(toWire(r))); },
          function (e) { imports.reject(msg.id, errorText(e)); });
      } catch (e) {
        imports.reject(msg.id, errorText(e));
      }
    }
  };
})();
</script>
""".trimStart()

    val suffix: String = """
</head>
<body></body>
</html>
""".trimStart()
}
