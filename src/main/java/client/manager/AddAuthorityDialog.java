package client.manager;

import client.component.OperationComboBox;
import client.component.WaitingDialog;
import client.manager.component.AuthorityPanel;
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
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import server.protocol2.Request;
import server.protocol2.Response;
import server.protocol2.manager.AgentObj;
import server.protocol2.manager.AuthTypeObj;
import server.protocol2.manager.AuthorityObj;
import server.protocol2.manager.OperatorObj;
import server.protocol2.manager.OrganizerObj;

/**
 * 계정 권한 추가 창
 */
public class AddAuthorityDialog extends JDialog implements NetListener<Request, Response> {

    // 어떤 종류의 계정 권한을 추가하려는 지
    private final @NotNull AuthTypeObj type;

    // 오퍼레이터, 주최자, 에이전트 권한 콤보박스들(추가한 후 해당 콤보박스에도 추가해야 한다.)
    private OperationComboBox<OperatorObj> operatorComboBox;
    /**
     * The four organizer combo boxes are all filled with every new organizer authority; only the
     * first one selects it.
     */
    private OperationComboBox<OrganizerObj> organizerComboBox1;
    private OperationComboBox<OrganizerObj> organizerComboBox2;
    private OperationComboBox<OrganizerObj> organizerComboBox3;
    private OperationComboBox<OrganizerObj> organizerComboBox4;
    /**
     * The six agent combo boxes follow the same rule as the organizer ones: all are filled, only
     * the first selects.
     */
    private OperationComboBox<AgentObj> agentComboBox1;
    private OperationComboBox<AgentObj> agentComboBox2;
    private OperationComboBox<AgentObj> agentComboBox3;
    private OperationComboBox<AgentObj> agentComboBox4;
    private OperationComboBox<AgentObj> agentComboBox5;
    private OperationComboBox<AgentObj> agentComboBox6;
    // 알림 권한 콤보박스(항상 추가되야 함. 한번만 추가해야 한다.)
    private OperationComboBox<AuthorityObj> notificationComboBox;

    // 대기 창
    private WaitingDialog waitingDialog;

    /**
     * 계정 권한 추가 창 생성자. 오퍼레이터 권한 추가
     *
     * @param owner 창의 부모
     * @param operatorComboBox 오퍼레이터 권한 콤보박스
     * @param notificationComboBox 알림 권한 콤보박스
     */
    public AddAuthorityDialog(@Nullable Window owner,
                              @NotNull OperationComboBox<OperatorObj> operatorComboBox,
                              @NotNull OperationComboBox<AuthorityObj> notificationComboBox) {
        // Runs the private constructor first, which builds the form and sets the title; the combo
        // boxes for the other types stay null.
        this(owner, AuthTypeObj.OPERATOR);
        this.operatorComboBox = operatorComboBox;
        this.notificationComboBox = notificationComboBox;
    }

    /**
     * 계정 권한 추가 창 생성자. 주최자 권한 추가
     *
     * @param owner 창의 부모
     * @param organizerComboBox1 주최자 권한 콤보박스
     * @param organizerComboBox2 주최자 권한 콤보박스
     * @param organizerComboBox3 주최자 권한 콤보박스
     * @param organizerComboBox4 주최자 권한 콤보박스
     * @param notificationComboBox 알림 권한 콤보박스
     */
    public AddAuthorityDialog(@Nullable Window owner,
                              @NotNull OperationComboBox<OrganizerObj> organizerComboBox1,
                              @NotNull OperationComboBox<OrganizerObj> organizerComboBox2,
                              @NotNull OperationComboBox<OrganizerObj> organizerComboBox3,
                              @NotNull OperationComboBox<OrganizerObj> organizerComboBox4,
                              @NotNull OperationComboBox<AuthorityObj> notificationComboBox) {
        // The organizer constructor sets only the organizer combo boxes and the notification box;
        // the others stay null.
        this(owner, AuthTypeObj.ORGANIZER);
        this.organizerComboBox1 = organizerComboBox1;
        this.organizerComboBox2 = organizerComboBox2;
        this.organizerComboBox3 = organizerComboBox3;
        this.organizerComboBox4 = organizerComboBox4;
        this.notificationComboBox = notificationComboBox;
    }

