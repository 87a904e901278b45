/*
 * Root contract: injects NotificationService and creates the activity and view subcomponents,
 * which share its app-wide providers.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import com.aldatix.privacysecurity.license.NotificationService;

public interface AppComponent {

    ActivityComponent activityComponent(ActivityModule activityModule);

    ViewComponent viewComponent(ViewModule viewModule);

    void inject(NotificationService service);
}
