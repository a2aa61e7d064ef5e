/*
 * Holds one fixed integer identifier as a compile-time constant for other code.
 */
package app.ids.secondary;

abstract public class SecondaryIds {
	public static final int resourceId = 2131363107;//literal
};
