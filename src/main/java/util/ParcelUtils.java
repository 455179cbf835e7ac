/*
 * Static helpers for several separate jobs; they share no state except lazily filled Boolean
 * caches for device checks. The largest group is a field-tagged Parcel format: each field starts
 * with an int header whose low 16 bits carry a field id and whose high 16 bits carry the size, or
 * an all-ones marker that moves the size into the next int. The write methods reserve a size slot
 * and patch it once the payload is written. The read methods use that size to return null for
 * empty fields and to jump to the field's end. Other groups cover argument and thread checks, Task
 * creation and blocking waits, SQLite file and column upkeep, reflective text dumps of protobuf
 * messages, and Android UI and device helpers.
 */
package util;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.InsetDrawable;
import android.net.ConnectivityManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Parcel;
import android.os.Parcelable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;

import app.data.BookDao;
import app.hadith.support.DismissClickListener;
import app.hadith.support.PermissionClickListener;
import app.hadith.support.ToastClickListener;

import util.text.TextBuilder;
import com.google.android.gms.drive.metadata.MetadataField;
import com.google.android.gms.drive.metadata.SearchableMetadataField;
import com.google.android.gms.drive.query.Filter;
import app.drive.ProtoMessage;
import java.util.logging.Level;
import java.util.logging.Logger;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.firebase.FirebaseApp;
import com.google.firebase.analytics.connector.AnalyticsConnector;

import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.peltenex.peltenex.R;

import java.io.File;
import java.io.Writer;
import java.lang.reflect.Array;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

public final class ParcelUtils {
    /**
     * Filled by the first isWatchWithoutCn call that reaches API 24 or higher on a watch, then
     * reused for the rest of the process; nothing resets it.
     */
    public static Boolean cnWatchCache;
    /**
     * Answer of the last instant-app check. It is valid only while appContext still holds the
     * application context it was computed for, and isInstantApp reads and writes it under one
     * lock.
     */
    public static Boolean instantAppCache;
    /**
     * Application context that instantAppCache belongs to; a call with a different application
     * context forces a fresh check.
     */
    public static Context appContext;

    /**
     * Leaves the database file readable and writable only by its owner. First it clears read and
     * write for everyone, owner included, then it grants them again with ownerOnly set to true.
     * The order matters: granting the owner bits first and clearing for everyone afterwards would
     * strip the owner too. A failed step is only logged as a warning, so a permission the
     * filesystem refuses never raises; only a null logger throws.
     */
    public static void restrictDatabasePermissions(Logger logMonitor, SQLiteDatabase database) {
        if (logMonitor == null) {
            throw new IllegalArgumentException("Monitor must not be null");
        }
        File file = new File(database.getPath());
        if (!file.setReadable(false, false)) {
            logMonitor.warning("Failed to turn off database read permission");
        }
        if (!file.setWritable(false, false)) {
            logMonitor.warning("Failed to turn off database write permission");
        }
        if (!file.setReadable(true, true)) {
            logMonitor.warning("Failed to turn on database read permission for owner");
        }
        if (!file.setWritable(true, true)) {
            logMonitor.warning("Failed to turn on database write permission for owner");
        }
    }

    /**
     * Returns whether the app runs as an instant app, computing the answer at most once per
     * application context. Later calls with the same application context return the cached Boolean
     * without querying anything.
     */
    public static boolean isInstantApp(Context context) {
        // The cache and the context it belongs to are two separate statics, so both are read and
        // written under one class-wide lock; otherwise a thread could pair one context with
        // another context's answer.
        synchronized (com.google.android.gms.common.wrappers.InstantApps.class) {
            Context applicationContext = context.getApplicationContext();
            if ((appContext == null) || (instantAppCache == null) || (appContext != applicationContext)) {
                // Cleared before recomputing, so if the query below throws, the cache stays null
                // and the next call tries again instead of reusing an answer.
                instantAppCache = null;
                if (isAtLeastOreo()) {
                    instantAppCache = applicationContext.getPackageManager().isInstantApp();
                } else {
                    // PackageManager gained isInstantApp only at API 26, so older systems decide
                    // by whether the instant-app runtime class can be loaded through this
                    // context's class loader.
                    try {
                        context.getClassLoader().loadClass("com.google.android.instantapps.supervisor.InstantAppsRuntime");
                        instantAppCache = Boolean.valueOf(true);
                    } catch (ClassNotFoundException e) {
                        instantAppCache = Boolean.valueOf(false);
                    }
                }
                // Recorded only after instantAppCache holds a value, so a matching context always
                // comes with a non-null answer.
                appContext = applicationContext;
                return instantAppCache.booleanValue();
            }
            return instantAppCache.booleanValue();
        }
    }

