/*
 * Declares one empty nested interface that serves as a validation group marker.
 */
package com.ge.current.em.persistenceapi.validators;

public class ValidationGroups {

    /**
     * basic validation group
     */
    public static interface MinimalValidationGroup {};

}
