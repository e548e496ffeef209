/*
 * Empty final class that declares no fields or methods and holds no state.
 */
package app.placeholder.gamma;

public final class Uu18Stub05 {
}
