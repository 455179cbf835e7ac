/*
 * Parcelable wrapper around an operator symbol such as = or contains, compared by symbol value.
 * The symbol travels as string field 1. equals and hashCode both depend only on the symbol, so an
 * Operator rebuilt by OperatorCreator equals the matching constant, such as EQUALS.
 */
package drive.query.filter;

import android.os.Parcel;
import android.os.Parcelable;

import util.ParcelUtils;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;

/**
 * Parcelable that represents an operator used by filters.
 */
public final class Operator extends AbstractSafeParcelable {
    public static final Parcelable.Creator<Operator> CREATOR = new OperatorCreator();
    public static final Operator EQUALS = new Operator("=");
    public static final Operator AND;

    public static final Operator CONTAINS;
    public final String symbol;

    static {
        new Operator("<");
        new Operator("<=");
        new Operator(">");
        new Operator(">=");
        AND = new Operator("and");
        new Operator("or");
        new Operator("not");
        CONTAINS = new Operator("contains");
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        int header = ParcelUtils.beginHeader(parcel);
        ParcelUtils.writeString(parcel, 1, this.symbol, false);
        ParcelUtils.endSizeHeader(parcel, header);
    }

    public Operator(String symbol) {
        this.symbol = symbol;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        // Only another Operator with the same symbol counts as equal, and two null symbols count
        // as equal.
        if (obj != null && Operator.class == obj.getClass()) {
            Operator operator = (Operator) obj;
            if (this.symbol == null) {
                if (operator.symbol != null) {
                    return false;
                }
                return true;
            } else if (this.symbol.equals(operator.symbol)) {
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Adds 31 to the symbol's hash, so equal symbols give equal hashes; a null symbol hashes
        // to 31, and new Operator("=") hashes to "=".hashCode() + 31.
        return (this.symbol == null ? 0 : this.symbol.hashCode()) + 31;
    }
}
