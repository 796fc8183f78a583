// Stand-in for LitePal (not served here) with only what the app uses, on Android's SQLite.
package org.litepal;

import android.content.Context;

import org.litepal.crud.ModelStore;

public final class LitePal {
    private LitePal() {
    }

    public static void initialize(Context context) {
        ModelStore.initialize(context);
    }

    /** The first condition is the SQL where clause with {@code ?} marks, the rest are its values. */
    public static FluentQuery where(String... conditions) {
        FluentQuery query = new FluentQuery();
        query.conditions = conditions;
        return query;
    }

    public static FluentQuery order(String column) {
        FluentQuery query = new FluentQuery();
        query.orderBy = column;
        return query;
    }

    public static int delete(Class<?> modelClass, long id) {
        return ModelStore.delete(modelClass, id);
    }
}
