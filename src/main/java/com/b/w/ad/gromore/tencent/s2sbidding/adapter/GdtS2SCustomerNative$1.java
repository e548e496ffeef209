/*
 * Load task that GdtS2SCustomerNative.load hands to S2SThreadUtils. It picks the load path from
 * the adapter's ad-type flags and requests one ad. The native path builds a unified loader and
 * applies video-duration bounds taken from the slot. The express path builds an express loader
 * sized by resolveAdSize. In both paths the adm goes to the loader only under server bidding.
 * Results come back through the $1$1 or $1$2 listener, which reads this task's fields. If neither
 * flag is set, nothing is loaded and no callback fires.
 */
package com.b.w.ad.gromore.tencent.s2sbidding.adapter;

import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.mediation.custom.MediationCustomServiceConfig;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeUnifiedAD;

class GdtS2SCustomerNative$1 implements Runnable {
    public final GdtS2SCustomerNative adapter;
    public final Context context;
    public final AdSlot slot;
    public final MediationCustomServiceConfig config;

    public GdtS2SCustomerNative$1(GdtS2SCustomerNative adapter, Context context, AdSlot slot, MediationCustomServiceConfig config) {
        this.adapter = adapter;
        this.context = context;
        this.slot = slot;
        this.config = config;
    }

    @Override
    public void run() {
        // isNativeAd is checked first, so if both flags are true the unified path is taken.
        if (this.adapter.isNativeAd()) {

            NativeADUnifiedListener nuadl = new GdtS2SCustomerNative$1$1(this);

            NativeUnifiedAD nuag;
            // Under server bidding the adapter's adm is passed as an extra argument. Otherwise the
            // loader gets only the slot id and listener.
            if (adapter.isServerBidding()) {
                nuag = new NativeUnifiedAD(context, config.getADNNetworkSlotId(), nuadl, adapter.getAdm());
            } else {
                nuag = new NativeUnifiedAD(context, config.getADNNetworkSlotId(), nuadl);
            }
            int maxVideoDuration = GdtS2SUtils.getMaxVideoDuration(slot);
            int minVideoDuration = GdtS2SUtils.getMinVideoDuration(slot);
            // A duration of 0 or less counts as unset. For example, a max of 30 and a min of 0
            // sets only the maximum.
            if (maxVideoDuration > 0) {
                nuag.setMaxVideoDuration(maxVideoDuration);
            }
            if (minVideoDuration > 0) {
                nuag.setMinVideoDuration(minVideoDuration);
            }
            nuag.loadData(1);
        } else if (this.adapter.isExpressRender()) {

            NativeExpressAD.NativeExpressADListener nead = new GdtS2SCustomerNative$1$2(this);
            // The express size comes from resolveAdSize, and the adm is passed only under server
            // bidding.
            NativeExpressAD nada = this.adapter.isServerBidding() ? new NativeExpressAD(this.context, this.adapter.resolveAdSize(this.slot), this.config.getADNNetworkSlotId(), nead, this.adapter.getAdm()) : new NativeExpressAD(this.context, this.adapter.resolveAdSize(this.slot), this.config.getADNNetworkSlotId(), nead);
            nada.loadAD(1);
        }

    }
}
