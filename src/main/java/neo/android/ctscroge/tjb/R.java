package neo.android.ctscroge.tjb;

public final class R {
  public static final class anim {
    public static final int TextBuilder = 2130771980;
    
    public static final int resAnim1 = 2130771981;
    
  }
  
  public static final class color {
    public static final int TextBuilder = 2131034338;
    
    public static final int resColor1 = 2131034657;
    
    public static final int Formatter2 = 2131034658;
    
    public static final int CalendarFactory = 2131034818;
    
    public static final int resColor2 = 2131034819;
    
    public static final int HashUtils = 2131034820;
    
    public static final int resColor3 = 2131034821;
    
    public static final int resColor4 = 2131034822;
    
    public static final int resColor5 = 2131034823;
    
    public static final int resColor6 = 2131034824;
    
    public static final int TextBuilder2 = 2131034825;
    
    public static final int resColor7 = 2131034834;
    
    public static final int resColor8 = 2131034835;
    
    public static final int resColor9 = 2131034895;
    
  }
  
  public static final class dimen {
    public static final int TextBuilder = 2131101011;
    
    public static final int resDimen1 = 2131101012;
    
    public static final int Formatter2 = 2131101013;
    
    public static final int CalendarFactory = 2131101014;
    
  }
  
  public static final class drawable {
    public static final int TextBuilder = 2131165536;
    
    public static final int resDrawable1 = 2131165542;
    
    public static final int Formatter2 = 2131165543;
    
    public static final int CalendarFactory = 2131165547;
    
    public static final int resDrawable2 = 2131165548;
    
    public static final int HashUtils = 2131165549;
    
    public static final int resDrawable3 = 2131165589;
    
    public static final int resDrawable4 = 2131165598;
    
    public static final int resDrawable5 = 2131165615;
    
    public static final int resDrawable6 = 2131165618;
    
    public static final int TextBuilder2 = 2131165633;
    
    public static final int resDrawable7 = 2131165672;
    
    public static final int resDrawable8 = 2131165702;
    
    public static final int resDrawable9 = 2131165717;
    
    public static final int resDrawable10 = 2131165719;
    
    public static final int resDrawable11 = 2131165773;
    
    public static final int resDrawable12 = 2131165776;
    
    public static final int resDrawable13 = 2131165814;
    
    public static final int resDrawable14 = 2131165871;
    
    public static final int EventNames = 2131165879;
    
    public static final int resDrawable15 = 2131165889;
    
    public static final int resDrawable16 = 2131165902;
    
    public static final int resDrawable17 = 2131165903;
    
    public static final int resDrawable18 = 2131165904;
    
    public static final int resDrawable19 = 2131165916;
    
    public static final int resDrawable20 = 2131165917;
    
    public static final int MessageBuilder = 2131165918;
    
    public static final int resDrawable21 = 2131165919;
    
    public static final int AppPlaceholder1 = 2131165920;
    
    public static final int resDrawable22 = 2131165927;
    
    public static final int resDrawable23 = 2131165933;
    
    public static final int resDrawable24 = 2131165973;
    
    public static final int resDrawable25 = 2131166037;
    
    public static final int resDrawable26 = 2131166041;
    
    public static final int resDrawable27 = 2131166042;
    
    public static final int resDrawable28 = 2131166043;
    
    public static final int resDrawable29 = 2131166044;
    
    public static final int resDrawable30 = 2131166050;
    
    public static final int resDrawable31 = 2131166069;
    
    public static final int resDrawable32 = 2131166070;
    
    public static final int resDrawable33 = 2131166071;
    
    public static final int resDrawable34 = 2131166072;
    
    public static final int resDrawable35 = 2131166073;
    
    public static final int resDrawable36 = 2131166074;
    
    public static final int resDrawable37 = 2131166075;
    
    public static final int resDrawable38 = 2131166076;
    
    public static final int resDrawable39 = 2131166077;
    
    public static final int resDrawable40 = 2131166078;
    
    public static final int StringSupport = 2131166079;
    
    public static final int resDrawable41 = 2131166080;
    
    public static final int resDrawable42 = 2131166081;
    
    public static final int resDrawable43 = 2131166082;
    
    public static final int resDrawable44 = 2131166083;
    
    public static final int resDrawable45 = 2131166084;
    
    public static final int resDrawable46 = 2131166085;
    
    public static final int resDrawable47 = 2131166086;
    
    public static final int resDrawable48 = 2131166087;
    
    public static final int resDrawable49 = 2131166088;
    
    public static final int resDrawable50 = 2131166089;
    
    public static final int resDrawable51 = 2131166090;
    
    public static final int ComponentHost = 2131166091;
    
    public static final int resDrawable52 = 2131166092;
    
    public static final int resDrawable53 = 2131166093;
    
    public static final int resDrawable54 = 2131166094;
    
    public static final int resDrawable55 = 2131166095;
    
    public static final int resDrawable56 = 2131166096;
    
    public static final int resDrawable57 = 2131166097;
    
