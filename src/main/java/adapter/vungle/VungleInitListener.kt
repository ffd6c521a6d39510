/*
 * Runs onReady when SDK init succeeds; init errors are dropped, so onReady then never runs.
 */
package adapter.vungle

import com.vungle.ads.InitializationListener
import com.vungle.ads.VungleError

internal class VungleInitListener(private val onReady: () -> Unit) : InitializationListener {
    override fun onSuccess() {
        onReady.invoke()
    }

    override fun onError(vungleError: VungleError) {}
}
