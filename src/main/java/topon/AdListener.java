package topon;

import com.kwad.sdk.api.KsInterstitialAd;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

/** The SDK classes a TopOn ad of one network firm may hold (8 GDT, 28 Kuaishou), by TopOn's ad source type. */
public class AdListener {
    public static HashMap<Integer, List<Class>> getNetworkClasses(int adSourceAdType) {
        HashMap<Integer, List<Class>> map = new HashMap<>();
        map.put(8, Collections.<Class>singletonList(UnifiedInterstitialAD.class));
        map.put(28, Collections.<Class>singletonList(KsInterstitialAd.class));
        return map;
    }
}
