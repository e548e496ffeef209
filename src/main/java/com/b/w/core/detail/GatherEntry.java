/*
 * Maps ad objects from several ad SDKs to gatherer classes by runtime type, and hands each object
 * to a new gatherer instance that extracts its details or request id. The static block fills four
 * class-to-class tables: two for direct SDK ad types and two for TopOn wrapper types. Both gather
 * and getRequestId first re-run init with the stored switch, then scan the direct table before the
 * wrapper table, so a direct match always takes priority. getRealAdFromTopon separately walks an
 * ATAdInfo to find the network ad object it holds.
 */
package com.b.w.core.detail;

import baidu.Constants;
import baidu.ActivityHolder;
import baidu.ActivityHolder2;

import kuaishou.LoginCallback;
import kuaishou.KsSplashGather;

import pangle.TTBiddingGather;
import pangle.HexDigester;
import pangle.AppContainer;

import gdt.ImageLoader;
import gdt.AppConfigParser;
import gdt.Counters;

import topon.PluginInfoProvider;
import topon.AdService;
import topon.AdListener;

import strings.StringDecoder;

import android.content.Context;
import android.util.Pair;

import androidx.annotation.Keep;
import androidx.annotation.NonNull;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.IATBaseAdAdapter;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.network.gdt.GDTATSplashEyeAd;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.splashad.api.ATSplashAd;
import com.b.w.ad.pangle.gather.ICheckPanglePluginVersionExistingSwitch;
import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.baidu.mobads.sdk.api.SplashAd;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.kwad.components.ad.reward.KsRewardVideoAdControl;
import com.kwad.sdk.api.BaseKSAd;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.splash.SplashAD;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

@Keep
public class GatherEntry {
    /**
     * Direct SDK ad type to IAdsDetailGather implementation; an object matching several keys gets
     * whichever one HashMap iteration reaches first, not the first one registered.
     */
    private static HashMap<Class, Class> gatherMap;
    /**
     * TopOn wrapper type to IAdsDetailGather implementation, consulted only when no key in
     * gatherMap matches.
     */
    private static HashMap<Class, Class> wrapperGatherMap;
    /**
     * SDK ad type to util.RequestIdGather implementation, used by getRequestId.
     */
    private static HashMap<Class, Class> reqidMap;
    private static HashMap<Class, Class> wrapperReqidMap;

    static {
        gatherMap = new HashMap<>();
        wrapperGatherMap = new HashMap<>();
        reqidMap = new HashMap<>();
        wrapperReqidMap = new HashMap<>();

        initMapbyClass(gatherMap, RewardVideoAD.class, ImageLoader.class);
        initMapbyClass(gatherMap, KsRewardVideoAd.class, LoginCallback.class);
        initMapbyClass(gatherMap, KsRewardVideoAdControl.class, LoginCallback.class);
        initMapbyClass(gatherMap, RewardVideoAd.class, ActivityHolder2.class);
        initMapbyClass(gatherMap, SplashAD.class, AppConfigParser.class);
        initMapbyClass(gatherMap, GDTATSplashEyeAd.class, Counters.class);
        initMapbyClass(gatherMap, KsSplashScreenAd.class, KsSplashGather.class);
        initMapbyClass(gatherMap, SplashAd.class, baidu.SplashAdGather.class);
        initMapbyClass(gatherMap, FullScreenVideoAd.class, ActivityHolder.class);
        initMapbyClass(gatherMap, ExpressInterstitialAd.class, Constants.class);
        initMapbyClass(gatherMap, KsInterstitialAd.class, kuaishou.KsInterstitialGather.class);
        initMapbyClass(gatherMap, KsFullScreenVideoAd.class, kuaishou.KsFullScreenGather.class);
        initMapbyClass(gatherMap, UnifiedInterstitialAD.class, gdt.UnifiedInterstitialGather.class);
        initMapbyClass(gatherMap, TTClientBidding.class, TTBiddingGather.class);

        initMapbyClass(wrapperGatherMap, ATRewardVideoAd.class, topon.ATRewardWrapper.class);
        initMapbyClass(wrapperGatherMap, ATAdInfo.class, topon.ATAdInfoWrapper.class);
        initMapbyClass(wrapperGatherMap, ATSplashAd.class, PluginInfoProvider.class);
        initMapbyClass(wrapperGatherMap, ATInterstitial.class, topon.ATInterstitialWrapper.class);

        initMapbyClass(reqidMap, TTClientBidding.class, HexDigester.class);
        initMapbyClass(reqidMap, RewardVideoAd.class, baidu.RewardReqidGather.class);
        initMapbyClass(reqidMap, LiteAbstractAD.class, gdt.LiteAbstractReqidGather.class);
        initMapbyClass(reqidMap, BaseKSAd.class, kuaishou.BaseKsReqidGather.class);

        initMapbyClass(wrapperReqidMap, ATRewardVideoAd.class, topon.ATRewardReqid.class);
        initMapbyClass(wrapperReqidMap, ATAdInfo.class, topon.ATAdInfoReqid.class);

        // optional SDK classes, registered only when they are present at runtime
        Class gmbid = util.ClassFinder.findClass(StringDecoder.decode("", ""));
        // A null result means the optional class could not be found, so no gatherer is registered
        // for it and objects of that type fall through to the wrapper table or null.
        if (gmbid != null) {
            initMapbyClass(gatherMap, gmbid, bidding.BidGatherFirst.class);
        }

        Class chumengbid = util.ClassFinder.findClass(StringDecoder.decode("", ""));
        if (chumengbid != null) {
            initMapbyClass(gatherMap, chumengbid, bidding.BidGatherSecond.class);
        }
    }

