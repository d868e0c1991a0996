package com.mycompany.beautifulmood;

/**
 * This class holds no state, so one shared instance serves every caller.
 */
final class DismissListener3 implements b.b.w.f1.b_2 {

	private static final DismissListener3 INSTANCE = new DismissListener3();
	private DismissListener3() {
	}

	public static b.b.w.f1.b_2 create() {
		return INSTANCE;
	}

	@Override
	public void p(b.b.w.f1.a_2 event) {
		DialogHelper.popDialog();
	}
}
