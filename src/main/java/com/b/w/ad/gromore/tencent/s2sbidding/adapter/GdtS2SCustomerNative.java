/*
 * Entry point for mediation native loading. load packs the context, slot and config into a
 * GdtS2SCustomerNative$1 task, hands it to S2SThreadUtils, and returns without a result. Outcomes
 * are reported later through the base class callbacks. The class also maps the bidding type to
 * client or server bidding and picks the express ad size.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import strings.StringDecoder;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.bridge.custom.native_ad.MediationCustomNativeLoader;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.nativ.ADSize;

import java.util.Map;

public class GdtS2SCustomerNative extends MediationCustomNativeLoader {
    public static final String TAG = StringDecoder.decode("", "") + "GdtS2SCustomerNative";

    @Override
    public void load(final Context context, final AdSlot adSlot, final MediationCustomServiceConfig customServiceConfig) {
        // The result comes only through the listener callbacks, not through this method.
        S2SThreadUtils.execute(new GdtS2SCustomerNative$1(this, context, adSlot, customServiceConfig));
    }

    // Static helper that resolves the ad size through the given loader.
    public static ADSize resolveAdSizeOf(GdtS2SCustomerNative loader, AdSlot adSlot) {
        return loader.resolveAdSize(adSlot);
    }

    /**
     * The width follows the slot's accepted image width when that width is positive, and the
     * height is always automatic. For example, 600 gives ADSize(600, AUTO_HEIGHT), and 0 keeps
     * FULL_WIDTH.
     */
    public final ADSize resolveAdSize(AdSlot adSlot) {
        ADSize size = new ADSize(ADSize.FULL_WIDTH, ADSize.AUTO_HEIGHT);
        if (adSlot.getImgAcceptedWidth() > 0) {
            size = new ADSize(adSlot.getImgAcceptedWidth(), ADSize.AUTO_HEIGHT);
        }

        return size;
    }

    /**
     * Bidding type 1 is client and 2 is server. Any other value is neither, so no price is set and
     * no adm is passed.
     */
    public boolean isClientBidding() {
        return getBiddingType() == 1;
    }

    public boolean isServerBidding() {
        return getBiddingType() == 2;
    }

    @Override
    public void receiveBidResult(boolean win, double price, int reason, Map<String, Object> extra) {
        // This only delegates to the base class and adds no handling of its own for wins or
        // losses.
        super.receiveBidResult(win, price, reason, extra);
    }
}
