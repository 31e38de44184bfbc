/*
 * Builds a non-floating tool bar of buttons, each wired to one MailPad action, and places it at
 * the left edge of this panel. Each button's icon path and tooltip come from MailPad properties,
 * found by appending ".icon" or ".tip" to the button's key. Separators split the buttons into
 * three groups: loading (template, database read, letter), comment handling (load, copy, renumber)
 * and output (save, save as, send).
 */
import java.awt.BorderLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractButton;
import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JToolBar;

public class ToolBar extends javax.swing.JPanel {
    
    /** Property keys for buttons
     */
    private static final String KEY_OPENBTN = "Button.open";
    /**
     * Each key is a prefix for two properties; makeButton forms the real names by appending
     * ".icon" and ".tip".
     */
    private static final String KEY_OPENLTRBTN = "Button.openletter";
    private static final String KEY_COMMBTN = "Button.comment";
    private static final String KEY_COPYBTN = "Button.copy";
    private static final String KEY_RENUMBTN = "Button.renumber";
    private static final String KEY_READBTN = "Button.read";
    private static final String KEY_SAVEBTN = "Button.save";
    private static final String KEY_SAVEASBTN = "Button.saveas";
    private static final String KEY_SENDBTN = "Button.send";
    
    /**
     * Must be assigned before initButtons, because makeButton dereferences it. The listeners read
     * this field when they are clicked.
     */
    private /* final */ MailPad fMailPad = null;
    private JToolBar fToolBar = null;
    
    /** Creates new form ToolBar */
    public ToolBar(MailPad mailpad) {
        fMailPad = mailpad;
        // initComponents installs a BorderLayout that is replaced a few lines below by one with a
        // 10-pixel horizontal gap. The string "West" is the name form of BorderLayout.WEST. The
        // empty border adds 3 pixels below and 10 pixels to the right.
        initComponents ();
        fToolBar = new JToolBar();
        fToolBar.setFloatable(false);
        initButtons();
        setLayout(new BorderLayout(10, 0));
        add("West", fToolBar);
        setBorder(BorderFactory.createEmptyBorder(0, 0, 3, 10));
    }
    
    /** Create the buttons
     */
    private void initButtons() {
        fToolBar.add(makeButton(this.KEY_OPENBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                fMailPad.loadTemplate();
                            }
                        }));
        
        fToolBar.add(makeButton(this.KEY_READBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                // readDB runs first because initHeaders then pulls the accession
                                // number and contacts from MailPad to refill Subject, To and CC.
                                fMailPad.readDB();
                                fMailPad.getMailPanel().initHeaders();
                            }
                        }));
        
        fToolBar.add(makeButton(this.KEY_OPENLTRBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                fMailPad.loadLetter();
                            }
                        }));
        
        // Separators only group the buttons visually; button order here is the order shown on
        // screen.
        fToolBar.add(new javax.swing.JToolBar.Separator());
        
        fToolBar.add(makeButton(this.KEY_COMMBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                fMailPad.loadComments();
                            }
                        }));
        
        fToolBar.add(makeButton(this.KEY_COPYBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                fMailPad.copyComments();
                            }
                        }));

        fToolBar.add(makeButton(this.KEY_RENUMBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                fMailPad.renumberComments();
                            }
                        }));
        
        fToolBar.add(new javax.swing.JToolBar.Separator());
        
        fToolBar.add(makeButton(this.KEY_SAVEBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                fMailPad.saveFile();
                            }
                        }));
                
        fToolBar.add(makeButton(this.KEY_SAVEASBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                fMailPad.saveFileAs();
                            }
                        }));
        
        fToolBar.add(makeButton(this.KEY_SENDBTN,
                        new ActionListener() {
                            public void actionPerformed(ActionEvent evt) {
                                fMailPad.sendMail();
                            }
                        }));
    }
    
    /** Helper function to create a button.
     */
    private AbstractButton makeButton(String key, ActionListener listener) {
        // A missing ".icon" property prints a warning, but a blank button is still created, so the
        // later buttons keep their positions.
        String iconPath = fMailPad.getProperty(key + ".icon");
        if (iconPath == null) {
            System.err.print("Error in properties file: missing ");
            System.err.print(key);
            System.err.println(".icon");
        }
        AbstractButton button;
        if (iconPath != null) {
            ImageIcon icon = new ImageIcon(iconPath);
            button = new JButton(icon);
        } else {
            button = new JButton();
        }
        
        button.setToolTipText(fMailPad.getProperty(key + ".tip"));
        // A null listener would give a disabled button. Every call in initButtons passes a
        // listener, so all of these buttons are enabled.
        if (listener == null) {
            button.setEnabled(false);
        } else {
            button.addActionListener(listener);
            button.setEnabled(true);
        }
        // Zero margins keep the buttons tight around their icons, and top alignment lines them up
        // in the tool bar. Disabling request-focus means a click leaves keyboard focus in the
        // component being edited.
        button.setMargin(new Insets(0, 0, 0, 0));
        button.setAlignmentY(0.0F);
        button.setRequestFocusEnabled(false);
        return button;
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        setLayout(new java.awt.BorderLayout());

    }//GEN-END:initComponents
    
}
