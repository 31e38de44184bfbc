/*
 * Builds a four-row form of From, To, CC and Subject label and field pairs, then fills it from the
 * owning MailPad: label texts and default field texts come from its properties, and Subject, To
 * and CC come from its accession number and contacts. The constructor runs initComponents,
 * initMyComponents and initHeaders in that order. The property texts overwrite the literal labels,
 * and initHeaders builds on the CC default that is already in the field. The getters read the
 * fields on each call and turn the text into InternetAddress objects by splitting on commas. On a
 * parse failure they print the error and return null instead of throwing.
 */
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.List;

import javax.mail.internet.InternetAddress;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class MailPanel extends JPanel {
    
    /**
     * Keys passed to MailPad.getProperty. The ".label" keys give label texts, Subject.text is the
     * prefix put before the accession number, and mail.from and Cc.list are the initial From and
     * CC field texts.
     */
    private static final String KEY_FROMLABEL = "From.label";
    private static final String KEY_TOLABEL = "To.label";
    private static final String KEY_CCLABEL = "Cc.label";
    private static final String KEY_SUBJLABEL = "Subject.label";
    private static final String KEY_SUBJTEXT = "Subject.text";
    private static final String KEY_FROMTEXT = "mail.from";
    private static final String KEY_CCTEXT = "Cc.list";
    
    /**
     * Source of properties, accession number and contacts. It is assigned before any init method
     * runs, because each of them dereferences it.
     */
    private MailPad fMailPad = null;
    
    /** Creates new form MailPanel */
    public MailPanel(MailPad mailpad) {
        fMailPad = mailpad;
        initComponents();
        initMyComponents();
        initHeaders();
    }
    
    /** Set labels and default texts from the properties.
     */
    private void initMyComponents() {
        // Replaces the literal texts set in initComponents. Only the From and CC fields receive
        // default contents here.
        jLabelFrom.setText(fMailPad.getProperty(this.KEY_FROMLABEL));
        jTextFieldFrom.setText(fMailPad.getProperty(this.KEY_FROMTEXT));
        jLabelTo.setText(fMailPad.getProperty(this.KEY_TOLABEL));
        jLabelCC.setText(fMailPad.getProperty(this.KEY_CCLABEL));
        jTextFieldCC.setText(fMailPad.getProperty(this.KEY_CCTEXT));
        jLabelSubject.setText(fMailPad.getProperty(this.KEY_SUBJLABEL));
    }
    
    /** Initialize headers
     */
    public void initHeaders() {
        // The subject is set only when an accession number exists; otherwise the field keeps its
        // current text. A prefix P and number N give the subject "P N".
        String tmp = fMailPad.getBMRBAccNo();
        if (tmp != null) {
            jTextFieldSubject.setText(fMailPad.getProperty(this.KEY_SUBJTEXT) + " " + tmp);
        }
        // The first contact goes to To, and the remaining contacts are appended to CC after any
        // default CC text. For example, default "a@x" with contacts [p, q, r] gives To "p" and CC
        // "a@x, q, r". When there are no contacts (null), both fields are left unchanged.
        InternetAddress[] addr = fMailPad.getContacts();
        StringBuffer cc = new StringBuffer();
        if (jTextFieldCC.getText().length() > 0) {
            cc.append(jTextFieldCC.getText());
            // The separator after the default CC text is added only if at least one more contact
            // will follow, so a single contact leaves no trailing ", ".
            if (addr != null && addr.length > 1) {
                cc.append(", ");
            }
        }
        if (addr != null) {
            // To gets only the bare address from getAddress. The CC entries below are appended
            // through InternetAddress.toString, which can include a personal name.
            jTextFieldTo.setText((addr[0]).getAddress());
            for (int i = 1; i < addr.length; i++) {
                cc.append(addr[i]);
                if (i < (addr.length-1)) {
                    cc.append(", ");
                }
            }
            jTextFieldCC.setText(cc.toString());
        }
    }
    
    /**
     * Parses the whole From field as one address. Callers must handle null, which is what a parse
     * failure produces after the error is printed.
     */
    public InternetAddress getFromAddress() {
        try {
        return new InternetAddress(jTextFieldFrom.getText());
        } catch (Exception e) {
            System.err.println(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }
    
    public void setFromLabel(String text) {
        jLabelFrom.setText(text);
    }
    
    public void setFromAddress(String text) {
        jTextFieldFrom.setText(text);
    }
    
    /**
     * Reads the To field when the argument is true and the CC field otherwise, then splits that
     * text on commas and trims each piece. If any piece fails to parse, the whole result is null,
     * not a partial array.
     */
    public InternetAddress[] getRecipientAddresses(boolean to) {
        String value = null;
        if (to) {
            value = jTextFieldTo.getText();
        } else {
            value = jTextFieldCC.getText();
        }
        if (value == null) {
            return null;
        }
        
        // No comma means the whole trimmed text is parsed as one address.
        int pos = value.indexOf(',');
        try {
            if (pos < 0) {
                /* Only one address */
                InternetAddress[] rc = { new InternetAddress(value.trim()) };
                return rc;
            } else {
                List addr = new ArrayList();
                // Each pass takes the text before the next comma and drops it, together with the
                // comma, from value. An empty piece between two commas, as in "a@x,,b@y", is kept
                // and passed to the constructor.
                while (pos > -1) {
                    String s = value.substring(0, pos).trim();
                    addr.add(s);
                    value = value.substring(pos+1);
                    pos = value.indexOf(',');
                }
                // The piece after the last comma is kept only when not blank, so "a@x, " yields one
                // address.
                if (value.trim().length() > 0) {
                    addr.add(value.trim());
                }
                
                InternetAddress[] rc = new InternetAddress[addr.size()];
                for (int i=0; i<rc.length; i++) {
                    rc[i] = new InternetAddress((String) addr.get(i));
                }
                addr.clear();
                addr = null;
                return rc;
            }
        } catch (Exception e) {
            System.err.println(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }
    
    /** Parse a comma-separated list of TO and CC addresses and return them as
     *  <CODE>InternetAddress</code> array.
     *
     *  @return the address array or <CODE>null</code>.
     *
     */
    public InternetAddress[] getToAddresses() {
        // Produces one array with the To text first and the CC pieces after it. The To text is
        // added whole, without splitting, so only the CC text is broken up at commas.
        if (jTextFieldTo.getText() == null) {
            return null;
        }
        
        List addr = new ArrayList();
        addr.add(jTextFieldTo.getText());
        
        String cc = jTextFieldCC.getText();
        if (cc != null) {
            // Same comma splitting as in getRecipientAddresses. For example, "c@x, d@y, " adds
            // "c@x" and "d@y", and the blank tail is dropped.
            int pos = cc.indexOf(',');
            while (pos > -1) {
                String s = cc.substring(0, pos).trim();
                addr.add(s);
                cc = cc.substring(pos+1);
                pos = cc.indexOf(',');
            }
            if (cc.trim().length() > 0) {
                addr.add(cc.trim());
            }
        }
        
        try {
            InternetAddress[] rc = new InternetAddress[addr.size()];
            for (int i=0; i<rc.length; i++) {
                rc[i] = new InternetAddress((String) addr.get(i));
            }
            addr.clear();
            addr = null;
            return rc;
        } catch (Exception e) {
            System.err.println(e.getLocalizedMessage());
            e.printStackTrace();
        }
        return null;
    }
    
    public void setToLabel(String text) {
        jLabelTo.setText(text);
    }
    
    public void setCcLabel(String text) {
        jLabelCC.setText(text);
    }
    
    public String getSubject() {
        return jTextFieldSubject.getText();
    }
    
    public void setSubjectLabel(String text) {
        jLabelSubject.setText(text);
    }
    
    public void setSubjectText(String text) {
        jTextFieldSubject.setText(text);
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Labels sit in column 0 with a 4-pixel left inset. Fields start in column 1, span two
        // columns and have a 4-pixel right inset. Rows 0 to 3 hold From, To, CC and Subject. No
        // weightx is set, so all weights are zero and the grid keeps its preferred width, centred
        // when the panel is wider.
        java.awt.GridBagConstraints gridBagConstraints;

        jLabelFrom = new JLabel();
        jTextFieldFrom = new JTextField();
        jLabelTo = new JLabel();
        jTextFieldTo = new JTextField();
        jLabelCC = new JLabel();
        jTextFieldCC = new JTextField();
        jLabelSubject = new JLabel();
        jTextFieldSubject = new JTextField();

        setLayout(new GridBagLayout());

        jLabelFrom.setText("From");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        add(jLabelFrom, gridBagConstraints);

        // Only the From field gets explicit sizes. The other fields share its column, so the
        // 300-pixel preferred width sets the column width for all four.
        jTextFieldFrom.setMinimumSize(new java.awt.Dimension(100, 19));
        jTextFieldFrom.setPreferredSize(new java.awt.Dimension(300, 19));
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(jTextFieldFrom, gridBagConstraints);

        jLabelTo.setText("To");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        add(jLabelTo, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(jTextFieldTo, gridBagConstraints);

        jLabelCC.setText("CC");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        add(jLabelCC, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(jTextFieldCC, gridBagConstraints);

        jLabelSubject.setText("Subject");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new java.awt.Insets(0, 4, 0, 0);
        add(jLabelSubject, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.EAST;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 0, 4);
        add(jTextFieldSubject, gridBagConstraints);

    }//GEN-END:initComponents
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel jLabelCC;

    /**
     * The fields hold the only header state. Whatever the user has typed after initHeaders is what
     * the getters parse.
     */
    private JTextField jTextFieldCC;

    private JLabel jLabelSubject;

    private JTextField jTextFieldSubject;

    private JLabel jLabelFrom;

    private JTextField jTextFieldFrom;

    private JLabel jLabelTo;

    private JTextField jTextFieldTo;

    // End of variables declaration//GEN-END:variables
    
}
