/*
 * Wires the app's object graph from providers: a root component holding app-wide providers, plus
 * two inner subcomponents that read them. Callers go through builder().appModule(...).build(),
 * then call activityComponent or viewComponent for a screen or card view and pass the target to
 * inject. initialize creates the context, database and repository providers once and wraps them in
 * ScopedProvider, so each of those objects is built only once per DaggerAppComponent. Use cases
 * and view models are plain factories that each subcomponent creates again. Because every
 * subcomponent's factories read the outer fields, all screens share the same repositories and
 * database.
 */
package com.aldatix.privacysecurity.license.presenter.di;

import android.content.Context;

import com.aldatix.privacysecurity.license.NotificationService;
import com.aldatix.privacysecurity.license.NotificationService_MembersInjector;
import com.aldatix.privacysecurity.license.data.entities.OrmaDatabase;
import com.aldatix.privacysecurity.license.data.repository.AndroidRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.AndroidRepositoryImpl_Factory;
import com.aldatix.privacysecurity.license.data.repository.DropBoxRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.DropBoxRepositoryImpl_Factory;
import com.aldatix.privacysecurity.license.data.repository.FacebookRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.FacebookRepositoryImpl_Factory;
import com.aldatix.privacysecurity.license.data.repository.InstagramRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.InstagramRepositoryImpl_Factory;
import com.aldatix.privacysecurity.license.data.repository.TwitterRepositoryImpl;
import com.aldatix.privacysecurity.license.data.repository.TwitterRepositoryImpl_Factory;
import com.aldatix.privacysecurity.license.domain.repository.AndroidRepository;
import com.aldatix.privacysecurity.license.domain.repository.DropBoxRepository;
import com.aldatix.privacysecurity.license.domain.repository.FacebookRepository;
import com.aldatix.privacysecurity.license.domain.repository.InstagramRepository;
import com.aldatix.privacysecurity.license.domain.repository.TwitterRepository;
import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.GetItemUsecase_Factory;
import com.aldatix.privacysecurity.license.domain.usecase.NotificationUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.NotificationUsecase_Factory;
import com.aldatix.privacysecurity.license.domain.usecase.RegisterServiceUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.RegisterServiceUsecase_Factory;
import com.aldatix.privacysecurity.license.domain.usecase.RevokeItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.RevokeItemUsecase_Factory;
import com.aldatix.privacysecurity.license.domain.usecase.ScanItemUseCase;
import com.aldatix.privacysecurity.license.domain.usecase.ScanItemUseCase_Factory;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase;
import com.aldatix.privacysecurity.license.domain.usecase.UpdateItemUsecase_Factory;
import com.aldatix.privacysecurity.license.presenter.activities.AppDetailActivity;
import com.aldatix.privacysecurity.license.presenter.activities.AppDetailActivity_MembersInjector;
import com.aldatix.privacysecurity.license.presenter.activities.AppListActivity;
import com.aldatix.privacysecurity.license.presenter.activities.AppListActivity_MembersInjector;
import com.aldatix.privacysecurity.license.presenter.activities.MainActivity;
import com.aldatix.privacysecurity.license.presenter.activities.MainActivity_MembersInjector;
import com.aldatix.privacysecurity.license.presenter.activities.SNSAppDetailActivity;
import com.aldatix.privacysecurity.license.presenter.activities.SNSAppDetailActivity_MembersInjector;
import com.aldatix.privacysecurity.license.presenter.activities.SNSListActivity;
import com.aldatix.privacysecurity.license.presenter.activities.SNSListActivity_MembersInjector;
import com.aldatix.privacysecurity.license.presenter.activities.SNSRegisterSettingActivity;
import com.aldatix.privacysecurity.license.presenter.activities.SNSRegisterSettingActivity_MembersInjector;
import com.aldatix.privacysecurity.license.presenter.activities.ScanActivity;
import com.aldatix.privacysecurity.license.presenter.activities.ScanActivity_MembersInjector;
import com.aldatix.privacysecurity.license.presenter.viewmodel.AppDetailActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.viewmodel.AppDetailActivityViewModel_Factory;
import com.aldatix.privacysecurity.license.presenter.viewmodel.AppListActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.viewmodel.AppListActivityViewModel_Factory;
import com.aldatix.privacysecurity.license.presenter.viewmodel.CustomCardViewModel;
import com.aldatix.privacysecurity.license.presenter.viewmodel.CustomCardViewModel_Factory;
import com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.viewmodel.MainActivityViewModel_Factory;
import com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.viewmodel.SNSAppDetailActivityViewModel_Factory;
import com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.viewmodel.SNSListActivityViewModel_Factory;
import com.aldatix.privacysecurity.license.presenter.viewmodel.ScanActivityViewModel;
import com.aldatix.privacysecurity.license.presenter.viewmodel.ScanActivityViewModel_Factory;
import com.aldatix.privacysecurity.license.presenter.views.CustomCardView;
import com.aldatix.privacysecurity.license.presenter.views.CustomCardView_MembersInjector;

