package de.braretix.gwt.i18n.dynamic.shared.model;

import java.io.Serializable;
import java.util.List;

/**
 * DTO class of an I18n dictionary and key and arguments.
 */
public class I18nMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * All fields stay null until set, so readers must handle unset values.
	 */
	private String _dictionaryName;
	private String _key;
	/**
	 * May contain nested messages through I18nArgument values of type I18N_MESSAGE.
	 */
	private List<I18nArgument> _arguments;

	/**
	 * Returns the name of the I18n dictionary.
	 * 
	 * @return {@link String}
	 */
	public String getDictionaryName() {
		return _dictionaryName;
	}

	/**
	 * Sets the name of the I18n dictionary.
	 * 
	 * @param dictionaryName {@link String}
	 */
	public void setDictionaryName(final String dictionaryName) {
		_dictionaryName = dictionaryName;
	}

	/**
	 * Returns the I18n key.
	 * 
	 * @return {@link String}
	 */
	public String getKey() {
		return _key;
	}

	/**
	 * Sets the I18n key.
	 * 
	 * @param key {@link String}
	 */
	public void setKey(final String key) {
		_key = key;
	}

	/**
	 * Returns the {@link List} of {@link I18nArgument}.
	 * 
	 * @return {@link List} of {@link I18nArgument}
	 */
	public List<I18nArgument> getArguments() {
		return _arguments;
	}

	/**
	 * Sets the {@link List} of {@link I18nArgument}.
	 * 
	 * @param arguments {@link List} of {@link I18nArgument}
	 */
	public void setArguments(final List<I18nArgument> arguments) {
		// Stores the given list itself, so later changes by the caller show through this message.
		_arguments = arguments;
	}
}
