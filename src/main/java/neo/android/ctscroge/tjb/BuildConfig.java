package neo.android.ctscroge.tjb;

/** The build's constants, as Android's build generates them for the app package; AD: this is the build with ads. */
public final class BuildConfig {
    public static final boolean AD = true;
}
