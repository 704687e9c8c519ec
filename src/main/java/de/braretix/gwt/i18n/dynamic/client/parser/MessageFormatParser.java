package de.braretix.gwt.i18n.dynamic.client.parser;

import de.braretix.gwt.i18n.dynamic.client.parser.formatter.DateFormatter;
import de.braretix.gwt.i18n.dynamic.client.parser.formatter.DefaultFormatter;
import de.braretix.gwt.i18n.dynamic.client.parser.formatter.NumberFormatter;
import de.braretix.gwt.i18n.dynamic.client.parser.formatter.TimeFormatter;
import de.braretix.gwt.i18n.dynamic.client.parser.formatter.ValueFormatter;

import java.util.ArrayList;
import java.util.List;

/**
 * Parses message patterns written by the rules of <code>MessageFormat</code>
 * and formats them with their arguments on the client.
 * <p>
 * <code>''</code> is one quote, text between single quotes is literal, and
 * <code>{index}</code>, <code>{index,type}</code> or
 * <code>{index,type,style}</code> is an argument. The types
 * <code>number</code>, <code>date</code> and <code>time</code> have their own
 * formatters, any other type is formatted as a String.
 */
public class MessageFormatParser {

    /**
     * One instance of each formatter serves every chunk of every parsed pattern.
     */
    private static final ValueFormatter DEFAULT_FORMATTER = new DefaultFormatter();

    private static final ValueFormatter NUMBER_FORMATTER = new NumberFormatter();

    private static final ValueFormatter DATE_FORMATTER = new DateFormatter();

    private static final ValueFormatter TIME_FORMATTER = new TimeFormatter();

    private MessageFormatParser() {
        // static utility class
    }

    /**
     * One part of a parsed pattern: a literal text or an argument.
     */
    public static class TemplateChunk {

        /**
         * The literal text, or for an argument the element as written between its braces.
         */
        private final String _text;

        /**
         * -1 for a literal text.
         */
        private final int _argumentIndex;

        /**
         * Null for a literal text.
         */
        private final ValueFormatter _formatter;

        /**
         * The trimmed text after the second comma, or null when the element has none.
         */
        private final String _subFormat;

        private TemplateChunk(String text, int argumentIndex, ValueFormatter formatter, String subFormat) {
            _text = text;
            _argumentIndex = argumentIndex;
            _formatter = formatter;
            _subFormat = subFormat;
        }
    }

    /**
     * Splits a pattern into its chunks. An argument element ends at the first
     * closing brace, so quotes in a style are left to its formatter. An element
     * that is not closed or has no valid index stays in the text as written.
     * 
     * @param pattern
     *            the message pattern
     * @return the literal and argument chunks in pattern order
     */
    public static List<TemplateChunk> parse(String pattern) {
        List<TemplateChunk> chunks = new ArrayList<TemplateChunk>();
        StringBuilder text = new StringBuilder();
        boolean inQuote = false;
        int pos = 0;
        while (pos < pattern.length()) {
            char c = pattern.charAt(pos);
            // A brace inside quotes is literal, so only an unquoted brace can open an argument.
            // Otherwise end stays -1.
            int end = c == '{' && !inQuote ? pattern.indexOf('}', pos) : -1;
            // If the element is not valid, the '{' falls through as a plain character and parsing
            // resumes after it. So "{0} {1" gives an argument and the text " {1".
            TemplateChunk argument = end < 0 ? null : createArgument(pattern.substring(pos + 1, end));

            if (argument != null) {
                addText(chunks, text);
                chunks.add(argument);
                pos = end + 1;
            } else if (c == '\'' && pos + 1 < pattern.length() && pattern.charAt(pos + 1) == '\'') {
                text.append(c);
                pos += 2;
            } else {
                // A lone quote is dropped. One that is never closed makes the rest of the pattern
                // literal.
                if (c == '\'') {
                    inQuote = !inQuote;
                } else {
                    text.append(c);
                }
                pos++;
            }
        }
        // Flushes text after the last argument.
        addText(chunks, text);
        return chunks;
    }

    /**
     * Formats parsed chunks with the arguments. An argument index beyond the
     * arguments, or any index when they are null, stays in the text as written.
     * 
     * @param chunks
     *            the chunks from {@link #parse(String)}
     * @param args
     *            the arguments, or null
     * @return the formatted text
     */
    public static String doFormat(List<TemplateChunk> chunks, Object[] args) {
        StringBuilder result = new StringBuilder();
        for (TemplateChunk chunk : chunks) {
            // Only literal chunks have no formatter.
            if (chunk._formatter == null) {
                result.append(chunk._text);
            } else if (args == null || chunk._argumentIndex >= args.length) {
                // The element is rebuilt as written: with three arguments, "{3}" stays "{3}".
                result.append('{').append(chunk._text).append('}');
            } else {
                // A null argument is handed to the formatter as it is.
                result.append(chunk._formatter.format(args[chunk._argumentIndex], chunk._subFormat));
            }
        }
        return result.toString();
    }

    private static void addText(List<TemplateChunk> chunks, StringBuilder text) {
        // Empty text makes no chunk, so adjacent arguments such as "{0}{1}" have no literal
        // between them.
        if (text.length() > 0) {
            chunks.add(new TemplateChunk(text.toString(), -1, null, null));
            text.setLength(0);
        }
    }

    /**
     * "1,number,#,##0.00" gives index 1, the NumberFormatter and the style
     * "#,##0.00"; null where the index is not a number from 0 up.
     */
    private static TemplateChunk createArgument(String element) {
        // The limit of 3 keeps later commas in the style: "1,number,#,##0.00" gives the style
        // "#,##0.00".
        String[] parts = element.split(",", 3);
        int index;
        try {
            // The trim accepts "{ 1 }". A non-numeric index makes the element literal text.
            index = Integer.parseInt(parts[0].trim());
        } catch (NumberFormatException e) {
            return null;
        }
        if (index < 0) {
            return null;
        }

        // A missing type is "", which keeps the default String formatter.
        String type = parts.length > 1 ? parts[1].trim() : "";
        String style = parts.length > 2 ? parts[2].trim() : null;
        ValueFormatter formatter = DEFAULT_FORMATTER;
        if ("number".equals(type)) {
            formatter = NUMBER_FORMATTER;
        } else if ("date".equals(type)) {
            formatter = DATE_FORMATTER;
        } else if ("time".equals(type)) {
            formatter = TIME_FORMATTER;
        }
        // The whole element is kept so doFormat can rebuild it when the argument is missing.
        return new TemplateChunk(element, index, formatter, style);
    }
}
