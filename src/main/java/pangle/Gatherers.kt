package pangle

import android.content.Context
import com.b.w.ad.pangle.gather.ICheckPanglePluginVersionExistingSwitch
import com.b.w.core.detail.FieldGather
import util.FieldRequestIdGather

// GatherEntry's gatherers for CSJ/GroMore's ads
class TTBiddingGather : FieldGather()
class HexDigester : FieldRequestIdGather()

/** Reads a CSJ client-bidding ad's details. */
object AppContainer {
    @JvmStatic
    fun get(obj: Any?): Map<*, *>? = TTBiddingGather().gather(obj)
}

/** Loads GatherEntry's settings once, with the application context. */
class ConfigLoader private constructor() {
    @Volatile
    var context: Context? = null
        private set

    fun load(context: Context?) {
        if (this.context == null && context != null) this.context = context.applicationContext
    }

    companion object {
        private val instance = ConfigLoader()

        @JvmStatic
        fun getInstance(): ConfigLoader = instance
    }
}

/** Whether GroMore's own gathering is there: only when the switch set by the app asks to check and says so. */
object GmSupport {
    @JvmStatic
    fun isSupported(): Boolean = PluginVersionSwitch.get()?.checkSwitch() == true
}

object PluginVersionSwitch {
    private var switch: ICheckPanglePluginVersionExistingSwitch? = null

    fun set(value: ICheckPanglePluginVersionExistingSwitch?) {
        switch = value
    }

    fun get(): ICheckPanglePluginVersionExistingSwitch? = switch
}

object NetworkNameHolder {
    @JvmField
    var networkName: String? = null
}
