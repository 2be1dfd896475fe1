/*
 * Unchecked exception that carries only a message and no wrapped cause.
 */
package app.error;

public class AppException extends RuntimeException {

    public AppException(String message) {
        super(message);
    }

}
