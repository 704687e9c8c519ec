/*
 * Holds one static interceptor shared by all callers and forwards the before- and after-read hooks
 * to it, passing results through when none is set. AbstractDynamicI18n calls
 * fireBeforeReadProperty first and returns any non-null result directly. Otherwise it looks up and
 * formats the text, then hands it to fireAfterReadProperty, whose return value is what gets
 * displayed.
 */
package de.braretix.gwt.i18n.dynamic.client.interceptor;

import de.braretix.gwt.i18n.dynamic.client.DynamicI18n;

/**
 * Entry point for setting an interceptor for usage of DynamicI18n-construct.
 * 
 */
public class DynamicI18nInterceptorManager {

    // Ensure, that this class will not be instantiated
    private DynamicI18nInterceptorManager() {
        // only static usage
    }

    /**
     * Only one interceptor can be active: setting a new one replaces the old, and setting null
     * disables interception.
     */
    private static DynamicI18nInterceptor _interceptor;

    public static void setInterceptor(DynamicI18nInterceptor interceptor) {
        DynamicI18nInterceptorManager._interceptor = interceptor;
    }

    public static DynamicI18nInterceptor getInterceptor() {
        return DynamicI18nInterceptorManager._interceptor;
    }

    public static String fireBeforeReadProperty(Class<? extends DynamicI18n> i18nInterface, String key, String actualLocale, Object[] arguments) {
        // Null tells the caller to continue with the normal dictionary lookup.
        if (_interceptor == null) {
            return null;
        } else {
            return _interceptor.beforeReadProperty(i18nInterface, key, actualLocale, arguments);
        }
    }

    public static String fireAfterReadProperty(Class<? extends DynamicI18n> i18nInterface, String key, String actualLocale, String propertySource, String formatedProperty, Object[] arguments) {
        if (_interceptor == null) {
            // Without an interceptor the formatted text comes back unchanged, so the after hook
            // has no effect.
            return formatedProperty;
        } else {
            return _interceptor.afterReadProperty(i18nInterface, key, actualLocale, propertySource, formatedProperty, arguments);
        }
    }
}
