// Stand-in for Anko (not served here) with only what the app uses.
package org.jetbrains.anko

import android.widget.ImageView

var ImageView.imageResource: Int
    get() = throw UnsupportedOperationException("'ImageView.imageResource' property does not have a getter")
    set(value) = setImageResource(value)
