package repository

import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.base.CoroutineLauncher
import app.base.ProtoTypes
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import records.Volume
import request.RequestBuilder
import strings.StringDecoder

/** The daily weather of a location, asked for from the weather server and read into a [Volume]. */
object WeatherRepository {

    interface Callback {
        fun onSuccess(dailyBean: Volume?)
        fun onError(error: Throwable?)
    }

    private val gson = Gson()

    fun fetchDaily(context: Context, locationId: String, callback: Callback) {
        val owner = ProcessLifecycleOwner.get()
        CoroutineLauncher.scope("", "", owner, owner).launch {
            RequestBuilder.create(StringDecoder.decode("", ""))
                .addParam(StringDecoder.decode("", ""), locationId)
                .asFlow(ProtoTypes.typeReference(String::class.java))
                .catch { callback.onError(it) }
                .collect { json ->
                    try {
                        callback.onSuccess(parseDaily(json))
                    } catch (e: JsonParseException) {
                        callback.onError(e)
                    }
                }
        }
    }

    fun parseDaily(json: String): Volume? = gson.fromJson(json, Volume::class.java)
}
