/*
 * Tests CredentialsFieldPanel, one input row built from a SystemField: a text field for String and
 * URI types and a checkbox for Boolean. check is started via later, and refuse closes the message
 * dialog it shows and returns its text. The tests cover change reporting to a ChComboBox, the
 * blank, pattern and URI rules, the effect of the secured and read-only flags, and label alignment
 * across a group of panels.
 */
package client.manager.component;

import static client.manager.TestSupport.*;
import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.*;

import client.component.changes.ChComboBox;

import java.net.URI;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;
import java.util.regex.Pattern;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import server.protocol2.manager.SystemField;

public class CredentialsFieldPanelTest {
    /**
     * Exact texts of the two dialogs check shows; refuse compares against them.
     */
    private static final String FILL = "Fill in this field.";
    private static final String FORMAT = "The value has a wrong format.";

    @After
    public void tearDown() throws Exception {
        disposeAll();
    }

    private static SystemField field(String name, Class<?> type, boolean optional, boolean readonly, boolean secured, String pattern) {
        // Arguments follow SystemField's constructor order; a null pattern stays null rather than
        // compiling an empty regex.
        return new SystemField(name, type, optional, readonly, secured, null, "true", pattern == null ? null : Pattern.compile(pattern));
    }

    /**
     * The operator flag is passed to the panel and decides whether a read-only field is locked.
     */
    private static CredentialsFieldPanel panel(Class<?> type, boolean optional, boolean readonly, boolean secured,
            boolean operator, String pattern, String value) throws Exception {
        return call(() -> new CredentialsFieldPanel(field("Key", type, optional, readonly, secured, pattern), operator, value));
    }

    private static CompletableFuture<Boolean> start(CredentialsFieldPanel panel) {
        CompletableFuture<Boolean> result = new CompletableFuture<>();
        later(() -> result.complete(panel.check(null)));
        return result;
    }

    private static boolean passes(CredentialsFieldPanel panel) throws Exception {
        return start(panel).get(10, SECONDS);
    }

    /**
     * Closes the dialog before reading the future, because check returns only after the message
     * goes away.
     */
    private static String refuse(CredentialsFieldPanel panel) throws Exception {
        CompletableFuture<Boolean> result = start(panel);
        String message = closeMessage();
        assertFalse(result.get(10, SECONDS));
        return message;
    }

    @Test
    public void fieldsGiveTheirValuesAndMarkTheBox() throws Exception {
        SystemField login = field("Login", String.class, false, false, false, "[a-z0-9-]+");
        SystemField test = field("Test mode", Boolean.class, false, false, false, null);
        // The login panel starts with the value shop-1; the Boolean panel is given no value.
        List<CredentialsFieldPanel> panels = call(() -> Arrays.asList(new CredentialsFieldPanel(login, false, "shop-1"), new CredentialsFieldPanel(test)));
        ChComboBox<String> box = call(() -> {
            ChComboBox<String> b = new ChComboBox<>();
            b.addItem("Gateway A");
            b.addItem("Gateway B");
            panels.forEach(p -> p.setChangeListener(b));
            return b;
        });
        // A click on the checkbox marks the box changed, and selecting another box item resets the
        // flag, so the text edit that follows is tested from a clean state.
        run(() -> find(panels.get(1), JCheckBox.class, c -> true).doClick());
        assertTrue(box.isChanged());
        run(() -> box.setSelectedIndex(1));
        assertFalse(box.isChanged());
        run(() -> find(panels.get(0), JTextField.class, f -> true).setText(" shop-2 "));
        assertTrue(box.isChanged());
        // " shop-2 " passes the pattern [a-z0-9-]+ and comes back trimmed, so the value is trimmed
        // before matching and reporting.
        assertTrue(passes(panels.get(0)));
        // getValueList returns each panel's value as a string, in list order.
        assertEquals(Arrays.asList("shop-2", "false"), CredentialsFieldPanel.getValueList(panels));
    }

    @Test
    public void checkRefusesBlankPatternAndUriFaults() throws Exception {
        // Whitespace alone counts as empty for a required field; the same empty value passes when
        // the field is optional.
        assertEquals(FILL, refuse(panel(String.class, false, false, false, true, null, "  ")));
        assertTrue(passes(panel(String.class, true, false, false, true, null, "")));
        assertEquals(FORMAT, refuse(panel(String.class, false, false, false, true, "\\d+", "12a")));
        // A URI value needs a scheme, an http-style address rather than mailto, and no spaces;
        // only the https URL here passes.
        assertEquals(FORMAT, refuse(panel(URI.class, false, false, false, true, null, "pay.example.org/api")));
        assertEquals(FORMAT, refuse(panel(URI.class, false, false, false, true, null, "mailto:pay@example.org")));
        assertEquals(FORMAT, refuse(panel(URI.class, false, false, false, true, null, "https://pay example.org")));
        assertTrue(passes(panel(URI.class, false, false, false, true, null, "https://pay.example.org/api")));
        // A secured field holding the mask ****** passes even though the mask does not match its
        // \d+ pattern.
        assertTrue(passes(panel(String.class, false, false, true, true, "\\d+", "******")));
        // When operator is true, a read-only field is still editable and still required; when
        // operator is false it is locked, skips the blank and pattern checks, and a Boolean
        // checkbox is disabled.
        assertEquals(FILL, refuse(panel(String.class, false, true, false, true, null, "")));
        CredentialsFieldPanel locked = panel(String.class, false, true, false, false, "\\d+", "");
        assertTrue(passes(locked));
        assertFalse(find(locked, JTextField.class, f -> true).isEditable());
        assertFalse(find(panel(Boolean.class, false, true, false, false, null, null), JCheckBox.class, c -> true).isEnabled());
    }

    @Test
    public void alignNameLabelsUsesTheWidestVisibleLabel() throws Exception {
        List<CredentialsFieldPanel> panels = call(() -> Arrays.asList(new CredentialsFieldPanel(field("Id", String.class, false, false, false, null)),
                new CredentialsFieldPanel(field("Key", String.class, false, false, false, null)),
                new CredentialsFieldPanel(field("Test mode", Boolean.class, false, false, false, null))));
        // The Key label sets the reference width; the Test mode panel is a checkbox and its width
        // is not the one expected.
        int widest = call(() -> find(panels.get(1), JLabel.class, l -> true).getPreferredSize().width);
        run(() -> CredentialsFieldPanel.alignNameLabels(panels));
        // After alignNameLabels, the Id label is widened to match the Key label.
        assertEquals(widest, (int) call(() -> find(panels.get(0), JLabel.class, l -> true).getPreferredSize().width));
    }
}
