package de.braretix.gwt.i18n.dynamic;

import com.google.gwt.junit.tools.GWTTestSuite;

import de.braretix.gwt.i18n.dynamic.client.DynamicI18nTest;
import de.braretix.gwt.i18n.dynamic.client.parser.MessageFormatParserTest;

import junit.framework.Test;

/**
 * All GWT tests, so that their module is compiled once per run.
 */
public class DynamicI18nSuite extends GWTTestSuite {

    public static Test suite() {
        // Both test classes name the same module, so grouping them lets it compile once.
        GWTTestSuite suite = new GWTTestSuite("GWT tests of the DynamicI18n module");
        suite.addTestSuite(MessageFormatParserTest.class);
        suite.addTestSuite(DynamicI18nTest.class);
        return suite;
    }
}
