/*
 * Base for the parcelable filters, giving them a toString that goes through accept.
 */
package drive.query.filter;

import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.drive.query.Filter;
import com.google.android.gms.drive.query.internal.FilterVisitor;

/**
 * Abstract base class for filters, which contains no data.
 */
public abstract class AbstractFilter extends AbstractSafeParcelable implements Filter {

    @Override
    public String toString() {
        // Visits this filter with a fresh FilterVisitor and wraps the visitor's result as
        // Filter[...].
        return String.format("Filter[%s]", accept(new FilterVisitor()));
    }
}
