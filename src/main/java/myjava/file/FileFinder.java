/*
 * Walks a directory tree recursively, looking for entries whose name equals the given string
 * exactly and case-sensitively. The public overloads pick whether to match files or directories
 * and whether to skip a fixed set of storage-related directory names. The start is either a given
 * directory or /mnt/ by default. OnFindFile is called once for each match. OnFindList is called
 * repeatedly with one shared, growing list rather than once at the end. Matching stops at a
 * directory whose name matches, so nothing beneath it is searched.
 */
package myjava.file;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import myandroid.tools.Develop;

public class FileFinder {

    /**
     * These are the default roots for the overloads that take no starting File.
     */
    File mntFile = new File("/mnt/");
    File storageFile = new File("/storage/");

    public void findFileByNameInUsb(File file, String fileName, OnFindFile onFindFile) {
        findByName(file, true, true, fileName, onFindFile);
    }

    /**
     * This is the only overload that also searches /storage/. Every other overload that takes only
     * a name starts from /mnt/ alone.
     */
    public void findFileByNameInUsb(String fileName, OnFindFile onFindFile) {
        findByName(mntFile, true, true, fileName, onFindFile);
        findByName(storageFile, true, true, fileName, onFindFile);
    }

    public void findFileByNameInUsb(File file, String fileName, OnFindList onFindList) {
        findByName(file, true, true, fileName, onFindList);
    }

    public void findFileByNameInUsb(String fileName, OnFindList onFindList) {
        findByName(mntFile, true, true, fileName, onFindList);
    }

    public void findDirByNameInUsb(File file, String fileName, OnFindFile onFindFile) {
        findByName(file, false, true, fileName, onFindFile);
    }

    public void findDirByNameInUsb(String fileName, OnFindFile onFindFile) {
        findByName(mntFile, false, true, fileName, onFindFile);
    }

    public void findDirByNameInUsb(File file, String fileName, OnFindList onFindList) {
        findByName(file, false, true, fileName, onFindList);
    }

    public void findDirByNameInUsb(String fileName, OnFindList onFindList) {
        findByName(mntFile, false, true, fileName, onFindList);
    }

    public void findFileByName(File file, String fileName, OnFindFile onFindFile) {
        findByName(file, true, false, fileName, onFindFile);
    }

    public void findFileByName(String fileName, OnFindFile onFindFile) {
        findByName(mntFile, true, false, fileName, onFindFile);
    }

    public void findFileByName(File file, String fileName, OnFindList onFindList) {
        findByName(file, true, false, fileName, onFindList);
    }

    public void findFileByName(String fileName, OnFindList onFindList) {
        findByName(mntFile, true, false, fileName, onFindList);
    }

    public void findDirByName(File file, String fileName, OnFindFile onFindFile) {
        findByName(file, false, false, fileName, onFindFile);
    }

    public void findDirByName(String fileName, OnFindFile onFindFile) {
        findByName(mntFile, false, false, fileName, onFindFile);
    }

    public void findDirByName(File file, String fileName, OnFindList onFindList) {
        findByName(file, false, false, fileName, onFindList);
    }

    public void findDirByName(String fileName, OnFindList onFindList) {
        findByName(mntFile, false, false, fileName, onFindList);
    }

    /**
     * Reports each match straight to the callback. A null callback turns the walk into a no-op
     * traversal.
     */
    void findByName(File file, boolean isFile, boolean skipSys, String fileName, OnFindFile onFindFile) {
        if (file.isFile()) {
            if (isFile && file.getName().equals(fileName)) {
                if (onFindFile != null) onFindFile.onFindFile(file);
            }
            return;
        }
        // This check runs whatever isFile is, so the file searches also report a directory with
        // the wanted name. They then return without looking inside it.
        if (file.getName().equals(fileName)) {
            if (onFindFile != null) onFindFile.onFindFile(file);
            return;
        }
        // listFiles gives null for an unreadable directory, which ends this branch. The
        // system-name check comes after the name match, so a system directory that itself has the
        // wanted name is still reported.
        if (file.listFiles() != null) {
            if (skipSys && isSystemDir(file.getName())) return;
            for (File subFile : file.listFiles()) {
                findByName(subFile, isFile, skipSys, fileName, onFindFile);
            }
        }
    }

    /**
     * Starts the list search with a fresh list that the whole recursion shares and appends to.
     */
    void findByName(File file, boolean isFile, boolean skipSys, String fileName, OnFindList onFindList) {
        findByName(file, new ArrayList<>(), isFile, skipSys, fileName, onFindList);
    }

    /**
     * Every call that does not return early passes the whole list gathered so far to the callback.
     * The callback therefore fires once per visited directory, and once per file when files are
     * wanted. The last call to fire is the one for the start directory, and it carries the
     * complete result.
     */
    void findByName(File file, List<File> findList, boolean isFile, boolean skipSys, String fileName, OnFindList onFindList) {
        if (findList == null) findList = new ArrayList<>();
        if (file.isFile()) {
            if (isFile) {
                if (file.getName().equals(fileName)) {
                    findList.add(file);
                }
            } else {
                return;
            }
        } else {
            // Directories with the wanted name are added even in file searches, and their contents
            // are skipped. This return also skips the callback for this call.
            if (file.getName().equals(fileName)) {
                findList.add(file);
                return;
            }
            // skipped system dirs still report the list collected so far
            if (file.listFiles() != null && !(skipSys && isSystemDir(file.getName()))) {
                for (File subFile : file.listFiles()) {
                    findByName(subFile, findList, isFile, skipSys, fileName, onFindList);
                }
            }
        }
        onFindList.onFindList(findList);
    }

    /**
     * Compares the name exactly against each entry. On a hit it calls Develop.e with both names
     * before returning true.
     */
    boolean isSystemDir(String name) {
        String[] systemDir = {
                "asec", "media_rw", "obb", "sdcard"
                , "sdcard0", "sdcard1", "sdcard2"
                , "secure", "shell"
                , "external_sd", "internal_sd"
        };
        for (String skipName : systemDir) {
            if (skipName.equals(name)) {
                Develop.e(this, "skipName:" + skipName + ",name:" + name);
                return true;
            }
        }
        return false;
    }

    /**
     * Called once for each matching file or directory.
     */
    public interface OnFindFile {
        void onFindFile(File file);
    }

    /**
     * Receives the shared result list, which keeps growing between calls.
     */
    public interface OnFindList {
        void onFindList(List<File> fileList);
    }
}
