import java.awt.BorderLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTextArea;
import javax.swing.text.BadLocationException;

/**
 * The Comment Panel. Contains a scroll pane
 * showing the MRB comments and a text area
 * for editing the mail.
 *
 */
public class PCPanel extends javax.swing.JPanel {
    
    private static final boolean DEBUG = false;
    
    private /* final */ MailPad fMailPad = null;
    
    /** Creates new form CommentPanel */
    public PCPanel(MailPad mailpad) {
        fMailPad = mailpad;
        initComponents();
        initMyComponents();
    }
    
    /**
     * Build the split pane with the comment area and the edit area.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // The left side holds the read-only comment text, and the right side holds the editable
        // mail text.
        jSplitPane1 = new javax.swing.JSplitPane();
        jScrollPane1 = new javax.swing.JScrollPane();
        jCommentArea = new javax.swing.JTextArea();
        jScrollPane2 = new javax.swing.JScrollPane();
        jEditArea = new javax.swing.JTextArea();

        setLayout(new java.awt.BorderLayout());

        jCommentArea.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                CommentAreaMouseClicked(evt);
            }
        });

        jScrollPane1.setViewportView(jCommentArea);

        jSplitPane1.setLeftComponent(jScrollPane1);

        jScrollPane2.setViewportView(jEditArea);

        jSplitPane1.setRightComponent(jScrollPane2);

        add(jSplitPane1, java.awt.BorderLayout.CENTER);

    }//GEN-END:initComponents
    
    /** Event handler for mouse button click. When you click on a line
     *  that is part of a comment, then all the comment is selected.
     *  A comment is delimited by a ";" without any other text on
     *  the same line.
     */
    private void CommentAreaMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_CommentAreaMouseClicked
        int caretPos;
        try {
            // Empty or whitespace-only comments: there is nothing to select.
            if (jCommentArea.getText() == null || jCommentArea.getText().trim().equals("")) {
                // Nothing. Leave now.
                return;
            }
            
            caretPos = jCommentArea.getCaretPosition();
            
            int line = jCommentArea.getLineOfOffset(caretPos);
            int start = jCommentArea.getLineStartOffset(line);
            int end = jCommentArea.getLineEndOffset(line);
            String lineText = jCommentArea.getText(start, end-start).trim();
            
            // Go backwards until newline ";"
            Pattern delim = Pattern.compile("^;\\s*$");
            // Scans upward from the clicked line for a line that is ";" alone. The block starts on
            // the line after it. Line 0 is never tested, so a block at the top starts at line 0.
            while (line > 0) {
                start = jCommentArea.getLineStartOffset(line);
                end = jCommentArea.getLineEndOffset(line);
                lineText = jCommentArea.getText(start, end-start).trim();
                
                Matcher m = delim.matcher(lineText);
                if (m.matches()) {
                    line++;
                    break;
                }
                line--;
            }
            
            int secstart = jCommentArea.getLineStartOffset(line);
            // Now go forward until newline ";"
            line++;
            // Stops at the next ";"-only line or after the last line.
            while (line < jCommentArea.getLineCount()) {
                start = jCommentArea.getLineStartOffset(line);
                end = jCommentArea.getLineEndOffset(line);
                lineText = jCommentArea.getText(start, end-start).trim();
                
                Matcher m = delim.matcher(lineText);
                if (m.matches()) {
                    break;
                }
                
                line++;
            }
            // The selection ends at the end of the line before the one the scan stopped on, so the
            // closing ";" is never included.
            int secend = jCommentArea.getLineEndOffset(line-1);
            jCommentArea.select(secstart, secend);
            
        } catch (BadLocationException e) {
            System.err.println(e);
            e.printStackTrace();
        }
        
    }//GEN-LAST:event_CommentAreaMouseClicked
    
    private void initMyComponents() {
        // Word-wrap style has no effect while line wrap is off. It only matters if wrapping is
        // turned on.
        jCommentArea.setLineWrap(false);
        jCommentArea.setWrapStyleWord(true);
        jCommentArea.setTabSize(4);
        jCommentArea.setEditable(false);
        
        jEditArea.setLineWrap(false);
        jEditArea.setWrapStyleWord(true);
        jEditArea.setTabSize(4);
        jEditArea.setEditable(true);
        
        // The comment side gets 45% of any extra width when the split pane is resized.
        jSplitPane1.setResizeWeight(0.45);
    }
    
    public String getText() {
        return jEditArea.getText();
    }
    
    /**
     * The text always starts on a new line, so an empty area begins with a blank line.
     */
    public void addText(String text) {
        jEditArea.append("\n");
        jEditArea.append(text);
    }
    
    public void setText(String text) {
        jEditArea.setText(text);
    }
    
    public String getComment() {
        return jCommentArea.getText();
    }
    
    public void setComment(String text) {
        jCommentArea.setText(text);
    }
    
    public void addComment(String text) {
        jCommentArea.append("\n");
        jCommentArea.append(text);
    }
    
    /** Get the selected text from the comment pane and
     *  append it to the end of the edit pane.
     *
     */
    public void copyComment() {
        // With no selection, getSelectedText gives null and append adds nothing.
        jEditArea.append(jCommentArea.getSelectedText());
    }
    
    /**
     * Renumbers lines of the form "<digits>. Section:" from 1 in document order and leaves all
     * other lines alone. For example, "7. Section: a" then "3. Section: b" become 1 and 2.
     */
    public void renumberComments() {
        try {
            if (jEditArea.getText() == null || jEditArea.getText().trim().equals("")) {
                // Nothing To Do
                return;
            }
            
            int count = 1;
            Pattern pat = Pattern.compile("\\d+\\.");
            
            // The replacement keeps each line's own newline, so the line count and later offsets
            // stay valid inside the loop.
            for (int i=0; i<jEditArea.getLineCount(); i++) {
                // Replace only if line starts with <digit>.
                int start = jEditArea.getLineStartOffset(i);
                int end = jEditArea.getLineEndOffset(i);
                String orig = jEditArea.getText(start, end-start);
                String trimmed = orig.trim();
                // Whitespace must follow the dot: "12. Section:" matches, "12.Section:" does not.
                if (trimmed.matches("^\\d+\\.\\s+Section:.*")) {
                    // Matching runs on the untrimmed line so leading indentation is kept. Because
                    // the trimmed line starts with the number, the first match is that number.
                    Matcher m = pat.matcher(orig);
                    
                    // Replace first occurrence of <digit>+"." with count and a "."
                    String replaced = m.replaceFirst(Integer.toString(count) + ".");
                    jEditArea.replaceRange(replaced, start, end);
                    count++;
                }
            }
        } catch (BadLocationException e) {
            System.err.println(e);
            e.printStackTrace();
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTextArea jEditArea;

    private javax.swing.JScrollPane jScrollPane1;

    private javax.swing.JScrollPane jScrollPane2;

    private javax.swing.JSplitPane jSplitPane1;

    private javax.swing.JTextArea jCommentArea;

    // End of variables declaration//GEN-END:variables
    
}
