package com.google.android.gms.drive;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.Feature;
import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.PendingResults;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.Scope;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.internal.BaseGmsClient;
import com.google.android.gms.common.internal.IAccountAccessor;
import com.google.android.gms.drive.metadata.MetadataField;
import com.google.android.gms.drive.metadata.internal.MetadataBundle;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;
import com.google.android.gms.drive.query.internal.FilterVisitor;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import drive.query.filter.Operator;

/**
 * Stand-in for the Drive service behind play-services-drive: the Drive root folder is a folder on
 * this machine, the system property "drive.local.dir" if set, else "drive" in the app's files dir.
 * Each Drive file is one file there, named by its DriveId's resource id (its first title, made
 * unique), with its title and MIME type in ".<name>.properties" beside it. Calls run at once;
 * their results reach setResultCallback on the client's looper, as from the real service.
 */
final class LocalDrive {

    private LocalDrive() {
    }

    /**
     * The Api.Client that GoogleApiClient builds for Drive.API; it needs no Play services.
     * GoogleApiClient calls connect and then getRemoteService on a worker thread, and takes each
     * report (service bound, then connected) on its own looper.
     */
    static final class Client implements Api.Client {
        private final Context context;
        private final Looper looper;
        private final GoogleApiClient.ConnectionCallbacks callbacks;
        private volatile boolean connected;

        Client(Context context, Looper looper, GoogleApiClient.ConnectionCallbacks callbacks) {
            this.context = context;
            this.looper = looper;
            this.callbacks = callbacks;
        }

        File folder() {
            String dir = System.getProperty("drive.local.dir");
            File folder = dir != null ? new File(dir) : new File(context.getFilesDir(), "drive");
            folder.mkdirs();
            return folder;
        }

