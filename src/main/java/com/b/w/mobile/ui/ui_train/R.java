package com.b.w.mobile.ui.ui_train;

public final class R
{
	public final static class color
	{
		public final static int color_7f050036 = 2131034166;
		public final static int color_7f050037 = 2131034167;
	}

	public final static class drawable
	{
		public final static int drawable_7f070070 = 2131165296;
		public final static int drawable_7f070071 = 2131165297;
		public final static int drawable_7f070072 = 2131165298;
		public final static int drawable_7f070073 = 2131165299;
		public final static int drawable_7f070074 = 2131165300;
		public final static int drawable_7f070075 = 2131165301;
		public final static int drawable_7f070076 = 2131165302;
		public final static int drawable_7f070077 = 2131165303;
		public final static int drawable_7f070078 = 2131165304;
		public final static int drawable_7f070079 = 2131165305;
		public final static int drawable_7f07007a = 2131165306;
		public final static int drawable_7f07007b = 2131165307;
		public final static int drawable_7f07007c = 2131165308;
		public final static int drawable_7f07007d = 2131165309;
		public final static int drawable_7f07007e = 2131165310;
		public final static int drawable_7f07007f = 2131165311;
		public final static int drawable_7f070080 = 2131165312;
		public final static int drawable_7f070165 = 2131165541;
		public final static int drawable_7f0701aa = 2131165610;
		public final static int drawable_7f0701b0 = 2131165616;
		public final static int drawable_7f0701c0 = 2131165632;
		public final static int drawable_7f0701c3 = 2131165635;
		public final static int drawable_7f0701f5 = 2131165685;
		public final static int drawable_7f070211 = 2131165713;
		public final static int drawable_7f070212 = 2131165714;
		public final static int drawable_7f070215 = 2131165717;
		public final static int drawable_7f07024a = 2131165770;
		public final static int drawable_7f07026c = 2131165804;
		public final static int drawable_7f0702c1 = 2131165889;
		public final static int drawable_7f0702c2 = 2131165890;
		public final static int drawable_7f0702c8 = 2131165896;
		public final static int drawable_7f0702cb = 2131165899;
		public final static int drawable_7f0702e1 = 2131165921;
		public final static int drawable_7f0702e2 = 2131165922;
		public final static int drawable_7f0702e6 = 2131165926;
		public final static int drawable_7f0702ea = 2131165930;
		public final static int drawable_7f070308 = 2131165960;
		public final static int drawable_7f07030f = 2131165967;
		public final static int drawable_7f070310 = 2131165968;
		public final static int drawable_7f070323 = 2131165987;
		public final static int drawable_7f070324 = 2131165988;
		public final static int drawable_7f070354 = 2131166036;
		public final static int drawable_7f070356 = 2131166038;
		public final static int drawable_7f070357 = 2131166039;
		public final static int drawable_7f070358 = 2131166040;
		public final static int drawable_7f0703ae = 2131166126;
		public final static int drawable_7f0703b3 = 2131166131;
		public final static int drawable_7f07041f = 2131166239;
		public final static int drawable_7f070425 = 2131166245;
		public final static int drawable_7f070426 = 2131166246;
		public final static int drawable_7f070427 = 2131166247;
		public final static int drawable_7f070428 = 2131166248;
		public final static int drawable_7f070616 = 2131166742;
		public final static int drawable_7f070617 = 2131166743;
		public final static int drawable_7f070618 = 2131166744;
		public final static int drawable_7f0706b6 = 2131166902;
	}

