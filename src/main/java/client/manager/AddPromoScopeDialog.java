/*
 * Lets a manager pick one promo action and then either take the whole action or pick specific
 * events of it; the choice is read afterwards through getResult. The combo box holds the actions
 * passed to the constructor. Selecting the second radio button fetches that action's events from
 * the server only when the event list model is empty. Changing the action clears the model and
 * switches back to the first radio button, so the next time the second button is chosen the events
 * are fetched again. A modal waiting dialog, created lazily, is shown from the moment the request
 * starts until it finishes.
 */
package client.manager;

import client.component.WaitingDialog;
import client.component.suggestion.SuggestionComboBox;
import client.manager.component.renderer.PromoActionListRenderer;
import client.manager.component.renderer.PromoEventListRenderer;
import client.manager.model.PromoEventListModel;
import client.model.MutableListComboBoxModel;
import client.net2.listener.NetErrorEvent;
import client.net2.listener.NetEvent;
import client.net2.listener.NetListener;
import client.net2.listener.NetResultEvent;
import client.net2.listener.NetState;
import client.utils.ComponentClipboard;
import client.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ItemEvent;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.ScrollPaneConstants;
import javax.swing.border.EmptyBorder;

import org.jdesktop.swingx.JXList;
import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.Request;
import server.protocol2.Response;
import server.protocol2.manager.PromoAction;
import server.protocol2.manager.PromoActionEvent;
import server.protocol2.manager.PromoScope;

/**
 * Listens for the GET_PROMO_EVENT_LIST request it sends itself, so onState, onResult and onError
 * only ever handle that one command.
 */
public class AddPromoScopeDialog extends JDialog implements NetListener<Request, Response> {
	/**
	 * Caches the events of the currently selected action; it is emptied whenever the action
	 * changes.
	 */
	@NotNull
	private final PromoEventListModel promoEventListModel = new PromoEventListModel();

	private WaitingDialog waitingDialog;
	/**
	 * Stays null until OK passes validation, so a cancelled or closed dialog reports null.
	 * Otherwise it holds either the single selected action or a copy of the selected events.
	 */
	@Nullable
	private List<? extends PromoScope> result;

    public AddPromoScopeDialog(@Nullable Window owner, @NotNull List<PromoAction> actionList) {
        super(owner);
        initComponents();

		final PromoActionListRenderer promoActionListRenderer = new PromoActionListRenderer();
		promoActionComboBox.setRenderer(promoActionListRenderer);
		promoActionComboBox.setElementToStringConverter(promoActionListRenderer);
		final MutableListComboBoxModel<PromoAction> promoActionComboBoxModel = new MutableListComboBoxModel<>();
		promoActionComboBox.setModel(promoActionComboBoxModel);
		promoActionComboBoxModel.addAll(actionList);
		// Caps the preferred width at 500 so a long action name cannot widen the whole dialog.
		if (promoActionComboBox.getPreferredSize().width > 500)
			Utils.setPreferredWidth(promoActionComboBox, 500);

		final PromoEventListRenderer promoEventListRenderer = new PromoEventListRenderer();
		promoEventList.setModel(promoEventListModel);
		promoEventList.setCellRenderer(promoEventListRenderer);
		// The renderer doubles as the text source when list rows are copied.
		ComponentClipboard.setJListCopyAction(promoEventList, promoEventListRenderer);

        pack();
        setLocationRelativeTo(getOwner());
    }

