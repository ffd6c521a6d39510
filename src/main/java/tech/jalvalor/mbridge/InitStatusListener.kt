/*
 * Runs every callback in the shared init-success collection when the SDK reports that init
 * succeeded; init failures are ignored.
 */
package tech.jalvalor.mbridge

import com.mbridge.msdk.out.SDKInitStatusListener

class InitStatusListener : SDKInitStatusListener {
    override fun onInitSuccess() {
        Constants.isInitSuccessFuncCallMap.map { function -> function() }
    }

    override fun onInitFail(errorMsg: String) {}
}