	public final static class id
	{
		public final static int id_7f080179 = 2131231097;
		public final static int id_7f08017a = 2131231098;
		public final static int id_7f08017b = 2131231099;
		public final static int id_7f08017c = 2131231100;
		public final static int id_7f080184 = 2131231108;
		public final static int id_7f080216 = 2131231254;
		public final static int id_7f080217 = 2131231255;
		public final static int id_7f080218 = 2131231256;
		public final static int id_7f080224 = 2131231268;
		public final static int id_7f08022f = 2131231279;
		public final static int id_7f080230 = 2131231280;
		public final static int id_7f080276 = 2131231350;
		public final static int id_7f080277 = 2131231351;
		public final static int id_7f080278 = 2131231352;
		public final static int id_7f080282 = 2131231362;
		public final static int id_7f0802a6 = 2131231398;
		public final static int id_7f0802d3 = 2131231443;
		public final static int id_7f0802fa = 2131231482;
		public final static int id_7f08033a = 2131231546;
		public final static int id_7f08037f = 2131231615;
		public final static int id_7f0803cc = 2131231692;
		public final static int id_7f0803cd = 2131231693;
		public final static int id_7f0803ce = 2131231694;
		public final static int id_7f0803cf = 2131231695;
		public final static int id_7f0803d1 = 2131231697;
		public final static int id_7f0806bf = 2131232447;
		public final static int id_7f0806c3 = 2131232451;
		public final static int id_7f0806c5 = 2131232453;
		public final static int id_7f0806ca = 2131232458;
		public final static int id_7f0806cb = 2131232459;
		public final static int id_7f0806d9 = 2131232473;
		public final static int id_7f0806e0 = 2131232480;
		public final static int id_7f08073e = 2131232574;
		public final static int id_7f080772 = 2131232626;
		public final static int id_7f0807a7 = 2131232679;
		public final static int id_7f0807b5 = 2131232693;
		public final static int id_7f0807bb = 2131232699;
		public final static int id_7f0807c0 = 2131232704;
		public final static int id_7f0807ce = 2131232718;
		public final static int id_7f0807cf = 2131232719;
		public final static int id_7f0807d0 = 2131232720;
		public final static int id_7f0807d1 = 2131232721;
		public final static int id_7f0807e2 = 2131232738;
		public final static int id_7f0807ed = 2131232749;
		public final static int id_7f0807ee = 2131232750;
		public final static int id_7f080833 = 2131232819;
		public final static int id_7f080834 = 2131232820;
		public final static int id_7f080835 = 2131232821;
		public final static int id_7f080837 = 2131232823;
		public final static int id_7f080871 = 2131232881;
		public final static int id_7f080876 = 2131232886;
		public final static int id_7f08088a = 2131232906;
		public final static int id_7f08088d = 2131232909;
		public final static int id_7f080891 = 2131232913;
		public final static int id_7f080893 = 2131232915;
		public final static int id_7f08089c = 2131232924;
		public final static int id_7f0808be = 2131232958;
		public final static int id_7f0808c2 = 2131232962;
		public final static int id_7f0808c3 = 2131232963;
		public final static int id_7f0808c4 = 2131232964;
		public final static int id_7f0808ca = 2131232970;
		public final static int id_7f0808cb = 2131232971;
		public final static int id_7f0808cc = 2131232972;
		public final static int id_7f0808cd = 2131232973;
		public final static int id_7f0808d5 = 2131232981;
		public final static int id_7f0808e6 = 2131232998;
		public final static int id_7f0808ee = 2131233006;
		public final static int id_7f0808ef = 2131233007;
		public final static int id_7f0808f5 = 2131233013;
		public final static int id_7f080902 = 2131233026;
		public final static int id_7f080904 = 2131233028;
		public final static int id_7f08090f = 2131233039;
		public final static int id_7f080910 = 2131233040;
		public final static int id_7f080911 = 2131233041;
		public final static int id_7f080912 = 2131233042;
		public final static int id_7f080928 = 2131233064;
		public final static int id_7f08092b = 2131233067;
		public final static int id_7f080943 = 2131233091;
		public final static int id_7f080944 = 2131233092;
		public final static int id_7f080945 = 2131233093;
		public final static int id_7f080946 = 2131233094;
		public final static int id_7f080988 = 2131233160;
		public final static int id_7f080992 = 2131233170;
		public final static int id_7f080993 = 2131233171;
		public final static int id_7f080998 = 2131233176;
		public final static int id_7f0809ad = 2131233197;
		public final static int id_7f0809ae = 2131233198;
		public final static int id_7f0809af = 2131233199;
		public final static int id_7f0809b1 = 2131233201;
		public final static int id_7f0809b2 = 2131233202;
		public final static int id_7f0809b3 = 2131233203;
		public final static int id_7f0809b4 = 2131233204;
		public final static int id_7f0809b7 = 2131233207;
		public final static int id_7f0809b8 = 2131233208;
		public final static int id_7f080a80 = 2131233408;
		public final static int id_7f080a85 = 2131233413;
		public final static int id_7f080a87 = 2131233415;
		public final static int id_7f080a88 = 2131233416;
		public final static int id_7f080a89 = 2131233417;
		public final static int id_7f080ab2 = 2131233458;
		public final static int id_7f080b02 = 2131233538;
		public final static int id_7f080b03 = 2131233539;
		public final static int id_7f080b04 = 2131233540;
		public final static int id_7f080b08 = 2131233544;
		public final static int id_7f080b1b = 2131233563;
		public final static int id_7f080b1f = 2131233567;
		public final static int id_7f080b20 = 2131233568;
	}