    public static boolean isAtLeastLollipop() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public static boolean isAtLeastOreo() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.O;
    }

    /**
     * Set by the first isWatch call and never cleared; below API 20 it becomes false without
     * asking PackageManager.
     */
    public static Boolean watchCache;

    /**
     * Reports whether the device declares the watch system feature. The first answer is cached in
     * watchCache, so later calls ignore their context argument.
     */
    @TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
    public static boolean isWatch(Context context) {
        if (watchCache == null) {
            watchCache = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH) ? context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_WATCH) : false;
        }
        return watchCache;
    }

    /**
     * Returns false on any non-watch device. On a watch below API 24 it returns true without
     * checking any feature. From API 24 on it returns true only when the "cn.google" system
     * feature is present and the API level is below 26. For example, a watch on API 25 that has
     * the feature gets true, while the same watch on API 26 gets false.
     */
    @TargetApi(Build.VERSION_CODES.O)
    public static boolean isWatchWithoutCn(Context context) {
        if (isWatch(context)) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                // The feature lookup runs once per process, and every later call reuses
                // cnWatchCache.
                if (cnWatchCache == null) {
                    cnWatchCache = (isAtLeastLollipop()) && (context.getPackageManager().hasSystemFeature("cn.google"));
                }
                if ((!cnWatchCache.booleanValue()) || (isAtLeastOreo())) {
                    return false;
                }
            }
            return true;
        }
        return false;
    }

    /**
     * Builds an analytics bundle from the message extras of a received notification intent and
     * logs it under the "fcm" origin with the given event name.
     */
    public static void logFcmEvent(String event, Intent intent) {
        Bundle bundle = new Bundle();
        // Campaign id and name are only null-checked, so empty strings are still copied; label and
        // channel below also need a non-empty value.
        String str = intent.getStringExtra("google.c.a.c_id");
        if (str != null) {
            bundle.putString("_nmid", str);
        }
        str = intent.getStringExtra("google.c.a.c_l");
        if (str != null) {
            bundle.putString("_nmn", str);
        }
        str = intent.getStringExtra("google.c.a.m_l");
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("label", str);
        }
        str = intent.getStringExtra("google.c.a.m_c");
        if (!TextUtils.isEmpty(str)) {
            bundle.putString("message_channel", str);
        }
        str = intent.getStringExtra("from");
        // Only topic senders are reported
        if ((str == null) || (!str.startsWith("/topics/"))) {
            str = null;
        }
        if (str != null) {
            bundle.putString("_nt", str);
        }
        // Timestamps arrive as string extras. A value that does not parse as an int, such as
        // "12a", is dropped silently and the event is still logged without it.
        if (intent.hasExtra("google.c.a.ts")) {
            try {
                bundle.putInt("_nmt", Integer.parseInt(intent.getStringExtra("google.c.a.ts")));
            } catch (NumberFormatException e) {
            }
        }
        if (intent.hasExtra("google.c.a.udt")) {
            try {
                bundle.putInt("_ndt", Integer.parseInt(intent.getStringExtra("google.c.a.udt")));
            } catch (NumberFormatException e) {
            }
        }
        // getInstance needs the default FirebaseApp to be initialized. When no analytics connector
        // is registered, the event is dropped without an error.
        FirebaseApp app = FirebaseApp.getInstance();
        AnalyticsConnector connector = app.get(AnalyticsConnector.class);
        if (connector != null) {
            connector.logEvent("fcm", event, bundle);
        }
    }

    /**
     * True only for a non-null intent whose "google.c.a.e" extra is exactly the string "1".
     * Absent, empty or other values give false.
     */
    public static boolean isFcmMessage(Intent intent) {
        if (intent == null) {
            return false;
        }
        // Delivery through the direct-boot action always counts as not analytics-enabled, whatever
        // extras the intent carries.
        if ("com.google.firebase.messaging.RECEIVE_DIRECT_BOOT".equals(intent.getAction())) {
            return false;
        }
        return "1".equals(intent.getStringExtra("google.c.a.e"));
    }

    /**
     * Both conditions must hold: the uid must belong to the package, and the package info must
     * pass the signature check. A missing package returns false.
     */
    public static boolean isGmsPackageTrusted(Context context, int uid) {
        // The uid ownership check runs first, so the package lookup and the signature check only
        // happen for a uid that actually owns the package.
        if (!com.google.android.gms.common.util.UidVerifier.uidHasPackageName(context, uid, "com.google.android.gms")) {
            return false;
        } else {
            PackageManager packageManager = context.getPackageManager();
            try {
                // GET_SIGNATURES makes the returned PackageInfo carry the signing certificates
                // that the verifier inspects.
                PackageInfo packageInfo = packageManager.getPackageInfo("com.google.android.gms", PackageManager.GET_SIGNATURES);
                return com.google.android.gms.common.GoogleSignatureVerifier.getInstance(context).isGooglePublicSignedPackage(packageInfo);
            } catch (PackageManager.NameNotFoundException nameNotFoundException) {
                return false;
            }
        }
    }

    /**
     * Opens a whole object with the fixed id 20293 in the field-id slot and returns the position
     * after the reserved size int. Close it with endSizeHeader; readObjectHeader checks for the
     * same id when reading.
     */
    public static int beginHeader(Parcel parcel) {
        return beginSizePlaceholder(parcel, 20293);
    }

    /**
     * The check helpers below throw the unchecked exception their name implies and return normally
     * otherwise. The message variants turn any object into the message with String.valueOf, so a
     * null message becomes the text "null".
     */
    public static void checkArgument(boolean expression) {
        if (!expression) {
            throw new IllegalArgumentException();
        }
    }

    public static void checkArgumentWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(String.valueOf(errorMessage));
        }
    }

    /**
     * end is expected to come from readObjectHeader. Reading must stop exactly there, and stopping
     * short or running past both throw.
     */
    public static void checkFullyRead(Parcel parcel, int end) {
        if (parcel.dataPosition() != end) {
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(new StringBuilder(37).append("Overread allowed size end=").append(end).toString(), parcel);
        }
    }

    /**
     * Example: actual 12 and expected 4 give the message "Expected size 4 got 12 (0xc)".
     */
    public static void checkSize(Parcel parcel, int actual, int expected) {
        if (actual != expected) {
            String str = Integer.toHexString(actual);
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(new StringBuilder(TextBuilder.capacity(str, 46)).append("Expected size ").append(expected).append(" got ").append(actual).append(" (0x").append(str).append(")").toString(), parcel);
        }
    }

    /**
     * Resolves the size through readSize before comparing, so for an extended header this consumes
     * the following size int from the parcel.
     */
    public static void checkSizeEquals(Parcel parcel, int header, int expected) {
        int size = readSize(parcel, header);
        if (size != expected) {
            String str = Integer.toHexString(size);
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(new StringBuilder(TextBuilder.capacity(str, 46)).append("Expected size ").append(expected).append(" got ").append(size).append(" (0x").append(str).append(")").toString(), parcel);
        }
    }

    public static void checkState(boolean condition) {
        if (!condition) {
            throw new IllegalStateException();
        }
    }

    public static void checkStateWithMessage(boolean expression, Object errorMessage) {
        if (!expression) {
            throw new IllegalStateException(String.valueOf(errorMessage));
        }
    }

    /**
     * The three null checks differ only in their message: a fixed text, none, or the caller's
     * object.
     */
    public static <T> T checkNotNull(T reference) {
        if (reference == null) {
            throw new NullPointerException("null reference");
        }
        return reference;
    }

    public static <T> T checkNotNullSilently(T reference) {
        if (reference == null) {
            throw new NullPointerException();
        }
        return reference;
    }

    public static <T> T checkNotNullWithMessage(T reference, Object msg) {
        if (reference == null) {
            throw new NullPointerException(String.valueOf(msg));
        }
        return reference;
    }

    /**
     * Rejects both null and "" with the same IllegalArgumentException.
     */
    public static String checkNotEmpty(String string) {
        if (TextUtils.isEmpty(string)) {
            throw new IllegalArgumentException("Given String is empty or null");
        }
        return string;
    }

    /**
     * Passes only when the calling thread's Looper is the handler's Looper; a thread with no
     * Looper always fails.
     */
    public static void ensureHandlerThread(Handler handler) {
        if (Looper.myLooper() != handler.getLooper()) {
            throw new IllegalStateException("Must be called on the handler thread");
        }
    }

    public static void ensureMainThread(String msg) {
        if (Looper.getMainLooper() != Looper.myLooper()) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * Guards blocking calls such as awaitResult, which would freeze the UI if they waited on the
     * main thread.
     */
    public static void ensureNotMainThread(String msg) {
        if (Looper.getMainLooper() == Looper.myLooper()) {
            throw new IllegalStateException(msg);
        }
    }

    /**
     * Makes sure a table exists and matches an expected column layout. It creates the table when
     * SQLITE_MASTER has no entry for it, fails if a required column is absent, adds optional
     * columns that are missing, and only warns about columns nobody asked for.
     */
    public static void ensureTableColumns(Logger logMonitor, SQLiteDatabase database, String table, String createTableSql, String requiredColumns, String[] addColumnPairs) {
        boolean tableExists;
        if (logMonitor == null) {
            throw new IllegalArgumentException("Monitor must not be null");
        }
        Cursor cursor = null;
        try {
            // SQLITE_MASTER has one row per schema object, so moveToFirst is true exactly when a
            // row with this name exists.
            cursor = database.query("SQLITE_MASTER", new String[]{"name"}, "name=?", new String[]{table}, null, null, null);
            tableExists = cursor.moveToFirst();
        } catch (SQLiteException e) {
            logMonitor.log(Level.WARNING, "Error querying for table " + table, e);
            tableExists = false;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        if (!tableExists) {
            database.execSQL(createTableSql);
        }
        try {
            Set<String> columns = getColumnNames(database, table);
            // requiredColumns is split on bare commas with no trimming, so "a, b" looks for a
            // column named " b".
            for (String column : requiredColumns.split(",")) {
                // Each match is removed from the set, so whatever remains at the end is the extra
                // columns. A missing one throws and is caught below.
                if (!columns.remove(column)) {
                    throw new SQLiteException(new StringBuilder((String.valueOf(table).length() + 35) + String.valueOf(column).length()).append("Table ").append(table).append(" is missing required column: ").append(column).toString());
                }
            }
            // addColumnPairs holds pairs of column name and the SQL that adds that column
            if (addColumnPairs != null) {
                // addColumnPairs alternates column name and the statement that adds it, so its
                // length must be even. For example, {"c", "ALTER TABLE t ADD COLUMN c INTEGER"}
                // runs the ALTER only when c is absent.
                for (int i = 0; i < addColumnPairs.length; i += 2) {
                    if (!columns.remove(addColumnPairs[i])) {
                        database.execSQL(addColumnPairs[i + 1]);
                    }
                }
            }
            if (!columns.isEmpty()) {
                logMonitor.warning("Table has extra columns. table, columns " + table + " " + TextUtils.join(", ", columns));
            }
        } catch (SQLiteException e2) {
            logMonitor.severe("Failed to verify columns on table that was just created " + table);
            throw e2;
        }
    }

    /**
     * Linear search with ObjectsCompat.equals, so a null value matches a null element, and a null
     * array simply has length zero and yields false.
     */
    public static <T> boolean contains(T[] array, T value) {
        int length;
        if (array != null) {
            length = array.length;
        } else {
            length = 0;
        }
        int index = 0;
        while (true) {
            if (index >= length) {
                index = -1;
                break;
            }
            if (android.support.v4.util.ObjectsCompat.equals(array[index], value)) {
                break;
            }
            index += 1;
        }
        return index >= 0;
    }

    /**
     * Returns a new array without any element equal to one of values, keeping the order of the
     * survivors. A null array gives null, and no values gives a plain copy.
     */
    public static <T> T[] removeAll(T[] array, T... values) {
        if (array == null) {
            return null;
        }
        if ((values == null) || (values.length == 0)) {
            return Arrays.copyOf(array, array.length);
        }
        // The result's component type comes from values, not from array, so the returned array has
        // the runtime type of the values passed.
        Object[] kept = (Object[]) Array.newInstance(values.getClass().getComponentType(), array.length);
        int i = 0;
        int k;
        // A single value is compared directly instead of through contains on every element.
        if (values.length == 1) {
            k = 0;
            int n = array.length;
            while (i < n) {
                Object item = array[i];
                int next = k;
                if (!android.support.v4.util.ObjectsCompat.equals(values[0], item)) {
                    kept[k] = item;
                    next = k + 1;
                }
                i += 1;
                k = next;
            }
        } else {
            k = 0;
            for (T item : array) {
                int next = k;
                if (!contains(values, item)) {
                    kept[k] = item;
                    next = k + 1;
                }
                k = next;
            }
        }
        if (kept == null) {
            array = null;
        } else if (k != kept.length) {
            array = (T[]) Arrays.copyOf(kept, k);
        } else {
            array = (T[]) kept;
        }
        return array;
    }

    /**
     * Returns a Task at once and runs the callable later on the given executor. The callable's
     * result completes the task, or its thrown Exception fails it.
     */
    public static <TResult> Task<TResult> callOnExecutor(Executor executor, Callable<TResult> callable) {
        checkNotNullWithMessage(executor, "Executor must not be null");
        checkNotNullWithMessage(callable, "Callback must not be null");
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        executor.execute(() -> { try { source.setResult(callable.call()); } catch (Exception e) { source.setException(e); } });
        return source.getTask();
    }

    /**
     * Creates a Task that is already complete and successful with the given result, which may be
     * null.
     */
    public static <TResult> Task<TResult> forResult(TResult result) {
        TaskCompletionSource<TResult> source = new TaskCompletionSource<>();
        source.setResult(result);
        return source.getTask();
    }

    /**
     * Expects a completed task. Success yields the result, cancellation throws
     * CancellationException, and a failure wraps the task's exception in ExecutionException.
     */
    public static <TResult> TResult getResultOrThrow(Task<TResult> task) throws ExecutionException {
        if (task.isSuccessful()) {
            return task.getResult();
        }
        if (task.isCanceled()) {
            throw new CancellationException("Task is already canceled");
        }
        throw new ExecutionException(task.getException());
    }

    /**
     * Blocks the calling worker thread until the task succeeds, fails or is cancelled, then
     * returns or throws as getResultOrThrow does. Calling it on the main thread throws
     * IllegalStateException.
     */
    public static <TResult> TResult awaitResult(Task<TResult> task) throws InterruptedException, ExecutionException {
        ensureNotMainThread("Must not be called on the main application thread");
        checkNotNullWithMessage(task, "Task must not be null");
        if (task.isComplete()) {
            return getResultOrThrow(task);
        }

        java.util.concurrent.CountDownLatch awaitTaskCompletion = new java.util.concurrent.CountDownLatch(1);
        // Runnable::run runs each listener directly on the thread that completes the task, so no
        // Looper or main thread is needed to release the latch. Each of the three outcomes counts
        // the latch down once.
        task.addOnSuccessListener(Runnable::run, result -> awaitTaskCompletion.countDown());
        task.addOnFailureListener(Runnable::run, e -> awaitTaskCompletion.countDown());
        task.addOnCanceledListener(Runnable::run, () -> awaitTaskCompletion.countDown());
        // Waits with no limit; an interrupt of the waiting thread surfaces as
        // InterruptedException.
        awaitTaskCompletion.await();
        return getResultOrThrow(task);
    }

    public static <TResult> TResult awaitResultTimeout(Task<TResult> task, long timeout, TimeUnit unit) throws InterruptedException, ExecutionException, TimeoutException {
        ensureNotMainThread("Must not be called on the main application thread");
        checkNotNullWithMessage(task, "Task must not be null");
        checkNotNullWithMessage(unit, "TimeUnit must not be null");
        if (task.isComplete()) {
            return getResultOrThrow(task);
        }
        java.util.concurrent.CountDownLatch awaitTaskCompletion = new java.util.concurrent.CountDownLatch(1);
        task.addOnSuccessListener(Runnable::run, result -> awaitTaskCompletion.countDown());
        task.addOnFailureListener(Runnable::run, e -> awaitTaskCompletion.countDown());
        task.addOnCanceledListener(Runnable::run, () -> awaitTaskCompletion.countDown());
        // await returns false when the time runs out before any listener fires. The task itself
        // keeps running and is not cancelled.
        if (awaitTaskCompletion.await(timeout, unit)) {
            return getResultOrThrow(task);
        }
        throw new TimeoutException("Timed out waiting for Task");
    }

    /**
     * The bundle must hold exactly one populated field; zero or several throw
     * IllegalArgumentException.
     */
    public static MetadataField<?> getOnlyField(MetadataBundle metadataBundle) {
        Set set = metadataBundle.getFields();
        if (set.size() == 1) {
            return (MetadataField) set.iterator().next();
        }
        throw new IllegalArgumentException("bundle should have exactly 1 populated field");
    }

    /**
     * Builds an EQUALS comparison filter on a searchable metadata field; a null field or value
     * throws NullPointerException.
     */
    public static <T> Filter createComparisonFilter(SearchableMetadataField<T> field, T value) {
        checkNotNullWithMessage(field, "Field may not be null.");
        checkNotNullWithMessage(value, "Value may not be null.");
        return new drive.query.filter.ComparisonFilter<>(drive.query.filter.Operator.EQUALS, field, value);
    }

    /**
     * Same as createComparisonFilter but with the CONTAINS operator, for string fields.
     */
    public static Filter createStringFilter(SearchableMetadataField<String> field, String value) {
        checkNotNullWithMessage(field, "Field may not be null.");
        checkNotNullWithMessage(value, "Value may not be null.");
        return new drive.query.filter.ComparisonFilter<>(drive.query.filter.Operator.CONTAINS, field, value);
    }

    /**
     * Joins the first filter and every additional filter with AND. additionalFilters may be empty
     * but not null.
     */
    public static Filter createAndFilter(Filter filter, Filter... additionalFilters) {
        checkNotNullWithMessage(filter, "Filter may not be null.");
        checkNotNullWithMessage(additionalFilters, "Additional filters may not be null.");
        return new drive.query.filter.CompositeFilter(drive.query.filter.Operator.AND, filter, additionalFilters);
    }

    /**
     * Returns the table's column names as a set. The table name is pasted into the SQL as written,
     * so it must already be a valid identifier.
     */
    public static Set<String> getColumnNames(SQLiteDatabase database, String table) {
        Set<String> set = new HashSet<>();
        // LIMIT 0 returns no rows but still gives the cursor the full column list.
        Cursor cursor = database.rawQuery(new StringBuilder(TextBuilder.capacity(table, 22)).append("SELECT * FROM ").append(table).append(" LIMIT 0").toString(), null);
        try {
            Collections.addAll(set, cursor.getColumnNames());
        } finally {
            cursor.close();
        }
        return set;
    }

    /**
     * Appends a text dump of a value to result. Messages print as a "name <" line, their fields
     * indented by two more spaces, and a closing ">" line. Leaves print as "name: value". A null
     * value prints nothing. Call it with fieldName null for the top-level message to get its
     * fields without an enclosing bracket pair.
     */
    public static void appendProtoField(
            String fieldName,
            Object fieldValue,
            StringBuffer indent,
            StringBuffer result
    ) throws IllegalAccessException, InvocationTargetException {
        if (fieldValue == null) {
            return;
        }
        if (fieldValue instanceof ProtoMessage) {
            int length = indent.length();
            if (fieldName != null) {
                // Example: field name "userInfo" at indent "  " appends "  user_info <" and then
                // indents the fields inside by four spaces.
                result.append(indent).append(toSnakeCase(fieldName)).append(" <\n");
                indent.append("  ");
            }
            Class<?> clazz = fieldValue.getClass();
            // getFields lists public fields, inherited ones included; the filter below then drops
            // statics and bookkeeping names.
            for (Field field : clazz.getFields()) {
                int modifiers = field.getModifiers();
                String name = field.getName();
                // Static fields, non-public fields, cachedSize, and names starting or ending with an
                // underscore are skipped.
                if ("cachedSize".equals(name) || (modifiers & Modifier.PUBLIC) != Modifier.PUBLIC || (modifiers & Modifier.STATIC) == Modifier.STATIC || name.startsWith("_") || name.endsWith("_")) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                Object value = field.get(fieldValue);
                // Repeated fields print one entry per element, each under the same field name;
                // byte arrays are kept whole and printed as a single string.
                if (fieldType.isArray() && fieldType.getComponentType() != byte.class) {
                    int len = value == null ? 0 : Array.getLength(value);
                    for (int i = 0; i < len; i++) {
                        appendProtoField(name, Array.get(value, i), indent, result);
                    }
                } else {
                    appendProtoField(name, value, indent, result);
                }
            }
            // Also prints accessor-style properties: for each setX method, the value of getX is
            // printed only when hasX exists and returns true.
            for (Method method : clazz.getMethods()) {
                String methodName = method.getName();
                if (methodName.startsWith("set")) {
                    String suffix = methodName.substring(3);
                    Method hasMethod;
                    try {
                        hasMethod = clazz.getMethod(new StringBuilder(String.valueOf(suffix).length() + 3).append("has").append(suffix).toString());
                        if (!((Boolean) hasMethod.invoke(fieldValue)).booleanValue()) {
                            continue;
                        }
                    } catch (NoSuchMethodException nsme) {
                        continue;
                    }
                    try {
                        Method getMethod = clazz.getMethod(new StringBuilder(String.valueOf(suffix).length() + 3).append("get").append(suffix).toString());
                        appendProtoField(suffix, getMethod.invoke(fieldValue), indent, result);
                    } catch (NoSuchMethodException nsme) {
                        // ignore
                    }
                }
            }
            // Restores the indent saved on entry before closing, so sibling fields print at the
            // parent's depth.
            if (fieldName != null) {
                indent.setLength(length);
                result.append(indent).append(">\n");
            }
            return;
        }
        // Leaf path: fieldName must not be null here, because toSnakeCase reads its length.
        String displayName = toSnakeCase(fieldName);
        result.append(indent).append(displayName).append(": ");
        if (fieldValue instanceof String) {
            String str = (String) fieldValue;
            // Strings longer than 200 chars that do not start with "http" are cut to their first
            // 200 chars plus "[...]"; a long URL is printed in full.
            if (!str.startsWith("http") && str.length() > 200) {
                str = new StringBuilder(String.valueOf(str.substring(0, 200)).length() + 5).append(str.substring(0, 200)).append("[...]").toString();
            }
            int len = str.length();
            StringBuilder escaped = new StringBuilder(len);
            for (int i = 0; i < len; i++) {
                char c = str.charAt(i);
                if (c >= ' ' && c <= '~' && c != '"' && c != '\'') {
                    escaped.append(c);
                } else {
                    escaped.append(String.format("\\u%04x", Integer.valueOf(c)));
                }
            }
            str = escaped.toString();
            result.append("\"").append(str).append("\"");
        } else if (fieldValue instanceof byte[]) {
            byte[] bytes = (byte[]) fieldValue;
            result.append('"');
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i] & 255;
                // Backslash and double quote get a preceding backslash, printable ASCII is copied,
                // and any other byte becomes three octal digits, for example byte 10 prints as
                // \012.
                if (b == 92 || b == 34) {
                    result.append('\\');
                    result.append((char) b);
                } else if (b >= 32 && b < 127) {
                    result.append((char) b);
                } else {
                    result.append(String.format("\\%03o", Integer.valueOf(b)));
                }
            }
            result.append('"');
        } else {
            // Numbers, booleans and other objects print with their toString form.
            result.append(fieldValue);
        }
        result.append("\n");
    }

    /**
     * Same printing as appendProtoField, but for protobuf-nano messages.
     */
    public static void appendStoreField(
            String fieldName,
            Object fieldValue,
            StringBuffer indent,
            StringBuffer result
    ) throws IllegalAccessException, InvocationTargetException {
        if (fieldValue == null) {
            return;
        }
        // Only protobuf-nano messages are expanded; any other object falls through to the leaf
        // printing below.
        if (fieldValue instanceof com.google.protobuf.nano.MessageNano) {
            int length = indent.length();
            if (fieldName != null) {
                result.append(indent).append(toSnakeCase(fieldName)).append(" <\n");
                indent.append("  ");
            }
            Class<?> clazz = fieldValue.getClass();
            for (Field field : clazz.getFields()) {
                int modifiers = field.getModifiers();
                String name = field.getName();
                if ("cachedSize".equals(name) || (modifiers & Modifier.PUBLIC) != Modifier.PUBLIC || (modifiers & Modifier.STATIC) == Modifier.STATIC || name.startsWith("_") || name.endsWith("_")) {
                    continue;
                }
                Class<?> fieldType = field.getType();
                Object value = field.get(fieldValue);
                if (fieldType.isArray() && fieldType.getComponentType() != byte.class) {
                    int len = value == null ? 0 : Array.getLength(value);
                    for (int i = 0; i < len; i++) {
                        // Recursion stays inside appendStoreField, so nested nano messages are
                        // expanded the same way.
                        appendStoreField(name, Array.get(value, i), indent, result);
                    }
                } else {
                    appendStoreField(name, value, indent, result);
                }
            }
            for (Method method : clazz.getMethods()) {
                String methodName = method.getName();
                if (methodName.startsWith("set")) {
                    String suffix = methodName.substring(3);
                    Method hasMethod;
                    try {
                        hasMethod = clazz.getMethod(new StringBuilder(String.valueOf(suffix).length() + 3).append("has").append(suffix).toString());
                        if (!((Boolean) hasMethod.invoke(fieldValue)).booleanValue()) {
                            continue;
                        }
                    } catch (NoSuchMethodException nsme) {
                        continue;
                    }
                    try {
                        Method getMethod = clazz.getMethod(new StringBuilder(String.valueOf(suffix).length() + 3).append("get").append(suffix).toString());
                        appendStoreField(suffix, getMethod.invoke(fieldValue), indent, result);
                    } catch (NoSuchMethodException nsme) {
                        // ignore
                    }
                }
            }
            if (fieldName != null) {
                indent.setLength(length);
                result.append(indent).append(">\n");
            }
            return;
        }
        // fieldName must not be null on this leaf path.
        String displayName = toSnakeCase(fieldName);
        result.append(indent).append(displayName).append(": ");
        if (fieldValue instanceof String) {
            String str = (String) fieldValue;
            if (!str.startsWith("http") && str.length() > 200) {
                str = new StringBuilder(String.valueOf(str.substring(0, 200)).length() + 5).append(str.substring(0, 200)).append("[...]").toString();
            }
            int len = str.length();
            StringBuilder escaped = new StringBuilder(len);
            for (int i = 0; i < len; i++) {
                char c = str.charAt(i);
                if (c >= ' ' && c <= '~' && c != '"' && c != '\'') {
                    escaped.append(c);
                } else {
                    escaped.append(String.format("\\u%04x", Integer.valueOf(c)));
                }
            }
            str = escaped.toString();
            result.append("\"").append(str).append("\"");
        } else if (fieldValue instanceof byte[]) {
            byte[] bytes = (byte[]) fieldValue;
            result.append('"');
            for (int i = 0; i < bytes.length; i++) {
                int b = bytes[i] & 255;
                if (b == 92 || b == 34) {
                    result.append('\\');
                    result.append((char) b);
                } else if (b >= 32 && b < 127) {
                    result.append((char) b);
                } else {
                    result.append(String.format("\\%03o", Integer.valueOf(b)));
                }
            }
            result.append('"');
        } else {
            result.append(fieldValue);
        }
        result.append("\n");
    }

    /**
     * Lowercases the first char and turns every later uppercase char into "_" plus its lowercase
     * form. For example, "fooBar" becomes "foo_bar" and "URL" becomes "u_r_l". An empty string
     * returns empty, and null throws.
     */
    public static String toSnakeCase(String name) {
        StringBuffer buffer = new StringBuffer();
        for (int i = 0; i < name.length(); i++) {
            char c = name.charAt(i);
            if (i != 0) {
                if (Character.isUpperCase(c)) {
                    buffer.append('_');
                    c = Character.toLowerCase(c);
                }
            } else {
                c = Character.toLowerCase(c);
            }
            buffer.append(c);
        }
        return buffer.toString();
    }


    /**
     * Shows message in a long toast built from the custom layout, placed at bottom centre.
     */
    public static void showCustomToast(Activity activity, String message) {

        LayoutInflater inflater = activity.getLayoutInflater();

        // Inflated with no parent, so the layout's root gets no parent layout params; the toast
        // owns the view.
        View layout = inflater.inflate(R.layout.toast_custon,

                null);

        TextView text = layout.findViewById(R.id.text);

        text.setText(message);

        Toast toast = new Toast(activity.getApplicationContext());

        // The y offset is 100 pixels above the bottom edge, not density-scaled.
        toast.setGravity(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 100);

        toast.setDuration(Toast.LENGTH_LONG);

        toast.setView(layout);

        toast.show();

    }

    /**
     * Shows a title-less dialog from the update layout, full width and wrapping its height, whose
     * OK view dismisses it.
     */
    public static void showUpdateDialog(Context context) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService
                (Context.LAYOUT_INFLATER_SERVICE);
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.update_alert_pop, null);
        dialog.setContentView(view);
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager
                .LayoutParams.WRAP_CONTENT);

        TextView title = view.findViewById(R.id.tvTitlePw);
        TextView desc = view.findViewById(R.id.tvMessage);
        TextView ok = view.findViewById(R.id.tvOk);

        // The font file is read from assets again on every call; the file must exist or Typeface
        // throws.
        Typeface face = Typeface.createFromAsset(context.getAssets(), "HindSiliguri-Light.ttf");
        title.setTypeface(face, Typeface.BOLD);


        // transparent background inset by 30dp
        ColorDrawable colorDrawable = new ColorDrawable(Color.TRANSPARENT);

        // densityDpi / 160 turns 30 dp into pixels; at 480 dpi that is 3 × 30 = 90 px of
        // transparent margin on each side.
        InsetDrawable inset = new InsetDrawable(colorDrawable, (int) ((context.getResources
                ().getDisplayMetrics().densityDpi / 160f) * 30f));
        dialog.getWindow().setBackgroundDrawable(inset);


        desc.setText(context.getResources().getString(R.string.update_message));

        ok.setOnClickListener(new DismissClickListener(dialog));

        dialog.show();

    }

    /**
     * Returns true only if write access to external storage is already granted when the method
     * ends. When it is not, the method either shows a rationale dialog or asks the system, and
     * both answers arrive later, so it returns false on that call.
     */
    public static boolean ensureStoragePermission(Context context) {
        try {
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                // context must be an Activity; the casts here throw ClassCastException for any
                // other context, which the catch below does not handle.
                if (ActivityCompat.shouldShowRequestPermissionRationale((Activity) context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    builder.setMessage("\u098f\u09b8\u09a1\u09bf \u0995\u09be\u09b0\u09cd\u09a1\u09c7 \u09b8\u09c7\u09ad \u0995\u09b0\u09be\u09b0 \u099c\u09a8\u09cd\u09af\u09c7 \u09aa\u09be\u09b0\u09ae\u09bf\u09b6\u09be\u09a8 \u09b2\u09be\u0997\u09ac\u09c7");
                    PermissionClickListener positiveListener = new PermissionClickListener(context);
                    builder.setPositiveButton("\u09a0\u09bf\u0995 \u0986\u099b\u09c7", positiveListener);
                    ToastClickListener negativeListener = new ToastClickListener(context);
                    builder.setNegativeButton("\u09a8\u09be", negativeListener);
                    builder.create().show();
                } else {
                    // Request code 1 is what the activity's permission callback will receive.
                    ActivityCompat.requestPermissions((Activity) context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                }
            }
            // Checked again because a grant does not happen during this call; this branch is true
            // only when permission was granted on entry.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true;
            }
        } catch (NullPointerException e) {

        }
        return false;
    }

    /**
     * True whenever the system reports any active network info, without looking at that network's
     * state.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * Matches only these exact uppercase method names; "post" gives false.
     */
    public static boolean hasRequestBody(String method) {
        return (method.equals("POST")) || (method.equals("PATCH")) || (method.equals("PUT")) || (method.equals("DELETE")) || (method.equals("MOVE"));
    }

    /**
     * Every method except exact "GET" and "HEAD" counts, including lowercase or unknown names.
     */
    public static boolean isUnsafeMethod(String method) {
        return (!method.equals("GET")) && (!method.equals("HEAD"));
    }

    /**
     * Keeps the path and query in their encoded form. Path "/a/b" with query "x=1" gives
     * "/a/b?x=1", and a URL with no query gives just the path.
     */
    public static String requestPath(okhttp3.HttpUrl url) {
        String path = url.encodedPath();
        String query = url.encodedQuery();
        return query != null ? path + "?" + query : path;
    }

    /**
     * Builds a round text drawable that is size pixels wide and tall, with the given font, font
     * size and fill colour.
     */
    public static textdrawable.TextDrawable buildTextDrawable(String text, int size, Typeface typeface, int fontSize, int color) {
        textdrawable.TextDrawable.Builder builder = textdrawable.TextDrawable.builder();
        builder.width = size;
        builder.height = size;
        builder.font = typeface;
        builder.fontSize = fontSize;
        return builder.buildRound(text, color);
    }

    /**
     * Builds one round letter icon of the given size per book id in bookIds. bookIds, labels and
     * colors are parallel arrays and must keep the same length and order.
     */
    public static Map<Integer, textdrawable.TextDrawable> getBookIcons(Context context, int size) {
        BookDao bookDao = new BookDao(context);
        try {
            bookDao.getBooks();
        } catch (Exception e) {
        }
        // bookIds, labels and colors each hold 25 entries. Ids 10, 19, 24 and 25 are absent, so
        // looking them up in the map returns null.
        int[] bookIds = {1, 2, 3, 4, 5, 6, 7, 8, 9, 11, 12, 13, 14, 15, 16, 17, 18, 20, 21, 22, 23, 26, 27, 28, 29};
        String[] labels = {"B", "M", "N", "AD", "T", "IM", "MI", "RS", "BM", "LM", "HS", "SS", "JH", "MM", "40", "AM", "JR", "HK", "100", "MJ", "ST", "TW", "FA", "UP", "RH"};
        String[] colors = {"#70bb65", "#2d91c2", "#27b5e5", "#8e44ad", "#4570e5", "#ea622e", "#6eb6f0", "#ef5090", "#ff9e80", "#bedc1a", "#4db6ac", "#eeb407", "#ef9a9a", "#616161", "#98876f", "#00897b", "#4dd0e1", "#14ba6e", "#3f51b5", "#d81b60", "#ef5350", "#cf75de", "#607d8b", "#4caf50", "#854237"};

        Map<Integer, textdrawable.TextDrawable> icons = new HashMap<>();

        // The same index j picks the id, the label and the colour, for example j = 0 maps id 1 to
        // "B" on #70bb65. Unlike buildTextDrawable, no font size is set here.
        for (int j = 0; j < labels.length; j++) {
            textdrawable.TextDrawable.Builder builder = textdrawable.TextDrawable.builder();
            builder.width = size;
            builder.height = size;
            builder.font = Typeface.SANS_SERIF;
            icons.put(bookIds[j], builder.buildRound(labels[j], Color.parseColor(colors[j])));
        }

        return icons;
    }


    /**
     * Renders view into a new bitmap and adds a footer strip below it holding the launcher icon
     * and two lines of text. The view must already be laid out, because a zero width makes
     * createBitmap throw.
     */
    public static Bitmap captureWithFooter(Context context, View view) {

        Bitmap icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.ic_launcher);

        int iconWidth = icon.getWidth();
        int iconHeight = icon.getHeight();

        int viewHeight = view.getHeight();
        int viewWidth = view.getWidth();

        int margin = 5;


        // Example: a 144 × 144 icon under a 1080 × 1920 view gives a 1080 × 2069 bitmap.
        int totalHeight = iconHeight + viewHeight + margin;
        Bitmap bitmap = Bitmap.createBitmap(viewWidth, totalHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        int backgroundColor = ContextCompat.getColor(context, R.color.background);
        canvas.drawColor(backgroundColor);
        // The view's background is drawn with its own current bounds; without one, the whole
        // canvas is painted white instead.
        Drawable bgDrawable = view.getBackground();
        if (bgDrawable != null) {
            bgDrawable.draw(canvas);
        } else {
            canvas.drawColor(Color.WHITE);
        }

        view.draw(canvas);

        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.WHITE);
        paint.setStyle(Paint.Style.FILL);
        // Paints the footer area from the view's bottom edge to the bitmap's bottom white, under
        // the text and icon drawn next.
        canvas.drawRect(0, viewHeight, view.getWidth(), totalHeight, paint);

        paint.setTextSize(30);
        paint.setTypeface(Typeface.createFromAsset(context.getAssets(), "Kalpurush.ttf"));
        paint.setColor(Color.BLACK);
        paint.setTextAlign(Paint.Align.LEFT);
        // ascent() is negative, so this gives the distance from the top of a text line to its
        // baseline, rounded; an ascent of -27.8 gives 28.
        float baseline = (int) (-paint.ascent() + 0.5f); // ascent() is negative

        int textGap = 20;


        String caption = "Noor অ্যাপটি পেতেঃ ";
        String link = "http://share.example/app";

        // Both lines start 20 px right of the icon. The first baseline sits one ascent plus the 5
        // px margin below the view, and the second sits a further ascent plus 10 px below that.
        canvas.drawText(caption, iconWidth + textGap, viewHeight + baseline + margin, paint);
        canvas.drawText(link, iconWidth + textGap, viewHeight + baseline * 2 + 15, paint);


        // The icon's top edge lines up with the view's bottom edge, 10 px from the left.
        canvas.drawBitmap(icon, 10, viewHeight, null);

        return bitmap;
    }

    /**
     * Returns the argument itself when it is already a Writer, otherwise Gson's Writer adapter
     * that forwards to it.
     */
    public static Writer asWriter(Appendable appendable) {
        if ((appendable instanceof Writer)) {
            return (Writer) appendable;
        }
        return com.google.gson.internal.Streams.writerForAppendable(appendable);
    }

    /**
     * Reads the header that opens a whole object and returns the parcel position where the object
     * ends, for checkFullyRead. A wrong id throws ParseException with the header in hex.
     */
    public static int readObjectHeader(Parcel parcel) {
        int header = parcel.readInt();
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        // Only the low 16 bits are compared; readSize has already consumed the extended size int,
        // if there is one.
        if ((0xFFFF & header) != 20293) {
            String hex = String.valueOf(Integer.toHexString(header));
            if (hex.length() != 0) {
                throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException("Expected object header. Got 0x".concat(hex), parcel);
            }
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(new String("Expected object header. Got 0x"), parcel);
        }
        int end = size + start;
        // end < start catches a negative size read from an extended header, since start plus a
        // negative size falls below start; end beyond dataSize catches sizes longer than the
        // parcel.
        if ((end < start) || (end > parcel.dataSize())) {
            throw new com.google.android.gms.common.internal.safeparcel.SafeParcelReader.ParseException(new StringBuilder(54).append("Size read is invalid start=").append(start).append(" end=").append(end).toString(), parcel);
        }
        return end;
    }

    /**
     * A size of 0 is how a writer with canIgnore records a null value, so it reads back as null.
     * The typed read helpers below follow the same pattern.
     */
    public static Bundle readBundle(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        Bundle bundle = parcel.readBundle();
        // Jumps to exactly start plus size, so the next field header is found even when the nested
        // read consumed more or fewer bytes than the header declared.
        parcel.setDataPosition(size + start);
        return bundle;
    }

    public static IBinder readIBinder(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        IBinder binder = parcel.readStrongBinder();
        parcel.setDataPosition(size + start);
        return binder;
    }

    public static String readString(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        String str = parcel.readString();
        parcel.setDataPosition(size + start);
        return str;
    }

    public static <T extends Parcelable> T readParcelable(Parcel parcel, int header, Parcelable.Creator<T> creator) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        T item = creator.createFromParcel(parcel);
        parcel.setDataPosition(size + start);
        return item;
    }

    public static <T> ArrayList<T> readTypedList(Parcel parcel, int header, Parcelable.Creator<T> type) {
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        ArrayList<T> list = parcel.createTypedArrayList(type);
        parcel.setDataPosition(size + start);
        return list;
    }

    public static <T> T[] readTypedArray(Parcel parcel, int header, Parcelable.Creator<T> type) {
        int size = readSize(parcel, header);
        T[] array;
        int start = parcel.dataPosition();
        if (size == 0) {
            array = null;
        } else {
            T[] tmp = parcel.createTypedArray(type);
            parcel.setDataPosition(start + size);
            array = tmp;
        }
        return array;
    }

    public static ArrayList<String> readStringList(Parcel parcel, int header) {
        ArrayList<String> stringList = null;
        int size = readSize(parcel, header);
        int start = parcel.dataPosition();
        if (size == 0) {
            return null;
        }
        stringList = parcel.createStringArrayList();
        parcel.setDataPosition(size + start);
        return stringList;
    }

    /**
     * The header must declare exactly 4 bytes, otherwise ParseException is thrown before the value
     * is read.
     */
    public static int readInt(Parcel parcel, int header) {
        checkSizeEquals(parcel, header, 4);
        return parcel.readInt();
    }

    public static long readLong(Parcel parcel, int header) {
        checkSizeEquals(parcel, header, 8);
        return parcel.readLong();
    }

    // The size sits in the high 16 bits of the header, or in the next int when those bits are all set
    public static int readSize(Parcel parcel, int header) {
        // Example: header 0x00040003 gives size 4 from the high bits, while header 0xFFFF0005
        // gives whatever int follows it.
        return ((header & 0xffff0000) != 0xffff0000) ? header >> 16 & '\uffff' : parcel.readInt();
    }

    /**
     * Moves past a field of unknown id by its declared size, so readers can ignore fields they do
     * not know.
     */
    public static void skipField(Parcel parcel, int header) {
        int size = readSize(parcel, header);
        parcel.setDataPosition(parcel.dataPosition() + size);
    }

    /**
     * Any non-zero int reads as true, not just the 1 that writeBoolean writes.
     */
    public static boolean readBoolean(Parcel parcel, int header) {
        checkSizeEquals(parcel, header, 4);
        return parcel.readInt() != 0;
    }

    /**
     * Writes a compact header declaring 4 bytes, then the value.
     */
    public static void writeInt(Parcel parcel, int fieldId, int data) {
        writeSizeHeader(parcel, fieldId, 4);
        parcel.writeInt(data);
    }

    public static void writeLong(Parcel parcel, int fieldId, long data) {
        writeSizeHeader(parcel, fieldId, 8);
        parcel.writeLong(data);
    }

    /**
     * A null string writes a zero-size header only when canIgnore is true; otherwise the field is
     * left out entirely. A non-null string always uses the extended header with a patched size.
     */
    public static void writeString(Parcel parcel, int fieldId, String data, boolean canIgnore) {
        if (data != null) {
            int start = beginSizePlaceholder(parcel, fieldId);
            parcel.writeString(data);
            endSizeHeader(parcel, start);
        } else if (canIgnore) {
            writeSizeHeader(parcel, fieldId, 0);
        }
    }

    /**
     * Writes an int slot, then the item, then goes back and stores the item's byte length in that
     * slot, leaving the position at the item's end.
     */
    public static <T extends Parcelable> void writeLengthPrefixed(Parcel parcel, T data, int flags) {
        int lengthPosition = parcel.dataPosition();
        // The 1 only reserves space; the real byte length overwrites it below.
        parcel.writeInt(1);
        int start = parcel.dataPosition();
        data.writeToParcel(parcel, flags);
        int end = parcel.dataPosition();
        parcel.setDataPosition(lengthPosition);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }

    public static void writeParcelable(Parcel parcel, int fieldId, Parcelable value, int flag, boolean ignoreNull) {
        if (value != null) {
            int placeholder = beginSizePlaceholder(parcel, fieldId);
            value.writeToParcel(parcel, flag);
            endSizeHeader(parcel, placeholder);
        } else if (ignoreNull) {
            writeSizeHeader(parcel, fieldId, 0);
        }
    }

    /**
     * Payload is the element count followed by each element, where a null element is a single 0
     * int and any other element is length-prefixed. A null list writes a zero-size header only
     * when nonNull is true.
     */
    public static <T extends Parcelable> void writeParcelableList(Parcel parcel, int fieldId, List<T> data, boolean nonNull) {
        if (data == null) {
            if (nonNull) {
                writeSizeHeader(parcel, fieldId, 0);
            }
        } else {
            int placeholder = beginSizePlaceholder(parcel, fieldId);
            int count = data.size();
            parcel.writeInt(count);
            for (int i = 0; i < count; i++) {
                Parcelable item = data.get(i);
                if (item == null) {
                    parcel.writeInt(0);
                } else {
                    // List elements are written with flags 0, whereas writeParcelableArray passes
                    // the caller's flag through.
                    writeLengthPrefixed(parcel, item, 0);
                }
            }
            endSizeHeader(parcel, placeholder);
        }
    }

    /**
     * Same layout as writeParcelableList, but it takes an array and forwards flag to each
     * element's writeToParcel.
     */
    public static <T extends Parcelable> void writeParcelableArray(Parcel parcel, int fieldId, T[] data, int flag, boolean nonNull) {
        if (data == null) {
            if (nonNull) {
                writeSizeHeader(parcel, fieldId, 0);
            }
        } else {
            int placeholder = beginSizePlaceholder(parcel, fieldId);
            int arraySize = data.length;
            parcel.writeInt(arraySize);
            for (int i = 0; i < arraySize; i++) {
                Parcelable item = data[i];
                if (item == null) {
                    parcel.writeInt(0);
                } else {
                    writeLengthPrefixed(parcel, item, flag);
                }
            }
            endSizeHeader(parcel, placeholder);
        }
    }

    /**
     * Same null handling as writeString: a zero-size header when canIgnore is true, nothing
     * otherwise.
     */
    public static void writeBundle(Parcel parcel, int fieldId, Bundle data, boolean canIgnore) {
        if (data != null) {
            int start = beginSizePlaceholder(parcel, fieldId);
            parcel.writeBundle(data);
            endSizeHeader(parcel, start);
        } else if (canIgnore) {
            writeSizeHeader(parcel, fieldId, 0);
        }
    }

    /**
     * Stored as a 4-byte int, 1 or 0, so readBoolean's size check of 4 passes.
     */
    public static void writeBoolean(Parcel parcel, int fieldId, boolean data) {
        writeSizeHeader(parcel, fieldId, 4);
        parcel.writeInt(data ? 1 : 0);
    }

    public static void writeIBinder(Parcel parcel, int fieldId, IBinder data, boolean canIgnore) {
        if (data != null) {
            int start = beginSizePlaceholder(parcel, fieldId);
            parcel.writeStrongBinder(data);
            endSizeHeader(parcel, start);
        } else if (canIgnore) {
            writeSizeHeader(parcel, fieldId, 0);
        }
    }

    /**
     * Writes a header for a payload of known size. fieldId must fit in 16 bits, or it spills into
     * the size bits.
     */
    public static void writeSizeHeader(Parcel parcel, int fieldId, int size) {
        // 65535 itself cannot go in the high bits, because all-ones there means the size is in the
        // next int, so it takes the extended form too.
        if (size >= 65535) {
            parcel.writeInt(-65536 | fieldId);
            parcel.writeInt(size);
        } else {

            // Example: fieldId 3 with size 4 writes 0x00040003.
            parcel.writeInt(fieldId | size << 16);
        }
    }

    /**
     * Same null handling as writeString; a non-null list always gets the extended header.
     */
    public static void writeStringList(Parcel parcel, int fieldId, List<String> data, boolean canIgnore) {
        if (data != null) {
            int start = beginSizePlaceholder(parcel, fieldId);
            parcel.writeStringList(data);
            endSizeHeader(parcel, start);
        } else if (canIgnore) {
            writeSizeHeader(parcel, fieldId, 0);
        }
    }

    /**
     * Always writes the extended header: the all-ones marker with the field id, then a 0 size
     * slot. It returns the position just after that slot for endSizeHeader.
     */
    public static int beginSizePlaceholder(Parcel parcel, int fieldId) {
        parcel.writeInt(-65536 | fieldId);
        parcel.writeInt(0);
        return parcel.dataPosition();
    }

    /**
     * Example: start 8 with the position now at 20 writes 12 into the slot at position 4, then
     * moves back to 20 so writing continues after the payload.
     */
    public static void endSizeHeader(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
