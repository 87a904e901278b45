package com.aldatix.privacysecurity.license.data.repository;

import static com.aldatix.privacysecurity.license.Screen.installApp;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.aldatix.privacysecurity.license.data.entities.AndroidItem;
import com.aldatix.privacysecurity.license.presenter.di.AppModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AndroidRepositoryImplTest {

    private AndroidRepositoryImpl repository;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppModule module = new AppModule(app);
        repository = new AndroidRepositoryImpl(app, module.provideOrmaDatabase(module.provideApplicationContext()));
        installApp("com.example.camera", "Camera App", 0,
                Manifest.permission.CAMERA, Manifest.permission.READ_CONTACTS, Manifest.permission.GET_ACCOUNTS,
                Manifest.permission.INTERNET);
        installApp("com.example.system", "System App", ApplicationInfo.FLAG_SYSTEM, Manifest.permission.CAMERA);
    }

    private AndroidItem find(String packageName) {
        for (AndroidItem item : repository.getItems()) {
            if (item.packagaName.equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    @Test
    public void scanStoresUserAppsWithGroupedPermissions() {
        repository.scanItem(null);

        AndroidItem item = find("com.example.camera");
        assertEquals("Camera App", item.title);
        assertEquals("1.2", item.version);
        assertEquals(Arrays.asList("PERMISSION_CAMERA", "PERMISSION_CONTACTS", "PERMISSION_OTHERS"), item.permissions);
        assertEquals(Arrays.asList(Manifest.permission.INTERNET), item.permissionOthers);
        assertFalse(item.confirmed);
        assertNull("system apps are left out", find("com.example.system"));
    }

    @Test
    public void confirmToggleIsStoredAndKeptOnRescan() {
        repository.scanItem(null);
        long id = find("com.example.camera").getId();

        List<AndroidItem> updated = repository.updateItem(id);
        assertTrue(repository.getItem(id).confirmed);
        assertEquals(repository.getItems().size(), updated.size());
        assertNull("no change, nothing returned", repository.updateItem(id, true));

        installApp("com.example.other", "Other App", 0);
        repository.scanItem(null);
        assertTrue(find("com.example.camera").confirmed);
        assertFalse(find("com.example.other").confirmed);
    }
}
