/*
 * Stand-in for the ticketing server's data: the accounts, authorities, permissions and promo actions of
 * the stand-in server, read from a small properties file (stubs/stand-in-data.properties).
 */
package stub;

import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import server.protocol2.manager.AgentObj;
import server.protocol2.manager.AuthPerm;
import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthorityObj;
import server.protocol2.manager.OperatorObj;
import server.protocol2.manager.OrganizerObj;
import server.protocol2.manager.PromoAction;
import server.protocol2.manager.PromoActionEvent;

public class StandInData {
    public static class Account {
        public final long id;
        public final String login;
        public final AuthTypeObj type;
        public volatile String password;
        public final long authorityId;
        public final String name;
        public final String surname;

        Account(long id, String[] f) {
            this.id = id;
            login = f[0];
            type = AuthTypeObj.valueOf(f[1]);
            password = f[2];
            authorityId = Long.parseLong(f[3]);
            name = f[4];
            surname = f[5];
        }
    }

    public final Map<Long, AuthorityObj> authorities = new TreeMap<>();
    public final List<Account> accounts = new ArrayList<>();
    public final List<AuthPerm> perms = new ArrayList<>();
    public final Map<Long, PromoAction> actions = new TreeMap<>();
    public final List<PromoActionEvent> events = new ArrayList<>();

    public static StandInData load(Path file) throws IOException {
        Properties p = new Properties();
        try (Reader reader = Files.newBufferedReader(file, StandardCharsets.UTF_8)) {
            p.load(reader);
        }
        StandInData data = new StandInData();
        Map<Long, String[]> accountLines = new TreeMap<>();
        Map<Long, String[]> eventLines = new TreeMap<>();
        Map<Integer, String> permLines = new TreeMap<>();
        for (String key : p.stringPropertyNames()) {
            String kind = key.substring(0, key.indexOf('.'));
            String idText = key.substring(key.indexOf('.') + 1);
            String[] f = p.getProperty(key).split(",", -1);
            switch (kind) {
                case "authority":
                    long id = Long.parseLong(idText);
                    data.authorities.put(id, newAuthority(AuthTypeObj.valueOf(f[0]), id, f[1]));
                    break;
                case "account":
                    accountLines.put(Long.parseLong(idText), f);
                    break;
                case "perm":
                    permLines.put(Integer.parseInt(idText), f[0]);
                    break;
                case "action":
                    data.actions.put(Long.parseLong(idText), new PromoAction(Long.parseLong(idText), f[0]));
                    break;
                case "event":
                    eventLines.put(Long.parseLong(idText), f);
                    break;
                default:
                    throw new IOException("Unknown key " + key);
            }
        }
        for (Map.Entry<Long, String[]> e : accountLines.entrySet())
            data.accounts.add(new Account(e.getKey(), e.getValue()));
        for (Map.Entry<Integer, String> e : permLines.entrySet())
            data.perms.add(new AuthPerm(e.getKey(), e.getValue()));
        for (Map.Entry<Long, String[]> e : eventLines.entrySet()) {
            PromoAction action = data.actions.get(Long.parseLong(e.getValue()[0]));
            data.events.add(new PromoActionEvent(e.getKey(), action.getId(), action.getName(), LocalDateTime.parse(e.getValue()[1])));
        }
        return data;
    }

    public static AuthorityObj newAuthority(AuthTypeObj type, long id, String name) {
        switch (type) {
            case OPERATOR:
                return new OperatorObj(id, name, false);
            case ORGANIZER:
                return new OrganizerObj(id, name, false);
            default:
                return new AgentObj(id, name, false);
        }
    }
}
