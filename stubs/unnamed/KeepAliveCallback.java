// Stand-in for the keep-alive library's callback (KeepAliveCallback), not served by any registry.
package unnamed;

public interface KeepAliveCallback {

    void onStart();

    void onStop();
}