    public static final int resDrawable58 = 2131166098;
    
    public static final int resDrawable59 = 2131166099;
    
    public static final int resDrawable60 = 2131166100;
    
    public static final int resDrawable61 = 2131166101;
    
    public static final int resDrawable62 = 2131166102;
    
    public static final int resDrawable63 = 2131166103;
    
    public static final int resDrawable64 = 2131166104;
    
    public static final int resDrawable65 = 2131166105;
    
    public static final int resDrawable66 = 2131166106;
    
    public static final int resDrawable67 = 2131166107;
    
    public static final int resDrawable68 = 2131166108;
    
    public static final int resDrawable69 = 2131166109;
    
    public static final int resDrawable70 = 2131166110;
    
    public static final int resDrawable71 = 2131166111;
    
    public static final int resDrawable72 = 2131166112;
    
    public static final int resDrawable73 = 2131166115;
    
    public static final int resDrawable74 = 2131166125;
    
    public static final int resDrawable75 = 2131166160;
    
    public static final int resDrawable76 = 2131166186;
    
    public static final int resDrawable77 = 2131166243;
    
    public static final int resDrawable78 = 2131166249;
    
    public static final int resDrawable79 = 2131166253;
    
    public static final int resDrawable80 = 2131166254;
    
    public static final int resDrawable81 = 2131166319;
    
    public static final int resDrawable82 = 2131166320;
    
    public static final int resDrawable83 = 2131166321;
    
    public static final int resDrawable84 = 2131166322;
    
    public static final int resDrawable85 = 2131166323;
    
    public static final int resDrawable86 = 2131166324;
    
    public static final int resDrawable87 = 2131166325;
    
    public static final int resDrawable88 = 2131166326;
    
    public static final int resDrawable89 = 2131166327;
    
    public static final int resDrawable90 = 2131166328;
    
    public static final int resDrawable91 = 2131166329;
    
    public static final int resDrawable92 = 2131166330;
    
    public static final int resDrawable93 = 2131166331;
    
    public static final int resDrawable94 = 2131166332;
    
    public static final int resDrawable95 = 2131166333;
    
    public static final int resDrawable96 = 2131166334;
    
    public static final int resDrawable97 = 2131166335;
    
    public static final int resDrawable98 = 2131166336;
    
    public static final int resDrawable99 = 2131166337;
    
    public static final int resDrawable100 = 2131166338;
    
    public static final int resDrawable101 = 2131166339;
    
    public static final int resDrawable102 = 2131166340;
    
    public static final int resDrawable103 = 2131166341;
    
    public static final int Logs = 2131166342;
    
    public static final int resDrawable104 = 2131166343;
    
    public static final int AdStats = 2131166344;
    
    public static final int AdPlatforms = 2131166345;
    
    public static final int resDrawable105 = 2131166654;
    
    public static final int TextFormat = 2131166671;
    
    public static final int NetworkCodeRegistry = 2131166909;
    
  }
  
  public static final class id {
    public static final int TextBuilder = 2131231153;
    
    public static final int resId1 = 2131231154;
    
    public static final int Formatter2 = 2131231155;
    
    public static final int CalendarFactory = 2131231156;
    
    public static final int resId2 = 2131231218;
    
    public static final int HashUtils = 2131231269;
    
    public static final int resId3 = 2131231275;
    
    public static final int resId4 = 2131231339;
    
    public static final int resId5 = 2131231360;
    
    public static final int resId6 = 2131231361;
    
    public static final int TextBuilder2 = 2131231423;
    
    public static final int resId7 = 2131231427;
    
    public static final int resId8 = 2131231433;
    
    public static final int resId9 = 2131231434;
    
    public static final int resId10 = 2131231435;
    
    public static final int resId11 = 2131231509;
    
    public static final int resId12 = 2131231574;
    
    public static final int resId13 = 2131231581;
    
    public static final int resId14 = 2131231584;
    
    public static final int EventNames = 2131231585;
    
    public static final int resId15 = 2131231586;
    
    public static final int resId16 = 2131231609;
    
    public static final int resId17 = 2131231617;
    
    public static final int resId18 = 2131231638;
    
    public static final int resId19 = 2131231644;
    
    public static final int resId20 = 2131231674;
    
    public static final int MessageBuilder = 2131231685;
    
    public static final int resId21 = 2131231687;
    
    public static final int AppPlaceholder1 = 2131231688;
    
    public static final int resId22 = 2131232450;
    
    public static final int resId23 = 2131232459;
    
    public static final int resId24 = 2131232470;
    
    public static final int resId25 = 2131232475;
    
    public static final int resId26 = 2131232483;
    
    public static final int resId27 = 2131232595;
    
    public static final int resId28 = 2131232597;
    
    public static final int resId29 = 2131232613;
    
    public static final int resId30 = 2131232659;
    
    public static final int resId31 = 2131232682;
    
    public static final int resId32 = 2131232703;
    
    public static final int resId33 = 2131232715;
    
    public static final int resId34 = 2131232717;
    
    public static final int resId35 = 2131232827;
    
