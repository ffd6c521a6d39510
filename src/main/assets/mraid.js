/*
 * The RTB SDK's MRAID script for banner creatives: BannerWebView points the markup's "mraid.js" here.
 * It gives the creative the mraid API; MraidBridge calls the on* functions when the banner's state
 * or viewability changes, and open() navigates, which BannerWebViewClient takes as the ad's click.
 */
(function () {
  var state = "loading", viewable = false, listeners = {};
  function fire(event, args) {
    (listeners[event] || []).slice().forEach(function (listener) { listener.apply(null, args); });
  }
  window.mraid = {
    getVersion: function () { return "3.0"; },
    getState: function () { return state; },
    isViewable: function () { return viewable; },
    addEventListener: function (event, listener) { (listeners[event] = listeners[event] || []).push(listener); },
    removeEventListener: function (event, listener) {
      listeners[event] = listener ? (listeners[event] || []).filter(function (l) { return l !== listener; }) : [];
    },
    open: function (url) { window.location.href = url; },
    onReady: function () { fire("ready", []); },
    onStateChange: function (newState) { state = newState; fire("stateChange", [newState]); },
    onViewableChange: function (isViewable) { viewable = isViewable; fire("viewableChange", [isViewable]); },
    onError: function () { fire("error", ["", ""]); }
  };
})();
