/*
 * Contract for injecting a CustomCardView; DaggerAppComponent's ViewComponentImpl implements it.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import com.aldatix.privacysecurity.license.presenter.views.CustomCardView;

public interface ViewComponent {
    void inject(CustomCardView cardView);
}
