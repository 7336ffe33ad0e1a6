/*
 * Accepts a file when it passes ImageFilter or its name ends in ".mp4". The suffix check is
 * case-sensitive.
 */
package myandroid.file.filter;

import java.io.File;
import java.io.FileFilter;

public class MediaFilter implements FileFilter {
    @Override
    public boolean accept(File pathname) {
        ImageFilter imageFilter = new ImageFilter();
        String filename = pathname.getName();
        return imageFilter.accept(pathname) ||
                filename.endsWith(".mp4");
    }
}
