/*
 * Holds the result of a file operation: a percentage that is -1 until set, and an error text.
 */
package myjava.file;

public class FileResponse {
    String msg;
    float process = -1;

    public float getProcess() {
        return process;
    }

    public String getMsg() {
        return msg;
    }
}
