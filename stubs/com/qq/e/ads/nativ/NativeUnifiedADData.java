// Stand-in for the GDT (Tencent) ad SDK (not on Maven Central): native ad data type; NativeUnifiedAD.LoadedData is the stand-in's.
package com.qq.e.ads.nativ;

public interface NativeUnifiedADData {
    void setNativeAdEventListener(NativeADEventListener listener);

    void destroy();

    void resume();

    int getECPM();
}
