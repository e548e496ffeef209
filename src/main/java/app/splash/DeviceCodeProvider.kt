package app.splash

import strings.StringDecoder as Texts
import com.app.mobile.ui.core.currentDeviceModel

/**
 * Maps the value of [currentDeviceModel] to a numeric code.
 */
object DeviceCodeProvider : () -> Int {

    /**
     * Returns the code for the current device.
     *
     * @return 1015 when the device model matches the special model, otherwise 1013.
     */
    override fun invoke(): Int {
        val deviceModel = currentDeviceModel()
        val specialModel = Texts.decode("", "")

        return if (deviceModel == specialModel) 1015 else 1013
    }
}
