// Stand-in for LitePal (not served here) with only what the app uses.
package org.litepal;

import java.util.Arrays;
import java.util.List;

import org.litepal.crud.ModelStore;

public class FluentQuery {
    String[] conditions;
    String orderBy;

    FluentQuery() {
    }

    public <T> List<T> find(Class<T> modelClass) {
        String selection = conditions == null || conditions.length == 0 ? null : conditions[0];
        String[] args = selection == null ? null : Arrays.copyOfRange(conditions, 1, conditions.length);
        return ModelStore.find(modelClass, selection, args, orderBy);
    }
}
