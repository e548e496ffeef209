package ComponentHost;

import android.content.Context;

import coil.Coil;
import coil.ImageLoader;
import imageload.ImageRequest;

/** The Baidu content card's image loader: hands each request to the app's Coil image loader. */
public final class ComponentHandle {
    private final ImageLoader loader;

    private ComponentHandle(ImageLoader loader) {
        this.loader = loader;
    }

    /** Starts loading the request's image into its target view. */
    public void load(ImageRequest request) {
        loader.enqueue(request.toCoilRequest());
    }

    public static final class Builder {
        private final Context context;

        public Builder(Context context) {
            this.context = context;
        }

        public ComponentHandle build() {
            return new ComponentHandle(Coil.imageLoader(context));
        }
    }
}
