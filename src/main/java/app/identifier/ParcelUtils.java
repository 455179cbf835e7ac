/*
 * Appends the int 1 to a parcel as a true flag.
 */
package app.identifier;

import android.os.Parcel;

public class ParcelUtils {

	  public static void writeTrueFlag(Parcel dest)  {
	        dest.writeInt(1);
	    }
}
