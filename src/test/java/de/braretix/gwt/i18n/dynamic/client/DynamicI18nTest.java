/*
 * Tests the library end to end as a GWT test. Each nested interface is implemented through
 * GWT.create, and gwtSetUp puts the dictionaries they read on the window before every test. The
 * tests cover constant and message lookup, named dictionaries, default texts, key prefixes and
 * suffixes, the displayPropertyKeys and locale query parameters, the interceptor and server-sent
 * messages. Tests that change the page URL, the interceptor or the locale override restore them in
 * a finally block, because these outlive a single test.
 */
package de.braretix.gwt.i18n.dynamic.client;

import com.google.gwt.core.client.GWT;
import com.google.gwt.junit.client.GWTTestCase;

import de.braretix.gwt.i18n.dynamic.client.DynamicI18n.DynamicI18nDictionaryName;
import de.braretix.gwt.i18n.dynamic.client.interceptor.DynamicI18nInterceptor;
import de.braretix.gwt.i18n.dynamic.client.interceptor.DynamicI18nInterceptorManager;
import de.braretix.gwt.i18n.dynamic.shared.model.I18nArgument;
import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;

import java.util.Date;

/**
 * The library's jobs, through the interfaces that GWT.create implements.
 */
public class DynamicI18nTest extends GWTTestCase {

    /**
     * Its dictionary holds save and ctx/save/b but neither missing nor cancel, so cancel can only
     * come from its DefaultText.
     */
    interface ShopConstants extends DynamicConstants {
        String save();

        String missing();

        @DefaultText("Cancel")
        String cancel();
    }

    interface ShopMessages extends DynamicMessages {
        String order(String name, int count, Date date);

        @DefaultText("Hello {0}")
        String hello(String name);
    }

    /**
     * No window object is put for this interface, so every lookup fails.
     */
    interface AbsentTexts extends DynamicConstants {
        String save();
    }

    /**
     * Reads window.namedTexts instead of the object named after the interface.
     */
    @DynamicI18nDictionaryName("namedTexts")
    interface NamedTexts extends DynamicConstants {
        String save();
    }

    /**
     * The deprecated constructor counts years from 1900 and months from 0, so this is 31 January
     * 2024.
     */
    private static final Date DATE = new Date(124, 0, 31);

    @Override
    public String getModuleName() {
        return "de.braretix.gwt.i18n.dynamic.DynamicI18n";
    }

    @Override
    protected void gwtSetUp() {
        putTexts();
    }

    /**
     * The window properties are named after each interface's qualified name with dots replaced by
     * underscores; ctx/save/b is the key that prefix ctx and suffix b make of save.
     */
    private static native void putTexts()
    /*-{
        $wnd.de_braretix_gwt_i18n_dynamic_client_DynamicI18nTest_ShopConstants = {
            save: "Save", "ctx/save/b": "Save in context"};
        $wnd.de_braretix_gwt_i18n_dynamic_client_DynamicI18nTest_ShopMessages = {
            order: "{0} ordered {1,number} on {2,date,dd.MM.yyyy}"};
        $wnd.namedTexts = {save: "Save by name"};
        $wnd.serverTexts = {outer: "Note: {0} ({1,number})", inner: "Hello {0}"};
    }-*/;

    /**
     * Sets the page url's query string and returns the one before.
     */
    private static native String replaceSearch(String search)
    /*-{
        var old = $wnd.location.search;
        $wnd.history.replaceState(null, "", $wnd.location.pathname + search);
        return old;
    }-*/;

    public void testConstants() {
        ShopConstants texts = GWT.create(ShopConstants.class);
        assertEquals("Save", texts.save());
        // A missing key yields an ERROR text that names the key rather than an exception; a
        // missing dictionary names the dictionary instead.
        assertEquals("ERROR: No value for property \"missing\" found!", texts.missing());

        AbsentTexts absent = GWT.create(AbsentTexts.class);
        assertEquals("ERROR: Cannot load properties for de_braretix_gwt_i18n_dynamic_client_DynamicI18nTest_AbsentTexts",
                absent.save());
    }

    public void testDictionaryName() {
        NamedTexts texts = GWT.create(NamedTexts.class);
        assertEquals("Save by name", texts.save());
    }

    public void testMessages() {
        ShopMessages messages = GWT.create(ShopMessages.class);
        // {1,number} groups 1200 as 1,200 and {2,date,dd.MM.yyyy} gives 31.01.2024.
        assertEquals("Ann ordered 1,200 on 31.01.2024", messages.order("Ann", 1200, DATE));
    }

