/*
 * Checks TutorialActivity's pager, its page indicator and where its finish button leads. The
 * finish button's path depends on whether the tutorial-displayed flag was already set.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.preference.PrivacySecurityInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class TutorialActivityTest {

    private final PrivacySecurityInfo psInfo = new PrivacySecurityInfo(RuntimeEnvironment.getApplication());

    @Test
    public void pagesWithIndicatorThenFirstFinishOpensSnsRegistration() {
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.tutorial_view_pager);
        ViewGroup indicator = (ViewGroup) activity.findViewById(R.id.tutorial_pager_indicator);
        // The pager and the indicator each have three entries, one dot per page, and the first dot
        // starts selected.
        assertEquals(3, pager.getAdapter().getCount());
        assertEquals(3, indicator.getChildCount());
        assertTrue(indicator.getChildAt(0).isSelected());

        pager.setCurrentItem(2, false);
        // Idling the main looper runs the work posted by the page change before the dots are read,
        // so the selection has moved to the third dot and off the first.
        ShadowLooper.idleMainLooper();
        assertTrue(indicator.getChildAt(2).isSelected());
        assertFalse(indicator.getChildAt(0).isSelected());

        activity.findViewById(R.id.sns_register_button).performClick();
        // The first press sets the tutorial-displayed flag, opens SNSRegisterSettingActivity and
        // finishes the tutorial.
        assertTrue(psInfo.getTutorialDisplayed());
        assertEquals(SNSRegisterSettingActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void laterRunsJustFinish() {
        // With the flag already set, the same button only finishes and starts no activity.
        psInfo.setTutorialDisplayed(true);
        TutorialActivity activity = Robolectric.buildActivity(TutorialActivity.class).setup().get();
        activity.findViewById(R.id.sns_register_button).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertTrue(activity.isFinishing());
    }
}
