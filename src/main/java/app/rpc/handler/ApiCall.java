/*
 * A deferred remote call, run by RpcExecutor.execute, which handles its failures.
 */
package app.rpc.handler;

import java.io.IOException;

public interface ApiCall<T> {

    T execute() throws IOException;

}
