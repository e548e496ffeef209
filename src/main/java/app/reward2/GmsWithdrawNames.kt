package app.reward2

import ad.cache.FlyweightAd2
import ad.cache.AdEventListener
import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import app.base.AppContext
import app.base.BaseBindingDialogFragment
import com.google.gson.Gson
import gms.AdManager
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.ResponseBody
import okio.BufferedSink
import retrofit2.Retrofit
import retrofit2.http.Body
import retrofit2.http.POST
import retrofit2.http.Url
import strings.StringDecoder
import neo.android.ctscroge.tjb.databinding.WithdrawAdDialogBinding

// What the GMS withdraw dialog (GmsCoinWithdrawFragment) calls: its layout, its launch count, the wallet page's flags,
// the full-screen ad dialog and the wallet server's withdraw call

typealias DialogCoinWithdrawBinding = neo.android.ctscroge.tjb.databinding.DialogCoinWithdrawBinding

/** How often the withdraw dialog was opened for each withdraw request. */
object LaunchCounter {
    private val counts = mutableMapOf<Int, Int>()

    fun addCount(requestId: Int) {
        counts[requestId] = getCount(requestId) + 1
    }

    fun getCount(requestId: Int): Int = counts[requestId] ?: 0
}

/** The wallet page's state the withdraw dialog reads: its interstitial shown once, and the openings after which no ad comes first. */
object WalletFragment {
    var shouldShowInterstitialAd = false
    const val LIAO_FETCH_MISS = 2
}

/** Shows a loaded ad over the page; its dismiss listener runs once the ad has closed. */
class WithdrawAdDialogFragment : BaseBindingDialogFragment<WithdrawAdDialogBinding>() {
    companion object {
        fun newInstance(ad: FlyweightAd2): WithdrawAdDialogFragment = WithdrawAdDialogFragment().also { it.ad = ad }
    }

    private var ad: FlyweightAd2? = null

    override fun getEventPrefix(): String = StringDecoder.decode("", "")
    override fun getHeight(): Int = ViewGroup.LayoutParams.MATCH_PARENT
    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) =
        WithdrawAdDialogBinding.inflate(inflater, container, false)

    override fun initViews() {
        ad?.show(requireActivity(), binding.adContainer, object : AdManager.AdFlyweightListener() {
            override fun onAdDismissed(source: Int?, reason: String?) = dismissAllowingStateLoss()
            override fun onAdComplete(source: Int?) = dismissAllowingStateLoss()
        }) ?: dismissAllowingStateLoss()
    }
}

/** Shows the ad in [parent], the listener told of its events. */
fun FlyweightAd2.render(activity: Activity, parent: ViewGroup, listener: AdEventListener) = show(activity, parent, listener)

/** The withdraw request's body: the request's id, as JSON. */
class WithdrawNetBody(val requestId: Int) : RequestBody() {
    override fun contentType() = "application/json; charset=utf-8".toMediaType()
    override fun writeTo(sink: BufferedSink) {
        sink.writeUtf8(Gson().toJson(mapOf("requestId" to requestId)))
    }
}

/** The wallet server's withdraw call. */
interface WalletApiService {
    @POST
    suspend fun withdraw(@Body body: WithdrawNetBody, @Url url: String = StringDecoder.decode("", "")): ResponseBody
}

/** The wallet server's services, on the server's base address. */
object NetworkClient {
    fun <T> createService(service: Class<T>): T =
        Retrofit.Builder().baseUrl(RenmeRia.ApiSigner.baseFeeUrl).build().create(service)
}

/** The server's answer to a refused request. */
data class ErrorMsg(val message: String?)

fun String.toErrorMsg(): ErrorMsg? = runCatching { Gson().fromJson(this, ErrorMsg::class.java) }.getOrNull()

fun Context.toast(text: String?) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

fun View.gone() {
    visibility = View.GONE
}

/** The host screen, whose hint closes when it is told the dialog is done. */
fun BaseBindingDialogFragment<*>.getHostDismissListener(): AppContext? = activity as? AppContext

fun AppContext.onDismiss() = onHostDismiss()
