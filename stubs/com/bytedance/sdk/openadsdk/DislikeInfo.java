/* Stand-in for the ad SDK (not served here): with only what the app uses. */
package com.bytedance.sdk.openadsdk;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** The reasons a user can give for disliking an ad. */
public final class DislikeInfo {

    private final List<FilterWord> filterWords;

    public DislikeInfo(List<FilterWord> filterWords) {
        this.filterWords = Collections.unmodifiableList(new ArrayList<>(filterWords));
    }

    public List<FilterWord> getFilterWords() {
        return filterWords;
    }
}
