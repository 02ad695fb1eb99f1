/*
 * Modal login dialog that sends a TOTP code derived from the key supplied by the auth panel, or
 * asks the server to reset the password. When the first AUTH attempt fails and the server's clock
 * differs from the local clock by more than 30 seconds, one retry is sent with the code computed
 * for the server time. On success the returned token becomes the Bearer authorization of the
 * network service, a session refresh is scheduled on the given scheduler, and the dialog is
 * disposed. Closing the window or cancelling ends the process with System.exit(0).
 */
package client.manager;

import client.component.auth.AuthPanel;
import client.component.auth.AuthResultListener;
import client.component.auth.AuthType;
import client.component.auth.AuthZone;
import client.net2.TOTPGenerator;
import client.net2.listener.NetErrorEvent;
import client.net2.listener.NetEvent;
import client.net2.listener.NetListener;
import client.net2.listener.NetResultEvent;
import client.net2.listener.NetState;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.time.Duration;
import java.time.Instant;
import java.util.Arrays;
import java.util.Locale;
import java.util.concurrent.ScheduledExecutorService;

import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.Request;
import server.protocol2.Response;

public class AuthDialog extends JDialog implements AuthResultListener, NetListener<Request, Response> {
	@NotNull private final AuthType[] authTypes;
	@NotNull private final ScheduledExecutorService scheduler;

	public AuthDialog(@Nullable Component parent, @NotNull ScheduledExecutorService scheduler) {
		final Request.Header header = Request.empty().getHeader();
		// Offers exactly one auth type, the one matching the user type already in the request
		// header.
		authTypes = new AuthType[] {AuthFrame.getAuthType(header.getUserType().getId())};
		this.scheduler = scheduler;
		initComponents();
		setTitle(AuthPanel.title);
		// Repeated mode starts from the header's login. The flag reports whether a login is stored
		// in preferences.
		authPanel.setRepeatedMode(header.getLogin(), Env.pref.get("login", null) != null);
		authPanel.setZone(Env.zone);
		pack();
		setLocationRelativeTo(parent);
		authPanel.setFocus();
	}

	private void thisWindowClosing() {
		System.exit(0);
	}

	private void initComponents() {
		authPanel = new AuthPanel(this, authTypes);

		//======== this ========
		setIconImages(Env.frameIcons);
		// The close button does nothing by default, so the window listener decides what happens,
		// and it exits the process.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setTitle("\u0410\u0432\u0442\u043e\u0440\u0438\u0437\u0430\u0446\u0438\u044f");
		setResizable(false);
		setModal(true);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e) {
				thisWindowClosing();
			}
		});
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());
		contentPane.add(authPanel, BorderLayout.CENTER);
	}

	@Override
	public void localeChanged(@Nullable Locale locale) {
	}

	@Override
	public void authCancelled() {
		System.exit(0);
	}

	@Override
	public void authReset(@NotNull AuthZone zone, @NotNull AuthType authType, @NotNull String login) {
		Env.net.create("RESET_PASS", Request.empty()).send(this);
	}

	@Override
	public void authLogin(@NotNull AuthZone zone, @NotNull AuthType authType, @NotNull String login, @NotNull byte[] key) {
		if (!authPanel.isKeepLogin())
			Env.pref.remove("login");

		sendAuth(zone, key, null);
	}

	private void sendAuth(@NotNull AuthZone zone, @NotNull byte[] key, @Nullable Instant timestamp) {
		// A null timestamp means the first attempt, computed from local time. The tag keeps zone,
		// key and timestamp so onResult can rebuild a retry.
		final byte[] totp = TOTPGenerator.generate(TOTPGenerator.Algorithm.HMAC_SHA256, key, timestamp != null ? timestamp : Instant.now());
		Env.net.create("AUTH", Request.data(totp)).tag(new Object[] {zone, key, timestamp}).send(this);
	}

	// listen results of auth & reset password

	@Override
	public void onState(@NotNull NetEvent<Request, Response> event, @NotNull NetState state) {
		authPanel.setProgress(state);
	}

	@Override
	public void onResult(@NotNull NetResultEvent<Request, Response> result) {
		if (!result.getResponse().isSuccess()) {
			if (result.getCommand().equals("AUTH")) {
				final Instant serverTime = result.getTelemetry().getServerTime();
				// Tag slots as set by sendAuth: 0 is the zone, 1 the key, 2 the timestamp (null on
				// the first attempt). A retry always carries a timestamp, so it is never retried
				// again.
				final Object[] tag = (Object[]) result.getSource().getRequiredTag();
				// retry once with the server's clock when local time is too far off
				if (tag[2] == null && serverTime != null && Duration.between(serverTime, Instant.now()).abs().getSeconds() > 30) {
					sendAuth((AuthZone)tag[0], (byte[])tag[1], serverTime);
					return;
				}
			}
			// Any failure that is not retried resets the panel before showing the server's
			// message.
			authPanel.reset();
			JOptionPane.showMessageDialog(this, result.getResponse().getErrorForUser(), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
			return;
		}

		if (result.getCommand().equals("RESET_PASS")) {
			JOptionPane.showMessageDialog(this, result.getResponse().getData(), AuthPanel.resetTitle, JOptionPane.INFORMATION_MESSAGE);
			authPanel.reset();
		}

		if (result.getCommand().equals("AUTH")) {
			final Object[] tag = (Object[]) result.getSource().getRequiredTag();
			// Zeroes the key in place once the login succeeds; the same array was also passed in
			// by the auth panel.
			Arrays.fill((byte[])tag[1], (byte)0);

			// Successful AUTH data is a two-element array: the token at index 0 and the session
			// duration at index 1.
			final Object[] data = (Object[]) result.getResponse().getData();
			final String token = (String)data[0];
			final Duration sessionTime = (Duration)data[1];

			Env.net.getService().setAuthorization("Bearer " + token);
			SessionRenewal.scheduleRefresh(sessionTime, scheduler);

			dispose();
		}
	}

	@Override
	public void onError(@NotNull NetErrorEvent<Request, Response> error) {
		// Every transport failure, sent or not, gets the same generic message after the panel is
		// reset.
		authPanel.reset();
		JOptionPane.showMessageDialog(this, Env.bundle.getString("Common.net.error"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
	}

	private AuthPanel authPanel;
}
