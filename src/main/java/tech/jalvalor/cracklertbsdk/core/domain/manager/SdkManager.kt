/*
 * Builds bid requests and keeps a process-wide error log. generateBidRequest refreshes the shared
 * SdkState device fields and then asks ApiService for a request with a new impression. logError
 * appends to a synchronized list and starts an upload on the process lifecycle scope. Entries are
 * removed only after a successful upload, so failed ones go out again with the next call.
 */
package tech.jalvalor.cracklertbsdk.core.domain.manager

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import java.util.ArrayList
import java.util.Collections
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import tech.jalvalor.cracklertbsdk.AdSize
import tech.jalvalor.cracklertbsdk.CrackleRtbSdk
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Banner
import tech.jalvalor.cracklertbsdk.bidmanager.data.formats.BannerFormat
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.ErrorLog
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Impression
import tech.jalvalor.cracklertbsdk.core.data.network.service.ApiService
import tech.jalvalor.cracklertbsdk.core.domain.extension.getNetworkType
import tech.jalvalor.cracklertbsdk.core.domain.utils.BidStateHolder
import tech.jalvalor.cracklertbsdk.network.DataState

internal object SdkManager {
    /**
     * When false, logError neither stores nor uploads anything.
     */
    private val enabled = AtomicBoolean(true)
    /**
     * The blocks below lock on the list itself, the same lock the synchronized wrapper uses.
     */
    private val errorLogList: MutableList<ErrorLog?> =
        Collections.synchronizedList(ArrayList())

    suspend fun generateBidRequest(
        context: Context,
        bidId: String,
        floorCpm: Double,
        tmax: Int,
        adsize: List<AdSize>?
    ) = try {
        // This mutates the shared SdkState.device before each request.
        SdkState.device.connectionType = context.getNetworkType()
        val lastLocationFixSeconds = BidStateHolder.geoTimestamp.get()
        // A stored 0 means no fix, so lastfix keeps its old value; otherwise, with the clock at
        // 5000 s and a fix at 4880 s, lastfix becomes 120.
        if (lastLocationFixSeconds != 0) {
            SdkState.device.geo.lastfix =
                ((System.currentTimeMillis() / 1000).toInt() - lastLocationFixSeconds)
        }
        ApiService.generateBidRequest(
            device = SdkState.device,
            user = SdkState.user,
            app = SdkState.app,
            impression = Impression(
                id = BidStateHolder.sequenceCounter.addAndGet(1).toString(),
                banner = adsize?.let {
                    // The first size sets the main width and height, and every size goes into
                    // format. An empty list throws from first() and is caught below; a null list
                    // leaves banner null.
                    Banner(
                        width = it.first().getWidth(),
                        height = it.first().getHeight(),
                        format = adsize.map { size ->
                            BannerFormat(size.getWidth(), size.getHeight())
                        }
                    )
                },
                tagId = bidId,
                bidFloor = floorCpm,
                bidFloorCur = "USD",
                displayManagerVer = "2.2.3"
            ),
            regulation = SdkState.regulation,
            testMode = CrackleRtbSdk.sdkStarted.get(),
            tmax = tmax
        )
    } catch (e: Throwable) {
        // Failures return a DataState with null data.
        logError(bidId, e.toString(), "GENERATING_BID_REQUEST_EXCEPTION")
        DataState(null, "")
    }

    internal fun logError(bidId: String, errorMessage: String, type: String) {
        if (!enabled.get()) return
        synchronized(errorLogList) {
            errorLogList.add(
                ErrorLog(
                    bidId = bidId,
                    appId = BidStateHolder.packageName.get(),
                    errMsg = errorMessage,
                    dpName = type
                )
            )
        }
        // Each call uploads every stored entry, not only the one just added.
        ProcessLifecycleOwner.get().lifecycleScope.launch(Dispatchers.IO) {
            try {
                val logs = errorLogList.filterNotNull()
                val result = ApiService.postErrorLogs(logs)
                if (result.data != null) {
                    synchronized(errorLogList) {
                        // Only the uploaded snapshot is removed, so entries added during the
                        // upload stay queued.
                        errorLogList.removeAll(logs)
                    }
                }
            } catch (e: Throwable) {
                // Unsent logs stay in the list and go out with the next upload
            }
        }
    }
}
