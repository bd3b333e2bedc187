package com.soltevo.dlm.ui.facade;

import com.soltevo.dlm.api.soap.DiagArtifact;
import com.soltevo.dlm.common.FileUtils;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * This is a utility class for writing DiagArtifacts to disk and returning a
 * <code>Map</code> of the written <code>File</code>s and contents.
 *
 */
public class DiagArtifactWriter {

    /**
     * Utility class; not instantiated.
     */
    private DiagArtifactWriter() {
        ;
    }

    /**
     * Instances of this class map the written <code>File</code> with the
     * written <code>DiagArtifact</code>.
     *
     * @see DiagArtifact
     */
    public static class WriteArtifactsResult {
        /** Key: The written <code>File</code>, Value: The written <code>DiagArtifact</code>. */
        private final Map<File, DiagArtifact> writtenArtifacts;

        /**
         * @param writtenArtifacts Maps a written <code>File</code> with the written <code>DiagArtifact</code>.
         */
        public WriteArtifactsResult(final Map<File, DiagArtifact> writtenArtifacts) {
            // Callers get a read-only view. The map passed in is wrapped, not copied.
            this.writtenArtifacts = Collections.unmodifiableMap(writtenArtifacts);
        }

        /**
         * @return an unmodifiable view of the written artifacts
         */
        public Map<File, DiagArtifact> getWrittenArtifacts() {
            return writtenArtifacts;
        }
    }

    /**
     * Writes the supplied <code>DiagArtifact</code>s to disk, and returns the
     * <code>Map</code> of the written <code>File</code>s to the
     * <code>DiagArtifact</code>s.
     *
     * @param artifacts <code>DiagArtifact</code>s
     * @return The <code>Map</code> of written <code>File</code>s mapped to
     *         their <code>DiagArtifact</code>s.
     * @see DiagArtifact
     */
    public static WriteArtifactsResult writeArtifacts(final List<DiagArtifact> artifacts) {
        // Cache the files for other later use:
        final Map<File, DiagArtifact> writtenArtifacts = new LinkedHashMap<File, DiagArtifact>();
        // write artifacts relative to the current working directory
        if (artifacts != null) {
            for (final DiagArtifact artifact : artifacts) {
                try {
                    // The path is relative to the working directory: artifact name "report"
                    // becomes "report.xml" there.
                    final File outputFile = new File(artifact.getName() + ".xml");
                    // Canonicalising the empty path gives the canonical working directory.
                    final File baseDir = new File("").getCanonicalFile();
                    // Both paths are canonical, so ".." and symbolic links are resolved before the
                    // check. Path.startsWith matches whole name elements, so "/work2/x.xml" is not
                    // inside "/work". The check must stay before the write.
                    if (!outputFile.getCanonicalFile().toPath().startsWith(baseDir.toPath())) {
                        throw new IOException("Artifact name resolves outside the working directory: "
                                + artifact.getName());
                    }
                    FileUtils.writeStringToFile(outputFile, artifact.getOpaque());
                    // Two artifacts with the same name map to the same File key. The later one
                    // overwrites both the file and the map entry.
                    writtenArtifacts.put(outputFile, artifact);
                } catch (final IOException ioe) {
                    // The first failure aborts the loop. Files already written stay on disk, and
                    // no result is returned.
                    throw new SmoException(ioe.getLocalizedMessage(), ioe);
                }
            }
        }
        // A null or empty list gives an empty map. LinkedHashMap keeps the input order.
        return (new WriteArtifactsResult(writtenArtifacts));
    }
}
