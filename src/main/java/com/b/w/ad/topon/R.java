package com.b.w.ad.topon;

public final class R {
    public static final class id {
        public static final int toponIdFirst = 2131231420;
        public static final int toponIdSecond = 2131231424;
        public static final int toponIdThird = 2131232566;
    }

    public static final class layout {
        public static final int toponLayoutFirst = 2131427556;
        public static final int toponLayoutSecond = 2131428064;
    }

    public static final class xml {
        public static final int toponXmlFirst = 2131886080;
        public static final int toponXmlSecond = 2131886084;
    }
}
