/*
 * Fetches a payload over HTTP, turns it from Base64 into JSON text and caches it in the key-value
 * store under cacheKey. loadItems later reads that cached text back and parses it into
 * OilPriceData entries. The outcome of each fetch goes to the IHttpState registered with
 * setHttpState, which must be set before a result arrives for it to be notified.
 */
package app.data2

import android.app.Application
import android.util.Base64
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import app.base.IHttpState
import app.base.ProtoTypes
import app.base.RequestFlows
import app.base.ResourceViewModel
import logging.Logger
import request.RequestBuilder
import storage.KvStore
import strings.StringDecoder
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.launch
import org.json.JSONException

class DataViewModel(application: Application): ResourceViewModel(application) {

    val cacheKey = StringDecoder.decode("", "")
    val dateFormat = SimpleDateFormat(StringDecoder.decode("", ""), Locale.CHINA)
    @Throws(JSONException::class)
    fun loadItems() : List<OilPriceData>?{
        // readCache gives an empty string when nothing has been stored yet, so parseList receives
        // empty text before the first successful fetch.
        val jsonString = readCache()
        return OilPriceData.parseList(jsonString)
    }

    private fun readCache() : String{
        return KvStore.getInstance().getString(cacheKey, "") ?: ""
    }

    /**
     * Stays null until setHttpState is called, and while it is null each fetch outcome is dropped
     * without notice.
     */
    private var updateFinish : IHttpState<Unit>? = null
    fun loadData(){
        // The request runs in the process-wide lifecycle scope rather than a view-model scope, so
        // it keeps going after this view model is cleared.
        ProcessLifecycleOwner.get().lifecycleScope.launch {
            val request = RequestBuilder.get(StringDecoder.decode("", ""))
                .addAll(mutableMapOf())
            val parser = ProtoTypes.parserOf(String::class.java)
            // Network or parser exceptions land in catch, which logs them and reports fail, and
            // collect then gets no value.
            RequestFlows.toFlow(request, parser).catch { e->
                Logger.error("${e.message}")
                updateFinish?.fail()
            }.collect { result ->
                val response = ResponseBean.parseOrNull(result)
                // Only code 200 counts as success; a null from parseOrNull, meaning an unparseable
                // body, also takes the else branch.
                if (response?.code == 200){
                    // The payload arrives as Base64-encoded text
                    val jsonStr = String(
                        Base64.decode(response.data, Base64.DEFAULT),
                        Charsets.UTF_8
                    )
                    // An empty decoded payload leaves the previous cache in place, yet success is
                    // still reported below.
                    if (jsonStr.isNotEmpty()){
                        saveJson(jsonStr)
                    }else{
                        Logger.error(StringDecoder.decode("", ""))
                    }
                    updateFinish?.success()
                }else{
                    Logger.error(StringDecoder.decode("", ""))
                    updateFinish?.fail()
                }
            }
        }
    }

    fun setHttpState(iHttpState: IHttpState<Unit>){
        updateFinish = iHttpState
    }

    private fun saveJson(jsonString: String){
        KvStore.getInstance().putString(cacheKey, jsonString)
    }
}