import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import dagger.internal.ScopedProvider;

import javax.inject.Provider;

public final class DaggerAppComponent implements AppComponent {
  /**
   * These fields are filled once by initialize and never reassigned. Each later provider captures
   * the earlier ones it is given by reference when it is created.
   */
  private Provider<Context> provideApplicationContextProvider;
  private Provider<OrmaDatabase> provideOrmaDatabaseProvider;
  /**
   * Each repository has two fields. The Impl factory is not cached here. The interface provider
   * wraps the module method in ScopedProvider, and consumers take only the interface providers, so
   * they all see one instance per repository type.
   */
  private Provider<AndroidRepositoryImpl> androidRepositoryImplProvider;
  private Provider<AndroidRepository> provideAndroidRepositoryProvider;
  private Provider<FacebookRepositoryImpl> facebookRepositoryImplProvider;
  private Provider<FacebookRepository> provideFacebookRepositoryProvider;
  private Provider<TwitterRepositoryImpl> twitterRepositoryImplProvider;
  private Provider<TwitterRepository> provideTwitterRepositoryProvider;
  private Provider<InstagramRepositoryImpl> instagramRepositoryImplProvider;
  private Provider<InstagramRepository> provideInstagramRepositoryProvider;
  private Provider<DropBoxRepositoryImpl> dropBoxRepositoryImplProvider;
  private Provider<DropBoxRepository> provideDropBoxRepositoryProvider;
  /**
   * Not wrapped in ScopedProvider, so this component caches no NotificationUsecase instance.
   */
  private Provider<NotificationUsecase> notificationUsecaseProvider;
  private MembersInjector<NotificationService> notificationServiceMembersInjector;

