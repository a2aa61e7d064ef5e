/*
 * Declares an abstract class with no members, fields or behavior.
 */
package app.home;

public abstract class BaseScreen {
}
