/*
 * Declares an empty TBLWebListener subclass, passed when the WebView is registered with the
 * Taboola web page.
 */
package com.org.AmarUjala.news

import com.cyratra.android.listeners.TBLWebListener

class TblWebUnitListener : TBLWebListener()
