/*
 * Checks MessageFormatParser through a real dictionary. Each test puts window.parserTexts and
 * formats its keys through AbstractDynamicI18n.createProperties. The tests cover quoting, number,
 * date and time styles, unresolved arguments and the error texts that formatters return.
 */
package de.braretix.gwt.i18n.dynamic.client.parser;

import com.google.gwt.junit.client.GWTTestCase;

import de.braretix.gwt.i18n.dynamic.client.AbstractDynamicI18n;

import java.util.Date;

/**
 * Message patterns formatted through the dictionary, as AbstractDynamicI18n reads them.
 */
public class MessageFormatParserTest extends GWTTestCase {

    @Override
    public String getModuleName() {
        return "de.braretix.gwt.i18n.dynamic.DynamicI18n";
    }

    private static native void putParserTexts()
    /*-{
        $wnd.parserTexts = {
            rules: "It''s '{0}' {0}: {1,number} {1,number,#,##0.00} {1,number,percent} {2,date,short} {2,date,dd.MM.yyyy} {2,time,HH:mm} {3}",
            errors: "{0,number} {1,date,'o''clock} {2,time,short}",
            unclosed: "{0} {1"
        };
    }-*/;

    public void testFormattingRules() {
        putParserTexts();
        AbstractDynamicI18n.Properties properties = AbstractDynamicI18n.createProperties("parserTexts");
        Date date = new Date(124, 0, 31, 13, 45);

        // Traced: It''s gives one quote, '{0}' stays literal, 1234.5 becomes 1,234.50 with
        // #,##0.00 and 123,450% as percent, and {3} stays as written because there are only three
        // arguments.
        assertEquals("It's {0} A: 1,234.5 1,234.50 123,450% 2024-01-31 31.01.2024 13:45 {3}",
                properties.getMessages("rules", new Object[] {"A", 1234.5, date}));
        assertEquals("{0} {1", properties.getMessages("unclosed", null));
    }

    public void testErrorTexts() {
        putParserTexts();
        AbstractDynamicI18n.Properties properties = AbstractDynamicI18n.createProperties("parserTexts");

        // The date element ends at its first closing brace, so the quoted style reaches
        // DateFormatter unchanged and comes back in its error text.
        assertEquals("{Argument is not a Number} {Pattern ''o''clock' is not a valid date format} {Argument is not a Time-Object}",
                properties.getMessages("errors", new Object[] {"x", new Date(), 5}));
    }
}
