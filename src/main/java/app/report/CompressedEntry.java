/*
 * Holds a named byte array as an archive entry. It can be read back raw through openStream or
 * gzip-compressed into a crash report payload file by buildPart. Null or zero-length data counts
 * as empty, and then both openStream and buildPart return null, so callers must check for null.
 */
package app.report;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.GZIPOutputStream;

import crashlytics.model.CrashReport;

class CompressedEntry implements ArchiveEntry {

    private final String name;
    private final byte[] data;
    private final String mimeType;

    CompressedEntry(final String mimeType, final String name, final byte[] data) {
        this.mimeType = mimeType;
        this.name = name;
        this.data = data;
    }

    /**
     * Compresses the whole array in memory. Returns null for empty data or when writing fails with
     * an IOException.
     */
    private byte[] compressBytes() {
        if (!isEmpty()) {
            try (final ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                try (final GZIPOutputStream gos = new GZIPOutputStream(bos)) {
                    gos.write(data);
                    gos.finish();
                    return bos.toByteArray();
                }
            } catch (IOException ioe) {
                return null;
            }
        }
        return null;
    }

    private boolean isEmpty() {
        return data == null || data.length == 0;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public InputStream openStream() {
        // Each call returns a fresh stream starting at the first byte, so the entry can be read
        // more than once.
        return isEmpty() ? null : new ByteArrayInputStream(data);
    }

    @Override
    public CrashReport.FilesPayload.PayloadFile buildPart() {
        final byte[] bytes = compressBytes();
        return bytes == null ? null : CrashReport.FilesPayload.PayloadFile.builder()
                .setContents(bytes)
                .setFilename(mimeType)
                .build();
    }
}
