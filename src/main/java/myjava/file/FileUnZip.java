/*
 * Extracts a zip archive into a folder, reporting progress through the inherited fileCallback and
 * returning the outcome in one FileResponse. Entries are read from ZipFile's enumeration and each
 * one is written under the output folder, with every entry counted toward progress whether written
 * or skipped. The ZipFile is closed on both success and failure. Any IOException, whether from
 * opening the archive or from writing an entry, ends the run and is reported in msg instead of
 * being thrown.
 */
package myjava.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class FileUnZip extends FileOperation {

    /**
     * Extracts every entry of sourceFile into the folder outputFile, made if missing. Entries that
     * would land outside that folder are skipped. Ticks the percent of entries done after each
     * one; on failure msg holds the error.
     */
    @Override public FileResponse execute(FileRequest fileRequest) {
        FileResponse fileResponse = new FileResponse();
        try {
            ZipFile zipFile = new ZipFile(fileRequest.sourceFile);
            File output = fileRequest.outputFile;
            // The folder is made before its canonical path is taken, so the prefix below names an
            // existing directory.
            if (!output.exists()) output.mkdirs();
            // The trailing separator keeps a sibling folder from passing the check: with output
            // "/data/out", an entry resolving to "/data/out2/a" does not start with "/data/out/".
            String outputPath = output.getCanonicalPath() + File.separator;
            // Progress is done over total entries: with 4 entries it ticks 25, 50, 75 and 100. An
            // empty archive never ticks and leaves process at its initial value.
            float total = zipFile.size(), done = 0;
            try {
                Enumeration<? extends ZipEntry> entries = zipFile.entries();
                while (entries.hasMoreElements()) {
                    ZipEntry entry = entries.nextElement();
                    File file = new File(output, entry.getName());
                    // Canonical paths resolve ".." segments, so an entry like "../x" resolves
                    // outside outputPath and is skipped but still counted.
                    if (file.getCanonicalPath().startsWith(outputPath)) {
                        if (entry.isDirectory()) {
                            file.mkdirs();
                        } else {
                            // A file entry can come before its folder entry, or have none, so its
                            // parent is made first.
                            file.getParentFile().mkdirs();
                            InputStream is = zipFile.getInputStream(entry);
                            FileOutputStream fos = new FileOutputStream(file);
                            byte[] buffer = new byte[1024];
                            for (int read; (read = is.read(buffer)) != -1; ) fos.write(buffer, 0, read);
                            fos.close();
                            is.close();
                        }
                    }
                    fileResponse.process = ++done * 100f / total;
                    if (fileCallback != null) fileCallback.onTick(fileResponse);
                }
            } finally {
                // Runs even when a write throws, and the exception then reaches the catch below
                // with process left at the last tick.
                zipFile.close();
            }
        } catch (IOException e) {
            fileResponse.msg = e.toString();
        }
        return fileResponse;
    }
}