    public static final int resId36 = 2131232838;
    
    public static final int resId37 = 2131232840;
    
    public static final int resId38 = 2131232878;
    
    public static final int resId39 = 2131232879;
    
    public static final int resId40 = 2131232880;
    
    public static final int StringSupport = 2131232885;
    
    public static final int resId41 = 2131232899;
    
    public static final int resId42 = 2131232916;
    
    public static final int resId43 = 2131232925;
    
    public static final int resId44 = 2131232926;
    
    public static final int resId45 = 2131232965;
    
    public static final int resId46 = 2131232966;
    
    public static final int resId47 = 2131232967;
    
    public static final int resId48 = 2131232968;
    
    public static final int resId49 = 2131233014;
    
    public static final int resId50 = 2131233058;
    
    public static final int resId51 = 2131233059;
    
    public static final int ComponentHost = 2131233066;
    
    public static final int resId52 = 2131233083;
    
    public static final int resId53 = 2131233089;
    
    public static final int resId54 = 2131233090;
    
    public static final int resId55 = 2131233129;
    
    public static final int resId56 = 2131233130;
    
    public static final int resId57 = 2131233131;
    
    public static final int resId58 = 2131233142;
    
    public static final int resId59 = 2131233143;
    
    public static final int resId60 = 2131233210;
    
    public static final int resId61 = 2131233216;
    
    public static final int resId62 = 2131233217;
    
    public static final int resId63 = 2131233218;
    
    public static final int resId64 = 2131233219;
    
    public static final int resId65 = 2131233220;
    
    public static final int resId66 = 2131233221;
    
    public static final int resId67 = 2131233222;
    
    public static final int resId68 = 2131233223;
    
    public static final int resId69 = 2131233224;
    
    public static final int resId70 = 2131233225;
    
    public static final int resId71 = 2131233226;
    
    public static final int resId72 = 2131233227;
    
    public static final int resId73 = 2131233228;
    
    public static final int resId74 = 2131233229;
    
    public static final int resId75 = 2131233230;
    
    public static final int resId76 = 2131233231;
    
    public static final int resId77 = 2131233232;
    
    public static final int resId78 = 2131233233;
    
    public static final int resId79 = 2131233234;
    
    public static final int resId80 = 2131233235;
    
    public static final int resId81 = 2131233236;
    
    public static final int resId82 = 2131233237;
    
    public static final int resId83 = 2131233238;
    
    public static final int resId84 = 2131233239;
    
    public static final int resId85 = 2131233240;
    
    public static final int resId86 = 2131233241;
    
    public static final int resId87 = 2131233242;
    
    public static final int resId88 = 2131233243;
    
    public static final int resId89 = 2131233244;
    
    public static final int resId90 = 2131233245;
    
    public static final int resId91 = 2131233246;
    
    public static final int resId92 = 2131233247;
    
    public static final int resId93 = 2131233248;
    
    public static final int resId94 = 2131233249;
    
    public static final int resId95 = 2131233250;
    
    public static final int resId96 = 2131233251;
    
    public static final int resId97 = 2131233252;
    
    public static final int resId98 = 2131233253;
    
    public static final int resId99 = 2131233254;
    
    public static final int resId100 = 2131233255;
    
    public static final int resId101 = 2131233256;
    
    public static final int resId102 = 2131233257;
    
    public static final int resId103 = 2131233258;
    
    public static final int Logs = 2131233259;
    
    public static final int resId104 = 2131233260;
    
    public static final int AdStats = 2131233261;
    
    public static final int AdPlatforms = 2131233262;
    
    public static final int resId105 = 2131233263;
    
    public static final int TextFormat = 2131233264;
    
    public static final int NetworkCodeRegistry = 2131233265;
    
    public static final int AdErrors = 2131233266;
    
    public static final int inapp = 2131233267;
    
    public static final int AdBaseModule = 2131233268;
    
    public static final int AdConfig = 2131233269;
    
    public static final int resId106 = 2131233270;
    
    public static final int AdManager = 2131233271;
    
    public static final int AdConfigModel = 2131233272;
    
    public static final int resId107 = 2131233273;
    
    public static final int resId108 = 2131233274;
    
    public static final int resId109 = 2131233275;
    
    public static final int resId110 = 2131233276;
    
    public static final int resId111 = 2131233277;
    
    public static final int resId112 = 2131233278;
    
    public static final int resId113 = 2131233279;
    
    public static final int resId114 = 2131233280;
    
    public static final int resId115 = 2131233281;
    
    public static final int Analytics = 2131233282;
    
    public static final int resId116 = 2131233283;
    
    public static final int resId117 = 2131233284;
    
    public static final int DeviceChecks = 2131233285;
    
    public static final int resId118 = 2131233286;
    
    public static final int resId119 = 2131233287;
    
    public static final int resId120 = 2131233288;
    
    public static final int resId121 = 2131233289;
    
    public static final int resId122 = 2131233290;
    
    public static final int resId123 = 2131233291;
    
