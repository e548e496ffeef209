package topon;

import com.anythink.interstitial.api.ATInterstitial;

import java.util.Collections;
import java.util.List;
import java.util.Map;

/** Network firms whose ad is looked for among {@link #fallbackClasses}. */
public class AdService {
    public static Map<Integer, String> networkIds;

    public static List<Class> fallbackClasses = Collections.<Class>singletonList(ATInterstitial.class);
}
