/*
 * Formats a Number argument with GWT's NumberFormat. The default is decimal, "currency" and
 * "percent" select those styles, and any other subformat is treated as a custom pattern.
 */
package de.braretix.gwt.i18n.dynamic.client.parser.formatter;

import com.google.gwt.i18n.client.NumberFormat;

/**
 * The number formatter provider
 * 
 */
public class NumberFormatter implements ValueFormatter {

    public String format(Object pValue, String pSubFormat) {
        if (pValue instanceof Number) {
            // Each branch formats value.doubleValue(), so integer and other Number types are
            // converted to double first.
            Number value = (Number) pValue;
            if (pSubFormat == null) {
                return NumberFormat.getDecimalFormat().format(value.doubleValue());
            } else if ("currency".equals(pSubFormat)) {
                return NumberFormat.getCurrencyFormat().format(value.doubleValue());
            } else if ("percent".equals(pSubFormat)) {
                return NumberFormat.getPercentFormat().format(value.doubleValue());
            } else {
                // An unknown keyword is parsed as a pattern such as "#,##0.00", and an invalid one
                // yields inline error text.
                try {
                    return NumberFormat.getFormat(pSubFormat).format(value.doubleValue());
                } catch (IllegalArgumentException e) {
                    return "{Pattern '" + pSubFormat + "' is not a valid Number format}";
                }
            }
        } else {
            // Null and non-Number values return error text instead of throwing.
            return "{Argument is not a Number}";
        }
    }
}
