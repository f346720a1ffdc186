/*
 * Receives a transfer's progress and total file size as long values; it is the listener type taken
 * by downloadDocument and downloadUpdate.
 */
package app.rpc.handler;

public interface TransferProgressListener {

    void transferProgress(long progress, long filesize);

}