  /**
   * Private, so the only way in is Builder.build, which has already refused a missing AppModule.
   * The assert is checked only when assertions are enabled.
   */
  private DaggerAppComponent(Builder builder) {
    assert builder != null;
    initialize(builder);
  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Order matters here. Each create call captures the current value of the fields it receives, so
   * a provider must be assigned before any provider that depends on it. For example, moving the
   * database assignment above the context assignment would hand null to the database factory.
   */
  private void initialize(final Builder builder) {

    // Wrapped in ScopedProvider, so AppModule.provideApplicationContext runs on the first get and
    // every later get returns that same Context.
    this.provideApplicationContextProvider =
        ScopedProvider.create(AppModule_ProvideApplicationContextFactory.create(builder.appModule));

    // Needs the context provider assigned just above. Because it is scoped, only one OrmaDatabase
    // is built, and every repository below shares it.
    this.provideOrmaDatabaseProvider =
        ScopedProvider.create(
            AppModule_ProvideOrmaDatabaseFactory.create(
                builder.appModule, provideApplicationContextProvider));

    // The Android repository is the only one that also takes the context; the other four take only
    // the database.
    this.androidRepositoryImplProvider =
        AndroidRepositoryImpl_Factory.create(
            provideApplicationContextProvider, provideOrmaDatabaseProvider);

    // Binds the interface to the impl through the module. Because of the ScopedProvider, the impl
    // factory is asked for an instance at most once.
    this.provideAndroidRepositoryProvider =
        ScopedProvider.create(
            AppModule_ProvideAndroidRepositoryFactory.create(
                builder.appModule, androidRepositoryImplProvider));

    // The noOp injector performs no member injection, so the impl receives only the database,
    // through the factory.
    this.facebookRepositoryImplProvider =
        FacebookRepositoryImpl_Factory.create(
            MembersInjectors.<FacebookRepositoryImpl>noOp(), provideOrmaDatabaseProvider);

    this.provideFacebookRepositoryProvider =
        ScopedProvider.create(
            AppModule_ProvideFacebookRepositoryFactory.create(
                builder.appModule, facebookRepositoryImplProvider));

    // Twitter, Instagram and DropBox repeat the same two steps: an uncached impl factory over the
    // shared database, then a scoped interface binding through AppModule.
    this.twitterRepositoryImplProvider =
        TwitterRepositoryImpl_Factory.create(
            MembersInjectors.<TwitterRepositoryImpl>noOp(), provideOrmaDatabaseProvider);

    this.provideTwitterRepositoryProvider =
        ScopedProvider.create(
            AppModule_ProvideTwitterRepositoryFactory.create(
                builder.appModule, twitterRepositoryImplProvider));

    this.instagramRepositoryImplProvider =
        InstagramRepositoryImpl_Factory.create(
            MembersInjectors.<InstagramRepositoryImpl>noOp(), provideOrmaDatabaseProvider);

    this.provideInstagramRepositoryProvider =
        ScopedProvider.create(
            AppModule_ProvideInstagramRepositoryFactory.create(
                builder.appModule, instagramRepositoryImplProvider));

    this.dropBoxRepositoryImplProvider =
        DropBoxRepositoryImpl_Factory.create(
            MembersInjectors.<DropBoxRepositoryImpl>noOp(), provideOrmaDatabaseProvider);

    this.provideDropBoxRepositoryProvider =
        ScopedProvider.create(
            AppModule_ProvideDropBoxRepositoryFactory.create(
                builder.appModule, dropBoxRepositoryImplProvider));

    // Must follow all five repository providers. Nothing caches the use case, but the repositories
    // inside it are always the shared scoped ones.
    this.notificationUsecaseProvider =
        NotificationUsecase_Factory.create(
            provideAndroidRepositoryProvider,
            provideFacebookRepositoryProvider,
            provideTwitterRepositoryProvider,
            provideInstagramRepositoryProvider,
            provideDropBoxRepositoryProvider);

    // Built over notificationUsecaseProvider, which supplies the service's use case when
    // inject(NotificationService) runs.
    this.notificationServiceMembersInjector =
        NotificationService_MembersInjector.create(
            MembersInjectors.noOp(), notificationUsecaseProvider);
  }

  /**
   * NotificationService is the only type injected at root level; activities and views must first
   * obtain a subcomponent.
   */
  @Override
  public void inject(final NotificationService service) {
    notificationServiceMembersInjector.injectMembers(service);
  }

  /**
   * Each call creates a new subcomponent with its own uncached use case and view model providers,
   * while the repositories and database stay the ones held here. For example, two activities that
   * each call activityComponent get separate ActivityComponentImpl objects but the same
   * OrmaDatabase.
   */
  @Override
  public ActivityComponent activityComponent(final ActivityModule activityModule) {
    return new ActivityComponentImpl(activityModule);
  }

  /**
   * Follows the same pattern as activityComponent, but for custom views: a new ViewComponentImpl
   * on every call.
   */
  @Override
  public ViewComponent viewComponent(final ViewModule viewModule) {
    return new ViewComponentImpl(viewModule);
  }

  /**
   * Collects the one required module so that build can fail fast instead of producing a component
   * with a null module.
   */
  public static final class Builder {
    private AppModule appModule;

    private Builder() {}

    /**
     * Throws IllegalStateException if appModule(...) was never called, as in builder().build().
     */
    public AppComponent build() {
      if (appModule == null) {
        throw new IllegalStateException("appModule must be set");
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Rejects null immediately with NullPointerException. A second call replaces the earlier
     * module. Returns this so calls can be chained.
     */
    public Builder appModule(final AppModule appModule) {
      if (appModule == null) {
        throw new NullPointerException("appModule");
      }
      this.appModule = appModule;
      return this;
    }
  }

  /**
   * Per-activity subcomponent. As an inner class it reads the outer scoped providers directly and
   * adds no caching of its own, so every use case and view model it provides is built over the
   * shared repositories.
   */
  private final class ActivityComponentImpl implements ActivityComponent {
    private Provider<GetItemUsecase> getItemUsecaseProvider;
    private Provider<MainActivityViewModel> mainActivityViewModelProvider;
    private MembersInjector<MainActivity> mainActivityMembersInjector;
    private Provider<ScanItemUseCase> scanItemUseCaseProvider;
    private Provider<ScanActivityViewModel> scanActivityViewModelProvider;
    private MembersInjector<ScanActivity> scanActivityMembersInjector;
    private Provider<UpdateItemUsecase> updateItemUsecaseProvider;
    private Provider<RevokeItemUsecase> revokeItemUsecaseProvider;
    private Provider<SNSListActivityViewModel> sNSListActivityViewModelProvider;
    private MembersInjector<SNSListActivity> sNSListActivityMembersInjector;
    private Provider<AppListActivityViewModel> appListActivityViewModelProvider;
    private MembersInjector<AppListActivity> appListActivityMembersInjector;
    private Provider<AppDetailActivityViewModel> appDetailActivityViewModelProvider;
    private MembersInjector<AppDetailActivity> appDetailActivityMembersInjector;
    private Provider<SNSAppDetailActivityViewModel> sNSAppDetailActivityViewModelProvider;
    private MembersInjector<SNSAppDetailActivity> sNSAppDetailActivityMembersInjector;
    private Provider<RegisterServiceUsecase> registerServiceUsecaseProvider;
    private MembersInjector<SNSRegisterSettingActivity> sNSRegisterSettingActivityMembersInjector;
    private MembersInjector<NotificationService> notificationServiceMembersInjector;
    private final ActivityModule activityModule;

    /**
     * A null module fails here with NullPointerException before any provider is built.
     */
    private ActivityComponentImpl(final ActivityModule activityModule) {

      if (activityModule == null) {
        throw new NullPointerException();
      }
      this.activityModule = activityModule;

      initialize();
    }

    /**
     * Order again matters. Use case providers come before the view model providers that capture
     * them, and view model providers come before the injectors built over them.
     */
    private void initialize() {

      // One GetItemUsecase provider for this subcomponent, passed to all five view model
      // factories. It is unscoped, so it caches no instance between them.
      this.getItemUsecaseProvider =
          GetItemUsecase_Factory.create(
              provideAndroidRepositoryProvider,
              provideFacebookRepositoryProvider,
              provideTwitterRepositoryProvider,
              provideInstagramRepositoryProvider,
              provideDropBoxRepositoryProvider);

      // The main screen view model gets only the application context and item reading. The noOp
      // injector means the view model itself receives no extra member injection.
      this.mainActivityViewModelProvider =
          MainActivityViewModel_Factory.create(
              MembersInjectors.<MainActivityViewModel>noOp(),
              provideApplicationContextProvider,
              getItemUsecaseProvider);

      this.mainActivityMembersInjector =
          MainActivity_MembersInjector.create(
              MembersInjectors.noOp(), mainActivityViewModelProvider);

      // Takes the context plus all five repositories. It also feeds the app list and app detail
      // view models below.
      this.scanItemUseCaseProvider =
          ScanItemUseCase_Factory.create(
              provideApplicationContextProvider,
              provideAndroidRepositoryProvider,
              provideFacebookRepositoryProvider,
              provideTwitterRepositoryProvider,
              provideInstagramRepositoryProvider,
              provideDropBoxRepositoryProvider);

      this.scanActivityViewModelProvider =
          ScanActivityViewModel_Factory.create(
              MembersInjectors.<ScanActivityViewModel>noOp(), scanItemUseCaseProvider);

      this.scanActivityMembersInjector =
          ScanActivity_MembersInjector.create(
              MembersInjectors.noOp(), scanActivityViewModelProvider);

      // Update takes all five repositories. Revoke, below, takes only the Facebook, Twitter,
      // Instagram and DropBox ones and leaves out the Android repository.
      this.updateItemUsecaseProvider =
          UpdateItemUsecase_Factory.create(
              provideAndroidRepositoryProvider,
              provideFacebookRepositoryProvider,
              provideTwitterRepositoryProvider,
              provideInstagramRepositoryProvider,
              provideDropBoxRepositoryProvider);

      this.revokeItemUsecaseProvider =
          RevokeItemUsecase_Factory.create(
              provideFacebookRepositoryProvider,
              provideTwitterRepositoryProvider,
              provideInstagramRepositoryProvider,
              provideDropBoxRepositoryProvider);

      // The SNS list and SNS detail view models take get, update and revoke. The app list and app
      // detail view models take get, update and scan instead.
      this.sNSListActivityViewModelProvider =
          SNSListActivityViewModel_Factory.create(
              MembersInjectors.<SNSListActivityViewModel>noOp(),
              provideApplicationContextProvider,
              getItemUsecaseProvider,
              updateItemUsecaseProvider,
              revokeItemUsecaseProvider);

      this.sNSListActivityMembersInjector =
          SNSListActivity_MembersInjector.create(
              MembersInjectors.noOp(), sNSListActivityViewModelProvider);

      this.appListActivityViewModelProvider =
          AppListActivityViewModel_Factory.create(
              MembersInjectors.<AppListActivityViewModel>noOp(),
              provideApplicationContextProvider,
              getItemUsecaseProvider,
              updateItemUsecaseProvider,
              scanItemUseCaseProvider);

      this.appListActivityMembersInjector =
          AppListActivity_MembersInjector.create(
              MembersInjectors.noOp(), appListActivityViewModelProvider);

      this.appDetailActivityViewModelProvider =
          AppDetailActivityViewModel_Factory.create(
              MembersInjectors.<AppDetailActivityViewModel>noOp(),
              provideApplicationContextProvider,
              getItemUsecaseProvider,
              updateItemUsecaseProvider,
              scanItemUseCaseProvider);

      this.appDetailActivityMembersInjector =
          AppDetailActivity_MembersInjector.create(
              MembersInjectors.noOp(), appDetailActivityViewModelProvider);

      this.sNSAppDetailActivityViewModelProvider =
          SNSAppDetailActivityViewModel_Factory.create(
              MembersInjectors.<SNSAppDetailActivityViewModel>noOp(),
              provideApplicationContextProvider,
              getItemUsecaseProvider,
              updateItemUsecaseProvider,
              revokeItemUsecaseProvider);

      this.sNSAppDetailActivityMembersInjector =
          SNSAppDetailActivity_MembersInjector.create(
              MembersInjectors.noOp(), sNSAppDetailActivityViewModelProvider);

      // Takes the context and the four non-Android repositories. It is passed straight to the
      // SNSRegisterSettingActivity injector below, with no view model in between.
      this.registerServiceUsecaseProvider =
          RegisterServiceUsecase_Factory.create(
              provideApplicationContextProvider,
              provideFacebookRepositoryProvider,
              provideTwitterRepositoryProvider,
              provideInstagramRepositoryProvider,
              provideDropBoxRepositoryProvider);

      this.sNSRegisterSettingActivityMembersInjector =
          SNSRegisterSettingActivity_MembersInjector.create(
              MembersInjectors.noOp(), registerServiceUsecaseProvider);

      // Built over the outer notificationUsecaseProvider, the same one the root-level injector
      // uses.
      this.notificationServiceMembersInjector =
          NotificationService_MembersInjector.create(
              MembersInjectors.noOp(), notificationUsecaseProvider);
    }

    /**
     * Each inject method forwards to the injector that initialize built for that activity type.
     * For example, inject(MainActivity) reaches the injector over mainActivityViewModelProvider,
     * whose view model combines the shared Context with a GetItemUsecase over the five shared
     * repositories.
     */
    @Override
    public void inject(final MainActivity activity) {
      mainActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final ScanActivity activity) {
      scanActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final SNSListActivity activity) {
      sNSListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final AppListActivity activity) {
      appListActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final AppDetailActivity activity) {
      appDetailActivityMembersInjector.injectMembers(activity);
    }

    @Override
    public void inject(final SNSAppDetailActivity activity) {
      sNSAppDetailActivityMembersInjector.injectMembers(activity);
    }

    /**
     * Unlike the other six activity injections, this one draws a RegisterServiceUsecase rather
     * than a view model.
     */
    @Override
    public void inject(final SNSRegisterSettingActivity activity) {
      sNSRegisterSettingActivityMembersInjector.injectMembers(activity);
    }
  }

  /**
   * Subcomponent for custom views, created on each viewComponent call. Like ActivityComponentImpl,
   * it reads the outer scoped repositories.
   */
  private final class ViewComponentImpl implements ViewComponent {
    private final ViewModule viewModule;
    private Provider<GetItemUsecase> getItemUsecaseProvider;
    private Provider<CustomCardViewModel> customCardViewModelProvider;
    private MembersInjector<CustomCardView> customCardViewMembersInjector;
    private MembersInjector<NotificationService> notificationServiceMembersInjector;

    /**
     * A null module fails fast with NullPointerException before initialize runs.
     */
    private ViewComponentImpl(final ViewModule viewModule) {

      if (viewModule == null) {
        throw new NullPointerException();
      }
      this.viewModule = viewModule;

      initialize();
    }

    private void initialize() {

      // A separate GetItemUsecase provider from the one in ActivityComponentImpl, built over the
      // same shared repositories.
      this.getItemUsecaseProvider =
          GetItemUsecase_Factory.create(
              provideAndroidRepositoryProvider,
              provideFacebookRepositoryProvider,
              provideTwitterRepositoryProvider,
              provideInstagramRepositoryProvider,
              provideDropBoxRepositoryProvider);

      // The card view model needs only the get use case and takes no context.
      this.customCardViewModelProvider =
          CustomCardViewModel_Factory.create(
              MembersInjectors.<CustomCardViewModel>noOp(), getItemUsecaseProvider);

      this.customCardViewMembersInjector =
          CustomCardView_MembersInjector.create(
              MembersInjectors.noOp(), customCardViewModelProvider);

      this.notificationServiceMembersInjector =
          NotificationService_MembersInjector.create(
              MembersInjectors.noOp(), notificationUsecaseProvider);
    }

    /**
     * The card view is the only injection target here; it is served by the injector over
     * customCardViewModelProvider.
     */
    @Override
    public void inject(final CustomCardView view) {
      customCardViewMembersInjector.injectMembers(view);
    }
  }
}
