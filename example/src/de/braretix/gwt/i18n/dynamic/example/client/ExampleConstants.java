package de.braretix.gwt.i18n.dynamic.example.client;

import de.braretix.gwt.i18n.dynamic.client.DynamicConstants;

/**
 * The example's constants, read from the host page's object
 * <code>de_braretix_gwt_i18n_dynamic_example_client_ExampleConstants</code>.
 */
public interface ExampleConstants extends DynamicConstants {

    /**
     * The key is "title", the method's name. A missing key returns an "ERROR: No value for
     * property ..." text rather than throwing.
     */
    String title();
}
