package com.b.w.mobile.ui.qa;

public final class R {

    public static final class drawable {

        public static final int qaDrawableEight = 0x7f0703e9;
        public static final int qaDrawableFive = 0x7f070296;
        public static final int qaDrawableFour = 0x7f0701f8;
        public static final int qaDrawableNine = 0x7f0703eb;
        public static final int qaDrawableOne = 0x7f0701f4;
        public static final int qaDrawableSeven = 0x7f070316;
        public static final int qaDrawableSix = 0x7f070297;
        public static final int qaDrawableThree = 0x7f0701f7;
        public static final int qaDrawableTwo = 0x7f0701f6;
    }

    public static final class id {

        public static final int qaIdEight = 0x7f080aeb;
        public static final int qaIdFive = 0x7f08099f;
        public static final int qaIdFour = 0x7f08099e;
        public static final int qaIdOne = 0x7f0801b6;
        public static final int qaIdSeven = 0x7f080aea;
        public static final int qaIdSix = 0x7f080ae9;
        public static final int qaIdThree = 0x7f0803b7;
        public static final int qaIdTwo = 0x7f0801b7;
    }

    public static final class layout {

        public static final int qaLayoutOne = 0x7f0b0128;
    }

    public static final class string {

        public static final int qaStringOne = 0x7f0f02d3;
    }
}
