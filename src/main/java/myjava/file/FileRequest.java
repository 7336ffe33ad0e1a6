package myjava.file;

import java.io.File;

/**
 * The files of one operation: copy and move go from sourceFile to outputFile, unzip extracts
 * the zip sourceFile into the folder outputFile, delete removes sourceFile.
 */
public class FileRequest {
    File sourceFile;
    File outputFile;

    public FileRequest() {
    }

    public FileRequest(File sourceFile, File outputFile) {
        this.sourceFile = sourceFile;
        this.outputFile = outputFile;
    }

    public File getSourceFile() {
        return sourceFile;
    }

    public void setSourceFile(File sourceFile) {
        this.sourceFile = sourceFile;
    }

    public File getOutputFile() {
        return outputFile;
    }

    public void setOutputFile(File outputFile) {
        this.outputFile = outputFile;
    }
}
