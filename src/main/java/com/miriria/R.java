package com.miriria;

public final class R {
	public static final class anim {
		public static final int fade_in = 0x7f040006;
		public static final int fade_out = 0x7f040007;
		public static final int slide_in_bottom = 0x7f04000a;
		public static final int slide_in_left = 0x7f04000b;
		public static final int slide_in_right = 0x7f04000c;
		public static final int slide_in_top = 0x7f04000d;
		public static final int slide_out_bottom = 0x7f04000e;
		public static final int slide_out_left = 0x7f04000f;
		public static final int slide_out_right = 0x7f040010;
		public static final int slide_out_top = 0x7f040011;
		public static final int t_in = 0x7f040012;
		public static final int t_out = 0x7f040013;
		public static final int zoom_in = 0x7f040014;
		public static final int zoom_out = 0x7f040015;
	}
	public static final class drawable {
		public static final int switch_bottom = 0x7f0200e7;
		public static final int switch_btndown = 0x7f0200e8;
		public static final int switch_btnup = 0x7f0200e9;
		public static final int switch_frame = 0x7f0200ea;
		public static final int switch_mask = 0x7f0200eb;
		public static final int toast_bg = 0x7f0200ec;
	}
}
