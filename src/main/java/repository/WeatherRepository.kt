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
import neo.android.ctscroge.tjb.R
import request.RequestBuilder

/** The daily weather of a location, asked for from the weather server and read into a [Volume]. */
object WeatherRepository {

    interface Callback {
        fun onSuccess(dailyBean: Volume?)
        fun onError(error: Throwable?)
    }

    private val gson = Gson()

    /** The daily forecast's address: the `weather_url` setting, read at the first request unless a run sets it. */
    var dailyUrl: String? = null

    fun fetchDaily(context: Context, locationId: String, callback: Callback) {
        val url = dailyUrl ?: context.getString(R.string.weather_url).also { dailyUrl = it }
        val owner = ProcessLifecycleOwner.get()
        CoroutineLauncher.scope("", "", owner, owner).launch {
            RequestBuilder.create(url)
                .addParam("location", locationId)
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
