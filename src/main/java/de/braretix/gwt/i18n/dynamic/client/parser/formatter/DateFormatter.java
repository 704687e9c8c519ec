/*
 * Formats a Date message argument with GWT's DateTimeFormat. A style name picks one of the
 * predefined date formats, and any other subformat is used as a custom pattern.
 */
package de.braretix.gwt.i18n.dynamic.client.parser.formatter;

import com.google.gwt.i18n.client.DateTimeFormat;

import java.util.Date;

/**
 * The date formatting provider
 * 
 */
public class DateFormatter implements ValueFormatter {

    public String format(Object pValue, String pSubFormat) {
        if (pValue instanceof Date) {
            Date value = (Date) pValue;
            // A missing subformat falls back to the medium style, exactly as an explicit "medium"
            // does.
            if (pSubFormat == null || "medium".equals(pSubFormat)) {
                return DateTimeFormat.getMediumDateFormat().format(value);
            } else if ("full".equals(pSubFormat)) {
                return DateTimeFormat.getFullDateFormat().format(value);
            } else if ("long".equals(pSubFormat)) {
                return DateTimeFormat.getLongDateFormat().format(value);
            } else if ("short".equals(pSubFormat)) {
                return DateTimeFormat.getShortDateFormat().format(value);
            } else {
                // Any other text is tried as a pattern, for example "yyyy-MM-dd". If GWT rejects
                // it with IllegalArgumentException, inline error text is returned instead of
                // throwing.
                try {
                    return DateTimeFormat.getFormat(pSubFormat).format(value);
                } catch (IllegalArgumentException e) {
                    return "{Pattern '" + pSubFormat + "' is not a valid date format}";
                }
            }
        } else {
            // Non-Date values, null included, produce brace-wrapped error text rather than an
            // exception.
            return "{Argument is not a date}";
        }
    }
}
