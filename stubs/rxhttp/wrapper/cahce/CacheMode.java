// Stand-in for RxHttp (not served here) with only what the app uses (the library spells the package "cahce").
package rxhttp.wrapper.cahce;

public enum CacheMode {
    /** No cache: every answer comes from the network (the default). */
    ONLY_NETWORK,
    /** Network first; successful bodies are stored, and a network failure is answered from the store. */
    REQUEST_NETWORK_FAILED_READ_CACHE
}
