/*
 * Acts as a custom rewarded-video loader for a mediation SDK, with the price coming from a
 * server-side bid. load sends a bid request on a worker task and reports the first bid's price as
 * the load result. receiveBidResult then reports the win or loss to the bid's URLs, and only on a
 * win does it build and load the RewardVideoAD using the stored token. showAd either shows a
 * loaded ad at once or keeps the Activity so that onADLoad shows it when loading finishes. The
 * fields bid, bidId, adLoaded, activity and rewardVideoAd are shared between these tasks and
 * callbacks, so load has to complete before the other steps can act.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import strings.StringDecoder;

import logging.Logger;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.MediationConstant;
import com.bytedance.sdk.openadsdk.mediation.ad.IMediationAdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.reward.MediationCustomRewardVideoLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationRewardItem;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;

import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * in gromore as custom Adapter
 */
public class GdtS2SCustomerReward extends MediationCustomRewardVideoLoader {

    public static final String logTag = StringDecoder.decode("", "") + "GdtS2SCustomerReward";
    public String adnSlotId;
    /**
     * First bid of the first seat from the last accepted response; it stays null when no usable
     * bid arrived, and isReadyCondition and showAd test it.
     */
    public Bid bid;
    /**
     * Set from the response token, not from bidid, and later passed to the RewardVideoAD
     * constructor.
     */
    public String bidId;
    public Context context;

    /**
     * Set true by onADLoad and false by onError; showAd checks it together with rewardVideoAd.
     */
    public boolean adLoaded;

    /**
     * Written in loadRewardVideo on a worker task and read inside the Runnable that showAd posts,
     * hence volatile.
     */
    public volatile RewardVideoAD rewardVideoAd;

    public IMediationAdSlot mediationAdSlot;

