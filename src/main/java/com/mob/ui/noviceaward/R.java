package com.mob.ui.noviceaward;

public final class R {
    public static final class drawable {
        public static final int drawableRes2131165642 = 2131165642;
        public static final int drawableRes2131165643 = 2131165643;
        public static final int drawableRes2131165644 = 2131165644;
        public static final int drawableRes2131165645 = 2131165645;
        public static final int drawableRes2131165646 = 2131165646;
        public static final int drawableRes2131165647 = 2131165647;
        public static final int drawableRes2131165648 = 2131165648;
        public static final int drawableRes2131165649 = 2131165649;
        public static final int drawableRes2131165712 = 2131165712;
        public static final int drawableRes2131165825;
        public static final int drawableRes2131165826;
        public static final int drawableRes2131165827;
        public static final int drawableRes2131165828;
        public static final int drawableRes2131165829 = 2131165829;
        public static final int drawableRes2131166133;
        public static final int drawableRes2131166134;
        public static final int drawableRes2131166135 = 2131166135;
        public static final int drawableRes2131166136 = 2131166136;
        public static final int drawableRes2131166137 = 2131166137;
        public static final int drawableRes2131166138 = 2131166138;
        public static final int drawableRes2131166139 = 2131166139;
        public static final int drawableRes2131166140 = 2131166140;
        public static final int drawableRes2131166141 = 2131166141;
        public static final int drawableRes2131166142 = 2131166142;
        public static final int drawableRes2131166143 = 2131166143;
        public static final int drawableRes2131166144 = 2131166144;
        public static final int drawableRes2131166145 = 2131166145;
        public static final int drawableRes2131166146;
        public static final int drawableRes2131166147;
        public static final int drawableRes2131166148;
        public static final int drawableRes2131166149;
        public static final int drawableRes2131166150 = 2131166150;
        public static final int drawableRes2131166151 = 2131166151;
        public static final int drawableRes2131166244 = 2131166244;
        public static final int drawableRes2131166659 = 2131166659;
        public static final int drawableRes2131166660 = 2131166660;
        public static final int drawableRes2131166661 = 2131166661;
        public static final int drawableRes2131166662 = 2131166662;
        public static final int drawableRes2131166663 = 2131166663;

        static {
            drawableRes2131165825 = 2131165825;
            drawableRes2131165826 = 2131165826;
            drawableRes2131165827 = 2131165827;
            drawableRes2131165828 = 2131165828;
            drawableRes2131166133 = 2131166133;
            drawableRes2131166134 = 2131166134;
            drawableRes2131166146 = 2131166146;
            drawableRes2131166147 = 2131166147;
            drawableRes2131166148 = 2131166148;
            drawableRes2131166149 = 2131166149;
        }
    }

    public static final class id {
        public static final int idRes2131231185;
        public static final int idRes2131231186;
        public static final int idRes2131231270;
        public static final int idRes2131231618;
        public static final int idRes2131231619;
        public static final int idRes2131231620;
        public static final int idRes2131231621;
        public static final int idRes2131231622;
        public static final int idRes2131231623;
        public static final int idRes2131231624;
        public static final int idRes2131231625;
        public static final int idRes2131231626;
        public static final int idRes2131231627;
        public static final int idRes2131231628;
        public static final int idRes2131231629;
        public static final int idRes2131231630;
        public static final int idRes2131231631;
        public static final int idRes2131231632;
        public static final int idRes2131231633;
        public static final int idRes2131231634;
        public static final int idRes2131231689;
        public static final int idRes2131231690;
        public static final int idRes2131231691;
        public static final int idRes2131232428;
        public static final int idRes2131232636;
        public static final int idRes2131232637;
        public static final int idRes2131232708;
        public static final int idRes2131232709;
        public static final int idRes2131232710;
        public static final int idRes2131232711;
        public static final int idRes2131232712;
        public static final int idRes2131233095;
        public static final int idRes2131233096;
        public static final int idRes2131233097;
        public static final int idRes2131233098;
        public static final int idRes2131233099;
        public static final int idRes2131233100;
        public static final int idRes2131233101;
        public static final int idRes2131233102;
        public static final int idRes2131233103;
        public static final int idRes2131233104;
        public static final int idRes2131233105;
        public static final int idRes2131233106;
        public static final int idRes2131233107;
        public static final int idRes2131233108;
        public static final int idRes2131233109;
        public static final int idRes2131233110;
        public static final int idRes2131233111;
        public static final int idRes2131233112;
        public static final int idRes2131233113;
        public static final int idRes2131233114;
        public static final int idRes2131233115;
        public static final int idRes2131233116;
        public static final int idRes2131233117;
        public static final int idRes2131233212;
        public static final int idRes2131233214;
        public static final int idRes2131233505;
        public static final int idRes2131233506;
        public static final int idRes2131233507;
        public static final int idRes2131233508;
        public static final int idRes2131233509;
        public static final int idRes2131233510;

