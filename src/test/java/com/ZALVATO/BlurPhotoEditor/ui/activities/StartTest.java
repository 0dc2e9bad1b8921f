/*
 * Checks the start path under Robolectric: after two seconds of looper time the splash starts Home
 * and finishes, Home's bound text views show their string resources, and the privacy-policy link
 * opens a view intent on the policy URL.
 */
package com.ZALVATO.BlurPhotoEditor.ui.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import com.ZALVATO.BlurPhotoEditor.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void splashOpensHomeWithItsViewsBound() {
        SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
        // idleFor moves the looper's clock forward, so a delayed hand-off to Home runs without two
        // real seconds passing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(splash.isFinishing());

        // Home is built from the splash's own intent, the way the app would start it.
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next).setup().get();
        assertEquals(home.getString(R.string.freestyle_blur), home.tvFreestyleBlur.getText().toString());
        assertEquals(home.getString(R.string.advanced_shape_blur), home.tvAdvancedShapeBlur.getText().toString());
        assertEquals(home.getString(R.string.my_creation), home.tvMyCreation.getText().toString());

        home.tvPrivacyPolicy.performClick();
        // Home's views are bound with ButterKnife's debouncing listener, re-armed on the looper.
        shadowOf(Looper.getMainLooper()).idle();
        Intent policy = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, policy.getAction());
        assertEquals(home.getString(R.string.privacy_policy_url), policy.getDataString());
    }
}
