/*
 * Holds three fixed integer identifiers as compile-time constants for other code to read.
 */
package app.ids.primary;

abstract public class PrimaryIds {
	/**
	 * These literals are inlined into callers when compiled, so changing one needs recompiling its
	 * users.
	 */
	public static final int firstResourceId = 2131362213,//literal
			secondResourceId = 2131362908,//literal
			thirdResourceId = 2131363113;//literal
};
