/*
 * Supplies the app-wide objects the component graph draws from: the application context, one Orma
 * database, and the five repository interfaces, each bound to its implementation class.
 * DaggerAppComponent wraps every one of these provider methods in a ScopedProvider, so each runs
 * at most once per component.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import android.app.Application;
import android.content.Context;

import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.data.repository.AndroidRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.DropBoxRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.FacebookRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.InstagramRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.TwitterRepositoryImpl;
import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;

public class AppModule {

    private Application application;

    public AppModule(Application application) {
        this.application = application;
    }

    /**
     * Opens the database named "privacy_security" from the given context. In the component that
     * context is the application context, and the result is cached, so all repositories share this
     * one database.
     */
    public OrmaDatabase provideOrmaDatabase(Context context) {
        return OrmaDatabase.builder(context).name("privacy_security").build();
    }

    /**
     * Returns the application's own context. The component caches it and passes it to the
     * database, the Android repository and several use cases and view models.
     */
    public Context provideApplicationContext() {
        return this.application.getApplicationContext();
    }

    /**
     * Each provide*Repository method returns its argument unchanged and only exposes the
     * implementation under its domain interface. The component builds the implementation itself
     * through that class's factory.
     */
    AndroidRepository provideAndroidRepository(AndroidRepositoryImpl impl) {
        return impl;
    }

    public FacebookRepository provideFacebookRepository(FacebookRepositoryImpl impl) {
        return impl;
    }

    public TwitterRepository provideTwitterRepository(TwitterRepositoryImpl impl) {
        return impl;
    }

    public InstagramRepository provideInstagramRepository(InstagramRepositoryImpl impl) {
        return impl;
    }

    public DropBoxRepository provideDropBoxRepository(DropBoxRepositoryImpl impl) {
        return impl;
    }
}
