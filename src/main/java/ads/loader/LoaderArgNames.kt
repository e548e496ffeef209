package ads.loader

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.GlobalScope

/** Loads a slot's ad, under the argument names the withdraw list dialog calls the loader with. */
fun AdLoader.loadAd(slotId: Int, adLoadListener: AdLoadListener?, observer: CoroutineScope = GlobalScope) =
    loadAd(slotId, 0, 0, adLoadListener, observer)
