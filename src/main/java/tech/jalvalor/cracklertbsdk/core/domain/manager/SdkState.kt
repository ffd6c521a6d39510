/*
 * Process-wide holders. device and app must be assigned before they are read, and user gets a new
 * random UUID for each process. regulation reads coppaConsent once, when the object is first
 * initialized.
 */
package tech.jalvalor.cracklertbsdk.core.domain.manager

import java.util.UUID
import tech.jalvalor.cracklertbsdk.CrackleRtbSdk
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.App
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Device
import tech.jalvalor.cracklertbsdk.core.data.network.model.request.Regulation
import tech.jalvalor.cracklertbsdk.bidmanager.data.info.User

internal object SdkState {
    lateinit var device: Device
    lateinit var app: App
    val user = User(UUID.randomUUID().toString(), "")
    val regulation = Regulation(CrackleRtbSdk.coppaConsent.get(), 0, "", "")
}