    /**
     * 계정 권한 추가 창 생성자. 에이전트 권한 추가
     *
     * @param owner 창의 부모
     * @param agentComboBox1 에이전트 권한 콤보박스
     * @param agentComboBox2 에이전트 권한 콤보박스
     * @param agentComboBox3 에이전트 권한 콤보박스
     * @param agentComboBox4 에이전트 권한 콤보박스
     * @param agentComboBox5 에이전트 권한 콤보박스
     * @param agentComboBox6 에이전트 권한 콤보박스
     * @param notificationComboBox 알림 권한 콤보박스
     */
    public AddAuthorityDialog(@Nullable Window owner,
                              @NotNull OperationComboBox<AgentObj> agentComboBox1,
                              @NotNull OperationComboBox<AgentObj> agentComboBox2,
                              @NotNull OperationComboBox<AgentObj> agentComboBox3,
                              @NotNull OperationComboBox<AgentObj> agentComboBox4,
                              @NotNull OperationComboBox<AgentObj> agentComboBox5,
                              @NotNull OperationComboBox<AgentObj> agentComboBox6,
                              @NotNull OperationComboBox<AuthorityObj> notificationComboBox) {
        // The agent constructor sets only the agent combo boxes and the notification box; the
        // others stay null.
        this(owner, AuthTypeObj.AGENT);
        this.agentComboBox1 = agentComboBox1;
        this.agentComboBox2 = agentComboBox2;
        this.agentComboBox3 = agentComboBox3;
        this.agentComboBox4 = agentComboBox4;
        this.agentComboBox5 = agentComboBox5;
        this.agentComboBox6 = agentComboBox6;
        this.notificationComboBox = notificationComboBox;
    }

    /**
     * 계정 권한 추가 창 생성자
     *
     * @param owner 창의 부모
     * @param type 등록하려는 계정의 종류
     */
    private AddAuthorityDialog(@Nullable Window owner,
                              @NotNull AuthTypeObj type) {
        // The type is final and is read later by both getData and the switch in onResult.
        super(owner);
        this.type = type;
        initComponents();
        String authType;
        // Any type other than the three handled here fails before the dialog can be used.
        if (type == AuthTypeObj.OPERATOR) {
            authType = Env.bundle.getString("AddAuthorityDialog.text.operatorMarker");
        } else if (type == AuthTypeObj.ORGANIZER) {
            authType = Env.bundle.getString("AddAuthorityDialog.text.organizerMarker");
        } else if (type == AuthTypeObj.AGENT) {
            authType = Env.bundle.getString("AddAuthorityDialog.text.agentMarker");
        } else throw new IllegalStateException();
        // The title from initComponents contains a MessageFormat placeholder that is filled here
        // with the type name.
        setTitle(MessageFormat.format(getTitle(), authType));
    }

    /**
     * 등록 버튼 클릭 시 호출
     */
    private void okButtonActionPerformed() {
        // 입력 체크
        if (!authorityPanel.check(this)) return;

        // 대기창 표시
        if (waitingDialog == null) waitingDialog = Utils.createWaitingDialog(this, Dialog.ModalityType.APPLICATION_MODAL);

        // 입력한 권한 데이터 가져옴
        Object[] data = authorityPanel.getData(type);
        // 권한 추가 통신 객체 생성
        Env.net.create("ADD_AUTHORITY", Request.data(data)).send(this);
    }

    /**
     * 창 닫기 버튼 클릭 시 호출
     */
    private void cancelButtonActionPerformed() {
        // Closes the dialog without sending anything; nothing is added to any combo box.
        dispose();
    }

