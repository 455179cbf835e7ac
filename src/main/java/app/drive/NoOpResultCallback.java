/*
 * Gives every result callback an empty body, so subclasses override only the replies they handle
 * and ignore the rest.
 */
package app.drive;

public class NoOpResultCallback extends ResultCallbackBase {

    @Override
    public void onResult(DataResultParcel response) {
    }

    @Override
    public void onResult(ItemResultParcel response) {
    }

    @Override
    public void onResult(ChangesResultParcel response) {
    }

    @Override
    public void onResult(StatusResultParcel response) {
    }

    @Override
    public void onComplete() {
    }
}
