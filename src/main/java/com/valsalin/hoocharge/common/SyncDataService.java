/*
 * Runs one chained data sync at a time, each step starting the next from its own terminal
 * callback: the bundled place database, collected places, messages, cities, paged charging places,
 * then the web version, after which endRun clears the running flag. onStartCommand starts a run
 * only when none is in progress and enough time has passed or the logged-in user or token has
 * changed. Steps that need a network connection or a user id skip straight to the next step, and a
 * failed step also moves on, so one failure does not stop the rest. Each live subscription is kept
 * in disposables and removes itself when it ends, so onDestroy can cancel whatever is still in
 * flight.
 */
package com.valsalin.hoocharge.common;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.AsyncTask;
import android.os.IBinder;

import com.valsalin.hoocharge.R;
import com.valsalin.hoocharge.common.cache.UserMemoryCache;
import com.valsalin.hoocharge.entity.City;
import com.valsalin.hoocharge.entity.WebVersion;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlace;
import com.valsalin.hoocharge.entity.chargingplace.ChargingPlaceRows;
import com.valsalin.hoocharge.entity.message.Message;
import com.valsalin.hoocharge.model.im.MessageModel;
import com.valsalin.hoocharge.support.data.local.db.DBConst;
import com.valsalin.hoocharge.support.data.local.db.DaoManager;
import com.valsalin.hoocharge.support.data.local.db.dao.gen.DaoMaster;
import com.valsalin.hoocharge.support.data.local.sp.SPData;
import com.valsalin.hoocharge.support.data.remote.request.impl.WebVersionRequest;
import com.valsalin.hoocharge.support.data.remote.request.place.SyncChargePlaceRequest;
import com.valsalin.hoocharge.support.data.remote.request.place.SyncCollectedPlaceRequest;
import com.valsalin.hoocharge.support.innerdbtransfer.Transfer;
import com.valsalin.hoocharge.support.webview.WebHelper;
import com.valsalin.hoocharge.util.FileUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class SyncDataService extends Service {

    @Override
    public void onDestroy() {
        if (disposables != null) {
            disposables.clear();
        }
        super.onDestroy();
    }

    private void savePlaceVersion2(long version) {
        // The saved value serves as the baseline for two checks: syncInnerPlaces compares it with
        // the bundled version, and startChargePlaceSync sends it as the starting version for the
        // remote sync.
        new SPData().savePlaceVersion(version);
    }

    private void syncMessages() {
        final Long uid = UserMemoryCache.getInstance().getUid();
        // Without a logged-in user or a network connection, messages are skipped and the chain
        // continues with cities.
        if (uid == null || !Networks.getInstance().isNetConnected()) {
            syncCities();
            return;
        }

        // Items are ignored; only termination matters, and both error and completion continue with
        // cities.
        DisposableObserver<Message> obs = new DisposableObserver<Message>() {
            @Override
            public void onNext(@NonNull Message value) {

            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                syncCities();
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
                syncCities();
            }
        };
        new MessageModel().syncServiceMessage(uid).
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(obs);
        addDisposable(obs);
    }

    private boolean hasPlaces(ChargingPlaceRows placeRows) {
        // A null or empty row list is the end-of-data signal for the paging in syncChargePlaces.
        List<ChargingPlace> places = placeRows.getRows();
        if (places == null || places.isEmpty()) {
            return false;
        }
        return true;
    }

    /**
     * Requests one page at a time and recurses on each non-empty page. version stays the one read
     * at the start of the run, while cursorId grows by pageSize; with the defaults the cursors are
     * 0, 50, 100 and so on. The first empty page or error moves the chain on to the web version.
     */
    private void syncChargePlaces(final SyncChargePlaceRequest request, final long version, long cursorId, final int pageSize) {

        DisposableObserver<ChargingPlaceRows> obs = new DisposableObserver<ChargingPlaceRows>() {
            @Override
            public void onNext(@NonNull ChargingPlaceRows value) {
                // Each page creates a new observer, so this one leaves the composite before the
                // next page adds its own.
                removeDisposable(this);

                if (hasPlaces(value)) {
                    // The stored version moves forward page by page, so an interrupted sync keeps
                    // the version of the last page that was written.
                    if (value.getVersion() != null) {
                        savePlaceVersion2(value.getVersion());
                    }
                    // Example: the first call uses cursor 0 with size 50; a non-empty reply leads
                    // to a call with cursor 50, then 100, until a page comes back empty.
                    syncChargePlaces(request, version, cursorId + pageSize, pageSize);
                } else {
                    syncWebVersion();
                }

            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                syncWebVersion();
            }

            @Override
            public void onComplete() {

            }
        };

        request.syncChargePlace(version, cursorId, pageSize).
                doOnNext(new Consumer<ChargingPlaceRows>() {
                    @Override
                    public void accept(ChargingPlaceRows placeRows) throws Exception {
                        if (hasPlaces(placeRows)) {
                            DaoManager.getInstance().getChargingPlaceDao().insertOrReplace(placeRows.getRows());
                        }
                    }
                }).onTerminateDetach().
                observeOn(AndroidSchedulers.mainThread()).
                subscribe(obs);
        addDisposable(obs);
    }

    private void startChargePlaceSync() {
        if (!Networks.getInstance().isNetConnected()) {
            syncWebVersion();
            return;
        }
        long version = getSavedPlaceVersion();
        SyncChargePlaceRequest request = new SyncChargePlaceRequest();
        // The first page starts at cursor 0 with 50 rows per page.
        syncChargePlaces(request, version, 0, 50);
    }

    private long getInnerPlaceVersion() {
        String innerVersionText = AppContext.getInstance().getString(R.string.inner_place_version);
        long innerVersion = 0;
        try {
            innerVersion = Long.parseLong(innerVersionText);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        return innerVersion;
    }

    private long getSavedPlaceVersion() {
        return new SPData().getPlaceVersion();
    }

    private void syncInnerPlaces() {
        // While this is true, onStartCommand starts no new run. RunEndObserver sets it back
        // to false when the run ends (endRun).
        syncing = true;

        final long savedPlaceVersion = getSavedPlaceVersion();
        final long innerPlaceVersion = getInnerPlaceVersion();

        // Example: a saved version of 7 and a bundled version of 5 skip the unpack; a saved
        // version of 3 causes the bundled data to be loaded.
        if (savedPlaceVersion >= innerPlaceVersion) {
            syncCollectedPlaces();
            return;
        }

        // File extraction and the bulk copy run on the thread pool; onPostExecute runs back on the
        // main thread and continues the chain even if the unpack failed.
        new AsyncTask<Void, Integer, Void>() {

            @Override
            protected Void doInBackground(Void... voids) {
                try {
                    String innerDbPath = DBConst.INNER_DB_PATH;
                    File file = new File(innerDbPath);
                    // The old file is deleted first, so the existence check after unZip only
                    // succeeds if this extraction produced the file.
                    if (file.exists()) {
                        file.delete();
                    }
                    String dir = DBConst.DB_DIR;
                    File dbDir = new File(dir);
                    if (!dbDir.exists()) {
                        dbDir.mkdirs();
                    }
                    FileUtils.unZip(AppContext.getInstance().getAssets().open("hoo.zip"), dir, "hoo_inner_db");

                    file = new File(innerDbPath);
                    // The version is saved only after the places have been transferred. An
                    // IOException or a missing file leaves the old version in place, so the next
                    // run tries the unpack again.
                    if (file.exists()) {
                        Transfer transfer = new Transfer();
                        transferChargingPlaces(transfer);
                        // The inner database is closed before its file is deleted.
                        DaoManager.getInstance().closeInnerDb();
                        savePlaceVersion2(innerPlaceVersion);
                        DaoManager.getInstance().deleteDb(AppContext.getInstance(), "hoo_inner_db");
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(Void aVoid) {
                syncCollectedPlaces();
            }
        }.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void transferChargingPlaces(Transfer transfer) {
        // Copies in batches of 100 at offsets 0, 100, 200 and so on, and stops at the first batch
        // for which transferChargingPlace returns false.
        for (int i = 0; i < Integer.MAX_VALUE; i++) {
            if (!transfer.transferChargingPlace(i * 100, 100)) {
                break;
            }
        }
    }

    /**
     * Each call copies the bundled city database over any earlier copy in the app's database
     * directory, 1 KB at a time. read returns -1 at end of stream, which ends the loop.
     */
    private static void copyCityDatabase() {
        try {
            InputStream inputStream = AppContext.getInstance().getAssets().open("city.sqlite");
            String outfile = AppContext.getInstance().getDatabasePath("hoo_city.sqlite").getPath();
            OutputStream outputStream = new FileOutputStream(outfile);
            byte[] buffer = new byte[1024];
            int len = -1;
            while ((len = inputStream.read(buffer)) > 0) {
                outputStream.write(buffer, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            inputStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private void syncCollectedPlaces() {
        final Long uid = UserMemoryCache.getInstance().getUid();
        // Collected places need both a user id and a network connection; otherwise the chain goes
        // on to messages.
        if (uid == null || !Networks.getInstance().isNetConnected()) {
            syncMessages();
            return;
        }

        SyncCollectedPlaceRequest request = new SyncCollectedPlaceRequest();

        DisposableObserver<Long[]> obs = new DisposableObserver<Long[]>() {
            @Override
            public void onNext(@NonNull Long[] value) {
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                syncMessages();
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
                syncMessages();
            }
        };

        request.syncCollectedPlace().doOnNext(new Consumer<Long[]>() {
            @Override
            public void accept(Long[] syncedIds) throws Exception {
                // The returned id array is applied for this uid before the result is switched to
                // the main thread; the observer itself ignores items and moves on when the stream
                // ends.
                DaoManager.getInstance().getCollectedPlaceDao().syncCollectedPlace(uid, syncedIds);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(obs);
        addDisposable(obs);

    }

    /**
     * The field is volatile because it is read in onStartCommand and written by RunEndObserver
     * outside that method.
     */
    volatile boolean syncing = false;

    /**
     * These three fields record the user, token and start time of the last run that was started,
     * and are compared on each start command.
     */
    private Long lastUid;
    private String lastToken;
    private long lastSyncTime;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        long now = System.currentTimeMillis();

        Long uid = UserMemoryCache.getInstance().getUid();
        String token = UserMemoryCache.getInstance().getToken();

        // The comparisons are null-safe: two nulls count as equal, and a null on only one side
        // counts as a change.
        boolean uidEquals = (uid == null && lastUid == null)
                || uid != null && lastUid != null && uid.equals(lastUid);
        boolean tokenEquals = (token == null && lastToken == null)
                || token != null && token.equals(lastToken);

        // Example: a run started at t=0 and has ended. A command at t=4000 with the same user and
        // token is ignored, while one at t=12000, or one with a new token, starts a run. now <
        // lastSyncTime catches a clock that was set back. Because lastSyncTime starts at 0, the
        // first command always runs.
        if (!syncing && (now - lastSyncTime >= 10000 || now < lastSyncTime || !uidEquals || !tokenEquals)) {
            syncInnerPlaces();
            lastUid = uid;
            lastToken = token;
            lastSyncTime = now;
        }

        // The service is not restarted automatically if it is killed; a new start command begins
        // the next run.
        return START_NOT_STICKY;
    }

    private CompositeDisposable disposables;

    private void addDisposable(Disposable obs) {
        if (obs == null) {
            return;
        }
        // The composite is created on first use, so onDestroy checks it for null.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(obs);
    }

    /**
     * Package-private so the static RunEndObserver can remove itself through its service
     * reference.
     */
    final void removeDisposable(Disposable obs) {
        if (disposables == null || obs == null) {
            return;
        }
        disposables.remove(obs);
    }

    private void syncCities() {
        // Items are ignored; both outcomes continue with charging places, so a city failure still
        // lets the rest of the run proceed.
        DisposableObserver<List<City>> obs = new DisposableObserver<List<City>>() {
            @Override
            public void onNext(@NonNull List<City> value) {

            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                startChargePlaceSync();
            }

            @Override
            public void onComplete() {
                removeDisposable(this);
                startChargePlaceSync();
            }
        };

        Observable.create(new ObservableOnSubscribe<List<City>>() {
            @Override
            public void subscribe(ObservableEmitter<List<City>> e) throws Exception {
                // 把city数据库从assets中复制到data/**的数据库目录中
                prepareCityDb();
                // 获得省市区数据，更新到本app数据库
                SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase
                        (AppContext.getInstance().getDatabasePath("hoo_city.sqlite").getPath(), null);
                try {
                    DaoMaster masterCity = new DaoMaster(db);
                    List<City> cityList = masterCity.newSession().getCityDao().loadAll();
                    // An empty or null list writes nothing; the database is closed in finally even
                    // if reading or inserting throws, and any exception reaches onError.
                    if (cityList != null && cityList.size() > 0) {
                        DaoManager.getInstance().getCityDao().insertOrReplace(cityList);
                    }
                } finally {
                    db.close();
                }
                // Nothing is emitted; completion alone drives the observer to the next step.
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()).subscribe(obs);
        addDisposable(obs);
    }

    static void prepareCityDb() {
        copyCityDatabase();
    }

    private void syncWebVersion() {
        // Without a network connection the run ends here.
        if (!Networks.getInstance().isNetConnected()) {
            endRun();
            return;
        }
        DisposableObserver<WebVersion> obs = new DisposableObserver<WebVersion>() {
            @Override
            public void onNext(@NonNull WebVersion value) {
                removeDisposable(this);
                WebHelper.saveVersionToSp(value);
                endRun();
            }

            @Override
            public void onError(@NonNull Throwable e) {
                removeDisposable(this);
                endRun();
            }

            @Override
            public void onComplete() {
                // If onNext has already run, endRun is called a second time here; each call only
                // sets syncing back to false.
                endRun();
            }
        };
        new WebVersionRequest().getWebVersion().observeOn(AndroidSchedulers.mainThread()).subscribe(obs);
        addDisposable(obs);
    }

    /**
     * The web version is the last step of a run: RunEndObserver ends it, so that
     * onStartCommand can start the next one.
     */
    private void endRun() {
        // Observable.empty completes as soon as it is subscribed, so RunEndObserver clears syncing
        // and removes itself before this method returns.
        RunEndObserver runEnd = new RunEndObserver();
        runEnd.service = this;
        addDisposable(runEnd);
        Observable.<String>empty().subscribe(runEnd);
    }

    public static void startSyncData(Context context) {
        try {
            Intent intent = new Intent(context, SyncDataService.class);
            // startService can throw, for example when the platform does not allow a background
            // start; the failure is only printed, and the service is started through the
            // application context.
            AppContext.getInstance().startService(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // The service cannot be bound; it works only through start commands.
        return null;
    }

    /**
     * The class is static with an explicit service field, which endRun must set before
     * subscribing.
     */
    static class RunEndObserver extends DisposableObserver<String> {
        SyncDataService service;

        @Override
        public void onComplete() {
            service.removeDisposable(this);
            service.syncing = false;
        }

        @Override
        public void onError(@NonNull Throwable e) {
            service.removeDisposable(this);
            service.syncing = false;
        }

        @Override
        public void onNext(@NonNull String s) {}
    }
}
