package app.drive;

/**
 * Reply type of one Drive service callback; no call reads anything from it.
 */
public final class StatusResultParcel {
}
