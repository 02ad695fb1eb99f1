/*
 * Registers a new account. The user picks an authority and fills in account fields, and the dialog
 * sends an "ADD_AUTH_USER" request; on success it puts the returned account at the front of the
 * caller's account combo box. One constructor copies the authority list and current selection from
 * a caller's combo box and labels the selector by account type. The other fixes the authority to
 * Env.authority and hides the selector. okButtonActionPerformed validates the input, creates the
 * waiting dialog once and sends the request with this dialog as listener. onState shows and hides
 * the waiting dialog around the call, and onResult or onError report the outcome.
 */
package client.manager;

import client.component.OperationComboBox;
import client.component.WaitingDialog;
import client.component.suggestion.SuggestionComboBox;
import client.manager.component.AuthUserPanel;
import client.net2.listener.NetErrorEvent;
import client.net2.listener.NetEvent;
import client.net2.listener.NetListener;
import client.net2.listener.NetResultEvent;
import client.net2.listener.NetState;
import client.utils.Utils;

import java.awt.BorderLayout;
import java.awt.Container;
import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.text.MessageFormat;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.Request;
import server.protocol2.Response;
import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthUserObj;
import server.protocol2.manager.AuthorityObj;

/**
 * 계정 등록 창
 */
public class AddAuthUserDialog extends JDialog implements NetListener<Request, Response> {

    // 계정 콤보박스(추가한 후 해당 콤보박스에도 추가해야 한다.)
    private final @NotNull OperationComboBox<AuthUserObj> authUserComboBox;

    /**
     * Holds the dialog's own authority items: a copy of the caller's list in the first
     * constructor, or only Env.authority in the second. okButtonActionPerformed takes the selected
     * item's id from it.
     */
    private SuggestionComboBox<AuthorityObj> authorityIntComboBox;

    // 대기 창
    private WaitingDialog waitingDialog;