    private static void report(Map map) {
    }

    /**
     * Stores the switch before loading the config. gather and getRequestId call this on every
     * lookup with the stored value, so the switch only changes through a direct call here.
     */
    public static void init(Context context, boolean enabled) {
        app.SwitchHolder.switchValue = enabled;
        pangle.ConfigLoader.getInstance().load(context);
    }

    /**
     * Returns null for null input, for an object matching no key, and when creating the gatherer
     * or gathering throws, because every exception is caught here.
     */
    public static Map gather(Object obj) {
        if (obj == null) {
            return null;
        }
        init(app.ApplicationHolder.get(), app.SwitchHolder.switchValue);
        try {
            for (Class cls : gatherMap.keySet()) {
                if (cls.isInstance(obj)) {
                    // The gatherer is built with its no-arg constructor on each call, so no
                    // gatherer state carries over between objects.
                    Map map = ((IAdsDetailGather) gatherMap.get(cls).newInstance()).gather(obj);
                    // Only direct matches pass through report; the wrapper path below returns its
                    // map without it.
                    report(map);
                    return map;
                }
            }
            for (Class cls : wrapperGatherMap.keySet()) {
                if (cls.isInstance(obj)) {
                    IAdsDetailGather ins = (IAdsDetailGather) (wrapperGatherMap.get(cls).newInstance());
                    return ins.gather(obj);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Works like gather, but uses the request-id tables. It returns null on null input, on no
     * match, or on any exception.
     */
    public static String getRequestId(Object obj) {
        if (obj == null) {
            return null;
        }

        init(app.ApplicationHolder.get(), app.SwitchHolder.switchValue);

        try {
            for (Class cls : reqidMap.keySet()) {
                if (cls.isInstance(obj)) {
                    util.RequestIdGather rg = (util.RequestIdGather) reqidMap.get(cls).newInstance();
                    return rg.gather(obj);
                }
            }
            for (Class cls : wrapperReqidMap.keySet()) {
                if (cls.isInstance(obj)) {
                    util.RequestIdGather rg = (util.RequestIdGather) wrapperReqidMap.get(cls).newInstance();
                    return rg.gather(obj);
                }
            }
        } catch (Exception e) {
        }

        return null;
    }

    /**
     * Delegates the capability check to pangle.GmSupport.
     */
    public static boolean isSupportGMGather() {
        return pangle.GmSupport.isSupported();
    }

    /**
     * Reads values for a Pangle client-bidding object straight from AppContainer, without the type
     * tables or init.
     */
    public static Map gatherTTValue(TTClientBidding ttClientBidding) {
        return AppContainer.get(ttClientBidding);
    }

    /**
     * adInfo must be non-null, since its firm id is read before any check. The result pairs that
     * firm id with the first ad instance found, or is null.
     */
    public static Pair<Integer, Object> getRealAdFromTopon(ATAdInfo adInfo) {
        int firmId = adInfo.getNetworkFirmId();
        util.ClassFinder finder = util.ClassFinder.of(adInfo)
                .inPackage(StringDecoder.decode("", ""));
        HashMap<Integer, List<Class>> networks = AdListener.getNetworkClasses(adInfo.getAdSourceAdType());

        // Candidate classes for this firm are looked up by ad source type. Each class is tried in
        // list order, and the first one that yields an instance wins.
        if (networks.get(firmId) != null) {
            List<Class> clazz = networks.get(firmId);
            for (Class cls : clazz) {
                util.ClassFinder finder1 = finder.forClass(cls);
                // When the direct lookup yields nothing, it retries through the adapter path:
                // another package, then IATBaseAdAdapter, then the same class.
                if (finder1 == null || finder1.instance == null) {
                    finder1 = finder.inPackage(StringDecoder.decode("", "")).forClass(IATBaseAdAdapter.class).forClass(cls);
                }
                if (finder1 != null && finder1.instance != null) {
                    return Pair.create(firmId, finder1.instance);
                }
            }
        } else if (AdService.networkIds != null && AdService.networkIds.containsKey(firmId)) {
            List<Class> defs = AdService.fallbackClasses;
            for (Class cls : defs) {
                util.ClassFinder finder1 = finder.forClass(cls);
                if (finder1 != null && finder1.instance != null) {
                    return Pair.create(firmId, finder1.instance);
                }
            }
        }

        return null;
    }

    /**
     * Stores the switch in a shared singleton, so it applies to every later caller.
     */
    public static void setCheckPanglePluginVersionExistingSwitch(@NonNull ICheckPanglePluginVersionExistingSwitch mSwitch) {
        pangle.PluginVersionSwitch.INSTANCE.set(mSwitch);
    }

    /**
     * Stores the bidding network id in util.YlhBidding for later use.
     */
    public static void setYlhBiddingNetworkId(String networkId) {
        util.YlhBidding.setNetworkId(networkId);
    }

    public static void setYlhBiddingNetworkName(String networkName) {
        // Sets a static field, so the last call wins for all callers.
        pangle.NetworkNameHolder.networkName = networkName;
    }

    /**
     * Registers a key/value pair; any exception from put is swallowed, so a failed registration
     * leaves the map unchanged without error.
     */
    public static void initMapbyClass(HashMap map, Class key, Class value) {
        try {
            map.put(key, value);
        } catch (Exception e) {
        }
    }

    /**
     * Resolves both names with Class.forName. If either class is absent, the exception is caught
     * and nothing is added, so a missing SDK just leaves no entry.
     */
    public static void initMap(HashMap map, String key, String value) {
        try {
            map.put(Class.forName(key), Class.forName(value));
        } catch (Exception e) {
        }
    }
}
