/*
 * Builds the app's object graph by hand. The root component creates each shared manager on first
 * request, caches it under its own lock, and hands it to the nested components. Hilt's managers
 * reach activities, fragments, the service and view models through those nested components. Every
 * nested builder ignores the activity, fragment, service or handle it is given and builds a fresh,
 * stateless inner component. The inner classes are non-static, so each calls back into the one
 * outer instance and shares its cached managers. Objects with no cache field, such as the use
 * case, the ad request and the helpers, are new on each call.
 */
package com.ib.pribeno.di;

import android.app.Activity;
import android.app.Application;
import android.app.Service;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.google.android.gms.ads.AdRequest;
import com.ib.pribeno.service.ApplicationService;
import com.ib.pribeno.service.ServiceFieldInjector;
import com.ib.pribeno.service.ServiceInjector;
import com.ib.pribeno.ui.analyze.AnalyzeViewModel;
import com.ib.pribeno.ui.analyze.AnalyzingProgressActivity;
import com.ib.pribeno.ui.common.MainActivity;
import com.ib.pribeno.ui.common.MainViewModel;
import com.ib.pribeno.ui.donate.DonateActivity;
import com.ib.pribeno.ui.donate.DonateViewModel;
import com.ib.pribeno.ui.loading.LoadingActivity;
import com.ib.pribeno.ui.loading.LoadingComponent;
import com.ib.pribeno.ui.optimization.OptActivity;
import com.ib.pribeno.ui.optimization.OptimizationComponent;
import com.ib.pribeno.ui.splash.SplashScreenViewModel;
import com.ib.pribeno.ui.uninstaller.UninstallerViewModel;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

import javax.inject.Provider;

import app.core.ActivityLauncher;
import app.core.PermissionHelper;
import app.core.PreferencesManager;
import app.core.ReceiverManager;
import app.core.RemoteConfigManager;
import app.optimization.viewmodel.OptimizationViewModel;
import app.pribeno.ui.MainActivityBinder;
import app.pribeno.ui.MainActivityInitializer;
import app.pribeno.ui.SharPrefBinder;
import app.ui.battery.BatteryFragment;
import app.ui.battery.BatteryFragmentFieldInjector;
import app.ui.battery.BatteryFragmentInjector;
import billing.BillingProvider;
import components.AnalyzeComponent;
import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.FragmentComponent;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ServiceComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.lifecycle.HiltViewModelFactory;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint;
import dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ServiceComponentManager;
import dagger.hilt.internal.GeneratedComponent;
import keys.ViewModelKeys;
import purchase.DonateComponent;
import rating.RatingManager;
import receivers.AddRemoveReceiver;
import receivers.BatteryPowerReceiver;
import receivers.LockUnlockReceiver;
import ui.uninstaller.BroadcastInjector;
import ui.uninstaller.FragmentInjector;
import ui.uninstaller.UninstallerFragment;
import usecase.PostBackUseCase;
import viewmodel.OptimizationViewModelFactory;

/**
 * The component graph that Hilt's code generator would write, written by hand. SuperApp holds the
 * one AppComponent (the singleton scope); Hilt's managers reach the activity-retained, activity,
 * fragment, service and view model components below it through the entry points implemented here.
 */
