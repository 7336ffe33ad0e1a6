/*
 * Copies sourceFile to outputFile in 1024-byte chunks. After each chunk it updates one
 * FileResponse's percentage and hands that response to the optional callback. On an I/O error it
 * stores the error text in msg and returns the response as it stands.
 */
package myjava.file;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public class FileCopy extends FileOperation {

    @Override public FileResponse execute(FileRequest fileRequest) {
        FileResponse fileResponse = new FileResponse();
        try {
            FileInputStream fis = new FileInputStream(fileRequest.sourceFile);
            FileOutputStream fos = new FileOutputStream(fileRequest.outputFile);
            // The division is done in float. For example, a 4096-byte source gives process values
            // of 25, 50, 75 and 100. An empty source reads nothing, so process stays at -1.
            float totalLength = fileRequest.sourceFile.length(), movedLength = 0;
            byte[] buffer = new byte[1024];
            for (int read; (read = fis.read(buffer)) != -1; ) {
                fos.write(buffer, 0, read);
                movedLength += read;
                fileResponse.process = (movedLength / totalLength) * 100;
                if (fileCallback != null) fileCallback.onTick(fileResponse);
            }
            fos.close();
            fis.close();
        } catch (IOException e) {
            e.printStackTrace();
            fileResponse.msg = e.toString();
        }
        return fileResponse;
    }
}