    /**
     * GUI 에디터(JFormDesigner)에서 자동 생성된 코드(수정 금지)
     */
    @SuppressWarnings("all")
    private void initComponents() {
        // JFormDesigner - Component initialization - DO NOT MODIFY  //GEN-BEGIN:initComponents
        ResourceBundle bundle = ResourceBundle.getBundle("resources.locale", Env.control);
        JPanel dialogPane = new JPanel();
        JPanel contentPanel = new JPanel();
        authorityPanel = new AuthorityPanel();
        JPanel buttonBar = new JPanel();
        JButton okButton = new JButton();
        JButton cancelButton = new JButton();

        //======== this ========
        setIconImages(Env.frameIcons);
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        // Blocks only the owner's window hierarchy while the dialog is open.
        setModalityType(Dialog.ModalityType.DOCUMENT_MODAL);
        setTitle(bundle.getString("AddAuthorityDialog.this.title"));
        Container contentPane = getContentPane();
        contentPane.setLayout(new BorderLayout());

        //======== dialogPane ========
        {
            dialogPane.setBorder(new EmptyBorder(10, 10, 10, 10));
            dialogPane.setLayout(new BorderLayout());

            //======== contentPanel ========
            {
                contentPanel.setLayout(new GridBagLayout());
                ((GridBagLayout)contentPanel.getLayout()).columnWidths = new int[] {300, 0};
                ((GridBagLayout)contentPanel.getLayout()).rowHeights = new int[] {0, 0};
                ((GridBagLayout)contentPanel.getLayout()).columnWeights = new double[] {1.0, 1.0E-4};
                ((GridBagLayout)contentPanel.getLayout()).rowWeights = new double[] {0.0, 1.0E-4};

                //---- authorityPanel ----
                authorityPanel.setAddMode(true);
                contentPanel.add(authorityPanel, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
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
        // pack() runs in the generated code here, so the title change made after it does not
        // resize the dialog.
        pack();
        setLocationRelativeTo(getOwner());
        // JFormDesigner - End of component initialization  //GEN-END:initComponents
    }

    // JFormDesigner - Variables declaration - DO NOT MODIFY  //GEN-BEGIN:variables
    private AuthorityPanel authorityPanel;
    // JFormDesigner - End of variables declaration  //GEN-END:variables

    /**
     * 계정 통신 상태 변경 시 호출
     *
     * @param event 이벤트
     * @param state 바뀐 상태
     */
    @Override
    public void onState(@NotNull NetEvent<Request, Response> event, @NotNull NetState state) {
        if (state == NetState.STARTED) {
            // waitingDialog is always created in okButtonActionPerformed before send(), so it is
            // not null here.
            waitingDialog.setVisible(true);
        }
        if (state == NetState.FINISHED) {
            waitingDialog.setVisible(false);
        }
    }

    /**
     * 계정 권한 추가 통신 결과 수신 시 호출
     *
     * @param result 이벤트
     */
    @Override
    public void onResult(@NotNull NetResultEvent<Request, Response> result) {
        // 실패 시 에러 메시지 표시
        if (!result.getResponse().isSuccess()) {
            // On failure nothing is added and the dialog stays open so the user can retry.
            JOptionPane.showMessageDialog(this, result.getResponse().getErrorForUser(), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
            return;
        }

        // 응답 데이터를 AuthorityObj로 캐스팅
        AuthorityObj authorityObj = (AuthorityObj) result.getResponse().getData();

        // 권한 종류에 따라 권한 콤보박스에 추가
        switch (type) {
            // 오퍼레이터 권한 콤보박스 추가, 첫번째 요소 선택
            case OPERATOR:
                // Only the field set by the matching constructor is non-null, so this switch must
                // match the type given to that constructor.
                operatorComboBox.addFirst((OperatorObj) authorityObj, true);
                break;
            // 주최자 권한 콤보박스 추가, 첫번째 요소만 선택
            case ORGANIZER:
                // Selecting the new item in only the first box keeps the choices already made in
                // the other three.
                organizerComboBox1.addFirst((OrganizerObj) authorityObj, true);
                organizerComboBox2.addFirst((OrganizerObj) authorityObj, false);
                organizerComboBox3.addFirst((OrganizerObj) authorityObj, false);
                organizerComboBox4.addFirst((OrganizerObj) authorityObj, false);
                break;
            // 에이전트 권한 콤보박스 추가, 첫번째 요소만 선택
            case AGENT:
                // As with organizers, only the first agent box switches to the new item.
                agentComboBox1.addFirst((AgentObj) authorityObj, true);
                agentComboBox2.addFirst((AgentObj) authorityObj, false);
                agentComboBox3.addFirst((AgentObj) authorityObj, false);
                agentComboBox4.addFirst((AgentObj) authorityObj, false);
                agentComboBox5.addFirst((AgentObj) authorityObj, false);
                agentComboBox6.addFirst((AgentObj) authorityObj, false);
                break;
        }

        // 알림 권한은 항상 추가
        notificationComboBox.addFirst(authorityObj, false);

        // 창 닫기
        dispose();
    }

    /**
     * 통신 에러 발생 시 호출
     *
     * @param error 이벤트
     */
    @Override
    public void onError(@NotNull NetErrorEvent<Request, Response> error) {
        // If the data was sent, the authority may exist on the server even though no reply came,
        // so a retry could add it twice.
        if (error.isDataSent()) // 데이터 전송됨
            JOptionPane.showMessageDialog(this, Env.bundle.getString("Common.net.noResponse"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
        else // 데이터 전송 실패
            JOptionPane.showMessageDialog(this, Env.bundle.getString("Common.net.addError"), Env.bundle.getString("Common.dialog.errorTitle"), JOptionPane.ERROR_MESSAGE);
    }
}
