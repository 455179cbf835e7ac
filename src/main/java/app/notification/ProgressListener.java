/*
 * Callback reporting progress for an id as position out of total.
 */
package app.notification;

public interface ProgressListener<T> {
    void onProgress(T id, int position, int total);
}
