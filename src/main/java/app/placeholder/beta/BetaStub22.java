/*
 * Empty final class that declares no fields or methods and holds no state.
 */
package app.placeholder.beta;

public final class BetaStub22 {
}
