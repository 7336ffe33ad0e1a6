package myjava.file;

public class FileMove extends FileOperation {

    @Override public FileResponse execute(FileRequest fileRequest) {
        FileResponse fileResponse = new FileResponse();
        // process is 100 once renamed; a failed rename leaves -1 and names the file in msg.
        if (fileRequest.sourceFile.renameTo(fileRequest.outputFile)) fileResponse.process = 100;
        else fileResponse.msg = "cannot move " + fileRequest.sourceFile;
        return fileResponse;
    }
}