        static {
            idRes2131231185 = 2131231185;
            idRes2131231186 = 2131231186;
            idRes2131231270 = 2131231270;
            idRes2131231618 = 2131231618;
            idRes2131231619 = 2131231619;
            idRes2131231620 = 2131231620;
            idRes2131231621 = 2131231621;
            idRes2131231622 = 2131231622;
            idRes2131231623 = 2131231623;
            idRes2131231624 = 2131231624;
            idRes2131231625 = 2131231625;
            idRes2131231626 = 2131231626;
            idRes2131231627 = 2131231627;
            idRes2131231628 = 2131231628;
            idRes2131231629 = 2131231629;
            idRes2131231630 = 2131231630;
            idRes2131231631 = 2131231631;
            idRes2131231632 = 2131231632;
            idRes2131231633 = 2131231633;
            idRes2131231634 = 2131231634;
            idRes2131231689 = 2131231689;
            idRes2131231690 = 2131231690;
            idRes2131231691 = 2131231691;
            idRes2131232428 = 2131232428;
            idRes2131232636 = 2131232636;
            idRes2131232637 = 2131232637;
            idRes2131232708 = 2131232708;
            idRes2131232709 = 2131232709;
            idRes2131232710 = 2131232710;
            idRes2131232711 = 2131232711;
            idRes2131232712 = 2131232712;
            idRes2131233095 = 2131233095;
            idRes2131233096 = 2131233096;
            idRes2131233097 = 2131233097;
            idRes2131233098 = 2131233098;
            idRes2131233099 = 2131233099;
            idRes2131233100 = 2131233100;
            idRes2131233101 = 2131233101;
            idRes2131233102 = 2131233102;
            idRes2131233103 = 2131233103;
            idRes2131233104 = 2131233104;
            idRes2131233105 = 2131233105;
            idRes2131233106 = 2131233106;
            idRes2131233107 = 2131233107;
            idRes2131233108 = 2131233108;
            idRes2131233109 = 2131233109;
            idRes2131233110 = 2131233110;
            idRes2131233111 = 2131233111;
            idRes2131233112 = 2131233112;
            idRes2131233113 = 2131233113;
            idRes2131233114 = 2131233114;
            idRes2131233115 = 2131233115;
            idRes2131233116 = 2131233116;
            idRes2131233117 = 2131233117;
            idRes2131233212 = 2131233212;
            idRes2131233214 = 2131233214;
            idRes2131233505 = 2131233505;
            idRes2131233506 = 2131233506;
            idRes2131233507 = 2131233507;
            idRes2131233508 = 2131233508;
            idRes2131233509 = 2131233509;
            idRes2131233510 = 2131233510;
        }
    }

    public static final class layout {
        public static final int layoutRes2131427371;
        public static final int layoutRes2131427579;
        public static final int layoutRes2131427580;
        public static final int layoutRes2131427581;
        public static final int layoutRes2131427601;
        public static final int layoutRes2131427602;
        public static final int layoutRes2131427658;
        public static final int layoutRes2131427659;
        public static final int layoutRes2131427660;
        public static final int layoutRes2131427661;
        public static final int layoutRes2131427662;

        static {
            layoutRes2131427371 = 2131427371;
            layoutRes2131427579 = 2131427579;
            layoutRes2131427580 = 2131427580;
            layoutRes2131427581 = 2131427581;
            layoutRes2131427601 = 2131427601;
            layoutRes2131427602 = 2131427602;
            layoutRes2131427658 = 2131427658;
            layoutRes2131427659 = 2131427659;
            layoutRes2131427660 = 2131427660;
            layoutRes2131427661 = 2131427661;
            layoutRes2131427662 = 2131427662;
        }
    }

    public static final class string {
        public static final int stringRes2131690045;
        public static final int stringRes2131690046;
        public static final int stringRes2131690047;
        public static final int stringRes2131690048 = 2131690048;
        public static final int stringRes2131690049 = 2131690049;
        public static final int stringRes2131690050 = 2131690050;
        public static final int stringRes2131690051;
        public static final int stringRes2131690052 = 2131690052;
        public static final int stringRes2131690053;
        public static final int stringRes2131690054 = 2131690054;
        public static final int stringRes2131690055;
        public static final int stringRes2131690056;
        public static final int stringRes2131690057;
        public static final int stringRes2131690058;
        public static final int stringRes2131690059;
        public static final int stringRes2131690060;
        public static final int stringRes2131690061 = 2131690061;
        public static final int stringRes2131690062 = 2131690062;
        public static final int stringRes2131690063;
        public static final int stringRes2131690064;
        public static final int stringRes2131690065;
        public static final int stringRes2131690066;
        public static final int stringRes2131690067;
        public static final int stringRes2131690068 = 2131690068;
        public static final int stringRes2131690069 = 2131690069;

        static {
            stringRes2131690045 = 2131690045;
            stringRes2131690046 = 2131690046;
            stringRes2131690047 = 2131690047;
            stringRes2131690051 = 2131690051;
            stringRes2131690053 = 2131690053;
            stringRes2131690055 = 2131690055;
            stringRes2131690056 = 2131690056;
            stringRes2131690057 = 2131690057;
            stringRes2131690058 = 2131690058;
            stringRes2131690059 = 2131690059;
            stringRes2131690060 = 2131690060;
            stringRes2131690063 = 2131690063;
            stringRes2131690064 = 2131690064;
            stringRes2131690065 = 2131690065;
            stringRes2131690066 = 2131690066;
            stringRes2131690067 = 2131690067;
        }
    }
}