    public static final int resId124 = 2131233292;
    
    public static final int resId125 = 2131233293;
    
    public static final int resId126 = 2131233294;
    
    public static final int resId127 = 2131233295;
    
    public static final int resId128 = 2131233296;
    
    public static final int resId129 = 2131233297;
    
    public static final int resId130 = 2131233298;
    
    public static final int resId131 = 2131233299;
    
    public static final int ProcessConfig = 2131233300;
    
    public static final int resId132 = 2131233301;
    
    public static final int resId133 = 2131233302;
    
    public static final int resId134 = 2131233303;
    
    public static final int AdIdContract = 2131233304;
    
    public static final int resId135 = 2131233305;
    
    public static final int AppContext = 2131233306;
    
    public static final int resId136 = 2131233307;
    
    public static final int resId137 = 2131233308;
    
    public static final int resId138 = 2131233309;
    
    public static final int resId139 = 2131233310;
    
    public static final int resId140 = 2131233311;
    
    public static final int resId141 = 2131233312;
    
    public static final int EventBus = 2131233313;
    
    public static final int resId142 = 2131233314;
    
    public static final int resId143 = 2131233315;
    
    public static final int resId144 = 2131233316;
    
    public static final int resId145 = 2131233317;
    
    public static final int resId146 = 2131233318;
    
    public static final int resId147 = 2131233319;
    
    public static final int resId148 = 2131233320;
    
    public static final int resId149 = 2131233321;
    
    public static final int resId150 = 2131233322;
    
    public static final int resId151 = 2131233323;
    
    public static final int resId152 = 2131233324;
    
    public static final int resId153 = 2131233325;
    
    public static final int resId154 = 2131233326;
    
    public static final int resId155 = 2131233327;
    
    public static final int resId156 = 2131233328;
    
    public static final int resId157 = 2131233329;
    
    public static final int resId158 = 2131233330;
    
    public static final int DeepLinkRouter = 2131233331;
    
    public static final int resId159 = 2131233332;
    
    public static final int resId160 = 2131233333;
    
    public static final int resId161 = 2131233334;
    
    public static final int resId162 = 2131233335;
    
    public static final int resId163 = 2131233336;
    
    public static final int AdRecords = 2131233337;
    
    public static final int resId164 = 2131233338;
    
    public static final int resId165 = 2131233339;
    
    public static final int AppHolder = 2131233340;
    
    public static final int resId166 = 2131233341;
    
    public static final int resId167 = 2131233342;
    
    public static final int resId168 = 2131233343;
    
    public static final int resId169 = 2131233344;
    
    public static final int Browser = 2131233345;
    
    public static final int Themes = 2131233346;
    
    public static final int resId170 = 2131233347;
    
    public static final int resId171 = 2131233348;
    
    public static final int resId172 = 2131233349;
    
    public static final int resId173 = 2131233350;
    
    public static final int resId174 = 2131233351;
    
    public static final int resId175 = 2131233352;
    
    public static final int resId176 = 2131233353;
    
    public static final int resId177 = 2131233354;
    
    public static final int resId178 = 2131233355;
    
    public static final int resId179 = 2131233356;
    
    public static final int resId180 = 2131233357;
    
    public static final int resId181 = 2131233358;
    
    public static final int resId182 = 2131233359;
    
    public static final int resId183 = 2131233360;
    
    public static final int resId184 = 2131233361;
    
    public static final int resId185 = 2131233362;
    
    public static final int resId186 = 2131233363;
    
    public static final int resId187 = 2131233364;
    
    public static final int resId188 = 2131233365;
    
    public static final int resId189 = 2131233366;
    
    public static final int resId190 = 2131233367;
    
    public static final int resId191 = 2131233368;
    
    public static final int resId192 = 2131233369;
    
    public static final int resId193 = 2131233370;
    
    public static final int resId194 = 2131233371;
    
    public static final int resId195 = 2131233372;
    
    public static final int resId196 = 2131233373;
    
    public static final int resId197 = 2131233374;
    
    public static final int resId198 = 2131233375;
    
    public static final int resId199 = 2131233376;
    
    public static final int resId200 = 2131233377;
    
    public static final int resId201 = 2131233378;
    
    public static final int resId202 = 2131233379;
    
    public static final int resId203 = 2131233380;
    
    public static final int resId204 = 2131233381;
    
    public static final int resId205 = 2131233382;
    
    public static final int resId206 = 2131233383;
    
    public static final int resId207 = 2131233384;
    
    public static final int resId208 = 2131233385;
    
    public static final int resId209 = 2131233386;
    
    public static final int resId210 = 2131233387;
    
    public static final int resId211 = 2131233388;
    
    public static final int resId212 = 2131233389;
    
    public static final int resId213 = 2131233390;
    
    public static final int resId214 = 2131233391;
    
    public static final int resId215 = 2131233392;
    
    public static final int resId216 = 2131233393;
    
    public static final int resId217 = 2131233394;
    
    public static final int resId218 = 2131233395;
    
    public static final int resId219 = 2131233396;
    
