/*
 * Serves splash ads for the mediation SDK through server-to-server bidding with SplashAD. load()
 * sends a bid request on a worker thread, keeps the token and the first bid, and reports the bid
 * price as a load success or fails with code 40000. receiveBidResult() posts a win or loss notice,
 * and on a win fetches the ad using the token. showAd() displays the ad on the main thread if it
 * has loaded; otherwise it saves the container so that onADLoaded can show it. The fields bid,
 * bidData, splashAd, adValid and adContainer are shared by these worker-thread, main-thread and
 * listener paths.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import strings.StringDecoder;

import logging.Logger;

import android.content.Context;
import android.os.SystemClock;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.splash.MediationCustomSplashLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GdtS2SCustomerSplash extends MediationCustomSplashLoader {
    public static final String logTag =
            StringDecoder.text("", "");

    /**
     * Marked volatile because fetchAd assigns it on a worker thread, while showAd reads it on the
     * main thread.
     */
    public volatile SplashAD splashAd;

    /**
     * Holds the first bid of the first seat in the bid response. Its price feeds the eCPM and the
     * win and loss reports, and isReadyCondition reports ready as soon as it is non-null.
     */
    public Bid bid;
    public Context context;
    public String adSlotId;
    /**
     * Holds the bid response token, which the SplashAD constructor receives so that the fetched ad
     * matches the bid.
     */
    public String bidData;
    /**
     * Holds a container that showAd saved before the ad had loaded; onADLoaded shows the ad into
     * it.
     */
    public ViewGroup adContainer;
    /**
     * Set to true only when the ad loaded with more than one second left before expiry; set to
     * false on a fetch failure or an ad that is about to expire.
     */
    public boolean adValid;


    /**
     * Creates the SplashAD from the slot id, the bid token and a 3000 ms fetch timeout, then only
     * fetches it. Display happens later, either in onADLoaded when a container was saved or in
     * showAd. The context parameter shadows the field.
     */
    public final void fetchAd(Context context) {


        SplashADListener listener = new SplashADListener() {
            @Override
            public void onADClicked() {
                // 广告被点击时调用
                callSplashAdClicked();

            }

            @Override
            public void onADDismissed() {
                // 广告曝光后用户关闭或自动消失时调用。
                callSplashAdDismiss();

            }

            @Override
            public void onNoAD(AdError adError) {
                // 广告拉取失败或渲染失败后调用
                adValid = false;
                // When no error object arrives, the code falls back to the generic failure code
                // 40000.
                if (adError != null) {
                    callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    callLoadFail(40000, StringDecoder.text("", ""));
                }
            }

            @Override
            public void onADLoaded(long expireTimestamp) {
                // 广告加载成功，通过expireTimestamp判断广告是否过期
                long expireTime = expireTimestamp - SystemClock.elapsedRealtime();
                Logger.getLogger(logTag).log(StringDecoder.text("", "") + expireTimestamp + StringDecoder.text("", "") + expireTime + StringDecoder.text("", "") + GdtS2SCustomerSplash.this);
                // 剩余有效时间超过1秒才视为可用
                if (expireTime > 1000) {
                    adValid = true;
                    // The container is set only if showAd ran before the load finished; otherwise
                    // the ad waits until showAd is called.
                    if (adContainer != null) {
                        Logger.getLogger(logTag).log(StringDecoder.text("", "") + expireTimestamp + StringDecoder.text("", "") + expireTime + StringDecoder.text("", "") + GdtS2SCustomerSplash.this);
                        adContainer.removeAllViews();
                        // Casting to int truncates the price, so 12.9 becomes 12.
                        splashAd.setBidECPM((int) bid.price);
                        splashAd.showAd(adContainer);
                    }
                } else {
                    // With 1000 ms or less remaining, for example 800 ms, the ad counts as a load
                    // failure.
                    adValid = false;
                    callLoadFail(40000, StringDecoder.text("", ""));
                }
            }

            @Override
            public void onADPresent() {
                // 广告成功展示时调用
            }

            @Override
            public void onADTick(long millisUntilFinished) {
                // 倒计时回调，返回广告还将被关闭的剩余时间，毫秒
            }
        };
        int fetchDelay = 3000; // 拉取广告的超时时长

        splashAd = new SplashAD(context
                , adSlotId
                , listener
                , fetchDelay
                , bidData);

        // Loads the ad without displaying it.
        splashAd.fetchAdOnly();
    }

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Runs the check on the S2SThreadUtils pool and waits at most 500 ms. Readiness depends
        // only on whether a bid exists, not on adValid.
        Future<MediationConstant.AdIsReadyStatus> submit = S2SThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (bid != null) {
                    Logger.getLogger(GdtS2SCustomerSplash.logTag).log(StringDecoder.text("", "") + GdtS2SCustomerSplash.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                Logger.getLogger(GdtS2SCustomerSplash.logTag).log(StringDecoder.text("", "") + GdtS2SCustomerSplash.this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });


        MediationConstant.AdIsReadyStatus adIsReadyStatus = null;
        try {
            adIsReadyStatus = submit.get(500, TimeUnit.MILLISECONDS);

            if (adIsReadyStatus != null) {
                Logger.getLogger(GdtS2SCustomerSplash.logTag).log(StringDecoder.text("", "") + adIsReadyStatus + StringDecoder.text("", "") + this);
                return adIsReadyStatus;
            }

            Logger.getLogger(GdtS2SCustomerSplash.logTag).log(StringDecoder.text("", "") + this);
            adIsReadyStatus = MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger(GdtS2SCustomerSplash.logTag).log(StringDecoder.text("", "") + this);
            adIsReadyStatus = MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
        return adIsReadyStatus;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Logger.getLogger(logTag).log(StringDecoder.text("", "") + this);
        this.context = context;
        // The slot id is used both in the bid request and in the SplashAD.
        adSlotId = serviceConfig.getADNNetworkSlotId();

        // The bid request goes out on a background thread, so load() returns before any result
        // arrives.
        S2SThreadUtils.execute(new Runnable() {
            @Override
            public void run() {

                BidRequest bidRequest = GDTS2SRequest.INSTANCE.buildBidRequest(context, adSlotId);
                BidResponse response = GDTS2SRequest.INSTANCE.requestBid(bidRequest);

                // A success needs a response with a bid id, a first seat and at least one bid in
                // that seat; any later seats or bids are ignored.
                if (response != null && response.bidid != null && !response.seatbid.isEmpty() && !response.seatbid.get(0).bids.isEmpty()) {
                    bidData = response.token;
                    bid = response.seatbid.get(0).bids.get(0);

                    float price = bid.price;

                    // Only the reported price is clamped, so -1.5 becomes 0. bid.price keeps its
                    // negative value for the eCPM and the reports.
                    if (price < 0) {
                        price = 0;
                    }
                    callLoadSuccess(price);
                    Logger.getLogger(logTag).log(StringDecoder.text("", "") + price + StringDecoder.text("", "") + GdtS2SCustomerSplash.this);
                } else {
                    callLoadFail(40000, StringDecoder.text("", ""));
                    Logger.getLogger(logTag).error(StringDecoder.text("", "") + GdtS2SCustomerSplash.this);
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the ad reference is cleared; bid, the token and the container stay set.
        splashAd = null;
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void receiveBidResult(boolean win, double winPrice, int loseReason, @Nullable Map<String, Object> extras) {
        if (win) {
            Logger.getLogger(logTag).log(StringDecoder.text("", "") + bid.price + StringDecoder.text("", "") + winPrice + StringDecoder.text("", "") + this);
            // The win notice (status 1, bid price) is posted first, and fetchAd then runs on the
            // same worker thread. The ad therefore loads only after the win report returns.
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    GDTS2SRequest.INSTANCE.reportBidCallback(new BidCallbackData(bid.noticeUrl, 1, bid.price, null, null, null));
                    fetchAd(context);
                }
            });
        } else {
            Logger.getLogger(logTag).log(StringDecoder.text("", "") + bid.price + StringDecoder.text("", "") + winPrice + StringDecoder.text("", "") + this);
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // The loss notice uses the loss URL with status 2 and the bid price; no ad is
                    // fetched.
                    GDTS2SRequest.INSTANCE.reportBidCallback(new BidCallbackData(bid.lossUrl, 2, bid.price, 2, 1, null));
                }
            });
        }

    }

    @Override
    public void showAd(final ViewGroup adContainer) {
        Logger.getLogger(logTag).log(StringDecoder.text("", "") + this);
        // Display and view changes run on the main thread.
        S2SThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                // Shows the ad immediately only if it has loaded, is still valid and a container
                // was given.
                if (splashAd != null && adValid && adContainer != null) {
                    Logger.getLogger(logTag).log(StringDecoder.text("", "") + GdtS2SCustomerSplash.this);
                    adContainer.removeAllViews();
                    splashAd.setBidECPM((int) bid.price);
                    splashAd.showAd(adContainer);
                } else if (bid != null) {
                    // 广告尚未加载完成，先保存容器，加载成功后再展示
                    Logger.getLogger(logTag).log(StringDecoder.text("", "")
                            + GdtS2SCustomerSplash.this);
                    // Saved so that the onADLoaded callback can display the ad once the fetch
                    // completes.
                    GdtS2SCustomerSplash.this.adContainer = adContainer;
                }
            }
        });
    }

}
