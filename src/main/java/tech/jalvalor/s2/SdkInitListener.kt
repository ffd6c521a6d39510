/*
 * Relays LevelPlay initialisation results: success runs the supplied ready callback, while failure
 * is ignored, so a failed init never triggers it.
 */
package tech.jalvalor.s2

import com.unity3d.mediation.LevelPlayConfiguration
import com.unity3d.mediation.LevelPlayInitError
import com.unity3d.mediation.LevelPlayInitListener

internal class SdkInitListener(private val callback: () -> Unit) : LevelPlayInitListener {

    override fun onInitSuccess(configuration: LevelPlayConfiguration) {
        callback.invoke()
    }

    override fun onInitFailed(error: LevelPlayInitError) {
        // SDK init failed
    }
}
