/*
 * Suspends while AdIdFetcher reads the ad ID on the IO dispatcher, then returns that string.
 */
package tech.jalvalor.core_sdk.core

import android.content.Context
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun getAdId(context: Context): String = withContext(Dispatchers.IO) { AdIdFetcher(context).getAdId() }
