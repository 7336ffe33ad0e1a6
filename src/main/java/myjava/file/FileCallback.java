/*
 * Receives progress from a file operation through the response object that the operation is
 * filling.
 */
package myjava.file;

public interface FileCallback {
    void onTick(FileResponse response);
}
