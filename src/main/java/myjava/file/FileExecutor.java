/*
 * Binds one request to one operation so that execute() can run them later and return whatever that
 * operation returns.
 */
package myjava.file;

public class FileExecutor {

    FileRequest fileRequest;
    FileOperation fileOperation;

    public FileExecutor(FileRequest fileRequest, FileOperation fileOperation) {
        this.fileRequest = fileRequest;
        this.fileOperation = fileOperation;
    }

    public FileResponse execute() {
        return fileOperation.execute(fileRequest);
    }
}
