package com.b.w.mobile.ui.flop;

public final class R {
    public static final class drawable {
        public static final int flopDrawableFirst = 2131165591;
        public static final int flopDrawableSecond = 2131166002;
        public static final int flopDrawableThird = 2131166003;
        public static final int flopDrawableFourth = 2131166004;
    }

    public static final class id {
        public static final int flopIdFirst = 2131231113;
        public static final int flopIdSecond = 2131231259;
        public static final int flopIdThird = 2131231428;
        public static final int flopIdFourth = 2131231429;
        public static final int flopIdFifth = 2131231567;
        public static final int flopIdSixth = 2131231568;
        public static final int flopIdSeventh = 2131232701;
        public static final int flopIdEighth = 2131232892;
        public static final int flopIdNinth = 2131233046;
        public static final int flopIdTenth = 2131233047;
        public static final int flopIdEleventh = 2131233048;
        public static final int flopIdTwelfth = 2131233499;
    }

    public static final class layout {
        public static final int flopLayoutFirst = 2131427356;
        public static final int flopLayoutSecond = 2131427621;
        public static final int flopLayoutThird = 2131427648;
    }

    public static final class string {
        public static final int flopStringFirst = 2131689743;
    }
}
