/*
 * Empty final class that declares no fields or methods and holds no state.
 */
package app.placeholder.alpha;

public final class AlphaStub06 {
}
