package com.app.mobile.ui.crossword;

public final class R {
    public static final class color {
        public static final int colorRes1 = 2131034232;
        public static final int colorRes2 = 2131034233;
    }
    public static final class drawable {
        public static final int drawableRes1 = 2131165575;
        public static final int drawableRes10 = 2131165793;
        public static final int drawableRes11 = 2131165794;
        public static final int drawableRes12 = 2131165795;
        public static final int drawableRes13 = 2131165975;
        public static final int drawableRes14 = 2131165976;
        public static final int drawableRes15 = 2131165977;
        public static final int drawableRes16 = 2131165978;
        public static final int drawableRes17 = 2131165979;
        public static final int drawableRes18 = 2131165980;
        public static final int drawableRes19 = 2131165981;
        public static final int drawableRes2 = 2131165576;
        public static final int drawableRes3 = 2131165577;
        public static final int drawableRes4 = 2131165578;
        public static final int drawableRes5 = 2131165579;
        public static final int drawableRes6 = 2131165580;
        public static final int drawableRes7 = 2131165581;
        public static final int drawableRes8 = 2131165582;
        public static final int drawableRes9 = 2131165583;
    }
    public static final class id {
        public static final int idRes1 = 2131231169;
        public static final int idRes10 = 2131231329;
        public static final int idRes11 = 2131231330;
        public static final int idRes12 = 2131231331;
        public static final int idRes13 = 2131231332;
        public static final int idRes14 = 2131231484;
        public static final int idRes15 = 2131231554;
        public static final int idRes16 = 2131231555;
        public static final int idRes17 = 2131231556;
        public static final int idRes18 = 2131231557;
        public static final int idRes19 = 2131232486;
        public static final int idRes2 = 2131231170;
        public static final int idRes20 = 2131232697;
        public static final int idRes21 = 2131232698;
        public static final int idRes22 = 2131233015;
        public static final int idRes23 = 2131233016;
        public static final int idRes24 = 2131233017;
        public static final int idRes25 = 2131233018;
        public static final int idRes26 = 2131233019;
        public static final int idRes27 = 2131233020;
        public static final int idRes28 = 2131233021;
        public static final int idRes29 = 2131233022;
        public static final int idRes3 = 2131231171;
        public static final int idRes30 = 2131233498;
        public static final int idRes4 = 2131231323;
        public static final int idRes5 = 2131231324;
        public static final int idRes6 = 2131231325;
        public static final int idRes7 = 2131231326;
        public static final int idRes8 = 2131231327;
        public static final int idRes9 = 2131231328;
    }
    public static final class layout {
        public static final int layoutRes1 = 2131427619;
        public static final int layoutRes2 = 2131427643;
        public static final int layoutRes3 = 2131427644;
    }
    public static final class string {
        public static final int stringRes1 = 2131689730;
        public static final int stringRes2 = 2131689731;
        public static final int stringRes3 = 2131689732;
        public static final int stringRes4 = 2131689733;
        public static final int stringRes5 = 2131689734;
    }
}
