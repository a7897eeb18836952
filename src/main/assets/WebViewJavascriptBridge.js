// Page side of the app's bridge (com.fenralia.jsbridge.BridgeWebView), put into each page when it has loaded.
(function () {
    if (window.WebViewJavascriptBridge) {
        return;
    }
    var handlers = {};
    var callbacks = {};
    var uniqueId = 0;

    function send(message) {
        window.QdzsBridgeNative.send(JSON.stringify(message));
    }

    function asText(data) {
        return (data === undefined || data === null || typeof data === 'string') ? data : JSON.stringify(data);
    }

    window.WebViewJavascriptBridge = {
        registerHandler: function (handlerName, handler) {
            handlers[handlerName] = handler;
        },
        callHandler: function (handlerName, data, responseCallback) {
            var message = {handlerName: handlerName, data: asText(data)};
            if (responseCallback) {
                var callbackId = 'js_cb_' + (++uniqueId);
                callbacks[callbackId] = responseCallback;
                message.callbackId = callbackId;
            }
            send(message);
        },
        _handleMessageFromNative: function (json) {
            var message = JSON.parse(json);
            if (message.responseId) {
                var callback = callbacks[message.responseId];
                delete callbacks[message.responseId];
                if (callback) {
                    callback(message.responseData);
                }
                return;
            }
            var handler = handlers[message.handlerName];
            if (!handler) {
                return;
            }
            handler(message.data, function (responseData) {
                if (message.callbackId) {
                    send({responseId: message.callbackId, responseData: asText(responseData)});
                }
            });
        }
    };
    var readyEvent = document.createEvent('Events');
    readyEvent.initEvent('WebViewJavascriptBridgeReady');
    readyEvent.bridge = window.WebViewJavascriptBridge;
    document.dispatchEvent(readyEvent);
})();
