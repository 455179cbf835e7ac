/*
 * Backs up a JSON string to Google Drive and restores it, using the Drive API of Google Play
 * services through a GoogleApiClient. The caller builds it with an activity, a file title and the
 * data, registers callbacks, then calls connectGoogleDriveApi; backupToDrive or restoreFromDrive
 * can run once onDriveApiConnected fires. Both first request a sync, then search the root folder
 * for a file with the title and the JSON MIME type. Backup overwrites the first match or creates a
 * new file, and restore reads the first match whole. Results arrive asynchronously through
 * GetDataResultCallback, and both operations start a reconnect when the client is not connected.
 */
package com.peltenex.peltenex.bookmark;

import android.app.Activity;
import android.content.IntentSender;
import android.os.Bundle;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.ResultCallback;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.drive.Drive;
import com.google.android.gms.drive.DriveApi;
import com.google.android.gms.drive.DriveContents;
import com.google.android.gms.drive.DriveFile;
import com.google.android.gms.drive.DriveFolder;
import com.google.android.gms.drive.DriveId;
import com.google.android.gms.drive.MetadataChangeSet;
import com.google.android.gms.drive.query.Filter;
import com.google.android.gms.drive.query.Filters;
import com.google.android.gms.drive.query.Query;
import com.google.android.gms.drive.query.SearchableField;

import java.io.IOException;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Scanner;

@SuppressWarnings("deprecation")
public class DriveBackupManager implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener {

    public final Activity mActivity;
    /**
     * jsonData is the text a backup writes, and filename is both the Drive title searched for and
     * the title given to written files; both are read when each operation runs, so changing them
     * between calls affects the next backup or restore.
     */
    public String jsonData, filename;
    public static final String FILE_MIME_TYPE = "application/json";
    public DriveConnectionCallback mDriveConnectionCallback;
    public GetDataResultCallback mGetDataResultCallback;

    /**
     * Created lazily by connectGoogleDriveApi and set back to null by disConnectGoogleDriveApi;
     * every Drive call in this class goes through it.
     */
    public GoogleApiClient mGoogleApiClient;

    public DriveBackupManager(Activity activity, String filename, String jsonData) {
        this.mActivity = activity;
        this.filename = filename;
        this.jsonData = jsonData;
    }


    /**
     * Builds the client once, with the single scope Drive.SCOPE_FILE, and starts an asynchronous
     * connect whose success is reported later through onConnected. If the client is already
     * connected, the connection callback fires at once instead. With a null activity nothing
     * happens.
     */
    public void connectGoogleDriveApi() {
        if (mActivity != null) {
            if (mGoogleApiClient == null) {
                mGoogleApiClient = new GoogleApiClient.Builder(mActivity)
                        .addApi(Drive.API)
                        .addScope(Drive.SCOPE_FILE)
                        .addConnectionCallbacks(this)
                        .addOnConnectionFailedListener(this)
                        .build();
            }
            if (!mGoogleApiClient.isConnected()) mGoogleApiClient.connect();
            else if (mDriveConnectionCallback != null)
                mDriveConnectionCallback.onDriveApiConnected();
        }
    }


    /**
     * Tells the listener that the requested operation could not run and then starts a reconnect,
     * so the caller has to repeat the backup or restore after onDriveApiConnected.
     */
    private void connectionFailed() {
        if (mDriveConnectionCallback != null) mDriveConnectionCallback.onDriveApiConnectionFailed();
        connectGoogleDriveApi();
    }