    /**
     * Only set by showAd when a bid exists but the video has not loaded yet, so onADLoad can show
     * into it.
     */
    public Activity activity;

    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    @Override
    public MediationConstant.AdIsReadyStatus isReadyCondition() {
        // Readiness here means only that a bid was received, not that the video has loaded; the
        // check runs as a submitted task.
        Future<MediationConstant.AdIsReadyStatus> future = S2SThreadUtils.submit(new Callable<MediationConstant.AdIsReadyStatus>() {
            @Override
            public MediationConstant.AdIsReadyStatus call() throws Exception {
                if (bid != null) {
                    Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    return MediationConstant.AdIsReadyStatus.AD_IS_READY;
                }
                Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        });
        try {
            // The caller waits at most 500 ms; a timeout, an interruption or a failing task all
            // land in the catch block and give AD_IS_NOT_READY.
            MediationConstant.AdIsReadyStatus adIsReadyStatus = future.get(500L, TimeUnit.MILLISECONDS);
            if (adIsReadyStatus != null) {
                Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + adIsReadyStatus + StringDecoder.decode("", "") + this);
                return adIsReadyStatus;
            } else {
                Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
                return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
            return MediationConstant.AdIsReadyStatus.AD_IS_NOT_READY;
        }

    }

    /**
     * 服务端竞价
     */
    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void load(Context context, AdSlot adSlot, MediationCustomServiceConfig serviceConfig) {
        Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
        // Context, slot id and mediation slot are kept because loadRewardVideo needs them later,
        // after the auction is won.
        this.context = context;
        adnSlotId = serviceConfig.getADNNetworkSlotId();
        mediationAdSlot = adSlot.getMediationAdSlot();
        // The bid request runs off the calling thread, and its outcome is delivered only through
        // callLoadSuccess or callLoadFail.
        S2SThreadUtils.execute(new Runnable() {
            @Override
            public void run() {
                BidRequest bidRequest = GDTS2SRequest.INSTANCE.buildBidRequest(context, adnSlotId);
                BidResponse bidResponse = GDTS2SRequest.INSTANCE.requestBid(bidRequest);
                // Requires a response, a non-null bidid, at least one seat and at least one bid in
                // the first seat; any other case fails with code 40000.
                if (bidResponse != null && bidResponse.bidid != null && !bidResponse.seatbid.isEmpty() && !bidResponse.seatbid.get(0).bids.isEmpty()) {
                    bidId = bidResponse.token;
                    bid = bidResponse.seatbid.get(0).bids.get(0);
                    float price = bid.price;
                    // Clamps a negative price before reporting it, for example -1.5 becomes 0
                    // while 3.2 passes through unchanged.
                    if (price < 0) {
                        // 价格不可取负
                        price = 0;
                    }
                    callLoadSuccess(price);
                    Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + price + StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                } else {
                    Logger.getLogger(StringDecoder.decode("", "")).w(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }
        });
    }

    @Override
    public void showAd(Activity activity) {
        Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + this);
        S2SThreadUtils.post(new Runnable() {
            @Override
            public void run() {
                // Before showing, the ad's own ECPM is set as its bid ECPM, the same step that
                // onADLoad performs.
                if (rewardVideoAd != null && adLoaded) {
                    Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    rewardVideoAd.setBidECPM(rewardVideoAd.getECPM());
                    rewardVideoAd.showAD(activity);
                } else if (bid != null) {
                    Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    GdtS2SCustomerReward.this.activity = activity;
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Dropping the reference means showAd's first branch no longer applies.
        rewardVideoAd = null;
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
    public void receiveBidResult(boolean win, double winnerPrice, int loseReason, Map<String, Object> expanse) {
        // On a win the winning price is reported to noticeUrl and the video is loaded in the same
        // task, so loading starts only after the report call returns.
        if (win) {
            Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winnerPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    BidCallbackData bidCallbackData = new BidCallbackData(bid.noticeUrl, 1, bid.price, null, null, null);
                    GDTS2SRequest.INSTANCE.reportBidCallback(bidCallbackData);
                    loadRewardVideo(context);
                }
            });
        } else {
            Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + bid.price + StringDecoder.decode("", "") + winnerPrice + StringDecoder.decode("", "") + this);
            S2SThreadUtils.execute(new Runnable() {
                @Override
                public void run() {
                    // A loss is reported to lossUrl with type 2, the bid price and the fixed
                    // values shown; no video is loaded.
                    BidCallbackData bidCallbackData = new BidCallbackData(bid.lossUrl, 2, bid.price, 2, 1, null);
                    GDTS2SRequest.INSTANCE.reportBidCallback(bidCallbackData);
                }
            });
        }
    }

    public final void loadRewardVideo(Context mContext) {

        // Each SDK event is forwarded to the matching mediation callback, and onADExpose forwards
        // nothing.
        RewardVideoADListener videoADListener = new RewardVideoADListener() {
            @Override
            public void onADClick() {
                callRewardVideoAdClick();
            }

            @Override
            public void onADClose() {
                callRewardVideoAdClosed();
            }

            @Override
            public void onADExpose() {

            }

            @Override
            public void onADLoad() {
                Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                // The flag is set before the pending-show check, so a later showAd also takes the
                // show branch.
                adLoaded = true;
                // Covers the case where showAd ran before loading finished and left its Activity
                // behind.
                if (GdtS2SCustomerReward.this.activity != null) {
                    Logger.getLogger(StringDecoder.decode("", "")).d(StringDecoder.decode("", "") + GdtS2SCustomerReward.this);
                    rewardVideoAd.setBidECPM(rewardVideoAd.getECPM());
                    rewardVideoAd.showAD(GdtS2SCustomerReward.this.activity);
                }
            }

            @Override
            public void onADShow() {
                callRewardVideoAdShow();
            }

            @Override
            public void onError(AdError adError) {
                adLoaded = false;
                // The SDK's error code and message are used when an error object is present;
                // otherwise the failure is reported with code 40000.
                if (adError != null) {
                    callLoadFail(adError.getErrorCode(), adError.getErrorMsg());
                } else {
                    callLoadFail(40000, StringDecoder.decode("", ""));
                }
            }

            @Override
            public void onReward(Map<String, Object> map) {
                // The reward reports amount 0, a null name and is always verified, passing the
                // SDK's raw map through as custom data.
                callRewardVideoRewardVerify(new MediationRewardItem() {
                    @Override
                    public float getAmount() {
                        return 0;
                    }

                    @Override
                    public String getRewardName() {
                        return null;
                    }

                    @Override
                    public boolean rewardVerify() {
                        return true;
                    }

                    @Override
                    public Map<String, Object> getCustomData() {
                        return map;
                    }
                });
            }

            @Override
            public void onVideoCached() {
                callAdVideoCache();
            }

            @Override
            public void onVideoComplete() {
                callRewardVideoComplete();
            }
        };
        // A muted slot makes the fourth constructor argument false, while an unmuted or missing
        // slot makes it true.
        boolean ifImNeedMute = mediationAdSlot != null && mediationAdSlot.isMuted();
        // The token from the bid links this load to the auction that was won.
        rewardVideoAd = new RewardVideoAD(mContext, adnSlotId, videoADListener, !ifImNeedMute, bidId);
        rewardVideoAd.loadAD();//加载广告
    }

}
