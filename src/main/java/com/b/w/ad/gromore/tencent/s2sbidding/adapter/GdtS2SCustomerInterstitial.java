/*
 * Bridges a server-side bid into a mediation interstitial loader. load asks GDTS2SRequest for a
 * bid on a worker thread and reports its price to mediation. receiveBidResult posts the win or
 * loss notice, and on a win loadAd creates and loads the UnifiedInterstitialAD using the bid
 * token. showAd and the listener's onADReceive meet through adReceived and pendingActivity, so a
 * show request that arrives before the ad is received is carried out once it arrives. The expected
 * order is load, then receiveBidResult, then showAd.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import text.TextHelper;

import logging.Logger;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.interstitial.MediationCustomInterstitialLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

public class GdtS2SCustomerInterstitial
        extends MediationCustomInterstitialLoader{

    public static final String TAG = "GdtS2SCustomerInterstitial";
    /**
     * Created only in loadAd after a won bid. It is read on the main thread by showAd and cleared
     * on a worker thread by onDestroy, so it is volatile.
     */
    public volatile UnifiedInterstitialAD ad;
    /**
     * Set in load only when the load context is an Activity; loadAd passes this field to the ad
     * constructor.
     */
    public Activity activity;
    /**
     * The token and bid come from the first bid of the first seat. A non-null bid is what
     * isReadyCondition and showAd treat as ready.
     */
    public String bidToken;
    public Bid bid;
    public String slotId;
    /**
     * Set true by onADReceive and false by onNoAD; showAd shows at once only while it is true.
     */
    public boolean adReceived;
    /**
     * Remembered by showAd when a bid exists but the ad has not arrived, then shown into by
     * onADReceive.
     */
    public Activity pendingActivity;

    // 加载广告 返回竞价信息
      @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Logger.getLogger(TextHelper.combine("",
                "")).info(TextHelper.combine("",
                "") +this);
        // The bid request runs off the caller's thread, so callLoadSuccess and callLoadFail are
        // called from a pool thread.
        S2SThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                // A non-Activity context fails with code 40000, because the ad is later built from
                // an Activity.
                if(context instanceof Activity){
                    activity = (Activity)context;
                    slotId = serviceConfig.getADNNetworkSlotId();
                    BidResponse response = GDTS2SRequest.INSTANCE.requestBid(GDTS2SRequest.INSTANCE.buildBidRequest(context, slotId));
                    // Only the first bid of the first seat is used, and only when bidid is present
                    // and both lists are non-empty.
                    if(response != null && response.bidid != null && !response.seatbid.isEmpty() && !response.seatbid.get(0).bids.isEmpty()){
                        bidToken = response.token;
                        bid = response.seatbid.get(0).bids.get(0);
                        float price = bid.price;
                        // Negative prices are clamped before reporting: a price of -1.5 is
                        // reported as 0, while 2.3 is reported unchanged.
                        if(price < 0){
                            price = 0;
                        }
                        callLoadSuccess(price);
                        Logger.getLogger(TextHelper.combine("",
                                "")).info(TextHelper.combine("",
                                "") + price + TextHelper.combine("",
                                "") +  GdtS2SCustomerInterstitial.this);
                    }else {
                        // A null response, a missing bidid or an empty seat or bid list all end
                        // here with code 40000.
                        callLoadFail(40000, TextHelper.combine("",
                                ""));
                        Logger.getLogger(TextHelper.combine("",
                                "")).error(TextHelper.combine("",
                                "") + GdtS2SCustomerInterstitial.this);
                    }
                }else {
                    Logger.getLogger(TextHelper.combine("",
                            "")).error(TextHelper.combine("",
                            "") + GdtS2SCustomerInterstitial.this);
                    callLoadFail(40000, TextHelper.combine("",
                            ""));
                }
            }
        });


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The ad is destroyed on a worker thread after the base cleanup. The null check makes a
        // repeated onDestroy do nothing.
        S2SThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                if(ad != null){
                    ad.destroy();
                    ad = null;
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void showAd(Activity activity) {
        // Showing runs on the main thread.
        S2SThreadUtils.runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if(ad != null && adReceived){
                    Logger.getLogger(TextHelper.combine("",
                            "")).info(TextHelper.combine("",
                            "") + GdtS2SCustomerInterstitial.this);
                    // Before showing, the ad's own eCPM is passed back to it as the bid eCPM.
                    ad.setBidECPM(ad.getECPM());
                    ad.show(activity);
                }else {
                    // With no bid held, the request is dropped; with a bid, the activity waits for
                    // onADReceive.
                    if(bid != null){
                        pendingActivity = activity;
                        Logger.getLogger(TextHelper.combine("",
                                "")).info(TextHelper.combine("",
                                "") + GdtS2SCustomerInterstitial.this);
                    }
                }
            }
        });
    }

    /**
     * Blocks the caller for up to 500 ms while a pool task checks for a bid. Ready here means a
     * bid is held, not that the ad itself has loaded.
     */
    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {


        // 使用线程池异步执行方法
        Future<MediationConstant.AdIsReadyStatus> readyStatusFuture = S2SThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if(bid != null){
                    Logger.getLogger(TextHelper.combine("",
                            "")).info(TextHelper.combine("",
                            "") + GdtS2SCustomerInterstitial.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                Logger.getLogger(TextHelper.combine("",
                        "")).info(TextHelper.combine("",
                        "") + GdtS2SCustomerInterstitial.this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });

        // A timeout, an interruption or a failure inside the task all lead to AD_IS_NOT_READY.
        try {
            // 等待结果，设置超时时间为 500 毫秒
            MediationConstant.AdIsReadyStatus readyStatus = readyStatusFuture.get(500, TimeUnit.MILLISECONDS);
            if(readyStatus != null){
                Logger.getLogger(TextHelper.combine("",
                        "")).info(TextHelper.combine("",
                        "") + readyStatus + TextHelper.combine("",
                        "")  + this);
                return readyStatus;
            }
            // 结果为空时返回未就绪状态
            Logger.getLogger(TextHelper.combine("",
                    "")).info(TextHelper.combine("",
                    "") + this);

            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger(TextHelper.combine("",
                    "")).info(TextHelper.combine("",
                    "") + this);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }
    }

    @Override
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> result) {
        // On a win, the notice URL is reported with status 1 and the bid price. loadAd then runs
        // in the same task, so the report is sent before loading starts.
        if(win){
            Logger.getLogger(TextHelper.combine("",
                    "")).info(TextHelper.combine("",
                    "") + bid.price + TextHelper.combine("",
                    "") + winnerPrice + TextHelper.combine("",
                    "") + GdtS2SCustomerInterstitial.this);
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    GDTS2SRequest.INSTANCE.reportBidCallback(new BidCallbackData(
                            bid.noticeUrl,
                            1,
                            GdtS2SCustomerInterstitial.this.bid.price,
                            null,
                            null,
                            null
                    ));
                    loadAd(activity);
                }
            });
        }else{
            // On a loss, the loss URL is reported with status 2, the bid price and fixed loss
            // fields; no ad is loaded.
            Logger.getLogger(TextHelper.combine("",
                    "")).info(TextHelper.combine("",
                    "") + bid.price + TextHelper.combine("",
                    "") + winnerPrice + TextHelper.combine("",
                    "") + GdtS2SCustomerInterstitial.this);
            // 竞败上报
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    GDTS2SRequest.INSTANCE.reportBidCallback(new BidCallbackData(
                            bid.lossUrl,
                            2,
                            GdtS2SCustomerInterstitial.this.bid.price,
                            2,
                            1,
                            null
                    ));
                }
            });
        }
    }

    /**
     * Builds a listener that forwards SDK events to the mediation callbacks, then creates the ad
     * with the saved activity, slot ID and bid token and starts loading it. It is called from the
     * win task in receiveBidResult.
     */
    public final void loadAd(Activity context){

        UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
            @Override
            public void onADReceive() {
                Logger.getLogger(TextHelper.combine("",
                        "")).info(TextHelper.combine("",
                        "") + GdtS2SCustomerInterstitial.this);
                adReceived = true;
                // Carries out a show that showAd deferred because the ad had not yet arrived.
                if(pendingActivity != null){
                    Logger.getLogger(TextHelper.combine("",
                            "")).info(TextHelper.combine("",
                            "") + GdtS2SCustomerInterstitial.this);
                    ad.setBidECPM(ad.getECPM());
                    ad.show(pendingActivity);
                }
            }

            @Override
            public void onVideoCached() {
            }

            @Override
            public void onNoAD(AdError adError) {
                // SDK errors are forwarded with their own code and message; a null error falls
                // back to code 40000.
                adReceived = false;
                if(adError != null){
                    callLoadFail(adError.getErrorCode(),adError.getErrorMsg());
                }else {
                    callLoadFail(40000,TextHelper.combine("",
                            ""));
                }
            }

            @Override
            public void onADOpened() {
                callInterstitialAdOpened();
            }

            // Exposure, not opening, is what mediation receives as the show event.
            @Override
            public void onADExposure() {
                callInterstitialShow();
            }

            @Override
            public void onADClicked() {
                callInterstitialAdClick();
            }

            @Override
            public void onADLeftApplication() {
                callInterstitialAdLeftApplication();
            }

            @Override
            public void onADClosed() {
                callInterstitialClosed();
            }

            @Override
            public void onRenderSuccess() {

            }

            @Override
            public void onRenderFail() {

            }
        };
        // The field is assigned before loadAD, so listener callbacks that read ad see the new
        // instance.
        ad = new UnifiedInterstitialAD(
                activity, // 展示广告的Activity
                slotId, // 广告位ID
                adListener,
                null,
                bidToken
        );
        ad.loadAD();
    }

    /**
     * These compare getBiddingType with 1 and 2 respectively; any other value makes both return
     * false.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

}
