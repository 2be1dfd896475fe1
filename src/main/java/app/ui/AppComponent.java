/*
 * Builds and caches the objects the app's screens need through a tree of nested components:
 * AppComponent at the root, ActivityRetainedComponent below it, and under that ActivityComponent,
 * FragmentComponent and ViewModelComponent, each created by a builder that passes down references
 * to its parents. Application-wide objects (preferences, Jackson mapper, ZXingProcessor, database,
 * DAO, repository) each start as a MemoizedSentinel and are built once, on first request, under
 * double-checked locking. Building one pulls its inputs through the other provide methods, so
 * asking for the repository can open the database. The activity and fragment inject methods copy
 * these objects and per-activity caches into screen fields, and ViewModels are created through a
 * map from class name to an index-based ViewModelFactory.
 */
package app.ui;

import android.app.Activity;
import android.app.Application;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.SavedStateHandle;
import androidx.lifecycle.ViewModel;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.module.kotlin.ExtensionsKt;
import com.gmail.ecogeo.qrcode.BarcodeDetailActivity;
import com.gmail.ecogeo.qrcode.BarcodeImageViewActivity;
import com.gmail.ecogeo.qrcode.GenerationFormActivity;
import com.gmail.ecogeo.qrcode.GenerationFragment;
import com.gmail.ecogeo.qrcode.MainActivity;
import com.gmail.ecogeo.qrcode.MyApplication;
import com.gmail.ecogeo.qrcode.RecordFragment;
import com.gmail.ecogeo.qrcode.ScanFragment;
import com.gmail.ecogeo.qrcode.ScanImageCropActivity;
import com.gmail.ecogeo.qrcode.support.MyDatabase;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel;
import com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel;
import com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel;
import com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel;
import com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel;

import app.settings.AppUtils;
import app.launcher.ProgressIndicator;
import app.barcode.convert.AppPreferences;
import app.barcode.coroutine.ScannedBarcodeHandler;
import app.barcode.dao.BarcodeDao;
import app.barcode.dao.BarcodeRepository;
import app.qrcode.zxing.ZXingProcessor;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_Lifecycle_Factory;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideApplicationFactory;
import dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory;
import dagger.internal.DoubleCheck;
import dagger.internal.MapBuilder;
import dagger.internal.MemoizedSentinel;
import javax.inject.Provider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Root of the tree: each child component keeps this instance as singletonComponent and reaches the
 * application-wide objects only through its provide methods.
 */
public final class AppComponent extends ApplicationComponentBase {

    /**
     * Reference to this root, passed into each ActivityRetainedComponentBuilder by
     * retainedComponentBuilder.
     */
    public final AppComponent self = this;

    /**
     * Kept from the constructor and passed to every provideContext call below.
     */
    public final ApplicationContextModule singletonModule;