    public static final int resId220 = 2131233397;
    
    public static final int resId221 = 2131233398;
    
    public static final int resId222 = 2131233399;
    
    public static final int resId223 = 2131233400;
    
    public static final int resId224 = 2131233401;
    
    public static final int resId225 = 2131233402;
    
    public static final int resId226 = 2131233403;
    
    public static final int resId227 = 2131233404;
    
    public static final int resId228 = 2131233405;
    
    public static final int resId229 = 2131233406;
    
    public static final int resId230 = 2131233407;
    
    public static final int resId231 = 2131233413;
    
    public static final int resId232 = 2131233414;
    
    public static final int resId233 = 2131233458;
    
    public static final int resId234 = 2131233517;
    
    public static final int resId235 = 2131233577;
    
  }
  
  public static final class layout {
    public static final int TextBuilder = 2131427360;
    
    public static final int resLayout1 = 2131427364;
    
    public static final int Formatter2 = 2131427367;
    
    public static final int CalendarFactory = 2131427368;
    
    public static final int resLayout2 = 2131427393;
    
    public static final int HashUtils = 2131427539;
    
    public static final int resLayout3 = 2131427540;
    
    public static final int resLayout4 = 2131427586;
    
    public static final int resLayout5 = 2131427618;
    
    public static final int resLayout6 = 2131427625;
    
    public static final int TextBuilder2 = 2131427628;
    
    public static final int resLayout7 = 2131427629;
    
    public static final int resLayout8 = 2131427665;
    
    public static final int resLayout9 = 2131427677;
    
    public static final int resLayout10 = 2131427679;
    
    public static final int resLayout11 = 2131427686;
    
    public static final int resLayout12 = 2131427687;
    
    public static final int resLayout13 = 2131427688;
    
    public static final int resLayout14 = 2131427689;
    
    public static final int EventNames = 2131427690;
    
    public static final int resLayout15 = 2131427691;
    
    public static final int resLayout16 = 2131427692;
    
    public static final int resLayout17 = 2131427693;
    
    public static final int resLayout18 = 2131427694;
    
    public static final int resLayout19 = 2131427695;
    
    public static final int resLayout20 = 2131427696;
    
    public static final int MessageBuilder = 2131427697;
    
    public static final int resLayout21 = 2131427698;
    
    public static final int AppPlaceholder1 = 2131427699;
    
    public static final int resLayout22 = 2131427700;
    
    public static final int resLayout23 = 2131427701;
    
    public static final int resLayout24 = 2131427702;
    
    public static final int resLayout25 = 2131427703;
    
    public static final int resLayout26 = 2131427704;
    
    public static final int resLayout27 = 2131427705;
    
    public static final int resLayout28 = 2131427706;
    
    public static final int resLayout29 = 2131427707;
    
    public static final int resLayout30 = 2131427708;
    
    public static final int resLayout31 = 2131427709;
    
    public static final int resLayout32 = 2131427710;
    
    public static final int resLayout33 = 2131427711;
    
    public static final int resLayout34 = 2131427712;
    
    public static final int resLayout35 = 2131427713;
    
    public static final int resLayout36 = 2131427714;
    
    public static final int resLayout37 = 2131427715;
    
    public static final int resLayout38 = 2131427716;
    
    public static final int resLayout39 = 2131427717;
    
    public static final int resLayout40 = 2131427718;
    
    public static final int StringSupport = 2131427719;
    
    public static final int resLayout41 = 2131427720;
    
    public static final int resLayout42 = 2131427721;
    
    public static final int resLayout43 = 2131427722;
    
    public static final int resLayout44 = 2131427723;
    
    public static final int resLayout45 = 2131427724;
    
    public static final int resLayout46 = 2131427725;
    
    public static final int resLayout47 = 2131427726;
    
    public static final int resLayout48 = 2131427727;
    
    public static final int resLayout49 = 2131427728;
    
    public static final int resLayout50 = 2131427729;
    
    public static final int resLayout51 = 2131427730;
    
    public static final int ComponentHost = 2131427731;
    
    public static final int resLayout52 = 2131427732;
    
    public static final int resLayout53 = 2131427733;
    
    public static final int resLayout54 = 2131427734;
    
    public static final int resLayout55 = 2131427735;
    
    public static final int resLayout56 = 2131427736;
    
    public static final int resLayout57 = 2131427737;
    
    public static final int resLayout58 = 2131427738;
    
    public static final int resLayout59 = 2131427739;
    
    public static final int resLayout60 = 2131427740;
    
    public static final int resLayout61 = 2131427741;
    
    public static final int resLayout62 = 2131427742;
    
    public static final int resLayout63 = 2131427743;
    
    public static final int resLayout64 = 2131427744;
    
    public static final int resLayout65 = 2131427745;
    
    public static final int resLayout66 = 2131427746;
    
    public static final int resLayout67 = 2131427747;
    
    public static final int resLayout68 = 2131427748;
    
    public static final int resLayout69 = 2131427749;
    
    public static final int resLayout70 = 2131427750;
    
