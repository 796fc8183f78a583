// Stand-in for LitePal (not served here) with only what the app uses.
package org.litepal.crud;

public class LitePalSupport {

    /** Inserts the model (filling its {@code id} field), or updates its row when that row exists. */
    public boolean save() {
        return ModelStore.save(this);
    }
}
