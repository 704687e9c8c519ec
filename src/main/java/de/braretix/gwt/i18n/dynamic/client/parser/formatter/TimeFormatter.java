/*
 * Formats a Date message argument as a time of day with GWT's DateTimeFormat. A style name selects
 * one of the predefined time formats, and any other subformat is used as a custom pattern.
 */
package de.braretix.gwt.i18n.dynamic.client.parser.formatter;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

/**
 * The time formatter provider
 * 
 */
public class TimeFormatter implements ValueFormatter {

    public String format(Object pValue, String pSubFormat) {
        if (pValue instanceof Date) {
            Date value = (Date) pValue;
            // Without a subformat the medium time style is used, the same as passing "medium".
            if (pSubFormat == null || "medium".equals(pSubFormat)) {
                return DateTimeFormat.getMediumTimeFormat().format(value);
            } else if ("full".equals(pSubFormat)) {
                return DateTimeFormat.getFullTimeFormat().format(value);
            } else if ("long".equals(pSubFormat)) {
                return DateTimeFormat.getLongTimeFormat().format(value);
            } else if ("short".equals(pSubFormat)) {
                return DateTimeFormat.getShortTimeFormat().format(value);
            } else {
                // Unrecognized subformats are treated as patterns, for example "HH:mm". When GWT
                // throws IllegalArgumentException for a bad pattern, inline error text is
                // returned.
                try {
                    return DateTimeFormat.getFormat(pSubFormat).format(value);
                } catch (IllegalArgumentException e) {
                    return "{Pattern '" + pSubFormat + "' is not a valid time format}";
                }
            }
        } else {
            // Any value that is not a Date, including null, gets error text rather than an
            // exception.
            return "{Argument is not a Time-Object}";
        }
    }
}