    public static final int resLayout71 = 2131427751;
    
    public static final int resLayout72 = 2131427752;
    
    public static final int resLayout73 = 2131427753;
    
    public static final int resLayout74 = 2131427754;
    
    public static final int resLayout75 = 2131427755;
    
    public static final int resLayout76 = 2131427756;
    
    public static final int resLayout77 = 2131427757;
    
    public static final int resLayout78 = 2131427758;
    
    public static final int resLayout79 = 2131427759;
    
    public static final int resLayout80 = 2131427760;
    
    public static final int resLayout81 = 2131427761;
    
    public static final int resLayout82 = 2131427762;
    
    public static final int resLayout83 = 2131427763;
    
    public static final int resLayout84 = 2131427764;
    
    public static final int resLayout85 = 2131427765;
    
    public static final int resLayout86 = 2131427766;
    
    public static final int resLayout87 = 2131427767;
    
    public static final int resLayout88 = 2131427768;
    
    public static final int resLayout89 = 2131427769;
    
    public static final int resLayout90 = 2131427770;
    
    public static final int resLayout91 = 2131427771;
    
    public static final int resLayout92 = 2131427772;
    
    public static final int resLayout93 = 2131427773;
    
    public static final int resLayout94 = 2131427774;
    
    public static final int resLayout95 = 2131427775;
    
    public static final int resLayout96 = 2131427776;
    
    public static final int resLayout97 = 2131427777;
    
    public static final int resLayout98 = 2131427778;
    
    public static final int resLayout99 = 2131427779;
    
    public static final int resLayout100 = 2131427780;
    
    public static final int resLayout101 = 2131427781;
    
    public static final int resLayout102 = 2131427782;
    
    public static final int resLayout103 = 2131427783;
    
    public static final int Logs = 2131427784;
    
    public static final int resLayout104 = 2131427785;
    
    public static final int AdStats = 2131427786;
    
    public static final int AdPlatforms = 2131427787;
    
    public static final int resLayout105 = 2131427788;
    
    public static final int TextFormat = 2131427789;
    
    public static final int NetworkCodeRegistry = 2131427790;
    
    public static final int AdErrors = 2131427791;
    
    public static final int inapp = 2131427792;
    
    public static final int AdBaseModule = 2131427793;
    
    public static final int AdConfig = 2131427794;
    
    public static final int resLayout106 = 2131427795;
    
    public static final int AdManager = 2131427796;
    
    public static final int AdConfigModel = 2131427797;
    
    public static final int resLayout107 = 2131427798;
    
    public static final int resLayout108 = 2131427799;
    
    public static final int resLayout109 = 2131427800;
    
    public static final int resLayout110 = 2131427801;
    
    public static final int resLayout111 = 2131427802;
    
    public static final int resLayout112 = 2131427803;
    
    public static final int resLayout113 = 2131427804;
    
    public static final int resLayout114 = 2131427805;
    
    public static final int resLayout115 = 2131427806;
    
    public static final int Analytics = 2131427807;
    
    public static final int resLayout116 = 2131427808;
    
    public static final int resLayout117 = 2131427809;
    
    public static final int DeviceChecks = 2131427810;
    
    public static final int resLayout118 = 2131427811;
    
    public static final int resLayout119 = 2131427812;
    
    public static final int resLayout120 = 2131427813;
    
    public static final int resLayout121 = 2131427814;
    
    public static final int resLayout122 = 2131427815;
    
    public static final int resLayout123 = 2131427816;
    
    public static final int resLayout124 = 2131427817;
    
    public static final int resLayout125 = 2131427818;
    
    public static final int resLayout126 = 2131427819;
    
    public static final int resLayout127 = 2131427820;
    
    public static final int resLayout128 = 2131427821;
    
    public static final int resLayout129 = 2131427822;
    
    public static final int resLayout130 = 2131427823;
    
    public static final int resLayout131 = 2131427824;
    
    public static final int ProcessConfig = 2131427825;
    
    public static final int resLayout132 = 2131427826;
    
    public static final int resLayout133 = 2131427827;
    
    public static final int resLayout134 = 2131427828;
    
    public static final int AdIdContract = 2131427829;
    
    public static final int resLayout135 = 2131427830;
    
    public static final int AppContext = 2131427831;
    
    public static final int resLayout136 = 2131427832;
    
    public static final int resLayout137 = 2131427833;
    
    public static final int resLayout138 = 2131427834;
    
    public static final int resLayout139 = 2131427835;
    
    public static final int resLayout140 = 2131427836;
    
    public static final int resLayout141 = 2131427837;
    
    public static final int EventBus = 2131427838;
    
    public static final int resLayout142 = 2131427839;
    
    public static final int resLayout143 = 2131427840;
    
    public static final int resLayout144 = 2131427841;
    
    public static final int resLayout145 = 2131427842;
    
    public static final int resLayout146 = 2131427843;
    
    public static final int resLayout147 = 2131427844;
    
    public static final int resLayout148 = 2131427845;
    
