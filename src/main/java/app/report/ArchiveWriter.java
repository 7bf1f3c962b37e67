/*
 * Writes each entry of a list into a directory as its own gzip-compressed file, named after the
 * entry. writeArchiveEntries opens each entry's stream and hands it to gzipToFile, which copies
 * and compresses the data.
 */
package app.report;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.GZIPOutputStream;

abstract class ArchiveWriter {

    /**
     * A null stream returns before any file is created. Otherwise data is copied in 8192-byte
     * chunks until read reports end of stream, and finish writes the gzip trailer before the
     * stream is closed.
     */
    private static void gzipToFile(final InputStream is, final File file) throws IOException {
        if (is == null) return;
        GZIPOutputStream fos = null;
        try {
            // Gzip the stream into the file
            fos = new GZIPOutputStream(new FileOutputStream(file));
            final byte[] buffer = new byte[8192];
            int len;
            while ((len = is.read(buffer)) > 0) {
                fos.write(buffer, 0, len);
            }
            fos.finish();
        } finally {
            IoUtils.closeQuietly(fos);
        }
    }

    /**
     * A null stream skips the entry, and an IOException from one entry is caught so the loop goes
     * on to the next. Elements that are not ArchiveEntry fail the cast.
     */
    static void writeArchiveEntries(File dir, List files) {
        for (ArchiveEntry entry : (List<ArchiveEntry>) files) {
            InputStream in = null;
            try {
                in = entry.openStream();
                if (in != null) {
                    File file = new File(dir, entry.getName());
                    gzipToFile(in, file);
                }
            } catch (IOException ioe) {
            } finally {
                IoUtils.closeQuietly(in);
            }
        }
    }

}
