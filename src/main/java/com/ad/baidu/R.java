package com.ad.baidu;

public final class R {
	public static final class id {
		public static final int titleId = 2131232912;
		public static final int image1Id = 2131231499;
		public static final int image2Id = 2131231500;
		public static final int image3Id = 2131231501;
		public static final int authorId = 2131231137;
		public static final int updateTimeId = 2131231140;
		public static final int logoId = 2131233537;
		public static final int singleImageId = 2131231498;
		public static final int permissionId = 2131232618;
		public static final int privacyId = 2131232627;
		public static final int downloadContainerId = 2131231136;
		public static final int permissionContainerId = 2131231092;
		public static final int brandNameId = 2131231093;
		public static final int publisherId = 2131231094;
		public static final int versionId = 2131231095;
		public static final int closeId = 2131231373;
		
		
		public static final int extraIdRes1 = 2131231173;
		public static final int extraIdRes2 = 2131231608;
		public static final int extraIdRes3 = 2131232441;
	}
	
	public static final class drawable {
		public static final int drawableRes1 = 2131165860;
		public static final int drawableRes2 = 2131166613;
		public static final int drawableRes3 = 2131166624;
		public static final int drawableRes4 = 2131166626;
		public static final int drawableRes5 = 2131166734;
		public static final int drawableRes6 = 2131166903;
	}
	
	public static final class layout {
		public static final int adLayout = 2131428135;
	}
}
