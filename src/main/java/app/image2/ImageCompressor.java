/*
 * Decodes an image file into a Bitmap bounded by a maximum width and height, either at once or
 * wrapped in an AsyncSource. The setters return this so options can be chained before use.
 * compress reads maxWidth and maxHeight at call time, so the latest setter values are the ones
 * applied.
 */
package app.image2;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

import reactive.AsyncSource;

public class ImageCompressor {
    private Bitmap.CompressFormat compressFormat = Bitmap.CompressFormat.JPEG;
    private String cacheDir;
    /**
     * With these defaults, output is bounded to 612 wide by 816 tall until a setter changes it.
     */
    private int maxHeight = 816;
    private int maxWidth = 612;
    private int quality = 80;

    public ImageCompressor(Context context) {
        // Builds the path as the context's cache directory, a separator and images; the directory
        // is not created here.
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(context.getCacheDir().getPath());
        stringBuilder.append(File.separator);
        stringBuilder.append("images");
        this.cacheDir = stringBuilder.toString();
    }

    public Bitmap compress(File file) throws IOException {
        return ImageUtil.decodeSampledBitmap(file, this.maxWidth, this.maxHeight);
    }

    public AsyncSource compressAsync(final File file) {
        // The decode runs inside the Callable handed to defer rather than during this call.
        return AsyncSource.defer(new Callable(){

            @Override
            public AsyncSource call() {
                try {
                    Bitmap bitmap = ImageCompressor.this.compress(file);
                    return AsyncSource.just(bitmap);
                }
                catch (IOException iOException) {
                    return AsyncSource.error(iOException);
                }
            }
        });
    }

    public ImageCompressor setCompressFormat(Bitmap.CompressFormat compressFormat) {
        this.compressFormat = compressFormat;
        return this;
    }

    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }
}
