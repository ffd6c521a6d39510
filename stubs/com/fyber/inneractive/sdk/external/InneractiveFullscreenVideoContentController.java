/*
 * Stand-in for the Fyber Marketplace (DT Exchange) SDK, com.fyber.inneractive.sdk.external, which no
 * registry serves: the video content of a full-screen unit (the
 * test ad has none to play).
 */
package com.fyber.inneractive.sdk.external;

public class InneractiveFullscreenVideoContentController {
}
