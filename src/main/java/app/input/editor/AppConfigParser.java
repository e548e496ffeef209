/*
 * Empty final class that declares no fields or methods and holds no state.
 */
package app.input.editor;

public final class AppConfigParser {
}
