/*
 * Holds the manager client's process-wide state in static fields: the bundle and its loading
 * control, window icons, user preferences, the network client, the sign-in zone, the signed-in
 * user and authority, value lists and date formats. user and authority stay null until they are
 * set, and the lists start empty.
 */
package client.manager;

import client.component.auth.AuthZone;
import client.net2.NetClient;

import java.awt.Image;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.ResourceBundle;
import java.util.prefs.Preferences;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.Request;
import server.protocol2.Response;
import server.protocol2.manager.AuthUserObj;
import server.protocol2.manager.AuthorityObj;
import server.protocol2.manager.PaymentAgentValue;
import server.protocol2.manager.TaxSystemValue;
import server.protocol2.manager.VatValue;

/** The manager's shared state. {@code user}, {@code authority} and the value lists are filled by the caller. */
public final class Env {
    /**
     * FORMAT_PROPERTIES makes bundle lookups use only .properties files, never class-based
     * bundles.
     */
    @NotNull public static final ResourceBundle.Control control = ResourceBundle.Control.getControl(ResourceBundle.Control.FORMAT_PROPERTIES);
    @NotNull public static final ResourceBundle bundle = ResourceBundle.getBundle("resources.locale", control);
    @NotNull public static List<Image> frameIcons = new ArrayList<>();
    /**
     * Preferences are stored under the user node for the client.manager package.
     */
    @NotNull public static final Preferences pref = Preferences.userNodeForPackage(Env.class);
    /**
     * The server base URL comes from the manager.server.url system property and is read once, when
     * Env is first used.
     */
    @NotNull public static NetClient<Request, Response> net = new NetClient<>(System.getProperty("manager.server.url", "http://localhost:8800"));
    @NotNull public static AuthZone zone = AuthZone.MAIN;
    @Nullable public static AuthUserObj user;
    @Nullable public static AuthorityObj authority;
    @NotNull public static List<TaxSystemValue> taxSystemValueList = new ArrayList<>();
    @NotNull public static List<VatValue> vatValueList = new ArrayList<>();
    @NotNull public static List<PaymentAgentValue> paymentAgentValueList = new ArrayList<>();
    @NotNull public static final DateTimeFormatter dateTimeFormatter = DateTimeFormatter.ofPattern("dd.MM.yyyy HH:mm", Locale.ENGLISH);
    /**
     * EEE puts a three-letter English weekday before the date; Locale.ENGLISH fixes that wording
     * whatever the default locale is.
     */
    @NotNull public static final DateTimeFormatter eventDateTimeFormatter = DateTimeFormatter.ofPattern("EEE dd.MM.yyyy HH:mm", Locale.ENGLISH);

    private Env() {
    }
}
