package de.braretix.gwt.i18n.dynamic.client.parser.formatter;

/**
 * Implementors of this interface format a single message argument for one
 * format type.
 * <p>
 */
public interface ValueFormatter {

    /**
     * Formats an arbitrary Object. It is up to the implementor to check that
     * the Object is of the expected type.
     * 
     * @param pValue
     *            the value to format
     * @param pSubFormat
     *            the subformat, or <code>null</code> if none is set
     * @return the string representation of value according to the format (or
     *         subformat)
     */
    String format(Object pValue, String pSubFormat);

}
