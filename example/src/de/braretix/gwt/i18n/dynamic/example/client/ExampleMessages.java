package de.braretix.gwt.i18n.dynamic.example.client;

import de.braretix.gwt.i18n.dynamic.client.DynamicMessages;

import java.util.Date;

/**
 * The example's messages, read from the host page's object
 * <code>de_braretix_gwt_i18n_dynamic_example_client_ExampleMessages</code>.
 */
public interface ExampleMessages extends DynamicMessages {

    /**
     * count and date fill {0} and {1} of the pattern under key "order", in parameter order.
     */
    String order(int count, Date date);

    String locale(String name);
}
