/*
 * Base for operations on a FileRequest. Subclasses may report progress through the callback set
 * here, and that callback can be null.
 */
package myjava.file;

public abstract class FileOperation {

    FileCallback fileCallback;

    public void setFileCallback(FileCallback fileCallback) {
        this.fileCallback = fileCallback;
    }

    public abstract FileResponse execute(FileRequest fileRequest);
}