    public static final int resLayout149 = 2131427846;
    
    public static final int resLayout150 = 2131427847;
    
    public static final int resLayout151 = 2131427848;
    
    public static final int resLayout152 = 2131427849;
    
    public static final int resLayout153 = 2131427850;
    
    public static final int resLayout154 = 2131427851;
    
    public static final int resLayout155 = 2131427852;
    
    public static final int resLayout156 = 2131427853;
    
    public static final int resLayout157 = 2131427854;
    
    public static final int resLayout158 = 2131427855;
    
    public static final int DeepLinkRouter = 2131427856;
    
    public static final int resLayout159 = 2131427857;
    
    public static final int resLayout160 = 2131427858;
    
    public static final int resLayout161 = 2131427859;
    
    public static final int resLayout162 = 2131427860;
    
    public static final int resLayout163 = 2131427861;
    
    public static final int AdRecords = 2131427862;
    
    public static final int resLayout164 = 2131427863;
    
    public static final int resLayout165 = 2131427864;
    
    public static final int AppHolder = 2131427865;
    
    public static final int resLayout166 = 2131427866;
    
    public static final int resLayout167 = 2131427867;
    
    public static final int resLayout168 = 2131427868;
    
    public static final int resLayout169 = 2131427869;
    
    public static final int Browser = 2131427870;
    
    public static final int Themes = 2131427871;
    
    public static final int resLayout170 = 2131427872;
    
    public static final int resLayout171 = 2131427873;
    
    public static final int resLayout172 = 2131427874;
    
    public static final int resLayout173 = 2131427875;
    
    public static final int resLayout174 = 2131427876;
    
    public static final int resLayout175 = 2131427877;
    
    public static final int resLayout176 = 2131428068;
    
    public static final int resLayout177 = 2131428072;
    
    public static final int resLayout178 = 2131428089;
    
    public static final int resLayout179 = 2131428172;
    
  }
  
  public static final class mipmap {
    public static final int TextBuilder = 2131492864;
    
  }
  
  public static final class raw {
    public static final int TextBuilder = 2131623936;
    
  }
  
  public static final class string {
    public static final int TextBuilder = 2131689521;
    
    public static final int resString1 = 2131689522;
    
    public static final int Formatter2 = 2131689523;
    
    public static final int CalendarFactory = 2131689524;
    
    public static final int resString2 = 2131689525;
    
    public static final int HashUtils = 2131689526;
    
    public static final int resString3 = 2131689527;
    
    public static final int resString4 = 2131689528;
    
    public static final int resString5 = 2131689529;
    
    public static final int resString6 = 2131689530;
    
    public static final int TextBuilder2 = 2131689531;
    
    public static final int resString7 = 2131689532;
    
    public static final int resString8 = 2131689689;
    
    public static final int resString9 = 2131689697;
    
    public static final int resString10 = 2131689698;
    
    public static final int resString11 = 2131689699;
    
    public static final int resString12 = 2131689700;
    
    public static final int resString13 = 2131689701;
    
    public static final int resString14 = 2131689702;
    
    public static final int EventNames = 2131689703;
    
    public static final int resString15 = 2131689704;
    
    public static final int resString16 = 2131689787;
    
    public static final int resString17 = 2131689788;
    
    public static final int resString18 = 2131689789;
    
    public static final int resString19 = 2131689790;
    
    public static final int resString20 = 2131689791;
    
    public static final int MessageBuilder = 2131689792;
    
    public static final int resString21 = 2131689793;
    
    public static final int AppPlaceholder1 = 2131689794;
    
    public static final int resString22 = 2131689795;
    
    public static final int resString23 = 2131689796;
    
    public static final int resString24 = 2131689797;
    
    public static final int resString25 = 2131689798;
    
    public static final int resString26 = 2131689799;
    
    public static final int resString27 = 2131689800;
    
    public static final int resString28 = 2131689801;
    
    public static final int resString29 = 2131689802;
    
    public static final int resString30 = 2131689803;
    
    public static final int resString31 = 2131689804;
    
    public static final int resString32 = 2131689805;
    
    public static final int resString33 = 2131689806;
    
    public static final int resString34 = 2131689807;
    
    public static final int resString35 = 2131689808;
    
    public static final int resString36 = 2131689809;
    
    public static final int resString37 = 2131689810;
    
    public static final int resString38 = 2131689811;
    
    public static final int resString39 = 2131689812;
    
    public static final int resString40 = 2131689813;
    
    public static final int StringSupport = 2131689814;
    
    public static final int resString41 = 2131689815;
    
    public static final int resString42 = 2131689816;
    
    public static final int resString43 = 2131689817;
    
    public static final int resString44 = 2131689818;
    
    public static final int resString45 = 2131689819;
    
    public static final int resString46 = 2131689820;
    
    public static final int resString47 = 2131689821;
    
    public static final int resString48 = 2131689822;
    
    public static final int resString49 = 2131689823;
    
    public static final int resString50 = 2131689824;
    
    public static final int resString51 = 2131689825;
    