        @Override
        public void connect(final BaseGmsClient.ConnectionProgressReportCallbacks progress) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    progress.onReportServiceBinding(ConnectionResult.RESULT_SUCCESS);
                }
            });
        }

        @Override
        public void disconnect() {
            connected = false;
        }

        @Override
        public boolean isConnected() {
            return connected;
        }

        @Override
        public boolean isConnecting() {
            return false;
        }

        @Override
        public void getRemoteService(IAccountAccessor accountAccessor, Set<Scope> scopes) {
            new Handler(looper).post(new Runnable() {
                @Override
                public void run() {
                    connected = true;
                    callbacks.onConnected(null);
                }
            });
        }

        /**
         * No sign-in or account is asked for, unlike the Drive API, which works on a signed-in
         * user's Drive.
         */
        @Override
        public boolean requiresSignIn() {
            return false;
        }

        @Override
        public void onUserSignOut(BaseGmsClient.SignOutCallbacks callbacks) {
            callbacks.onSignOutComplete();
        }

        @Override
        public boolean requiresAccount() {
            return false;
        }

        @Override
        public boolean requiresGooglePlayServices() {
            return false;
        }

        @Override
        public boolean providesSignIn() {
            return false;
        }

        @Override
        public Intent getSignInIntent() {
            return null;
        }

        @Override
        public void dump(String prefix, FileDescriptor fd, PrintWriter writer, String[] args) {
        }

        @Override
        public IBinder getServiceBrokerBinder() {
            return null;
        }

        @Override
        public Feature[] getRequiredFeatures() {
            return new Feature[0];
        }

        @Override
        public String getEndpointPackageName() {
            return context.getPackageName();
        }

        @Override
        public int getMinApkVersion() {
            return 0;
        }

        @Override
        public Feature[] getAvailableFeatures() {
            return new Feature[0];
        }
    }

    static File folder(GoogleApiClient client) {
        return client.getClient(Drive.CLIENT_KEY).folder();
    }

    static <R extends Result> PendingResult<R> done(R result, GoogleApiClient client) {
        return PendingResults.immediatePendingResult(result, client);
    }

    static File metadataFile(File file) {
        return new File(file.getParentFile(), "." + file.getName() + ".properties");
    }

    static MetadataBundle readMetadata(File file) throws IOException {
        Properties properties = new Properties();
        File metadataFile = metadataFile(file);
        if (metadataFile.isFile()) {
            try (InputStream in = new FileInputStream(metadataFile)) {
                properties.load(in);
            }
        }
        MetadataBundle bundle = MetadataBundle.create();
        bundle.put(SearchableField.TITLE, properties.getProperty(SearchableField.TITLE.getName(), file.getName()));
        bundle.put(SearchableField.MIME_TYPE, properties.getProperty(SearchableField.MIME_TYPE.getName()));
        return bundle;
    }

    /** Writes the body, then the title and MIME type the change set gives. */
    static void write(File file, byte[] body, MetadataChangeSet changes) throws IOException {
        Files.write(file.toPath(), body);
        MetadataBundle bundle = readMetadata(file);
        Properties properties = new Properties();
        String title = changes != null && changes.getTitle() != null ? changes.getTitle() : bundle.get(SearchableField.TITLE);
        String mimeType = changes != null && changes.getMimeType() != null ? changes.getMimeType() : bundle.get(SearchableField.MIME_TYPE);
        properties.setProperty(SearchableField.TITLE.getName(), title);
        if (mimeType != null) properties.setProperty(SearchableField.MIME_TYPE.getName(), mimeType);
        try (OutputStream out = new FileOutputStream(metadataFile(file))) {
            properties.store(out, null);
        }
    }

    /** Evaluates a query filter against one file's metadata. */
    static final class Matcher extends FilterVisitor<Boolean> {
        private final MetadataBundle metadata;

        Matcher(MetadataBundle metadata) {
            this.metadata = metadata;
        }

        @Override
        public <F> Boolean visitComparison(Operator operator, MetadataField<F> field, F value) {
            // Only EQUALS can match here, unlike Drive queries, which also support contains and
            // ordering comparisons; any other operator gives false, as does a field that has no
            // value for the file.
            return Operator.EQUALS.equals(operator) && value.equals(metadata.get(field));
        }

        @Override
        public Boolean visitComposite(Operator operator, List<?> results) {
            // AND holds when no child result is false; every other composite operator is treated
            // as OR and holds when some child is true.
            return Operator.AND.equals(operator) ? !results.contains(false) : results.contains(true);
        }
    }

    static final class DriveApiImpl implements DriveApi {
        @Override
        public PendingResult<Status> requestSync(GoogleApiClient client) {
            // Returns success at once without syncing anything, unlike the Drive API, which asks
            // the service to bring its cached metadata up to date with the Drive server.
            return done(Status.RESULT_SUCCESS, client);
        }

        @Override
        public DriveFolder getRootFolder(GoogleApiClient client) {
            return new FolderImpl();
        }

        @Override
        public DriveFile getFile(GoogleApiClient client, DriveId id) {
            return new FileImpl(id);
        }

        @Override
        public PendingResult<DriveContentsResult> newDriveContents(GoogleApiClient client) {
            return done(new ContentsResult(Status.RESULT_SUCCESS,
                    new ContentsImpl(null, DriveFile.MODE_WRITE_ONLY, null)), client);
        }
    }

    static final class FolderImpl implements DriveFolder {
        @Override
        public PendingResult<DriveApi.MetadataBufferResult> queryChildren(GoogleApiClient client, Query query) {
            List<Metadata> found = new ArrayList<>();
            File[] files = folder(client).listFiles();
            // Only the query's filter is applied, and matches come back in file-name order; any
            // sort order set on the query is not applied here, unlike in Drive.
            Arrays.sort(files);
            try {
                for (File file : files) {
                    if (file.isFile() && !file.getName().startsWith(".")
                            && query.getFilter().accept(new Matcher(readMetadata(file))))
                        found.add(new Metadata(new DriveId(file.getName())));
                }
            } catch (IOException e) {
                return done(new BufferResult(Status.RESULT_INTERNAL_ERROR, null), client);
            }
            return done(new BufferResult(Status.RESULT_SUCCESS, new MetadataBuffer(found)), client);
        }

        @Override
        public PendingResult<DriveFileResult> createFile(GoogleApiClient client, MetadataChangeSet changeSet, DriveContents contents) {
            File folder = folder(client);
            String name = changeSet.getTitle();
            // Drive lets two files share a title, but here each file needs its own name. A taken
            // name, or one with a leftover properties file, becomes "Backup (2)", then "Backup
            // (3)" and so on. The stored title stays the one asked for, so a title query finds all
            // of them.
            for (int n = 2; new File(folder, name).exists() || metadataFile(new File(folder, name)).exists(); n++)
                name = changeSet.getTitle() + " (" + n + ")";
            try {
                write(new File(folder, name), ((ContentsImpl) contents).out.toByteArray(), changeSet);
            } catch (IOException e) {
                return done(new FileResult(Status.RESULT_INTERNAL_ERROR, null), client);
            }
            return done(new FileResult(Status.RESULT_SUCCESS, new FileImpl(new DriveId(name))), client);
        }
    }

    static final class FileImpl implements DriveFile {
        private final DriveId id;

        FileImpl(DriveId id) {
            this.id = id;
        }

        @Override
        public DriveId getDriveId() {
            return id;
        }

        @Override
        public PendingResult<DriveApi.DriveContentsResult> open(GoogleApiClient client, int mode, DownloadProgressListener listener) {
            // The progress listener is ignored, unlike Drive, which reports download progress
            // through it.
            File file = new File(folder(client), id.getResourceId());
            try {
                if (!file.isFile()) throw new IOException("No such file: " + file);
                byte[] body = mode == MODE_READ_ONLY ? Files.readAllBytes(file.toPath()) : null;
                return done(new ContentsResult(Status.RESULT_SUCCESS, new ContentsImpl(id, mode, body)), client);
            } catch (IOException e) {
                return done(new ContentsResult(Status.RESULT_INTERNAL_ERROR, null), client);
            }
        }
    }

    /** Read-only contents hold the file's body; write-only contents collect a new body. */
    static final class ContentsImpl implements DriveContents {
        private final DriveId id;
        private final int mode;
        private final byte[] body;
        final ByteArrayOutputStream out = new ByteArrayOutputStream();

        ContentsImpl(DriveId id, int mode, byte[] body) {
            this.id = id;
            this.mode = mode;
            this.body = body;
        }

        @Override
        public InputStream getInputStream() {
            if (mode != DriveFile.MODE_READ_ONLY)
                throw new IllegalStateException("getInputStream() can only be used with contents opened with MODE_READ_ONLY.");
            return new ByteArrayInputStream(body);
        }

        @Override
        public OutputStream getOutputStream() {
            if (mode == DriveFile.MODE_READ_ONLY)
                throw new IllegalStateException("getOutputStream() cannot be used with contents opened with MODE_READ_ONLY.");
            return out;
        }

        @Override
        public PendingResult<Status> commit(GoogleApiClient client, MetadataChangeSet changeSet) {
            if (id == null || mode == DriveFile.MODE_READ_ONLY)
                throw new IllegalStateException("Only contents opened for writing through DriveFile.open can be committed.");
            try {
                write(new File(folder(client), id.getResourceId()), out.toByteArray(), changeSet);
                return done(Status.RESULT_SUCCESS, client);
            } catch (IOException e) {
                return done(Status.RESULT_INTERNAL_ERROR, client);
            }
        }
    }

    static final class ContentsResult implements DriveApi.DriveContentsResult {
        private final Status status;
        private final DriveContents contents;

        ContentsResult(Status status, DriveContents contents) {
            this.status = status;
            this.contents = contents;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveContents getDriveContents() {
            return contents;
        }
    }

    static final class BufferResult implements DriveApi.MetadataBufferResult {
        private final Status status;
        private final MetadataBuffer buffer;

        BufferResult(Status status, MetadataBuffer buffer) {
            this.status = status;
            this.buffer = buffer;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public MetadataBuffer getMetadataBuffer() {
            return buffer;
        }

        /**
         * Does nothing, unlike Drive, where releasing the result frees its metadata buffer.
         */
        @Override
        public void release() {
        }
    }

    static final class FileResult implements DriveFolder.DriveFileResult {
        private final Status status;
        private final DriveFile file;

        FileResult(Status status, DriveFile file) {
            this.status = status;
            this.file = file;
        }

        @Override
        public Status getStatus() {
            return status;
        }

        @Override
        public DriveFile getDriveFile() {
            return file;
        }
    }
}
