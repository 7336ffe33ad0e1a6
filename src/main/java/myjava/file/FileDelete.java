package myjava.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class FileDelete extends FileOperation {

    /**
     * Deletes sourceFile and, for a folder, everything in it, children first. Ticks the percent
     * of files deleted; ends at 100, with msg naming a file that could not be deleted.
     */
    @Override public FileResponse execute(FileRequest fileRequest) {
        FileResponse fileResponse = new FileResponse();
        List<File> files = new ArrayList<>();
        list(fileRequest.sourceFile, files);
        float total = files.size(), done = 0;
        for (File file : files) {
            if (!file.delete()) fileResponse.msg = "cannot delete " + file;
            fileResponse.process = ++done * 100f / total;
            if (fileCallback != null) fileCallback.onTick(fileResponse);
        }
        fileResponse.process = 100;
        return fileResponse;
    }

    /**
     * Adds the children of a folder before the folder itself.
     */
    void list(File file, List<File> files) {
        if (file == null || !file.exists()) return;
        File[] children = file.listFiles();
        if (children != null) for (File child : children) list(child, files);
        files.add(file);
    }
}