    public static final int ComponentHost = 2131689826;
    
    public static final int resString52 = 2131689827;
    
    public static final int resString53 = 2131689828;
    
    public static final int resString54 = 2131689829;
    
    public static final int resString55 = 2131689830;
    
    public static final int resString56 = 2131689831;
    
    public static final int resString57 = 2131689832;
    
    public static final int resString58 = 2131689833;
    
    public static final int resString59 = 2131689834;
    
    public static final int resString60 = 2131689835;
    
    public static final int resString61 = 2131689836;
    
    public static final int resString62 = 2131689837;
    
    public static final int resString63 = 2131689838;
    
    public static final int resString64 = 2131689839;
    
    public static final int resString65 = 2131689840;
    
    public static final int resString66 = 2131689841;
    
    public static final int resString67 = 2131689842;
    
    public static final int resString68 = 2131689843;
    
    public static final int resString69 = 2131689844;
    
    public static final int resString70 = 2131689845;
    
    public static final int resString71 = 2131689846;
    
    public static final int resString72 = 2131689847;
    
    public static final int resString73 = 2131689848;
    
    public static final int resString74 = 2131689849;
    
    public static final int resString75 = 2131689850;
    
    public static final int resString76 = 2131689851;
    
    public static final int resString77 = 2131689852;
    
    public static final int resString78 = 2131689853;
    
    public static final int resString79 = 2131689854;
    
    public static final int resString80 = 2131689855;
    
    public static final int resString81 = 2131689856;
    
    public static final int resString82 = 2131689857;
    
    public static final int resString83 = 2131689858;
    
    public static final int resString84 = 2131689859;
    
    public static final int resString85 = 2131689860;
    
    public static final int resString86 = 2131689861;
    
    public static final int resString87 = 2131689862;
    
    public static final int resString88 = 2131689863;
    
    public static final int resString89 = 2131689864;
    
    public static final int resString90 = 2131689865;
    
    public static final int resString91 = 2131689866;
    
    public static final int resString92 = 2131689867;
    
    public static final int resString93 = 2131689868;
    
    public static final int resString94 = 2131689869;
    
    public static final int resString95 = 2131689870;
    
    public static final int resString96 = 2131689871;
    
    public static final int resString97 = 2131689872;
    
    public static final int resString98 = 2131689873;
    
    public static final int resString99 = 2131689874;
    
    public static final int resString100 = 2131689921;
    
    public static final int resString101 = 2131689922;
    
    public static final int resString102 = 2131689923;
    
    public static final int resString103 = 2131689924;
    
    public static final int Logs = 2131689953;
    
    public static final int resString104 = 2131689954;
    
    public static final int AdStats = 2131689955;
    
    public static final int AdPlatforms = 2131689956;
    
    public static final int resString105 = 2131689957;
    
    public static final int TextFormat = 2131689958;
    
    public static final int NetworkCodeRegistry = 2131689959;
    
    public static final int AdErrors = 2131689960;
    
    public static final int inapp = 2131689961;
    
    public static final int AdBaseModule = 2131689962;
    
    public static final int AdConfig = 2131689963;
    
    public static final int resString106 = 2131689964;
    
    public static final int AdManager = 2131689965;
    
    public static final int AdConfigModel = 2131689966;
    
    public static final int resString107 = 2131689967;
    
    public static final int resString108 = 2131689968;
    
    public static final int resString109 = 2131689969;
    
    public static final int resString110 = 2131689970;
    
    public static final int resString111 = 2131689971;
    
    public static final int resString112 = 2131689972;
    
    public static final int resString113 = 2131689973;
    
    public static final int resString114 = 2131689974;
    
    public static final int resString115 = 2131689975;
    
    public static final int Analytics = 2131689976;
    
    public static final int resString116 = 2131689977;
    
    public static final int resString117 = 2131689978;
    
    public static final int DeviceChecks = 2131689979;
    
    public static final int resString118 = 2131689980;
    
    public static final int resString119 = 2131689981;
    
    public static final int resString120 = 2131689982;
    
    public static final int resString121 = 2131690107;
    
    public static final int resString122 = 2131690108;
    
    public static final int resString123 = 2131690110;
    
    public static final int resString124 = 2131690111;
    
    public static final int resString125 = 2131690112;
    
    public static final int resString126 = 2131690264;
    
    public static final int resString127 = 2131690265;
    
    public static final int resString128 = 2131690447;
    
    public static final int resString129 = 2131690457;
    
  }
  
  public static final class style {
    public static final int TextBuilder = 2131755284;
    
    public static final int resStyle1 = 2131755647;
    
    public static final int Formatter2 = 2131755648;
    
    public static final int CalendarFactory = 2131755649;
    
    public static final int resStyle2 = 2131755650;
    
    public static final int HashUtils = 2131755652;
    
    public static final int resStyle3 = 2131756123;
    
  }
  
  public static final class xml {
    public static final int TextBuilder = 2131886087;
    
    public static final int resXml1 = 2131886089;
    
  }
}
