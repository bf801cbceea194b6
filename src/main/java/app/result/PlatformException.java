package app.result;

import java.util.Map;

/**
 * A failed channel reply: its code, message and details.
 */
public class PlatformException extends Exception {
    public final String code;
    public final Map<String, Object> details;

    /**
     * [message] becomes the exception message; [details] may be null.
     */
    public PlatformException(String code, String message, Map<String, Object> details) {
        super(message);
        this.code = code;
        this.details = details;
    }
}
