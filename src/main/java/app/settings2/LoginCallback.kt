package app.settings2

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import app.base.ProtoTypes
import app.base.ResourceViewModel
import app.train.TrainStationDate
import app.train.parseCityLists
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONException
import request.RequestBuilder
import strings.StringDecoder

/**
 * The station picker's data: the station list asked for from the server, split into the hot stations
 * ([recentFlow]) and the indexed list ([resultFlow]); [stations] is the list the picker searches and sorts,
 * [suggestions] the index letters.
 */
class LoginCallback(application: Application) : ResourceViewModel(application) {

    val adIds: String = StringDecoder.decode("", "")
    val suggestions: List<String> = ('A'..'Z').map { it.toString() }
    val stations: MutableList<TrainStationDate?> = mutableListOf()
    val recentFlow = MutableStateFlow<List<TrainStationDate?>?>(null)
    val resultFlow = MutableStateFlow<List<TrainStationDate?>?>(null)

    fun setStations(list: MutableList<TrainStationDate?>) {
        stations.clear()
        stations.addAll(list)
    }

    /** The train stations, for the screen that asks. */
    fun attach(owner: LifecycleOwner) {
        loadStations(StringDecoder.decode("", ""))
    }

    fun loadStations(api: String) {
        viewModelScope.launch {
            RequestBuilder.create(api)
                .asFlow(ProtoTypes.typeReference(String::class.java))
                .catch { }
                .collect { json -> showStations(json) }
        }
    }

    fun showStations(json: String) {
        val lists = try {
            parseCityLists(json)
        } catch (e: JSONException) {
            return
        }
        recentFlow.value = lists.hotRecommendList
        resultFlow.value = lists.indexedCityList
    }
}
