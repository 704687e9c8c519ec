package de.braretix.gwt.i18n.dynamic.client;

/**
 * Information about the current locale.
 */
public class LocaleInfo {

  /**
   * Returned when neither the override, the url nor the meta property gives a locale.
   */
  private static final String DEFAULT_LOCALE = "default";

  private static String overrideLocale = null;

  /**
   * The value the displayPropertyKeys url parameter must equal to enable display-keys mode.
   */
  private static String displayPropertyKeysCode = "true";

  /**
   * Gets the locale of the current page. This method first looks at an
   * override locale, then at the url arguments for the locale, then the meta
   * properties added by the compiler. If the locale is not found, we will
   * return the default locale {@value DEFAULT_LOCALE}.
   */
  public static String getCurrentLocaleName() {

    if (overrideLocale != null) {
      return overrideLocale;
    }

    String result = getUrlLocaleName();

    if (result == null) {
      result = getMetaPropertyLocaleName();
    }

    if (result == null) {
      return DEFAULT_LOCALE;
    }

    return result;
  }

  /**
   * @return the metaProperty "locale" which was used at compile time.
   */
  public static String getMetaPropertyLocaleName() {
    return getGWTMetaProperty("locale");
  }

  /**
   * On failure an alert is shown and null is returned, so the caller falls back to the default
   * locale.
   */
  private static native String getGWTMetaProperty(String name)
  /*-{
    try {
        return $wnd.__gwt_getMetaProperty(name);
    }
    catch (e) {
        alert("Cannot get meta property "+name+" -> return null");
        return null;
    }

  }-*/;

  /**
   * Reads "locale" from the query string without url decoding. The last occurrence wins, e.g.
   * "?locale=de&locale=fr" gives "fr". Errors are logged to the console and give null.
   */
  public native static String getUrlLocaleName()
  /*-{

        var value = null;

        try {
            var queryParams = $wnd.location.search.substring(1);
            var params = queryParams.split('&');
            for (var i = 0; i < params.length; i++) {
                var data = params[i].split('=');
                if (data[0] == 'locale') {
                    value = data[1];
                }
            }
        }
        catch (e) {
            if ($wnd.console.info) {
                $wnd.console.info("Cannot read url parameter 'locale' -> return null")
            }

        }
        return value;
    }-*/;

  /**
   * Same parsing as getUrlLocaleName, for the "displayPropertyKeys" parameter.
   */
  private native static String getDisplayPropertyKeysCodeFromUrl()
  /*-{

        var value = null;

        try {
            var queryParams = $wnd.location.search.substring(1);
            var params = queryParams.split('&');
            for (var i = 0; i < params.length; i++) {
                var data = params[i].split('=');
                if (data[0] == 'displayPropertyKeys') {
                    value = data[1];
                }
            }
        }
        catch (e) {
            if ($wnd.console.info) {
                $wnd.console.info("Cannot read url parameter 'displayPropertyKeys' -> return null")
            }

        }
        return value;
    }-*/;

	/**
	 * Set a locale name that takes precedence over the url and meta property locale.
	 * 
	 * @param name the locale name to use
	 */
  public static void setOverrideLocaleName(String name) {
    overrideLocale = name;
  }

  public static String getOverrideLocaleName() {
    return overrideLocale;
  }

  /**
   * Only affects Properties instances created afterwards, since each reads the flag once.
   */
  public static void setDisplayPropertyKeysCode(String code) {
    displayPropertyKeysCode = code;
  }

  public static String getDisplayPropertyKeysCode() {
    return displayPropertyKeysCode;
  }

  /**
   * True only on an exact, case-sensitive match. With code "true", "?displayPropertyKeys=true"
   * enables the mode. The url is re-read on every call.
   */
  public static boolean isDisplayPropertyKeys() {
    return displayPropertyKeysCode.equals(getDisplayPropertyKeysCodeFromUrl());
  }

}
