package com.alvevia.muhmmadtauqeer.aytulkursi;

/**
 * The build's constants that Android's build tools would generate. The id matches the manifest's
 * package.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "com.alvevia.muhmmadtauqeer.aytulkursi";
}
