/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** One dislike reason, optionally with second-level options. */
public final class FilterWord {

    private final String name;
    private final List<FilterWord> options;

    public FilterWord(String name, FilterWord... options) {
        this.name = name;
        this.options = Collections.unmodifiableList(Arrays.asList(options));
    }

    public String getName() {
        return name;
    }

    public boolean hasSecondOptions() {
        return !options.isEmpty();
    }

    public List<FilterWord> getOptions() {
        return options;
    }
}
