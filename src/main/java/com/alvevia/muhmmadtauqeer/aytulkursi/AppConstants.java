/*
 * Declares one shared integer constant, equal to one, for implementing classes.
 */
package com.alvevia.muhmmadtauqeer.aytulkursi;

public interface AppConstants {
    int Number1 = 1;

}