    public void testDefaultText() {
        ShopConstants texts = GWT.create(ShopConstants.class);
        assertEquals("Cancel", texts.cancel());
        ShopMessages messages = GWT.create(ShopMessages.class);
        assertEquals("Hello Ann", messages.hello("Ann"));
    }

    public void testKeyPrefixAndSuffix() {
        ShopConstants texts = GWT.create(ShopConstants.class);
        ((AbstractDynamicI18n) texts).setKeyPrefix("ctx");
        ((AbstractDynamicI18n) texts).setKeySuffix("b");
        assertEquals("Save in context", texts.save());

        ((AbstractDynamicI18n) texts).setKeySuffix("c");
        // There is no key ctx/save/c, so the lookup falls back to the plain key save.
        assertEquals("Save", texts.save());
    }

    public void testDisplayPropertyKeys() {
        String search = replaceSearch("?displayPropertyKeys=true");
        try {
            ShopConstants texts = GWT.create(ShopConstants.class);
            // The instances are created after the query string is set; with
            // displayPropertyKeys=true each text is prefixed by its key and an arrow.
            assertEquals("save --> Save", texts.save());
            ShopMessages messages = GWT.create(ShopMessages.class);
            assertEquals("order --> Ann ordered 1 on 31.01.2024", messages.order("Ann", 1, DATE));
        } finally {
            replaceSearch(search);
        }
    }

    public void testInterceptor() {
        DynamicI18nInterceptorManager.setInterceptor(new DynamicI18nInterceptor() {
            public String beforeReadProperty(Class<? extends DynamicI18n> i18nInterface, String key, String locale,
                    Object[] arguments) {
                // A non-null result replaces the lookup; null lets the lookup go on.
                return "save".equals(key) ? "Intercepted" : null;
            }

            public String afterReadProperty(Class<? extends DynamicI18n> i18nInterface, String key, String locale,
                    String propertySource, String formattedProperty, Object[] arguments) {
                return key + "|" + locale + "|" + propertySource + "|" + formattedProperty + "|" + arguments.length;
            }
        });
        try {
            ShopConstants texts = GWT.create(ShopConstants.class);
            // The exact value shows that afterReadProperty is not applied once beforeReadProperty
            // has answered.
            assertEquals("Intercepted", texts.save());
            ShopMessages messages = GWT.create(ShopMessages.class);
            // For order the after hook gets the key, the locale default, the raw pattern, the
            // formatted text and all three arguments, and its return value becomes the result.
            assertEquals("order|default|{0} ordered {1,number} on {2,date,dd.MM.yyyy}|Ann ordered 2 on 31.01.2024|3",
                    messages.order("Ann", 2, DATE));
        } finally {
            // The interceptor is held statically, so it is cleared for later tests.
            DynamicI18nInterceptorManager.setInterceptor(null);
        }
    }

    public void testLocaleName() {
        assertEquals("default", LocaleInfo.getCurrentLocaleName());
        String search = replaceSearch("?locale=de");
        try {
            assertEquals("de", LocaleInfo.getCurrentLocaleName());
            LocaleInfo.setOverrideLocaleName("fr");
            // An override set in code wins over the locale query parameter.
            assertEquals("fr", LocaleInfo.getCurrentLocaleName());
        } finally {
            LocaleInfo.setOverrideLocaleName(null);
            replaceSearch(search);
        }
    }

    public void testResolveMessage() {
        I18nMessage inner = new I18nMessage();
        inner.setDictionaryName("serverTexts");
        inner.setKey("inner");
        inner.setArguments(I18nArgument.create("Ann"));
        I18nMessage outer = new I18nMessage();
        outer.setDictionaryName("serverTexts");
        outer.setKey("outer");
        outer.setArguments(I18nArgument.create(inner, 1234));
        // The inner message is resolved first and used as the outer's first argument: Hello Ann,
        // then Note: Hello Ann (1,234).
        assertEquals("Note: Hello Ann (1,234)", I18nMessageUtil.resolveMessage(outer));

        outer.setDictionaryName("absentServerTexts");
        // With an unknown dictionary the whole message resolves to an ERROR text that names that
        // dictionary.
        assertEquals("ERROR: cannot resolve i18nMessage absentServerTexts", I18nMessageUtil.resolveMessage(outer));

        try {
            // I18nArgument.create refuses a Boolean argument with an IllegalArgumentException.
            I18nArgument.create(Boolean.TRUE);
            fail("a Boolean argument is refused");
        } catch (IllegalArgumentException e) {
            // expected
        }
    }
}
