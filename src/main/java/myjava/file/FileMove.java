package myjava.file;

public class FileMove extends FileOperation {

    @Override public FileResponse execute(FileRequest fileRequest) {
        FileResponse fileResponse = new FileResponse();
        // process is set to 100 whatever renameTo returns.
        fileRequest.sourceFile.renameTo(fileRequest.outputFile);
        fileResponse.process = 100;
        return fileResponse;
    }
}
