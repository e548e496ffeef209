package com.b.w.ad.tencent;

public final class R {
    public static final class xml {
        public static final int tencentXmlFirst = 2131886083;
    }
}
