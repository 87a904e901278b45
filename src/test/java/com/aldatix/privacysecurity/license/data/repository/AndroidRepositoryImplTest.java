/*
 * Verifies that a confirmed Android app item keeps its confirmed flag across a rescan that adds
 * another app. It also verifies that repeating the confirm reports no change. setUp builds the
 * repository on the database the app module provides, and installs one user app with no
 * permissions.
 */
package com.aldatix.privacysecurity.license.data.repository;

import static com.aldatix.privacysecurity.license.Screen.installApp;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.presenter.di.AppModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AndroidRepositoryImplTest {

    private AndroidRepositoryImpl repository;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppModule module = new AppModule(app);
        repository = new AndroidRepositoryImpl(app, module.provideOrmaDatabase(module.provideApplicationContext()));
        installApp("com.example.camera", "Camera App", 0);
    }

    /**
     * Linear search of the stored items by package name; null when the package was not scanned.
     */
    private AndroidItem find(String packageName) {
        for (AndroidItem item : repository.getItems()) {
            if (item.packagaName.equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void anUnchangedConfirmReturnsNothingAndTheConfirmIsKeptOnRescan() {
        repository.scanItem(null);
        long id = find("com.example.camera").getId();

        // The one-argument call confirms the item, so the two-argument call with true finds
        // nothing to change and returns null.
        repository.updateItem(id);
        assertNull("no change, nothing returned", repository.updateItem(id, true));

        installApp("com.example.other", "Other App", 0);
        // The second scan adds the new app as unconfirmed while the camera row keeps its flag.
        repository.scanItem(null);
        assertTrue(find("com.example.camera").confirmed);
        assertFalse(find("com.example.other").confirmed);
    }
}