public final class AppComponent implements GeneratedComponent,
        HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedComponentBuilderEntryPoint,
        ServiceComponentManager.ServiceComponentBuilderEntryPoint {

    /**
     * The application is the only context passed to the cached managers, so none of them holds on
     * to an activity.
     */
    private final Application application;
    /**
     * Each of these stays null until its synchronized accessor first runs; from then on that
     * accessor returns the same instance on every call.
     */
    private PreferencesManager preferencesManager;
    private ActivityLauncher activityLauncher;
    private ReceiverManager receiverManager;
    private RemoteConfigManager remoteConfigManager;
    private BillingProvider billingProvider;
    private Map<String, Provider<ViewModel>> viewModels;

    /**
     * Nothing is built here; every dependency is created lazily by its accessor.
     */
    public AppComponent(Application application) {
        this.application = application;
    }

    /**
     * Synchronizing on the component makes the null check and the creation one step, so two
     * threads can never create two instances.
     */
    synchronized PreferencesManager preferencesManager() {
        if (preferencesManager == null) {
            preferencesManager = new PreferencesManager(application);
        }
        return preferencesManager;
    }

    synchronized ActivityLauncher activityLauncher() {
        if (activityLauncher == null) {
            activityLauncher = new ActivityLauncher(application);
        }
        return activityLauncher;
    }

    /** One manager for the service and the main screen, so each unregisters what the other registered. */
    synchronized ReceiverManager receiverManager() {
        // The constructor arguments call activityLauncher() and preferencesManager(), which lock
        // the same object. Java monitors are reentrant, so this nesting cannot deadlock, and all
        // three receivers share the cached launcher.
        if (receiverManager == null) {
            receiverManager = new ReceiverManager(application,
                    new BatteryPowerReceiver(activityLauncher()),
                    new LockUnlockReceiver(activityLauncher(), preferencesManager()),
                    new AddRemoveReceiver(activityLauncher()));
        }
        return receiverManager;
    }

    synchronized RemoteConfigManager remoteConfigManager() {
        if (remoteConfigManager == null) {
            remoteConfigManager = new RemoteConfigManager();
        }
        return remoteConfigManager;
    }

    /**
     * This nests reentrant locks in the same way; billing shares the cached preferences and
     * launcher rather than getting its own.
     */
    synchronized BillingProvider billingProvider() {
        if (billingProvider == null) {
            billingProvider = new BillingProvider(application, preferencesManager(), activityLauncher());
        }
        return billingProvider;
    }

    /**
     * This is not cached: each caller gets a new use case, but all of them wrap the same cached
     * config and preferences managers.
     */
    PostBackUseCase postBackUseCase() {
        return new PostBackUseCase(application, remoteConfigManager(), preferencesManager());
    }

    /**
     * Each call builds a new AdRequest, so each view model receives its own.
     */
    AdRequest adRequest() {
        return new AdRequest.Builder().build();
    }

    /** The @HiltViewModel map, keyed as HiltViewModelFactory looks the view models up. */
    synchronized Map<String, Provider<ViewModel>> viewModels() {
        // The map is filled once and then reused. Its values are lambdas, so no view model exists
        // until the factory calls get(), and each get() builds a new one. If two keys were equal,
        // the later put would silently replace the earlier entry.
        if (viewModels == null) {
            viewModels = new LinkedHashMap<>();
            viewModels.put(app.pribeno.ui.ViewModelKeyProvider.getViewModelKey(), () -> new MainViewModel(postBackUseCase()));
            viewModels.put(ui.uninstaller.ViewModelKeyProvider.viewModelKey(), () -> new UninstallerViewModel(application, adRequest(), preferencesManager()));
            viewModels.put(ViewModelKeys.keyOf(SplashScreenViewModel.class.getName()), () -> new SplashScreenViewModel(application, adRequest(), preferencesManager(), postBackUseCase()));
            viewModels.put(ViewModelKeys.keyOf(DonateViewModel.class.getName()), () -> new DonateViewModel(billingProvider()));
            viewModels.put(ViewModelKeys.keyOf(AnalyzeViewModel.class.getName()), () -> new AnalyzeViewModel(application, adRequest(), preferencesManager()));
        }
        return viewModels;
    }

    /**
     * The key set tells Hilt's factory which view models to take from the map; any class outside
     * it falls through to the default factory. Each call returns a new factory object, but all of
     * them read the same cached map.
     */
    DefaultViewModelFactories.InternalFactoryFactory internalFactoryFactory() {
        Set<String> keys = viewModels().keySet();
        // The handle passed in is dropped, so no view model built from this map can receive a
        // SavedStateHandle.
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, keys, new ViewModelComponentBuilder() {
            @Override
            public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ViewModelComponentImpl();
            }
        });
    }

    /**
     * This is the assisted factory: OptActivity supplies optMode and actions at runtime, and the
     * component fills in the rest. Each invocation creates a new view model.
     */
    OptimizationViewModelFactory optimizationViewModelFactory() {
        return (optMode, actions) -> new OptimizationViewModel(application, optMode, actions, adRequest(), preferencesManager());
    }

    @Override
    public ActivityRetainedComponentBuilder retainedComponentBuilder() {
        // The constructor reference serves as the builder's build method, so each retained scope
        // gets its own RetainedComponentImpl and lifecycle.
        return RetainedComponentImpl::new;
    }

    @Override
    public ServiceComponentBuilder serviceComponentBuilder() {
        // The service argument is ignored; injection needs only the outer singletons.
        return new ServiceComponentBuilder() {
            @Override
            public ServiceComponentBuilder service(Service service) {
                return this;
            }

            @Override
            public ServiceComponent build() {
                return new ServiceComponentImpl();
            }
        };
    }

    final class RetainedComponentImpl implements ActivityRetainedComponent, GeneratedComponent,
            ActivityComponentManager.ActivityComponentBuilderEntryPoint,
            HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
        /**
         * The lifecycle is taken from Hilt's factory through a raw Provider and cast. There is one
         * per retained component, and getActivityRetainedLifecycle always returns that same
         * object.
         */
        private final ActivityRetainedLifecycle lifecycle =
                (ActivityRetainedLifecycle) ((Provider<?>) ActivityRetainedComponentManager_Lifecycle_Factory.create()).get();

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            return lifecycle;
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // The activity argument is ignored, and every build returns a new, stateless
            // ActivityComponentImpl.
            return new ActivityComponentBuilder() {
                @Override
                public ActivityComponentBuilder activity(Activity activity) {
                    return this;
                }

                @Override
                public ActivityComponent build() {
                    return new ActivityComponentImpl();
                }
            };
        }
    }

    /**
     * Implementing each screen's injector interface lets every base activity cast the generated
     * component to its own interface and call inject.
     */
    final class ActivityComponentImpl implements ActivityComponent, GeneratedComponent,
            FragmentComponentManager.FragmentComponentBuilderEntryPoint, DefaultViewModelFactories.ActivityEntryPoint,
            MainActivityInitializer, AnalyzeComponent, DonateComponent, LoadingComponent, OptimizationComponent {

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Activities and fragments share one view model key set, so a view model resolves the
            // same way whether an activity or a fragment asks for it.
            return internalFactoryFactory();
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            return new FragmentComponentBuilder() {
                @Override
                public FragmentComponentBuilder fragment(Fragment fragment) {
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new FragmentComponentImpl();
                }
            };
        }

        @Override
        public void initialize(MainActivity activity) {
            // RatingManager is built new for each MainActivity on the application context, unlike
            // the cached managers passed next.
            MainActivityBinder.bindNavigation(activity, new RatingManager(activity.getApplicationContext()));
            MainActivityBinder.bindInitializer(activity, preferencesManager());
            MainActivityBinder.bindCallbacks(activity, receiverManager());
        }

        /**
         * AnalyzingProgressActivity has no fields filled from this graph.
         */
        @Override
        public void inject(AnalyzingProgressActivity activity) {
        }

        @Override
        public void inject(DonateActivity activity) {
            // This is the same cached provider that DonateViewModel receives through the view
            // model map.
            activity.billingProvider = billingProvider();
        }

        @Override
        public void inject(LoadingActivity activity) {
            SharPrefBinder.setSharPref(activity, preferencesManager());
        }

        @Override
        public void inject(OptActivity activity) {
            // The activity stores the factory and builds its view model later, once it knows the
            // mode and the actions.
            activity.setOptimizationViewModelAssistedFactory(optimizationViewModelFactory());
        }
    }

    final class FragmentComponentImpl implements FragmentComponent, GeneratedComponent,
            DefaultViewModelFactories.FragmentEntryPoint, BatteryFragmentInjector, FragmentInjector {

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return internalFactoryFactory();
        }

        @Override
        public void inject(BatteryFragment fragment) {
            // Each fragment injection builds a new PermissionHelper over the shared preferences.
            BatteryFragmentFieldInjector.injectPermissionManager(fragment, new PermissionHelper(application, preferencesManager()));
        }

        @Override
        public void inject(UninstallerFragment fragment) {
            // The uninstaller fragment shares the single receiver manager with the service and
            // MainActivity.
            BroadcastInjector.setBroadcastReceiverManager(fragment, receiverManager());
        }
    }

    final class ServiceComponentImpl implements ServiceComponent, GeneratedComponent, ServiceInjector {
        @Override
        public void inject(ApplicationService applicationService) {
            // This runs within InjectableService.onCreate, before ApplicationService registers its
            // receivers.
            ServiceFieldInjector.inject(applicationService, receiverManager());
        }
    }

    final class ViewModelComponentImpl implements ViewModelComponent, GeneratedComponent,
            HiltViewModelFactory.ViewModelFactoriesEntryPoint {
        @Override
        public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
            // HiltViewModelFactory looks up the requested view model's key in this map and calls
            // that entry's provider.
            return viewModels();
        }
    }
}
