// Stand-in for com.ibm.websphere.management.Session: identifies one configuration workspace of the ConfigService.
package com.ibm.websphere.management;

import java.io.Serializable;
import java.util.concurrent.atomic.AtomicLong;

public class Session implements Serializable {
    private static final long serialVersionUID = 1L;
    private static final AtomicLong NEXT_ID = new AtomicLong(System.currentTimeMillis());

    private final long id;

    public Session() {
        id = NEXT_ID.incrementAndGet();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Session && ((Session) other).id == id;
    }

    @Override
    public int hashCode() {
        return Long.hashCode(id);
    }

    @Override
    public String toString() {
        return "Session:" + id;
    }
}
