/*
 * Formats any argument as String.valueOf text and ignores the subformat, so null becomes "null".
 */
package de.braretix.gwt.i18n.dynamic.client.parser.formatter;

/**
 * The string formatting provider
 * 
 */
public class DefaultFormatter implements ValueFormatter {

    public String format(Object pValue, String pSubFormat) {
        return String.valueOf(pValue);
    }

}