	public final static class layout
	{
		public final static int layout_7f0b001e = 2131427358;
		public final static int layout_7f0b0034 = 2131427380;
		public final static int layout_7f0b0036 = 2131427382;
		public final static int layout_7f0b0037 = 2131427383;
		public final static int layout_7f0b0038 = 2131427384;
		public final static int layout_7f0b0039 = 2131427385;
		public final static int layout_7f0b003a = 2131427386;
		public final static int layout_7f0b00f4 = 2131427572;
		public final static int layout_7f0b0113 = 2131427603;
		public final static int layout_7f0b0115 = 2131427605;
		public final static int layout_7f0b0135 = 2131427637;
		public final static int layout_7f0b0136 = 2131427638;
		public final static int layout_7f0b0137 = 2131427639;
		public final static int layout_7f0b0139 = 2131427641;
		public final static int layout_7f0b013a = 2131427642;
		public final static int layout_7f0b0143 = 2131427651;
		public final static int layout_7f0b0145 = 2131427653;
		public final static int layout_7f0b0158 = 2131427672;
		public final static int layout_7f0b0159 = 2131427673;
		public final static int layout_7f0b015a = 2131427674;
		public final static int layout_7f0b015b = 2131427675;
		public final static int layout_7f0b015c = 2131427676;
		public final static int layout_7f0b015e = 2131427678;
	}

	public final static class string
	{
		public final static int string_7f0f02da = 2131690202;
		public final static int string_7f0f02db = 2131690203;
		public final static int string_7f0f02dc = 2131690204;
		public final static int string_7f0f02dd = 2131690205;
		public final static int string_7f0f02de = 2131690206;
		public final static int string_7f0f02df = 2131690207;
		public final static int string_7f0f02e0 = 2131690208;
		public final static int string_7f0f02e1 = 2131690209;
		public final static int string_7f0f02e2 = 2131690210;
		public final static int string_7f0f02e3 = 2131690211;
		public final static int string_7f0f02e4 = 2131690212;
		public final static int string_7f0f02e5 = 2131690213;
		public final static int string_7f0f02e6 = 2131690214;
		public final static int string_7f0f02e7 = 2131690215;
		public final static int string_7f0f02e8 = 2131690216;
		public final static int string_7f0f02e9 = 2131690217;
		public final static int string_7f0f02ea = 2131690218;
		public final static int string_7f0f02eb = 2131690219;
		public final static int string_7f0f02ec = 2131690220;
		public final static int string_7f0f02ed = 2131690221;
		public final static int string_7f0f02ee = 2131690222;
	}

	public final static class style
	{
		public final static int style_7f10045b = 2131756123;
	}
}
