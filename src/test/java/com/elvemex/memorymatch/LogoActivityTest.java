/*
 * Checks the splash activity under Robolectric: after setup its logo and loading views exist and
 * the detected language index has moved from a reset 0 to 3. It also checks that MainActivity
 * starts only once the paused main looper has run past five seconds, and that the splash then
 * finishes.
 */
package com.elvemex.memorymatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class LogoActivityTest {

    @Test
    public void splashDetectsLanguageThenOpensMainAfterFiveSeconds() {
        // Resets the shared static first, so the later check for 3 can pass only if this launch
        // wrote it.
        AllConstants.detected_lang = 0;
        LogoActivity logo = Robolectric.buildActivity(LogoActivity.class).setup().get();

        assertNotNull(logo.findViewById(R.id.iv_logo_title));
        assertNotNull(logo.findViewById(R.id.tv_logo_loading));
        assertEquals(3, AllConstants.detected_lang);

        // Robolectric's paused main looper moves only when told. At 4900 ms nothing may have
        // started yet, and the next 200 ms carries the clock to 5100 ms, past the 5 s mark.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(4900));
        assertNull(shadowOf(logo).getNextStartedActivity());
        assertFalse(logo.isFinishing());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        Intent next = shadowOf(logo).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(logo.isFinishing());
    }
}
