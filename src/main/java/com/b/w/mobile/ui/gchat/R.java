package com.b.w.mobile.ui.gchat;

public final class R {
    public static final class color {
        public static final int gchatColorFirst = 2131034195;
    }

    public static final class drawable {
        public static final int gchatDrawableFirst = 2131165564;
        public static final int gchatDrawableSecond = 2131165565;
        public static final int gchatDrawableThird = 2131165566;
        public static final int gchatDrawableFourth = 2131165956;
        public static final int gchatDrawableFifth = 2131165957;
        public static final int gchatDrawableSixth = 2131166005;
        public static final int gchatDrawableSeventh = 2131166220;
        public static final int gchatDrawableEighth = 2131166221;
        public static final int gchatDrawableNinth = 2131166222;
    }

    public static final class id {
        public static final int gchatIdFirst = 2131231541;
        public static final int gchatIdSecond = 2131231542;
        public static final int gchatIdThird = 2131231543;
        public static final int gchatIdFourth = 2131231544;
        public static final int gchatIdFifth = 2131231572;
        public static final int gchatIdSixth = 2131231573;
        public static final int gchatIdSeventh = 2131232468;
        public static final int gchatIdEighth = 2131232696;
        public static final int gchatIdNinth = 2131232702;
        public static final int gchatIdTenth = 2131233003;
        public static final int gchatIdEleventh = 2131233004;
        public static final int gchatIdTwelfth = 2131233005;
        public static final int gchatIdThirteenth = 2131233052;
        public static final int gchatIdFourteenth = 2131233053;
        public static final int gchatIdFifteenth = 2131233054;
        public static final int gchatIdSixteenth = 2131233496;
    }

    public static final class layout {
        public static final int gchatLayoutFirst = 2131427378;
        public static final int gchatLayoutSecond = 2131427626;
        public static final int gchatLayoutThird = 2131427667;
        public static final int gchatLayoutFourth = 2131427668;
    }

    public static final class string {
        public static final int gchatStringFirst = 2131689720;
        public static final int gchatStringSecond = 2131689744;
        public static final int gchatStringThird = 2131689745;
    }
}
