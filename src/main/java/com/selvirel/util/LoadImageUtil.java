/*
 * Loads pictures through Fresco, either into drawee views by address or as bitmaps whose result
 * goes to a listener. The image pipeline must be initialized before either path is used.
 */
package com.selvirel.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;

import com.facebook.common.executors.UiThreadImmediateExecutorService;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.generic.RoundingParams;
import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.datasource.BaseBitmapDataSubscriber;
import com.facebook.imagepipeline.image.CloseableImage;
import com.facebook.imagepipeline.request.ImageRequest;

/**
 * Pictures through Fresco.
 */
public class LoadImageUtil {

    /**
     * Receives the result of downloadBitmap; onSuccess may get null when the decoded bitmap cannot
     * be drawn.
     */
    public interface ImageDownloadStatusListener {
        void onSuccess(Bitmap bitmap);

        void onFailed();
    }

    /**
     * Loads the image at the url into the view; no url leaves the view as it is.
     */
    public static void loadImage(SimpleDraweeView view, String url) {
        if (view != null && !TextUtils.isEmpty(url)) {
            view.setImageURI(url);
        }
    }

    public static void loadImage(SimpleDraweeView view, String url, int radiusPx) {
        // The rounding stays on the view's hierarchy, so later images shown in the same view are
        // rounded too.
        view.getHierarchy().setRoundingParams(RoundingParams.fromCornersRadius(radiusPx));
        view.setImageURI(url);
    }

    /**
     * A scheme-relative address ("//host/...") gets https; null becomes "".
     */
    public static String formatUrl(String url) {
        if (url == null) {
            return "";
        }
        return url.startsWith("//") ? "https:" + url : url;
    }

    /**
     * Downloads and decodes a picture; the listener (may be null) hears on the main thread, with a
     * copy that stays valid after the pipeline lets its own go. The ghost, the picture shown
     * before, leaves the memory cache.
     */
    public static void downloadBitmap(Context context, String url, String ghostUrl, final ImageDownloadStatusListener listener) {
        if (!TextUtils.isEmpty(ghostUrl)) {
            // Evicts by the formatted address, the same form the fetch uses. Because this runs
            // before the fetch, asking for the ghost's own address decodes it anew.
            Fresco.getImagePipeline().evictFromMemoryCache(Uri.parse(formatUrl(ghostUrl)));
        }
        DataSource<CloseableReference<CloseableImage>> source =
                Fresco.getImagePipeline().fetchDecodedImage(ImageRequest.fromUri(formatUrl(url)), context);
        // Callbacks run on the UI thread, and run at once when the result already arrives there.
        source.subscribe(new BaseBitmapDataSubscriber() {
            @Override
            protected void onNewResultImpl(Bitmap bitmap) {
                if (listener != null) {
                    // The pipeline's bitmap is valid only during this callback, so a copy is
                    // passed on.
                    listener.onSuccess(BitmapUtil.isAvailable(bitmap) ? bitmap.copy(bitmap.getConfig(), false) : null);
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<CloseableImage>> dataSource) {
                if (listener != null) {
                    listener.onFailed();
                }
            }
        }, UiThreadImmediateExecutorService.getInstance());
    }
}
