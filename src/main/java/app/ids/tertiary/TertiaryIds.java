/*
 * Holds one fixed integer identifier as a compile-time constant for other code.
 */
package app.ids.tertiary;

abstract public class TertiaryIds {
	public static final int resourceId = 2131363110;//literal
};
