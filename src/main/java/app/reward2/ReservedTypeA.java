/*
 * Declares a final class with no fields, constructors or methods.
 */
package app.reward2;

public final class ReservedTypeA {
}
