/*
 * A single static Cursor slot, shared process-wide, null until assigned.
 */
package app.data;

import android.database.Cursor;

public class ValidityCursorHolder {

    public static Cursor cursor;
}
