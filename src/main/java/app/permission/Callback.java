/*
 * Single-method callback that takes no arguments and returns nothing, run through call().
 */
package app.permission;

public interface Callback {

    void call();

}
