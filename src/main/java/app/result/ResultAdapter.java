/*
 * Bridges a Flutter method-channel reply to a Play services task: success sets the holder's
 * TaskCompletionSource result, error fails it with a PlatformException, and notImplemented leaves
 * it uncompleted.
 */
package app.result;

import com.google.android.gms.tasks.TaskCompletionSource;

import java.util.HashMap;
import java.util.Map;

import tasks.CompletionHolder;

import io.flutter.plugin.common.MethodChannel;

public final class ResultAdapter implements MethodChannel.Result {
    /**
     * Its source field must hold a TaskCompletionSource, since success and error cast it.
     */
    public final CompletionHolder holder;

    public ResultAdapter(CompletionHolder holder) {
        this.holder = holder;
    }

    @Override
    public void success(Object result) {
        ((TaskCompletionSource) holder.source).setResult(result);
    }

    @Override
    public void error(String code, String message, Object details) {
        if (message == null) message = "An unknown error occurred";
        Map<String, Object> mapDetails;
        // Non-map details, null included, become an empty map, so PlatformException never receives
        // null details.
        if (details instanceof Map) {
            mapDetails = (Map<String, Object>) details;
        }
        else {
            mapDetails = new HashMap<>();
        }
        ((TaskCompletionSource) holder.source).setException(new PlatformException(code, message, mapDetails));
    }

    @Override
    public void notImplemented() {
    }
}
