/*
 * Turns an I18nMessage into localized text. It loads the Properties for the message's dictionary
 * name, converts its argument list into an array with nested messages already resolved, and
 * formats the key's pattern with those values.
 */
package de.braretix.gwt.i18n.dynamic.client;

import de.braretix.gwt.i18n.dynamic.shared.model.I18nArgument;
import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;

import java.util.List;
import java.util.MissingResourceException;

/**
 * Resolves {@link I18nMessage}s to their localized text.
 * 
 */
public class I18nMessageUtil {

	private I18nMessageUtil() {
		// static utility class
	}


	public static String resolveMessage(I18nMessage i18nMessage) {

		AbstractDynamicI18n.Properties resolver;
		try {
			// A dictionary name missing from the page makes createProperties throw
			// MissingResourceException. That is turned into the error text below instead of
			// propagating.
			resolver = AbstractDynamicI18n.createProperties(i18nMessage.getDictionaryName());
		} catch (MissingResourceException e) {
			resolver = null;
		}

		if (resolver == null) {
			return "ERROR: cannot resolve i18nMessage " + i18nMessage.getDictionaryName();
		}
		
		List<I18nArgument> originalArguments = i18nMessage.getArguments();
		if (originalArguments == null) {
			// A null argument list passes null args through, while an empty list yields a
			// zero-length array.
			return resolver.getMessages(i18nMessage.getKey(), null);
		}

		// Values keep their list positions, so a null entry stays null at its index rather than
		// shifting later values.
		Object[] argumentValues = new Object[originalArguments.size()];
		for (int i = 0; i < originalArguments.size(); i++) {
			I18nArgument i18nArg = originalArguments.get(i);
			if (i18nArg == null) {
				argumentValues[i] = null;
			} else if (i18nArg.getValue() instanceof I18nMessage) {
				// nested messages are resolved recursively
				argumentValues[i] = resolveMessage((I18nMessage)i18nArg.getValue());
			} else {
				argumentValues[i] = i18nArg.getValue();
			}
		}
		
		return resolver.getMessages(i18nMessage.getKey(), argumentValues);
	}

}
