package com.solrozo.interfaces;

/**
 * Interface used to give callback to create a new group
 */

public interface OnCreateNewGroupListner {
    /**
     * Carries no group data; implementers supply whatever the new group needs.
     */
    void onCreateNewgroup();
}
