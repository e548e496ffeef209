package com.b.w.mobile.ui.pwheel;

public final class R {
    public static final class color {
        public static final int wheelColorAccent = 0x7f050303;
        public static final int wheelColorPrimary = 0x7f050304;
        public static final int wheelColorSecondary = 0x7f050305;
    }

    public static final class drawable {
        public static final int wheelDrawableEight = 0x7f0703e0;
        public static final int wheelDrawableEleven = 0x7f0703e3;
        public static final int wheelDrawableFifteen = 0x7f0703e7;
        public static final int wheelDrawableFive = 0x7f070293;
        public static final int wheelDrawableFour = 0x7f0701f3;
        public static final int wheelDrawableFourteen = 0x7f0703e6;
        public static final int wheelDrawableNine = 0x7f0703e1;
        public static final int wheelDrawableOne = 0x7f0701f0;
        public static final int wheelDrawableSeven = 0x7f070295;
        public static final int wheelDrawableSix = 0x7f070294;
        public static final int wheelDrawableSixteen = 0x7f0703e8;
        public static final int wheelDrawableTen = 0x7f0703e2;
        public static final int wheelDrawableThirteen = 0x7f0703e5;
        public static final int wheelDrawableThree = 0x7f0701f2;
        public static final int wheelDrawableTwelve = 0x7f0703e4;
        public static final int wheelDrawableTwo = 0x7f0701f1;
    }

    public static final class id {
        public static final int wheelIdEight = 0x7f0803b2;
        public static final int wheelIdEighteen = 0x7f080ad9;
        public static final int wheelIdEleven = 0x7f0803b5;
        public static final int wheelIdFifteen = 0x7f08099b;
        public static final int wheelIdFive = 0x7f0803af;
        public static final int wheelIdFour = 0x7f0803ae;
        public static final int wheelIdFourteen = 0x7f0807c9;
        public static final int wheelIdNine = 0x7f0803b3;
        public static final int wheelIdOne = 0x7f08021a;
        public static final int wheelIdSeven = 0x7f0803b1;
        public static final int wheelIdSeventeen = 0x7f08099d;
        public static final int wheelIdSix = 0x7f0803b0;
        public static final int wheelIdSixteen = 0x7f08099c;
        public static final int wheelIdTen = 0x7f0803b4;
        public static final int wheelIdThirteen = 0x7f0806e9;
        public static final int wheelIdThree = 0x7f0802d0;
        public static final int wheelIdTwelve = 0x7f0803b6;
        public static final int wheelIdTwo = 0x7f08022e;
    }

    public static final class layout {
        public static final int wheelLayoutOne = 0x7f0b0127;
        public static final int wheelLayoutTwo = 0x7f0b014f;
    }

    public static final class string {
        public static final int wheelStringFive = 0x7f0f02d2;
        public static final int wheelStringFour = 0x7f0f02d1;
        public static final int wheelStringOne = 0x7f0f02ce;
        public static final int wheelStringThree = 0x7f0f02d0;
        public static final int wheelStringTwo = 0x7f0f02cf;
    }
}
