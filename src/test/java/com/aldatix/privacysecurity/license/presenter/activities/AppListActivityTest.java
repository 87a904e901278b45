/*
 * Exercises AppListActivity on a list built from two installed packages, one asking for the camera
 * permission and one for fine location. setUp registers both packages, runs a scan through
 * AndroidRepositoryImpl.scanItem to fill the database, opens the activity and waits until both
 * rows show. The tests then check row icons and counters, tab filtering and the tab indicator
 * colour, swipe-left checking with undo, and swipe-right uninstall followed by a rescan on return.
 * waitForRows is the shared poll: it compares the seeded titles shown, in their order, with those
 * expected.
 */
package com.aldatix.privacysecurity.license.presenter.activities;

import static com.aldatix.privacysecurity.license.Screen.click;
import static com.aldatix.privacysecurity.license.Screen.installApp;
import static com.aldatix.privacysecurity.license.Screen.swipe;
import static com.aldatix.privacysecurity.license.Screen.texts;
import static com.aldatix.privacysecurity.license.Screen.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.graphics.Paint;
import android.support.design.widget.NavigationView;
import android.support.design.widget.TabLayout;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.aldatix.privacysecurity.license.R;
import com.aldatix.privacysecurity.license.Screen;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.presenter.di.AppModule;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

@RunWith(RobolectricTestRunner.class)
public class AppListActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private AppListActivity activity;
    private RecyclerView list;

    @Before
    public void setUp() {
        Screen.newEventBus();
        // Each package asks for a different permission, so the two rows differ in which permission
        // icons they show.
        installApp("com.example.camera", "Camera", 0, Manifest.permission.CAMERA);
        installApp("com.example.map", "Map", 0, Manifest.permission.ACCESS_FINE_LOCATION);
        AppModule module = new AppModule(app);
        // Scans the installed packages into the database before the activity is built.
        new com.aldatix.privacysecurity.license.data.repository.AndroidRepositoryImpl(app,
                module.provideOrmaDatabase(app)).scanItem(null);
        activity = Robolectric.buildActivity(AppListActivity.class).setup().get();
        list = (RecyclerView) activity.findViewById(R.id.recycle_view);
        waitForRows("Camera", "Map");
    }

    private void waitForRows(final String... titles) {
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<String> shown = texts(list);
                // The list may also show other installed packages. retainAll keeps only the two
                // seeded titles in their shown order, so extra rows do not affect the comparison.
                shown.retainAll(java.util.Arrays.asList("Camera", "Map"));
                // For example, once Camera has been swiped away, shown becomes [Map] and matches
                // waitForRows("Map").
                return list.getVisibility() == View.VISIBLE && shown.equals(java.util.Arrays.asList(titles));
            }
        });
    }

    private boolean tinted(int position, int id) {
        // findViewHolderForAdapterPosition returns null for a row that is not laid out; only
        // positions 0 and 1 are used here.
        View row = list.findViewHolderForAdapterPosition(position).itemView;
        // Reports whether the icon has any colour filter set on it.
        return ((ImageView) row.findViewById(id)).getColorFilter() != null;
    }

    @Test
    public void rowsShowGrantedPermissionsAndCountsAndTapOpensTheDetail() {
        assertTrue(tinted(0, R.id.list_item_android_item_permission_location));
        assertTrue(!tinted(0, R.id.list_item_android_item_permission_camera));
        // Nothing is checked yet, the unknown count includes at least the two seeded apps, and
        // progress reads 100 once loading is done.
        assertEquals("0", activity.binding.ApplistCheckedNumber.getText().toString());
        int unknown = Integer.parseInt(activity.binding.AppListUnknownNumber.getText().toString());
        assertTrue(unknown >= 2);
        assertEquals(100, activity.viewModel.getProgress());

        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(AppDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The detail intent carries the row's database id, which is positive once stored, and the
        // row's unchecked state.
        assertTrue(detail.getLongExtra("itemId", -1) > 0);
        assertEquals(false, detail.getBooleanExtra("isChecked", true));

        TextView badge = (TextView) ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu()
                .findItem(R.id.menu_app_list).getActionView().findViewById(R.id.badgetext);
        // The drawer badge for the app list shows the same unknown count as the screen.
        assertEquals(String.valueOf(unknown), badge.getText().toString());
    }

    /** The colour the tab strip draws its selection line in. */
    private static int indicatorColor(TabLayout tabs) throws ReflectiveOperationException {
        // Reads the private fields of the support library's TabLayout by reflection; if that class
        // renames them, this helper throws NoSuchFieldException.
        Field strip = TabLayout.class.getDeclaredField("slidingTabIndicator");
        strip.setAccessible(true);
        Field paint = strip.getType().getDeclaredField("selectedIndicatorPaint");
        paint.setAccessible(true);
        return ((Paint) paint.get(strip.get(tabs))).getColor();
    }

    @Test
    public void swipeLeftChecksWithUndoAndTheTabsFilterTheList() throws Exception {
        final TabLayout tabs = (TabLayout) activity.findViewById(R.id.tabs);
        // The unknown tab is selected first and draws its indicator red; the checked tab draws it
        // blue.
        assertEquals(ContextCompat.getColor(app, R.color.unknow_red_color), indicatorColor(tabs));
        tabs.getTabAt(1).select();
        // Nothing is checked at start, so the checked tab shows its empty-list message.
        waitUntil(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.binding.noItemText.getVisibility() == View.VISIBLE;
            }
        });
        assertEquals(app.getString(R.string.no_item_message_checked), activity.binding.noItemText.getText().toString());
        assertEquals(ContextCompat.getColor(app, R.color.select_blue_color), indicatorColor(tabs));
        tabs.getTabAt(0).select();
        waitForRows("Camera", "Map");

        // Swiping Camera left checks it: it leaves the unknown tab and the checked counter goes to
        // 1. The "元に戻す" action returns it. A second swipe then makes Camera the only row on the
        // checked tab.
        swipe(list, 0, ItemTouchHelper.LEFT);
        waitForRows("Map");
        assertEquals("1", activity.binding.ApplistCheckedNumber.getText().toString());
        click(activity.binding.appList, "元に戻す");
        waitForRows("Camera", "Map");

        swipe(list, 0, ItemTouchHelper.LEFT);
        waitForRows("Map");
        tabs.getTabAt(1).select();
        waitForRows("Camera");
    }

    @Test
    public void swipeRightStartsTheUninstallAndRescansOnReturn() {
        swipe(list, 0, ItemTouchHelper.RIGHT);
        Intent uninstall = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.camera", uninstall.getDataString());

        // The package is deleted before the activity result arrives, as after a real uninstall.
        // The rescan on return then drops Camera from the list and from the database. The result
        // code passed is 0.
        shadowOf(app.getPackageManager()).deletePackage("com.example.camera");
        shadowOf(activity).receiveResult(uninstall, 0, null);
        waitForRows("Map");
        // Opens the "privacy_security" database directly; a null row means the rescan removed the
        // Camera entry.
        assertNull(OrmaDatabase.builder(app).name("privacy_security").build()
                .selectFromAndroidItem().packagaNameEq("com.example.camera").valueOrNull());
    }
}
