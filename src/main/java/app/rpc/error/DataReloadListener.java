/*
 * Callback contract with one argument-less method, reloadData, returning nothing.
 */
package app.rpc.error;

public interface DataReloadListener {
  public void reloadData();
}