    /**
     * 계정 등록 창 생성자
     *
     * @param owner 창의 부모
     * @param authUserComboBox 게정 콤보박스
     * @param type 추가하려는 계정의 종류
     * @param authorityComboBox 종류에 따른 권한 콤보박스
     */
    public AddAuthUserDialog(@Nullable Window owner,
                             @NotNull OperationComboBox<AuthUserObj> authUserComboBox,
                             @NotNull AuthTypeObj type,
                             @NotNull OperationComboBox<? extends AuthorityObj> authorityComboBox) {
        super(owner);

        this.authUserComboBox = authUserComboBox;

        // Must run before any later line here, because it creates authorityLabel,
        // authorityIntComboBox and authUserPanel; touching them earlier would throw
        // NullPointerException.
        initComponents();

        String authType;
        // Only OPERATOR, ORGANIZER and AGENT are accepted; any other type throws
        // IllegalStateException before the dialog is packed or shown.
        if (type == AuthTypeObj.OPERATOR) {
            authType = Env.bundle.getString("AddAuthUserDialog.text.operatorMarker");
        } else if (type == AuthTypeObj.ORGANIZER) {
            authType = Env.bundle.getString("AddAuthUserDialog.text.organizerMarker");
        } else if (type == AuthTypeObj.AGENT) {
            authType = Env.bundle.getString("AddAuthUserDialog.text.agentMarker");
        } else throw new IllegalStateException();

        // Replaces the plain text set in initComponents, passing the type marker as the pattern's
        // single argument.
        authorityLabel.setText(MessageFormat.format(Env.bundle.getString("AddAuthUserDialog.authorityLabel.text"), authType));

        // Items are added one at a time to this dialog's own combo box, so nothing is added to or
        // removed from the caller's list. The selection then mirrors the caller's, which may be
        // null; in that case OK shows the check-authority error.
        for (int i = 0; i < authorityComboBox.getItemCount(); ++i)
            authorityIntComboBox.addItem(authorityComboBox.getItemAt(i));
        authorityIntComboBox.setSelectedItem(authorityComboBox.getSelectedItem());

        Utils.setPreferredWidth(authorityIntComboBox, 0);

        // Packing comes after the items and label text are set, so the size fits them.
        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * 계정 등록 창 생성자. 이미 선택된 권한이 있을 경우
     *
     * @param owner 창의 부모
     * @param authUserComboBox 게정 콤보박스
     */
    public AddAuthUserDialog(@Nullable Window owner,
                             @NotNull OperationComboBox<AuthUserObj> authUserComboBox) {
        super(owner);

        this.authUserComboBox = authUserComboBox;

        initComponents();

        // This single item is the authority sent with the request; the label and selector are
        // hidden, so the user cannot change it.
        authorityIntComboBox.addItem(Env.authority);
        authorityLabel.setVisible(false);
        authorityIntComboBox.setVisible(false);

        pack();
        setLocationRelativeTo(getOwner());
    }

    /**
     * 등록 버튼 클릭 시 호출
     */
    private void okButtonActionPerformed() {
        // The authority is checked before the panel fields, so a missing authority is reported
        // first; focus moves to the selector before the blocking message appears.
        if (authorityIntComboBox.getSelectedItem() == null) {
            authorityIntComboBox.requestFocus();
            JOptionPane.showMessageDialog(this, Env.bundle.getString("AddAuthUserDialog.message.checkAuthority"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            // Returning here sends no request and leaves the dialog open for correction.
            return;
        }

        // 입력 체크
        if (!authUserPanel.check(this)) return;

        // 대기창 표시
        if (waitingDialog == null) waitingDialog = Utils.createWaitingDialog(this, Dialog.ModalityType.APPLICATION_MODAL);

        // 권한 ID 선택
        long authorityId = authorityIntComboBox.getSelectedItem().getId();
        // 계정 입력 데이터 가져옴
        Object[] data = authUserPanel.getData(authorityId);
        // 계정 추가 통신 객체 생성
        //noinspection unchecked
        Env.net.create("ADD_AUTH_USER", Request.data(data)).send(this);
    }

    /**
     * 창 닫기 버튼 클릭 시 호출
     */
    private void cancelButtonActionPerformed() {
        // Closes without contacting the server; the caller's combo box is left unchanged.
        dispose();
    }

    /**
     * GUI 에디터(JFormDesigner)에서 자동 생성된 코드(수정 금지)
     */
    @SuppressWarnings("all")
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        ResourceBundle bundle = ResourceBundle.getBundle("resources.locale", Env.control);
        // Only authorityLabel, authorityIntComboBox and authUserPanel are stored in fields; the
        // panels and buttons here live only as locals.
        JPanel dialogPane = new JPanel();
        JPanel contentPanel = new JPanel();
        authorityLabel = new JLabel();
        authorityIntComboBox = new SuggestionComboBox<>();
        authUserPanel = new AuthUserPanel();
        JPanel buttonBar = new JPanel();
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();

        //======== this ========
        setIconImages(Env.frameIcons);
        // Closing the window has the same effect as Cancel.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // DOCUMENT_MODAL blocks only windows in the owner's document tree, while the waiting
        // dialog created later is APPLICATION_MODAL and blocks every window.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        setTitle(bundle.getString("AddAuthUserDialog.this.title"));
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(10, 10, 10, 10));
            dialogPane.setLayout(new BorderLayout());

            //======== contentPanel ========
            {
                // Column 1 has a minimum width of 300 and takes all extra width through its weight
                // of 1.0; column 0 keeps the label's width.
                contentPanel.setLayout(new GridBagLayout());
                ((GridBagLayout)contentPanel.getLayout()).columnWidths = new int[] {0, 300, 0};
                ((GridBagLayout)contentPanel.getLayout()).rowHeights = new int[] {0, 0, 0};
                ((GridBagLayout)contentPanel.getLayout()).columnWeights = new double[] {0.0, 1.0, 1.0E-4};
                ((GridBagLayout)contentPanel.getLayout()).rowWeights = new double[] {0.0, 0.0, 1.0E-4};

                //---- authorityLabel ----
                authorityLabel.setText(bundle.getString("AddAuthUserDialog.authorityLabel.text"));
                // The label sits in column 0 and the selector in column 1 of row 0; both can be
                // hidden by the second constructor.
                contentPanel.add(authorityLabel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 5), 0, 0));
                contentPanel.add(authorityIntComboBox, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 5, 0), 0, 0));

                //---- authUserPanel ----
                authUserPanel.setAddMode(true);
                // The account panel spans both columns in row 1, below the authority row.
                contentPanel.add(authUserPanel, new GridBagConstraints(0, 1, 2, 1, 0.0, 0.0,
                    GridBagConstraints.CENTER, GridBagConstraints.BOTH,
                    new Insets(0, 0, 0, 0), 0, 0));
            }
            dialogPane.add(contentPanel, BorderLayout.CENTER);

            //======== buttonBar ========
            {
                buttonBar.setBorder(new EmptyBorder(12, 0, 0, 0));
                // The first column has weight 1.0 and takes the extra width, pushing the two
                // buttons to the right; their minimum widths are 85 and 80.
                buttonBar.setLayout(new GridBagLayout());
                ((GridBagLayout)buttonBar.getLayout()).columnWidths = new int[] {0, 85, 80};
                ((GridBagLayout)buttonBar.getLayout()).columnWeights = new double[] {1.0, 0.0, 0.0};

                //---- okButton ----
                okButton.setText(bundle.getString("Common.button.ok"));
                // Clicks are routed to the private handlers, which hold the dialog's logic.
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
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private JLabel authorityLabel;
    /**
     * Provides check(this) for validation and getData(authorityId) for the request payload.
     */
    private AuthUserPanel authUserPanel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

    /**
     * 계정 통신 상태 변경 시 호출
     *
     * @param event 이벤트
     * @param state 바뀐 상태
     */
    @Override
    public void onState(@NotNull NetEvent<Request, Response> event, @NotNull NetState state) {
        // waitingDialog is always created in okButtonActionPerformed before send(this), so it
        // exists when these states arrive. Showing it blocks input to all windows until FINISHED
        // hides it.
        if (state == NetState.STARTED) {
            waitingDialog.setVisible(true);
        }
        if (state == NetState.FINISHED) {
            waitingDialog.setVisible(false);
        }
    }

    /**
     * 계정 등록 통신 결과 수신 시 호출
     *
     * @param result 이벤트
     */
    @Override
    public void onResult(@NotNull NetResultEvent<Request, Response> result) {
        // 실패 시 에러 메시지 표시
        if (!result.getResponse().isSuccess()) {
            // Shows the server's user-facing error text; the dialog stays open so the user can
            // edit the fields and retry.
            JOptionPane.showMessageDialog(this, result.getResponse().getErrorForUser(), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // 데이터를 계정으로 캐스팅
        AuthUserObj authUserObj = (AuthUserObj) result.getResponse().getData();
        // 계정 정보가 없으면 이메일 오류 메시지 표시
        if (authUserObj == null) JOptionPane.showMessageDialog(this, Env.bundle.getString("AddAuthUserDialog.message.userEmailError"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
        else {
            // 성공시 계정 콤보박스에 추가 후 자동 선택 된다.
            authUserComboBox.addFirst(authUserObj, true);
            // Disposal happens only on success; when the data is null the email error is shown and
            // the dialog stays open.
            dispose();
        }
    }

    /**
     * 계정 통신 에러 발생 시 호출
     *
     * @param error 이벤트
     */
    @Override
    public void onError(@NotNull NetErrorEvent<Request, Response> error) {
        // isDataSent separates two cases: the request went out but no response came back, or
        // sending itself failed. The dialog stays open in both cases.
        if (error.isDataSent()) // 데이터 전송됨
            JOptionPane.showMessageDialog(this, Env.bundle.getString("Common.net.noResponse"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
        else // 데이터 전송 실패
            JOptionPane.showMessageDialog(this, Env.bundle.getString("Common.net.addError"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
    }
}
