package de.braretix.gwt.i18n.dynamic.shared.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * DTO class of message arguments.
 */
public class I18nArgument implements Serializable {

	private static final long serialVersionUID = 1L;

	public static enum Type {
		STRING, DATE, NUMBER, I18N_MESSAGE
	}

	private Type _type;
	private String _stringValue;
	private Date _dateValue;
	private Number _numberValue;
	private I18nMessage _messageValue;

	/**
	 * Marks the argument as type String and sets stringValue.
	 * 
	 * @param string {@link String}
	 */
	public void setValue(final String string) {
		_type = Type.STRING;
		_stringValue = string;
	}

	/**
	 * Marks the argument as type Date sets dateValue.
	 * 
	 * @param date {@link Date}
	 */
	public void setValue(final Date date) {
		_type = Type.DATE;
		_dateValue = date;
	}

	/**
	 * Marks the argument as type Number sets numberValue.
	 * 
	 * @param number {@link Number}
	 */
	public void setValue(final Number number) {
		_type = Type.NUMBER;
		_numberValue = number;
	}

	/**
	 * Marks the argument as type I18nMessage sets messageValue.
	 * 
	 * @param message {@link I18nMessage}
	 */
	public void setValue(final I18nMessage message) {
		_type = Type.I18N_MESSAGE;
		_messageValue = message;
	}

	/**
	 * Returns the value by its specified type.
	 * 
	 * @return {@link Object}
	 */
	public Object getValue() {
		// An argument on which no setValue was ever called has no type and yields null.
		if (_type == null) {
			return null;
		}
		// Only the field matching the last set type is returned. Earlier values from other setters
		// stay in their fields but are never exposed.
		switch (_type) {
		case I18N_MESSAGE:
			return _messageValue;
		case STRING:
			return _stringValue;
		case DATE:
			return _dateValue;
		case NUMBER:
			return _numberValue;
		default:
			return null;
		}
	}

	/**
	 * Inits a List with the passed arguments and returns it.
	 * 
	 * @param args {@link Object}...
	 * @return {@link List} of {@link I18nArgument}
	 */
	public static List<I18nArgument> create(Object... args) {
		// Returns one argument per input, in the same order. An empty call gives an empty list.
		List<I18nArgument> result = new ArrayList<I18nArgument>(args.length);
		for (int i = 0; i < args.length; ++i) {
			Object arg = args[i];
			I18nArgument argument = new I18nArgument();
			// The list is filled before the type check, but on an unsupported value the exception
			// discards the whole result.
			result.add(i, argument);
			if (arg instanceof String) {
				argument.setValue((String) arg);
				continue;
			}
			if (arg instanceof Date) {
				argument.setValue((Date) arg);
				continue;
			}
			if (arg instanceof Number) {
				argument.setValue((Number) arg);
				continue;
			}
			// Messages can be nested as arguments of other messages.
			if (arg instanceof I18nMessage) {
				argument.setValue((I18nMessage) arg);
				continue;
			}
			// A null argument matches no instanceof check and fails here with a
			// NullPointerException from getClass().
			throw new IllegalArgumentException("I18nArgument of type " + arg.getClass()
					+ " not supported. Only String, Date or Number are allowed.");
		}
		return result;
	}
}
