/*
 * Checks that AlphaInAnimation gives exactly one ObjectAnimator on the view's alpha, lasting 300
 * ms, that runs from the start alpha passed to its constructor up to 1.
 */
package com.chad.library.a.a.b;

import static org.junit.Assert.assertEquals;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AlphaInAnimationTest {
    @Test
    public void fadesTheViewInFromTheStartAlpha() {
        View view = new View(RuntimeEnvironment.getApplication());
        Animator[] animators = new AlphaInAnimation(0.4f).animators(view);
        assertEquals(1, animators.length);
        ObjectAnimator animator = (ObjectAnimator) animators[0];
        assertEquals("alpha", animator.getPropertyName());
        assertEquals(300, animator.getDuration());
        // Setting the play time by hand applies the animated value at once, so alpha is read at 0
        // ms (0.4) and 300 ms (1) without any looper running.
        animator.setCurrentPlayTime(0);
        assertEquals(0.4f, view.getAlpha(), 0.01f);
        animator.setCurrentPlayTime(300);
        assertEquals(1f, view.getAlpha(), 0.01f);
    }
}
