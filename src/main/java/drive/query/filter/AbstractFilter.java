package drive.query.filter;

import lib.play.services.api.common.internal.parcel.AbstractParcelable;
import lib.play.services.api.drive.query.Filter;
import lib.play.services.api.drive.query.FilterVisitor;

/**
 * Abstract base class for filters, which contains no data.
 */
public abstract class AbstractFilter extends AbstractParcelable implements Filter {

    @Override
    public String toString() {
        // The visitor's result for this filter is embedded in the text, so the string form depends
        // on what each subclass's accept returns.
        return String.format("Filter[%s]", accept(new FilterVisitor()));
    }
}
