// Stand-in for the toast library the app styles its toasts with (not on Maven Central): it keeps the style and
// gravity it is given and shows each text as an Android Toast placed that way.
package toast;

import android.app.ActivityThread;
import android.app.Application;
import android.view.Gravity;
import android.widget.Toast;

public final class Logger {
    private static Object style;
    private static int gravity = Gravity.BOTTOM;
    private static int xOffset;
    private static int yOffset;

    private Logger() {
    }

    public static void setStyle(Object toastStyle) {
        style = toastStyle;
    }

    public static void setGravity(int gravity, int xOffset, int yOffset, float horizontalMargin, float verticalMargin) {
        Logger.gravity = gravity;
        Logger.xOffset = xOffset;
        Logger.yOffset = yOffset;
    }

    public static void showText(CharSequence text) {
        Application application = ActivityThread.currentApplication();
        if (application == null || text == null) return;
        Toast toast = Toast.makeText(application, text, Toast.LENGTH_SHORT);
        toast.setGravity(gravity, xOffset, yOffset);
        toast.show();
    }

    public static void showRes(int resId) {
        Application application = ActivityThread.currentApplication();
        if (application != null) showText(application.getText(resId));
    }
}
