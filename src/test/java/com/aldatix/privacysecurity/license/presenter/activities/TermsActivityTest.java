/*
 * Checks how TermsActivity ends, which depends on the first-start flag. On the first start its
 * footer offers accept and back buttons, which finish with result codes 1 and 2. On later starts
 * the footer is hidden, and the up arrow simply finishes.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;

@RunWith(RobolectricTestRunner.class)
public class TermsActivityTest {

    @Test
    public void firstStartAcceptsWithOneAndBacksOutWithTwo() {
        TermsActivity accept = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals(View.VISIBLE, accept.findViewById(R.id.terms_button_footer).getVisibility());
        accept.findViewById(R.id.terms_button_accept).performClick();
        assertTrue(accept.isFinishing());
        // Accepting finishes with result code 1; the back button in the next block finishes with
        // 2, so the caller can tell the two apart.
        assertEquals(1, shadowOf(accept).getResultCode());

        TermsActivity back = Robolectric.buildActivity(TermsActivity.class).setup().get();
        back.findViewById(R.id.terms_button_back).performClick();
        assertTrue(back.isFinishing());
        assertEquals(2, shadowOf(back).getResultCode());
    }

    @Test
    public void laterStartsHideTheFooterAndTheUpArrowFinishes() {
        // The flag is cleared before the activity is built, so the footer is hidden as soon as the
        // screen starts.
        new PrivacySecurityInfo(RuntimeEnvironment.getApplication()).setFirstStart(false);
        TermsActivity terms = Robolectric.buildActivity(TermsActivity.class).setup().get();
        assertEquals(View.GONE, terms.findViewById(R.id.terms_button_footer).getVisibility());
        // A menu item with android.R.id.home stands for the up arrow, which finishes the screen.
        terms.onOptionsItemSelected(new RoboMenuItem(android.R.id.home));
        assertTrue(terms.isFinishing());
    }
}
