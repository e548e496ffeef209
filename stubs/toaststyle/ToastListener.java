// Stand-in for the toast library's style (not on Maven Central): the default look, nothing to configure.
package toaststyle;

public class ToastListener {
}
