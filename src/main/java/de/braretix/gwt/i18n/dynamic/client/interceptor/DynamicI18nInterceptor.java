package de.braretix.gwt.i18n.dynamic.client.interceptor;

import de.braretix.gwt.i18n.dynamic.client.DynamicI18n;

/**
 * An interceptor for reading dynamic i18n properties.
 * It is registered via {@link DynamicI18nInterceptorManager#setInterceptor(DynamicI18nInterceptor)} and is invoked before
 * and after the normal parsing of the Messages takes place.
 */
public interface DynamicI18nInterceptor {
    /**
     * This method is called, after a dynamic call of a method from an interface implementing {@link DynamicI18n} and before the parsing of 
     * the message begins. If the result string of this method is not null, this string will be displayed instead of the parsed message.
     * 
     * @param i18nInterface
     *            The interface class which defines this property
     * @param key
     *            The key of the message, including prefix and suffix.
     * @param locale
     *            The used or default locale
     * @param arguments
     *            The arguments dynamically submitted. null, if a message is
     *            without arguments, an Object[] if the message consist of arguments.
     * @return the text to display instead, or null to continue normally
     */
    String beforeReadProperty(Class<? extends DynamicI18n> i18nInterface, String key, String locale, Object[] arguments);
    
    /**
     * After the normal parsing has taken place, this method is invoked. The result of this method will be displayed for the message.
     * 
     * @param i18nInterface
     *            The interface class which defines this property
     * @param key
     *            The key under which the value was found.
     * @param locale
     *            The used or default locale
     * @param propertySource
     *            The pure String with the search pattern.
     * @param formattedProperty
     *            The parsed pattern with substituted arguments etc.
     * @param arguments
     *            The arguments dynamically submitted. null, if a message is
     *            without arguments, an Object[] if the message consist of arguments.
     * @return the text to display
     */
    String afterReadProperty(Class<? extends DynamicI18n> i18nInterface, String key, String locale, String propertySource, String formattedProperty, Object[] arguments);
}
