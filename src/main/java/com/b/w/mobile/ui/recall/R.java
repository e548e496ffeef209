package com.b.w.mobile.ui.recall;

public final class R
{
	public final static class drawable
	{
		public final static int drawable_7f070175 = 2131165557;
		public final static int drawable_7f070196 = 2131165590;
		public final static int drawable_7f0701b1 = 2131165617;
		public final static int drawable_7f0701c2 = 2131165634;
		public final static int drawable_7f070204 = 2131165700;
		public final static int drawable_7f07023d = 2131165757;
		public final static int drawable_7f0702f7 = 2131165943;
		public final static int drawable_7f070330 = 2131166000;
		public final static int drawable_7f07035d = 2131166045;
		public final static int drawable_7f0703a1 = 2131166113;
		public final static int drawable_7f0703b4 = 2131166132;
		public final static int drawable_7f0703fd = 2131166205;
		public final static int drawable_7f07044f = 2131166287;
		public final static int drawable_7f07045a = 2131166298;
	}

	public final static class layout
	{
		public final static int layout_7f0b001f = 2131427359;
		public final static int layout_7f0b02e6 = 2131428070;
		public final static int layout_7f0b02e7 = 2131428071;
	}

	public final static class id
	{
		public final static int id_7f0803b9 = 2131231673;
		public final static int id_7f0806da = 2131232474;
		public final static int id_7f0809a3 = 2131233187;
		public final static int id_7f0809a4 = 2131233188;
	}
}
