// Stand-in for com.ibm.websphere.management.Session: written from its callers in this project.
package com.ibm.websphere.management;

public class Session {
    public Session() {
    }
}