	private void promoActionComboBoxItemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// Returning to the first button hides the event list through its own listener.
			// Clearing the model makes the next switch to the second button fetch the new action's
			// events instead of showing the old ones.
			radioButton1.setSelected(true);
			promoEventListModel.clear();
		}
	}

	private void radioButton1ItemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			promoEventScrollPane.setVisible(false);
			pack();
		}
	}

	private void radioButton2ItemStateChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			// A non-empty model means this action's events are already loaded, so they are only
			// shown again. An empty model, including one filled by an empty server reply, triggers
			// a new request.
			if (promoEventListModel.getSize() > 0) {
				promoEventScrollPane.setVisible(true);
				pack();
			}
			else {
				final PromoAction action = promoActionComboBox.getSelectedItem();
				// With no action selected nothing is sent, and the second button stays selected
				// with the list hidden.
				if (action == null)
					return;

				// Must exist before send, because onState calls setVisible on it as soon as the
				// request starts.
				if (waitingDialog == null)
					waitingDialog = Utils.createWaitingDialog(this, Dialog.ModalityType.APPLICATION_MODAL);

				Env.net.create("GET_PROMO_EVENT_LIST", Request.data(action.getId())).send(this);
			}
		}
	}

	/**
	 * Checks the inputs in order (action first, then at least one event when the second button is
	 * selected). A failed check shows an error and returns, leaving the dialog open and result
	 * unchanged.
	 */
	private void okButtonActionPerformed() {
		if (promoActionComboBox.getSelectedItem() == null) {
			promoActionComboBox.requestFocus();
			JOptionPane.showMessageDialog(this, Env.bundle.getString("AddPromoScopeDialog.message.checkAction"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		final PromoAction action = promoActionComboBox.getSelectedItem();

		if (radioButton1.isSelected())
			result = Collections.singletonList(action);
		else if (radioButton2.isSelected()) {
			final List<PromoActionEvent> eventList = promoEventList.getSelectedValuesList();
			if (eventList.isEmpty()) {
				JOptionPane.showMessageDialog(this, Env.bundle.getString("AddPromoScopeDialog.message.checkNoEvents"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
				return;
			}
			// Copies the selection so the result does not depend on the list after the dialog is
			// disposed.
			result = new ArrayList<>(eventList);
		}
		else {
			// happens when no one radio button is selected
			throw new IllegalStateException();
		}

		dispose();
	}

	private void cancelButtonActionPerformed() {
		dispose();
	}

	@Nullable
	public List<? extends PromoScope> getResult() {
		return result;
	}

	@Override
	public void onState(@NotNull NetEvent<Request, Response> event, @NotNull NetState state) {
		if (state == NetState.STARTED)
			waitingDialog.setVisible(true);

		if (state == NetState.FINISHED)
			waitingDialog.setVisible(false);
	}

	@Override
	public void onResult(@NotNull NetResultEvent<Request, Response> result) {
		if (!result.getResponse().isSuccess()) {
			JOptionPane.showMessageDialog(this, result.getResponse().getErrorForUser(), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
			return;
		}
		@SuppressWarnings("unchecked")
		final List<PromoActionEvent> eventList = (List<PromoActionEvent>) result.getResponse().getData();
		promoEventListModel.setData(eventList);
		promoEventScrollPane.setVisible(true);
		pack();
	}

	@Override
	public void onError(@NotNull NetErrorEvent<Request, Response> error) {
		if (error.isDataSent())
			JOptionPane.showMessageDialog(this, Env.bundle.getString("Common.net.noResponse"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
		else
			JOptionPane.showMessageDialog(this, Env.bundle.getString("Common.net.addError"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
	}

	private void initComponents() {
		final ResourceBundle bundle = ResourceBundle.getBundle("resources.locale", Env.control);
		JPanel dialogPane = new JPanel();
		JPanel contentPanel = new JPanel();
		JLabel actionLabel = new JLabel();
		promoActionComboBox = new SuggestionComboBox<>();
		JPanel panel1 = new JPanel();
		radioButton1 = new JRadioButton();
		promoEventScrollPane = new JScrollPane();
		promoEventList = new JXList();
		radioButton2 = new JRadioButton();
		JPanel buttonBar = new JPanel();
		JButton okButton = new JButton();
		JButton cancelButton = new JButton();

		//======== this ========
		setIconImages(Env.frameIcons);
		setDefaultCloseOperation(DISPOSE_ON_CLOSE);
		// Document modality blocks only the windows of the owner's document, not the whole
		// application.
		setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
		setTitle(bundle.getString("AddPromoScopeDialog.this.title"));
		Container contentPane = getContentPane();
		contentPane.setLayout(new BorderLayout());

		//======== dialogPane ========
		{
			dialogPane.setBorder(new EmptyBorder(10, 10, 10, 10));
			dialogPane.setLayout(new BorderLayout());

			//======== contentPanel ========
			{
				// In row 1 the weight of 1.0 gives all spare height to the panel with the radio
				// buttons and the event list.
				contentPanel.setLayout(new GridBagLayout());
				((GridBagLayout)contentPanel.getLayout()).columnWidths = new int[] {0, 0, 0};
				((GridBagLayout)contentPanel.getLayout()).rowHeights = new int[] {0, 0, 0};
				((GridBagLayout)contentPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
				((GridBagLayout)contentPanel.getLayout()).rowWeights = new double[] {0.0, 1.0, 1.0E-4};

				//---- actionLabel ----
				actionLabel.setText(bundle.getString("AddPromoScopeDialog.actionLabel.text"));
				contentPanel.add(actionLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 5), 0, 0));

				//---- promoActionComboBox ----
				promoActionComboBox.addItemListener(e -> promoActionComboBoxItemStateChanged(e));
				contentPanel.add(promoActionComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 5, 0), 0, 0));

				//======== panel1 ========
				{
					panel1.setLayout(new GridBagLayout());
					((GridBagLayout)panel1.getLayout()).columnWidths = new int[] {0, 0, 0};
					((GridBagLayout)panel1.getLayout()).rowHeights = new int[] {0, 0, 0, 0};
					((GridBagLayout)panel1.getLayout()).columnWeights = new double[] {0.0, 0.0, 1.0E-4};
					((GridBagLayout)panel1.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0, 1.0E-4};

					//---- radioButton1 ----
					radioButton1.setText(bundle.getString("AddPromoScopeDialog.radioButton1.text"));
					// Selected before its listener is attached, so no item event fires during
					// construction and the event list just starts hidden.
					radioButton1.setSelected(true);
					radioButton1.addItemListener(e -> radioButton1ItemStateChanged(e));
					panel1.add(radioButton1, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 5), 0, 0));

					//======== promoEventScrollPane ========
					{
						promoEventScrollPane.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);
						promoEventScrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
						promoEventScrollPane.setVisible(false);

						//---- promoEventList ----
						promoEventList.setToolTipText(bundle.getString("AddPromoScopeDialog.promoEventList.toolTipText"));
						// A prototype value makes the list size every cell from this one value
						// instead of measuring each item.
						promoEventList.setPrototypeCellValue(new PromoActionEvent(8888888L, 888888L, "", LocalDateTime.of(2000, 12, 28, 22, 59, 59, 999999999)));
						promoEventScrollPane.setViewportView(promoEventList);
					}
					// Sits to the right of both radio buttons and spans three rows, so the extra
					// third row of panel1 (weight 1.0) absorbs its height.
					panel1.add(promoEventScrollPane, new GridBagConstraints(1, 0, 1, 3, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 0), 0, 0));

					//---- radioButton2 ----
					radioButton2.setText(bundle.getString("AddPromoScopeDialog.radioButton2.text"));
					radioButton2.addItemListener(e -> radioButton2ItemStateChanged(e));
					panel1.add(radioButton2, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
						GridBagConstraints.CENTER, GridBagConstraints.BOTH,
						new Insets(0, 0, 0, 5), 0, 0));
				}
				contentPanel.add(panel1, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			dialogPane.add(contentPanel, BorderLayout.CENTER);

			//======== buttonBar ========
			{
				buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
				buttonBar.setLayout(new GridBagLayout());
				((GridBagLayout)buttonBar.getLayout()).columnWidths = new int[] {0, 85, 80};
				((GridBagLayout)buttonBar.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0};

				//---- okButton ----
				okButton.setText(bundle.getString("Common.button.ok"));
				okButton.addActionListener(e -> okButtonActionPerformed());
				buttonBar.add(okButton, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 5), 0, 0));

				//---- cancelButton ----
				cancelButton.setText(bundle.getString("Common.button.cancel"));
				cancelButton.addActionListener(e -> cancelButtonActionPerformed());
				buttonBar.add(cancelButton, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
					GridBagConstraints.CENTER, GridBagConstraints.BOTH,
					new Insets(0, 0, 0, 0), 0, 0));
			}
			dialogPane.add(buttonBar, BorderLayout.SOUTH);
		}
		contentPane.add(dialogPane, BorderLayout.CENTER);
		// The group makes the two buttons exclusive, so selecting one sends a DESELECTED event to
		// the other.
		ButtonGroup buttonGroup1 = new ButtonGroup();
		buttonGroup1.add(radioButton1);
		buttonGroup1.add(radioButton2);
	}

	private SuggestionComboBox<PromoAction> promoActionComboBox;
	private JRadioButton radioButton1;
	private JScrollPane promoEventScrollPane;
	private JXList promoEventList;
	private JRadioButton radioButton2;
}