    /**
     * Holds a MemoizedSentinel until providePrefsStore first runs, then the single AppPreferences;
     * volatile so a thread reading it outside the lock sees a completely constructed object.
     */
    public volatile Object prefsStore = new MemoizedSentinel();
    /**
     * Double-checked lazy creation: once the field holds a real object, the first read returns it
     * without locking. While it still holds the sentinel, callers lock on that sentinel object,
     * which all of them saw, and read again, so only the first to enter builds. Example: two
     * threads arrive together and both see the sentinel; thread A builds and stores the
     * preferences, then thread B enters the lock, rereads the field, finds A's object and returns
     * it.
     */
    public final AppPreferences providePrefsStore() {
        Object localInstance = this.prefsStore;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                // The second read inside the lock catches a value stored by another thread between
                // the first read and taking the lock.
                localInstance = this.prefsStore;
                if (localInstance instanceof MemoizedSentinel) {
                    AppPreferences object = new AppPreferences(ApplicationContextModule_ProvideContextFactory.provideContext(singletonModule));
                    // Dagger's reentrancy guard: it passes while the field still holds the
                    // sentinel or the same object, and throws IllegalStateException if building
                    // this object recursively stored a different one.
                    DoubleCheck.reentrantCheck(this.prefsStore, object);
                    localInstance = object;
                    // Replacing the sentinel is what sends every later call down the unlocked path
                    // at the top.
                    this.prefsStore = localInstance;
                }
            }
        }
        return (AppPreferences) localInstance;
    }

    /**
     * Same sentinel scheme as prefsStore, holding the one ObjectMapper shared with ZXingProcessor.
     */
    public volatile Object objectMapper = new MemoizedSentinel();
    public final ObjectMapper provideObjectMapper() {
        Object localInstance = this.objectMapper;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.objectMapper;
                if (localInstance instanceof MemoizedSentinel) {
                    // jackson-module-kotlin's helper, which returns an ObjectMapper with the
                    // Kotlin module registered.
                    ObjectMapper object = ExtensionsKt.jacksonObjectMapper();
                    // Without this check a null would be stored and, since null is not a
                    // MemoizedSentinel, returned from every later call without another attempt.
                    Objects.requireNonNull(object,
                            "Cannot return null from a non-@Nullable @Provides method");
                    DoubleCheck.reentrantCheck(this.objectMapper, object);
                    localInstance = object;
                    this.objectMapper = localInstance;
                }
            }
        }
        return (ObjectMapper) localInstance;
    }

    public volatile Object zxingProcessor = new MemoizedSentinel();
    /**
     * Static, with the component passed as $this, so ViewModelFactory.get can call it on the root
     * it reads from its ViewModelComponent. Building the processor first resolves the mapper and
     * preferences through their own provide methods, each taking its own sentinel's lock while
     * this one is held.
     */
    public static ZXingProcessor provideZXingProcessor(final AppComponent $this) {
        Object localInstance = $this.zxingProcessor;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = $this.zxingProcessor;
                if (localInstance instanceof MemoizedSentinel) {
                    ZXingProcessor object = new ZXingProcessor(
                            ApplicationContextModule_ProvideContextFactory.provideContext($this.singletonModule),
                            $this.provideObjectMapper(),
                            $this.providePrefsStore()
                    );
                    DoubleCheck.reentrantCheck($this.zxingProcessor, object);
                    localInstance = object;
                    $this.zxingProcessor = localInstance;
                }
            }
        }
        return (ZXingProcessor) localInstance;
    }

    /**
     * Sentinel slot for the one MyDatabase; both the DAO and, through it, the repository come from
     * this instance.
     */
    public volatile Object database = new MemoizedSentinel();
    public final MyDatabase provideDatabase() {
        Object localInstance = this.database;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.database;
                if (localInstance instanceof MemoizedSentinel) {
                    // The database is opened lazily, on the first request for it or for the DAO or
                    // repository, not when the component is constructed.
                    MyDatabase object = AppUtils.buildDatabase(ApplicationContextModule_ProvideContextFactory.provideContext(this.singletonModule));
                    DoubleCheck.reentrantCheck(this.database, object);
                    localInstance = object;
                    this.database = localInstance;
                }
            }
        }
        return (MyDatabase) localInstance;
    }

    public volatile Object barcodeDao = new MemoizedSentinel();
    /**
     * The DAO is taken from the cached database, so repeated calls and the repository all use the
     * same DAO; a null from barcodeDao() fails at requireNonNull instead of being cached.
     */
    public final BarcodeDao provideBarcodeDao() {
        Object localInstance = this.barcodeDao;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = this.barcodeDao;
                if (localInstance instanceof MemoizedSentinel) {
                    // Calling provideDatabase inside this lock nests the database's lock inside
                    // the DAO's; the database is still built only once, whichever of the two is
                    // requested first.
                    MyDatabase myDatabase = provideDatabase();
                    BarcodeDao object = myDatabase.barcodeDao();
                    Objects.requireNonNull(object, "Cannot return null from a non-@Nullable @Provides method");
                    DoubleCheck.reentrantCheck(this.barcodeDao, object);
                    localInstance = object;
                    this.barcodeDao = localInstance;
                }
            }
        }
        return (BarcodeDao) localInstance;
    }

    /**
     * Sentinel slot for the BarcodeRepository shared by every ViewModel that asks for one.
     */
    public volatile Object recordRepository = new MemoizedSentinel();
    /**
     * Static for the same reason as provideZXingProcessor. It shares the single DAO and
     * database.
     */
    public static BarcodeRepository provideRecordRepository(final AppComponent $this) {
        Object localInstance = $this.recordRepository;
        if (localInstance instanceof MemoizedSentinel) {
            synchronized (localInstance) {
                localInstance = $this.recordRepository;
                if (localInstance instanceof MemoizedSentinel) {
                    // Resolving the DAO here may in turn open the database, all while this lock is
                    // held.
                    BarcodeRepository object = new BarcodeRepository($this.provideBarcodeDao());
                    DoubleCheck.reentrantCheck($this.recordRepository, object);
                    localInstance = object;
                    $this.recordRepository = localInstance;
                }
            }
        }
        return (BarcodeRepository) localInstance;
    }

    /**
     * Only the module is stored; child components receive this root later through self and the
     * builders.
     */
    public AppComponent(final ApplicationContextModule applicationContextModule,
                        ComponentAccess placeholder) {
        this.singletonModule = applicationContextModule;
    }

    @Override
    public void injectApplication(final MyApplication myApplication) {
    }

    /**
     * Each call returns a new builder, and each build() on it a new ActivityRetainedComponent with
     * its own lifecycle slot.
     */
    @Override
    public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
        return new ActivityRetainedComponentBuilder(self, null);
    }

    /**
     * Layer between the root and the per-activity components: it keeps the root, owns one lazily
     * made ActivityRetainedLifecycle, and hands itself and the root to every
     * ActivityComponentBuilder it creates.
     */
    public static final class ActivityRetainedComponent extends ActivityRetainedComponentBase {

        public final ActivityRetainedComponent self = this;
        /**
         * Sentinel slot for the lifecycle object returned by getActivityRetainedLifecycle.
         */
        public volatile Object lazyComponent = new MemoizedSentinel();
        public final AppComponent singletonComponent;

        public ActivityRetainedComponent(final AppComponent singletonComponent,
                                         ComponentAccess placeholder) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            // A fresh builder per call. If activity() is never called on it, the built
            // ActivityComponent holds a null activity and provideActivity later throws
            // NullPointerException at requireNonNull.
            return new ActivityComponentBuilder(singletonComponent, self, null);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Same double-checked creation as the root's provide methods, so repeated calls on
            // this component return one lifecycle object.
            Object localInstance = this.lazyComponent;
            if (localInstance instanceof MemoizedSentinel) {
                synchronized (localInstance) {
                    localInstance = this.lazyComponent;
                    if (localInstance instanceof MemoizedSentinel) {
                        Object object = ActivityRetainedComponentManager_Lifecycle_Factory.newInstance();
                        DoubleCheck.reentrantCheck(this.lazyComponent, object);
                        localInstance = object;
                        this.lazyComponent = localInstance;
                    }
                }
            }
            return (ActivityRetainedLifecycle) localInstance;
        }

        /**
         * Scope for one set of ViewModel creations: it holds the root, the retained component and
         * the SavedStateHandle given to its builder, and supplies the name-to-provider map.
         */
        public static final class ViewModelComponent extends ViewModelComponentBase {

            /**
             * Created lazily in getHiltViewModelMap() and reused afterwards. A factory keeps only its index, so each
             * get() still builds a fresh ViewModel.
             */
            public volatile Provider<BarcodeDetailViewModel> barcodeDetailProvider;
            /**
             * This field and the three below follow the same rule as barcodeDetailProvider, for
             * indices 1 to 4 in declaration order.
             */
            public volatile Provider<BarcodeImageViewModel> barcodeImageProvider;
            public volatile Provider<GenerationFormViewModel> generationFormProvider;
            public volatile Provider<RecordViewModel> recordProvider;
            public volatile Provider<ScanViewModel> scanProvider;
            public final ViewModelComponent self = this;
            public final AppComponent singletonComponent;
            public final ActivityRetainedComponent activityRetainedComponent;
            /**
             * Handle taken from ViewModelComponentBuilder, null if savedStateHandle() was never
             * called; only the ViewModels at indices 0 and 1 receive it.
             */
            public final SavedStateHandle savedStateControl;

            public ViewModelComponent(final AppComponent singletonComponent,
                                      final ActivityRetainedComponent activityRetainedComponent,
                                      final SavedStateHandle savedStateControl,
                                      ComponentAccess placeholder) {
                this.singletonComponent = singletonComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.savedStateControl = savedStateControl;
            }

            /**
             * Maps ViewModel class names to providers. Keys must match the names listed in
             * ActivityComponent.getHiltInternalFactoryFactory(). Each index must match its case in ViewModelFactory.get().
             */
            @Override
            public Map<String, Provider<ViewModel>> getHiltViewModelMap() {
                // Expected size 5, one entry per ViewModel put below.
                MapBuilder<String, Provider<ViewModel>> builder = MapBuilder.newMapBuilder(5);
                // Each block reads the field once, creates a factory only when it is still null,
                // then stores it, so later calls reuse it. Two threads racing here may each store
                // their own factory; factories with the same index build the same kind of
                // ViewModel.
                Provider barcodeDetail = barcodeDetailProvider;
                if (barcodeDetail == null) {
                    // Example: on the first call barcodeDetailProvider is null, so a factory with
                    // index 0 is made and stored; on the second call that same factory is put into
                    // the new map.
                    barcodeDetail = new ViewModelFactory<>(
                            singletonComponent,
                            activityRetainedComponent,
                            self,
                            0
                    );
                    barcodeDetailProvider = barcodeDetail;
                }
                builder.put("com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel",
                        (Provider<ViewModel>) barcodeDetail);
                Provider barcodeImage = barcodeImageProvider;
                if (barcodeImage == null) {
                    barcodeImage = new ViewModelFactory<>(
                            singletonComponent,
                            activityRetainedComponent,
                            self,
                            1
                    );
                    barcodeImageProvider = barcodeImage;
                }
                builder.put("com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel",
                        (Provider<ViewModel>) barcodeImage);
                Provider generationForm = generationFormProvider;
                if (generationForm == null) {
                    generationForm = new ViewModelFactory<>(
                            singletonComponent,
                            activityRetainedComponent,
                            self,
                            2
                    );
                    generationFormProvider = generationForm;
                }
                builder.put("com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel",
                        (Provider<ViewModel>) generationForm);
                Provider record = recordProvider;
                if (record == null) {
                    record = new ViewModelFactory<>(
                            singletonComponent,
                            activityRetainedComponent,
                            self,
                            3
                    );
                    recordProvider = record;
                }
                builder.put("com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel",
                        (Provider<ViewModel>) record);
                Provider scan = scanProvider;
                if (scan == null) {
                    scan = new ViewModelFactory<>(
                            singletonComponent,
                            activityRetainedComponent,
                            self,
                            4
                    );
                    scanProvider = scan;
                }
                builder.put("com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel",
                        (Provider<ViewModel>) scan);

                // The map is rebuilt on every call, but its values are the cached factories.
                return builder.build();
            }

            /**
             * Provider whose index selects the ViewModel that get() constructs; it keeps the
             * ViewModelComponent and reads the root and saved-state handle from it on each call.
             */
            public static final class ViewModelFactory<T> implements Provider<T> {

                public final ViewModelComponent viewModelComponent;
                public final int index;

                public ViewModelFactory(final AppComponent singletonComponent,
                                        final ActivityRetainedComponent activityRetainedComponent,
                                        final ViewModelComponent viewModelComponent,
                                        final int index) {
                    this.viewModelComponent = viewModelComponent;
                    this.index = index;
                }

                @SuppressWarnings("unchecked")
                @Override
                public T get() {
                    T instance;
                    // Application-wide objects come through the root on every get(), so all
                    // ViewModels built here share one ZXingProcessor and one BarcodeRepository.
                    final AppComponent singletonComponent = viewModelComponent.singletonComponent;
                    // Read from the component on each get(), so it is the handle that component
                    // was built with.
                    final SavedStateHandle savedStateHandle = viewModelComponent.savedStateControl;
                    // Case order must match the indices in getHiltViewModelMap(): 0 detail, 1 image, 2 generation
                    // form, 3 record, 4 scan.
                    switch (index) {
                        case 0:
                            instance = (T) new BarcodeDetailViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.singletonModule),
                                    savedStateHandle,
                                    provideZXingProcessor(singletonComponent),
                                    provideRecordRepository(singletonComponent)
                            );
                            break;
                        case 1:
                            instance = (T) new BarcodeImageViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.singletonModule),
                                    savedStateHandle,
                                    provideZXingProcessor(singletonComponent)
                            );
                            break;
                        case 2:
                            // Index 2 is the only case that also receives the preferences object,
                            // and it gets no saved-state handle.
                            instance = (T) new GenerationFormViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.singletonModule),
                                    singletonComponent.providePrefsStore(),
                                    provideZXingProcessor(singletonComponent),
                                    provideRecordRepository(singletonComponent)
                            );
                            break;
                        case 3:
                            // RecordViewModel needs only the context and the shared repository.
                            instance = (T) new RecordViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.singletonModule),
                                    provideRecordRepository(singletonComponent)
                            );
                            break;
                        case 4:
                            // ScanViewModel gets the processor and repository but no saved-state
                            // handle.
                            instance = (T) new ScanViewModel(
                                    ApplicationContextModule_ProvideContextFactory.provideContext(singletonComponent.singletonModule),
                                    provideZXingProcessor(singletonComponent),
                                    provideRecordRepository(singletonComponent)
                            );
                            break;
                        // getHiltViewModelMap only uses indices 0 to 4; any other index throws
                        // AssertionError carrying its value.
                        default: throw new AssertionError(index);
                    }

                    return instance;
                }
            }

        }

        /**
         * Each getHiltInternalFactoryFactory call creates one; savedStateHandle() overwrites the
         * stored handle, and each build() copies the current handle into a new ViewModelComponent,
         * so components already built keep theirs.
         */
        public static final class ViewModelComponentBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {

            public SavedStateHandle savedStateControl;
            public final AppComponent singletonComponent;
            public final ActivityRetainedComponent activityRetainedComponent;

            public ViewModelComponentBuilder(final AppComponent singletonComponent,
                                             final ActivityRetainedComponent activityRetainedComponent,
                                             ComponentAccess placeholder) {
                this.singletonComponent = singletonComponent;
                this.activityRetainedComponent = activityRetainedComponent;
            }

            /**
             * Returns this builder so the handle can be set and build() called in one chain.
             */
            @Override
            public ViewModelComponentBuilder savedStateHandle(final SavedStateHandle handle) {
                this.savedStateControl = handle;
                return this;
            }

            @Override
            public ViewModelComponent build() {
                return new ViewModelComponent(singletonComponent, activityRetainedComponent, savedStateControl, null);
            }

        }

        /**
         * Per-activity layer: it caches one ProgressIndicator and one ScannedBarcodeHandler for
         * its activity, copies application-wide objects and those caches into activity fields, and
         * lends the caches to fragments through FragmentComponent.
         */
        public static final class ActivityComponent extends ActivityComponentBase {

            /**
             * provideActivity's cache of the activity cast to FragmentActivity; plain null until
             * first use rather than a sentinel.
             */
            public volatile FragmentActivity activityInstance;
            public final ActivityComponent self = this;
            /**
             * Sentinel slots for this activity's ProgressIndicator and ScannedBarcodeHandler;
             * fragments under the activity reach the same objects.
             */
            public volatile Object progressIndicatorCache = new MemoizedSentinel();
            public volatile Object scanHandlerCache = new MemoizedSentinel();
            public final AppComponent singletonComponent;
            public final ActivityRetainedComponent activityRetainedComponent;
            public final Activity activity;

            public ActivityComponent(final AppComponent singletonComponent,
                                     final ActivityRetainedComponent activityRetainedComponent,
                                     final Activity activity,
                                     ComponentAccess placeholder) {
                this.singletonComponent = singletonComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activity = activity;
            }

            @Override
            public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                // The Application comes from the module the root keeps; a null one fails at once
                // with the message below.
                Application application =
                        ApplicationContextModule_ProvideApplicationFactory.provideApplication(singletonComponent.singletonModule);
                Objects.requireNonNull(application,
                        "Cannot return null from a non-@Nullable @Provides method");
                // These names must match the keys put into the map in ViewModelComponent.getHiltViewModelMap().
                ArrayList<String> keys = new ArrayList<>(5);
                keys.add("com.gmail.ecogeo.qrcode.viewmodel.BarcodeDetailViewModel");
                keys.add("com.gmail.ecogeo.qrcode.viewmodel.BarcodeImageViewModel");
                keys.add("com.gmail.ecogeo.qrcode.viewmodel.GenerationFormViewModel");
                keys.add("com.gmail.ecogeo.qrcode.viewmodel.RecordViewModel");
                keys.add("com.gmail.ecogeo.qrcode.viewmodel.ScanViewModel");
                // With the five names above the third branch applies, giving an unmodifiable
                // HashSet; the empty and single-name branches only matter for lists of other
                // sizes.
                Set<String> viewModelKeys = keys.isEmpty() ? Collections.emptySet()
                        : keys.size() == 1 ? Collections.singleton(keys.get(0))
                        : Collections.unmodifiableSet(new HashSet<>(keys));
                // A new ViewModelComponentBuilder per call; it is given to the factory so that it
                // can create ViewModelComponent instances.
                ViewModelComponentBuilder viewModelBuilder = new ViewModelComponentBuilder(
                        singletonComponent,
                        activityRetainedComponent,
                        null
                );

                return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(application, viewModelKeys, viewModelBuilder);
            }

            /**
             * Inject methods only assign fields: prefs is the application-wide object, while
             * progressIndicator is this activity's cached one.
             */
            @Override
            public void inject(final GenerationFormActivity generationFormActivity) {
                generationFormActivity.prefs = singletonComponent.providePrefsStore();
                generationFormActivity.progressIndicator = provideProgressIndicator();
            }

            @Override
            public void injectMainActivity(final MainActivity mainActivity) {
                // MainActivity receives only the preferences object, with no per-activity cache.
                mainActivity.preferences = singletonComponent.providePrefsStore();
            }

            @Override
            public void inject(final BarcodeImageViewActivity barcodeImageViewActivity) {
                barcodeImageViewActivity.prefs = singletonComponent.providePrefsStore();
                barcodeImageViewActivity.progressIndicator = provideProgressIndicator();
            }

            @Override
            public void inject(final BarcodeDetailActivity barcodeDetailActivity) {
                barcodeDetailActivity.prefs = singletonComponent.providePrefsStore();
                barcodeDetailActivity.progressIndicator = provideProgressIndicator();
            }

            @Override
            public void inject(final ScanImageCropActivity scanImageCropActivity) {
                // The activity's progressIndicator and the one inside its scan handler are the
                // same cached object, since provideScanHandler reuses provideProgressIndicator.
                scanImageCropActivity.prefs = singletonComponent.providePrefsStore();
                scanImageCropActivity.progressIndicator = provideProgressIndicator();
                scanImageCropActivity.scanResultHandler = provideScanHandler();
            }

            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
                return new FragmentComponentBuilder(singletonComponent, activityRetainedComponent, self, null);
            }

            /**
             * Not locked: racing threads may each cast and store, but they store the same
             * activity. A non-FragmentActivity fails with IllegalStateException naming it; a null
             * activity passes the cast and then fails at requireNonNull.
             */
            public final FragmentActivity provideActivity() {
                Object localInstance = this.activityInstance;
                if (localInstance == null) {
                    localInstance = this.activity;
                    try {
                        FragmentActivity fragmentActivity = (FragmentActivity) localInstance;
                        localInstance = fragmentActivity;
                    } catch (ClassCastException e) {
                        throw new IllegalStateException(
                                "Expected activity to be a FragmentActivity: " + localInstance, e);
                    }
                    Objects.requireNonNull(localInstance,
                            "Cannot return null from a non-@Nullable @Provides method");
                    // Stored only after the checks pass, so a failed call leaves the field null
                    // and the next call repeats the checks.
                    this.activityInstance = (FragmentActivity) localInstance;
                }
                return (FragmentActivity) localInstance;
            }

            /**
             * Built once per ActivityComponent, so the activity and every fragment injected
             * through it share one indicator.
             */
            public final ProgressIndicator provideProgressIndicator() {
                Object localInstance = this.progressIndicatorCache;
                if (localInstance instanceof MemoizedSentinel) {
                    synchronized (localInstance) {
                        localInstance = this.progressIndicatorCache;
                        if (localInstance instanceof MemoizedSentinel) {
                            Activity activity = this.activity;
                            // The indicator is made with its no-argument constructor and then
                            // given the raw Activity through its field.
                            ProgressIndicator object = new ProgressIndicator();
                            object.activity = activity;
                            DoubleCheck.reentrantCheck(this.progressIndicatorCache, object);
                            localInstance = object;
                            this.progressIndicatorCache = localInstance;
                        }
                    }
                }
                return (ProgressIndicator) localInstance;
            }

            public final ScannedBarcodeHandler provideScanHandler() {
                Object localInstance = this.scanHandlerCache;
                if (localInstance instanceof MemoizedSentinel) {
                    synchronized (localInstance) {
                        localInstance = this.scanHandlerCache;
                        if (localInstance instanceof MemoizedSentinel) {
                            // If provideActivity throws, nothing is stored and the slot stays a
                            // sentinel, so the next call tries again.
                            ScannedBarcodeHandler object = new ScannedBarcodeHandler(
                                    provideActivity(),
                                    provideProgressIndicator(),
                                    singletonComponent.providePrefsStore()
                            );
                            DoubleCheck.reentrantCheck(this.scanHandlerCache, object);
                            localInstance = object;
                            this.scanHandlerCache = localInstance;
                        }
                    }
                }
                return (ScannedBarcodeHandler) localInstance;
            }

            /**
             * Fragment layer whose injections come from its ActivityComponent's caches, so a
             * fragment and its host activity share one ScannedBarcodeHandler and one
             * ProgressIndicator.
             */
            public static final class FragmentComponent extends FragmentComponentBase {

                public final ActivityComponent activityComponent;

                public FragmentComponent(final AppComponent singletonComponent,
                                         final ActivityRetainedComponent activityRetainedComponent,
                                         final ActivityComponent activityComponent,
                                         final Fragment fragment) {
                    this.activityComponent = activityComponent;
                }

                @Override
                public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
                    // Delegates to the activity, so fragments get a factory with the same
                    // ViewModel names and a new builder on each call.
                    return activityComponent.getHiltInternalFactoryFactory();
                }

                @Override
                public void inject(final ScanFragment scanFragment) {
                    scanFragment.scanResultHandler = activityComponent.provideScanHandler();
                }

                @Override
                public void inject(final RecordFragment recordFragment) {
                    // Record screens get the activity's cached indicator, the same object the host
                    // activity receives if it is injected with one too.
                    recordFragment.progressIndicator = activityComponent.provideProgressIndicator();
                }

                @Override
                public void inject(
                        final GenerationFragment generationFragment) {

                }

            }

            /**
             * fragmentComponentBuilder() creates a new one per call. fragment starts null.
             */
            public static final class FragmentComponentBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {

                public Fragment fragment;
                public final AppComponent singletonComponent;
                public final ActivityRetainedComponent activityRetainedComponent;
                public final ActivityComponent activityComponent;

                public FragmentComponentBuilder(final AppComponent singletonComponent,
                                                final ActivityRetainedComponent activityRetainedComponent,
                                                final ActivityComponent activityComponent,
                                                ComponentAccess placeholder) {
                    this.singletonComponent = singletonComponent;
                    this.activityRetainedComponent = activityRetainedComponent;
                    this.activityComponent = activityComponent;
                }

                @Override
                public FragmentComponentBuilder fragment(final Fragment fragment) {
                    // Overwrites any earlier fragment and returns this builder for chaining.
                    this.fragment = fragment;
                    return this;
                }

                @Override
                public FragmentComponent build() {
                    return new FragmentComponent(singletonComponent, activityRetainedComponent, activityComponent, fragment);
                }

            }

        }

        /**
         * One builder per activityComponentBuilder() call; activity() overwrites any earlier value
         * before build().
         */
        public static final class ActivityComponentBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {

            public Activity activity;
            public final AppComponent singletonComponent;
            public final ActivityRetainedComponent activityRetainedComponent;

            public ActivityComponentBuilder(final AppComponent singletonComponent,
                                            final ActivityRetainedComponent activityRetainedComponent,
                                            ComponentAccess placeholder) {
                this.singletonComponent = singletonComponent;
                this.activityRetainedComponent = activityRetainedComponent;
            }

            @Override
            public ActivityComponentBuilder activity(final Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public ActivityComponent build() {
                // Each build() makes a new ActivityComponent with empty caches, so its
                // ProgressIndicator and scan handler are separate from those of earlier builds.
                return new ActivityComponent(singletonComponent, activityRetainedComponent, activity, null);
            }

        }

    }

    /**
     * Needs nothing but the root; every build() returns a new ActivityRetainedComponent.
     */
    public static final class ActivityRetainedComponentBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {

        public final AppComponent singletonComponent;

        public ActivityRetainedComponentBuilder(final AppComponent singletonComponent,
                                                ComponentAccess placeholder) {
            this.singletonComponent = singletonComponent;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedComponent(singletonComponent, null);
        }

    }

}
