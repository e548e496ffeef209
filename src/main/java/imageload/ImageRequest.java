/*
 * Holds an image request that its nested builder assembles and turns into a Coil request. The
 * builder collects the context, the public url field, the cache switch and the target view.
 * build() copies these into the immutable request, and toCoilRequest() passes them to Coil's own
 * builder.
 */
package imageload;

import android.content.Context;
import android.widget.ImageView;

import coil.request.CachePolicy;

/** An image to load (its address) into an image view, as the Baidu content card builds it. */
public final class ImageRequest {
    private final Context context;
    private final String url;
    private final boolean cacheable;
    private final ImageView target;

    /**
     * Copies each builder value, so later builder calls don't change a request that is already
     * built.
     */
    private ImageRequest(ImageRequestBuilder builder) {
        this.context = builder.context;
        this.url = builder.url;
        this.cacheable = builder.cacheable;
        this.target = builder.target;
    }

    /** The same request in the form Coil loads. */
    public coil.request.ImageRequest toCoilRequest() {
        // One flag covers both caches: cacheable is false unless setCacheable(true) was called,
        // and then memory and disk caching are both disabled.
        CachePolicy policy = cacheable ? CachePolicy.ENABLED : CachePolicy.DISABLED;
        return new coil.request.ImageRequest.Builder(context)
                .data(url)
                .memoryCachePolicy(policy)
                .diskCachePolicy(policy)
                .target(target)
                .build();
    }

    public static final class ImageRequestBuilder {
        private final Context context;
        /**
         * Assigned directly as a field, since the builder has no setter for it.
         */
        public String url;
        private boolean cacheable;
        private ImageView target;

        public ImageRequestBuilder(Context context) {
            this.context = context;
        }

        public ImageRequestBuilder setCacheable(boolean cacheable) {
            this.cacheable = cacheable;
            return this;
        }

        public ImageRequestBuilder setTarget(ImageView target) {
            this.target = target;
            return this;
        }

        public ImageRequest build() {
            return new ImageRequest(this);
        }
    }
}
