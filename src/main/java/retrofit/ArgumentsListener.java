/*
 * Callback that takes a string argument map and a URL and returns a string map.
 */
package retrofit;

import java.util.Map;

public interface ArgumentsListener {

    public Map<String, String> onBeforSetArguments(Map<String, String> args, String url);

}
