package com.google.android.gms.drive;

import com.google.android.gms.common.api.Releasable;

import java.util.Iterator;
import java.util.List;

/**
 * Stand-in for play-services-drive's com.google.android.gms.drive.MetadataBuffer: the matches of a
 * query, held in a list.
 */
public class MetadataBuffer implements Iterable<Metadata>, Releasable {
    private final List<Metadata> items;

    MetadataBuffer(List<Metadata> items) {
        this.items = items;
    }

    public int getCount() {
        return items.size();
    }

    public Metadata get(int position) {
        return items.get(position);
    }

    @Override
    public Iterator<Metadata> iterator() {
        return items.iterator();
    }

    /** The list is plain memory, so there is nothing to free. */
    @Override
    public void release() {
    }
}
