/*
 * Fade-in item animation: one ObjectAnimator takes the view's alpha from the given start value (0
 * by default) to fully opaque over 300 ms at a constant rate.
 */
package com.chad.library.a.a.b

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator
import com.chad.library.adapter.base.animation.BaseAnimation

class AlphaInAnimation @JvmOverloads constructor(private val from: Float = 0f) : BaseAnimation {

    override fun animators(view: View): Array<Animator> {
        val animator = ObjectAnimator.ofFloat(view, "alpha", from, 1f)
        animator.duration = 300
        animator.interpolator = LinearInterpolator()
        return arrayOf(animator)
    }
}