    /**
     * Only a connected client is disconnected and dropped; a client that exists but is not
     * connected is kept, and the next connectGoogleDriveApi reuses it.
     */
    public void disConnectGoogleDriveApi() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            mGoogleApiClient.disconnect();
            mGoogleApiClient = null;
        }
    }


    /**
     * Passes to onRestore the full text of the first root-folder file whose title equals filename
     * and whose MIME type is JSON, or null when the query fails, nothing matches or the file
     * cannot be opened. Without a connected client it calls connectionFailed instead.
     */
    public void restoreFromDrive() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) {
            // requestSync asks Drive to refresh its metadata before the query; the status it
            // returns is not checked, so the query runs either way.
            Drive.DriveApi.requestSync(mGoogleApiClient).setResultCallback(new ResultCallback<Status>() {
                @Override
                public void onResult(Status status) {

                    Filter findBackupFilter = Filters.and(
                            Filters.eq(SearchableField.MIME_TYPE, FILE_MIME_TYPE),
                            Filters.eq(SearchableField.TITLE, filename));
                    Query query = new Query.Builder().addFilter(findBackupFilter).build();

                    // queryChildren searches only the direct children of the root folder, so a
                    // file with the same title in a subfolder is not found.
                    Drive.DriveApi.getRootFolder(mGoogleApiClient).queryChildren(mGoogleApiClient, query).setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                        @Override
                        public void onResult(DriveApi.MetadataBufferResult metadataBufferResult) {
                            if (metadataBufferResult.getStatus().isSuccess()) {
                                if (metadataBufferResult.getMetadataBuffer().getCount() > 0) {
                                    // With several matches only the first in the buffer is used;
                                    // its DriveId is copied out before the buffer is released
                                    // below.
                                    DriveId backupFile = metadataBufferResult.getMetadataBuffer().get(0).getDriveId();
                                    DriveFile driveFile = Drive.DriveApi.getFile(mGoogleApiClient, backupFile);
                                    driveFile.open(mGoogleApiClient, DriveFile.MODE_READ_ONLY, null).setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                                        @Override
                                        public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
                                            DriveContents contents = driveContentsResult.getDriveContents();
                                            if (contents != null) {
                                                // The \A delimiter matches only at the start of
                                                // input, so next() returns the whole stream as one
                                                // token.
                                                Scanner scanner = new Scanner(contents.getInputStream()).useDelimiter("\\A");
                                                if (mGetDataResultCallback != null)
                                                    mGetDataResultCallback.onRestore(scanner.next());
                                                scanner.close();
                                            } else {
                                                if (mGetDataResultCallback != null)
                                                    mGetDataResultCallback.onRestore(null);
                                            }
                                        }
                                    });
                                } else if (mGetDataResultCallback != null) {
                                    mGetDataResultCallback.onRestore(null);
                                }
                            } else if (mGetDataResultCallback != null) {
                                mGetDataResultCallback.onRestore(null);
                            }
                            // Frees the metadata buffer on every path; the pending open above
                            // needs only the DriveId already taken from it.
                            metadataBufferResult.release();
                        }
                    });
                }
            });
        } else connectionFailed();
    }



    /**
     * Writes jsonData to Drive by overwriting the first matching file, or through createNewData
     * when nothing matches or the query fails. onBackup fires only after a successful commit or
     * file creation, and write or commit failures reach no callback. Without a connected client it
     * calls connectionFailed instead.
     */
    public void backupToDrive() {
        if (mGoogleApiClient != null && mGoogleApiClient.isConnected()) Drive.DriveApi.requestSync(mGoogleApiClient)
                .setResultCallback(new ResultCallback<Status>() {
                    @Override
                    public void onResult(Status status) {
                        Filter findBackupFilter = Filters.and(
                                Filters.eq(SearchableField.MIME_TYPE, FILE_MIME_TYPE),
                                Filters.eq(SearchableField.TITLE, filename));
                        Query query = new Query.Builder().addFilter(findBackupFilter).build();

                        Drive.DriveApi.getRootFolder(mGoogleApiClient).queryChildren(mGoogleApiClient, query)
                                .setResultCallback(new ResultCallback<DriveApi.MetadataBufferResult>() {
                                    @Override
                                    public void onResult(DriveApi.MetadataBufferResult metadataBufferResult) {
                                        if (metadataBufferResult.getStatus().isSuccess()) {
                                            if (metadataBufferResult.getMetadataBuffer().getCount() > 0) {
                                                DriveId backupFile = metadataBufferResult.getMetadataBuffer().get(0).getDriveId();
                                                DriveFile driveFile = Drive.DriveApi.getFile(mGoogleApiClient, backupFile);
                                                // MODE_WRITE_ONLY opens contents for writing from
                                                // the start, so the new text replaces the old
                                                // content rather than being appended to it.
                                                driveFile.open(mGoogleApiClient, DriveFile.MODE_WRITE_ONLY, null)
                                                        .setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                                                            @Override
                                                            public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
                                                                // As on the restore path, a failed open gives no
                                                                // contents; then nothing is written or reported.
                                                                DriveContents contents = driveContentsResult.getDriveContents();
                                                                if (contents == null) return;

                                                                OutputStream outputStream = contents.getOutputStream();
                                                                Writer writer = new OutputStreamWriter(outputStream);
                                                                try {
                                                                    writer.write(jsonData);
                                                                    // Closing the writer flushes its buffer into the
                                                                    // Drive stream, so the contents are complete before
                                                                    // commit.
                                                                    writer.close();
                                                                } catch (IOException e) {
                                                                    // An I/O failure ends the backup here without
                                                                    // calling any callback.
                                                                    return;
                                                                }

                                                                // Setting the title and MIME type again on commit
                                                                // keeps the file matching the search filter that the
                                                                // next backup or restore uses.
                                                                MetadataChangeSet metadataChangeSet = new MetadataChangeSet.Builder()
                                                                        .setTitle(filename)
                                                                        .setMimeType(FILE_MIME_TYPE).build();

                                                                contents.commit(mGoogleApiClient, metadataChangeSet)
                                                                        .setResultCallback(new ResultCallback<Status>() {
                                                                            @Override
                                                                            public void onResult(Status status) {
                                                                                if (status.isSuccess() && mGetDataResultCallback != null)
                                                                                    mGetDataResultCallback.onBackup();
                                                                            }
                                                                        });
                                                            }
                                                        });
                                            } else {
                                                createNewData();
                                            }
                                        } else {
                                            // A failed query is handled like a query with no
                                            // match, so a new file is created.
                                            createNewData();
                                        }
                                        metadataBufferResult.release();
                                    }
                                });
                    }
                });
        else connectionFailed();
    }


    /**
     * Requests fresh Drive contents, writes jsonData into them and adds them to the root folder as
     * a file titled filename with the JSON MIME type, calling onBackup when creation succeeds. It
     * uses mGoogleApiClient without checking it; the calls in backupToDrive come after its
     * connection check.
     */
    public void createNewData() {
        Drive.DriveApi.newDriveContents(mGoogleApiClient)
                .setResultCallback(new ResultCallback<DriveApi.DriveContentsResult>() {
                    @Override
                    public void onResult(DriveApi.DriveContentsResult driveContentsResult) {
                        // When new contents cannot be obtained, the backup ends without any
                        // callback.
                        if (driveContentsResult.getStatus().isSuccess()) {
                            DriveContents driveContents = driveContentsResult.getDriveContents();
                            OutputStream outputStream = driveContents.getOutputStream();
                            Writer writer = new OutputStreamWriter(outputStream);
                            try {
                                writer.write(jsonData);
                                writer.close();
                            } catch (IOException e) {
                                return;
                            }

                            MetadataChangeSet changeSet = new MetadataChangeSet.Builder()
                                    .setTitle(filename)
                                    .setMimeType(FILE_MIME_TYPE).build();

                            Drive.DriveApi.getRootFolder(mGoogleApiClient)
                                    .createFile(mGoogleApiClient, changeSet, driveContents)
                                    .setResultCallback(new ResultCallback<DriveFolder.DriveFileResult>() {
                                        @Override
                                        public void onResult(DriveFolder.DriveFileResult driveFileResult) {
                                            if (driveFileResult.getStatus().isSuccess())
                                                if (mGetDataResultCallback != null)
                                                    mGetDataResultCallback.onBackup();
                                        }
                                    });
                        }
                    }
                });
    }

    /**
     * Runs after connect() succeeds and forwards to the connection listener, where a caller can
     * start a backup or restore.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (mDriveConnectionCallback != null) mDriveConnectionCallback.onDriveApiConnected();
    }

    @Override
    public void onConnectionSuspended(int cause) {
    }

    /**
     * With a resolution, launches the Play services resolution flow with request code 1; its
     * result returns to the activity's onActivityResult, and no reconnect is attempted here.
     * Otherwise the Play services error dialog is shown for the error code.
     * DriveConnectionCallback is not told of this failure.
     */
    @Override
    public void onConnectionFailed(ConnectionResult result) {
        if (mActivity != null) {
            if (result.hasResolution()) {
                try {
                    result.startResolutionForResult(mActivity, 1);
                } catch (IntentSender.SendIntentException e) {
                    e.printStackTrace();
                }
            } else {
                // Request code 0 and no cancel listener, so dismissing the dialog leads to no
                // further action from this class.
                GoogleApiAvailability.getInstance().showErrorDialogFragment(mActivity, result.getErrorCode(), 0, null);
            }
        }
    }

    public void setConnectionCallback(DriveConnectionCallback callback) {
        mDriveConnectionCallback = callback;
    }

    /**
     * Replaces any earlier listener; null silences results, since every call site checks for null.
     */
    public void setDataResultCallback(GetDataResultCallback callback) {
        mGetDataResultCallback = callback;
    }

    /**
     * onDriveApiConnected comes from onConnected or directly from connectGoogleDriveApi when
     * already connected; onDriveApiConnectionFailed comes only when a backup or restore is started
     * without a connected client.
     */
    public interface DriveConnectionCallback {
        void onDriveApiConnected();

        void onDriveApiConnectionFailed();
    }

    /**
     * onRestore receives the file text or null, and onBackup fires only after a successful write.
     */
    public interface GetDataResultCallback {
        void onRestore(String jsonData);

        void onBackup();
    }
}
