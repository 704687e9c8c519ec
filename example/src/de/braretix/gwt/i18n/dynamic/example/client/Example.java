package de.braretix.gwt.i18n.dynamic.example.client;

import com.google.gwt.core.client.EntryPoint;
import com.google.gwt.core.client.GWT;
import com.google.gwt.user.client.ui.Label;
import com.google.gwt.user.client.ui.RootPanel;

import de.braretix.gwt.i18n.dynamic.client.I18nMessageUtil;
import de.braretix.gwt.i18n.dynamic.client.LocaleInfo;
import de.braretix.gwt.i18n.dynamic.shared.model.I18nArgument;
import de.braretix.gwt.i18n.dynamic.shared.model.I18nMessage;

import java.util.Date;

/**
 * Puts a constant, a message, a message from the server and the locale name
 * on the page, a line each.
 */
public class Example implements EntryPoint {

    /**
     * The dictionary name is the host page object that ExampleMessages reads, so both server-style
     * messages look up their keys among the same texts as messages.
     */
    private static final String MESSAGES_DICTIONARY = "de_braretix_gwt_i18n_dynamic_example_client_ExampleMessages";

    public void onModuleLoad() {
        ExampleConstants constants = GWT.create(ExampleConstants.class);
        ExampleMessages messages = GWT.create(ExampleMessages.class);

        // As a server would send it: a notice with a nested greeting as its first argument.
        I18nMessage greeting = new I18nMessage();
        greeting.setDictionaryName(MESSAGES_DICTIONARY);
        greeting.setKey("greeting");
        greeting.setArguments(I18nArgument.create("Ann"));
        I18nMessage notice = new I18nMessage();
        notice.setDictionaryName(MESSAGES_DICTIONARY);
        notice.setKey("notice");
        // The nested greeting is resolved first and its text becomes argument {0} of "notice". The
        // 3 becomes {1}.
        notice.setArguments(I18nArgument.create(greeting, 3));

        addLine(constants.title());
        addLine(messages.order(1250, new Date()));
        // If the dictionary is absent, this returns an "ERROR: cannot resolve i18nMessage ..."
        // text instead of throwing.
        addLine(I18nMessageUtil.resolveMessage(notice));
        // An override name wins over the page's ?locale= parameter. Without either, the name is
        // "default".
        addLine(messages.locale(LocaleInfo.getCurrentLocaleName()));
    }

    private static void addLine(String text) {
        RootPanel.get().add(new Label(text));
    }
}
