import java.awt.BorderLayout;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JFrame;

/**
 * Main form for the application
 *
 */
public class MainForm extends JFrame {
    /**
     * Creates new form MainForm
     */
    public MainForm() {
        initComponents();
        // The pad is the only content. In CENTER it takes all of the frame's space.
        MailPad pad = new MailPad();
        getContentPane().setLayout(new BorderLayout());
        getContentPane().add(pad, BorderLayout.CENTER);
        pack();
    }

    /**
     * Load all the Swing components.
     */
    private void initComponents() {
        setTitle("Mail Pad");
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                exitForm(evt);
            }
        });
    }

    /**
     * Close handler.
     */
    private void exitForm(WindowEvent evt) {
        // Closing the window ends the whole JVM, not just this frame.
        System.exit(0);
    }

    /**
     * Use as the main application.
     */
    public static void main(String[] args) {
        new MainForm().show();
    }

}
