/*
 * Drives the manager dialogs by hand, starting from a properties file. It loads accounts and
 * authorities, then fills the request header, Env.authority and Env.user from the first account
 * before any dialog is created. Then, inside one invokeAndWait call on the Swing event thread, it
 * opens the sign-in dialog, the add-account dialog and the promo scope dialog in turn and prints
 * what each one leaves behind. System.exit ends the JVM afterwards, even if other non-daemon
 * threads are still running.
 */
import client.component.OperationComboBox;
import client.manager.AddAuthUserDialog;
import client.manager.AddPromoScopeDialog;
import client.manager.AuthDialog;
import client.manager.Env;
import client.manager.component.renderer.AuthUserListRenderer;
import client.manager.component.renderer.PromoScopeListRenderer;

import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.SwingUtilities;

import server.protocol2.Request;
import server.protocol2.manager.AuthUserObj;
import server.protocol2.manager.AuthorityObj;
import server.protocol2.manager.PromoScope;
import stub.StandInData;

/**
 * Does the manager window's part: signs in to the stand-in server as the data file's first account, adds an
 * account of its type and picks a promo scope, printing what each dialog gives back.
 */
public class ManagerExample {
    public static void main(String[] args) throws Exception {
        // The file path comes from the stub.data system property, with the relative path shown as
        // the default.
        StandInData data = StandInData.load(Paths.get(System.getProperty("stub.data", "stubs/stand-in-data.properties")));
        StandInData.Account account = data.accounts.get(0);
        Request.setDefHeader(new Request.Header(account.login, account.type));
        Env.authority = data.authorities.get(account.authorityId);
        Env.user = new AuthUserObj(account.id, account.type, account.login, account.name, account.surname, true, false, true, new ArrayList<>());
        ScheduledExecutorService scheduler = Executors.newSingleThreadScheduledExecutor();

        SwingUtilities.invokeAndWait(() -> {
            new AuthDialog(null, scheduler).setVisible(true);
            System.out.println("Signed in as " + account.login);

            OperationComboBox<AuthUserObj> userComboBox = new OperationComboBox<>();
            OperationComboBox<AuthorityObj> authorityComboBox = new OperationComboBox<>();
            // Only authorities whose type equals the account's type are offered, and the account's
            // own authority is then preselected.
            for (AuthorityObj authority : data.authorities.values())
                if (authority.getType() == account.type)
                    authorityComboBox.addItem(authority);
            authorityComboBox.setSelectedItem(Env.authority);
            new AddAuthUserDialog(null, userComboBox, account.type, authorityComboBox).setVisible(true);
            // The user combo box starts empty, so getSelectedItem returns null unless the dialog
            // put an item in it.
            System.out.println("New account: " + new AuthUserListRenderer().stringValue(userComboBox.getSelectedItem()));

            AddPromoScopeDialog scopeDialog = new AddPromoScopeDialog(null, new ArrayList<>(data.actions.values()));
            scopeDialog.setVisible(true);
            // A null result is reported on its own line, so the loop below never sees null.
            List<? extends PromoScope> result = scopeDialog.getResult();
            PromoScopeListRenderer renderer = new PromoScopeListRenderer();
            if (result == null)
                System.out.println("No promo scope chosen");
            else
                for (PromoScope scope : result)
                    System.out.println("Promo scope: " + renderer.stringValue(scope));
        });
        System.exit(0);
    }
}
