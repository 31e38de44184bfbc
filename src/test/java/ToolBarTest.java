/*
 * Drives MailPad's tool-bar actions through the methods that take a file path, so no chooser
 * opens. Every test starts from a reloaded entry, the sample settings and a new MailPad, with text
 * being its PCPanel. header picks a header field by its depth-first position in the mail panel,
 * and click puts the caret and sends a mouse click to the comment pane.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.awt.event.MouseEvent;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The tool bar's actions, through the named-file forms the buttons call after their choosers. */
class ToolBarTest
{
    MailPad pad;
    PCPanel text;

    @BeforeEach
    void start() throws Exception
    {
	Home.reset();
	Home.settings("");
	pad = new MailPad();
	text = Home.parts(pad, PCPanel.class).get(0);
    }

    JTextField header(int row)
    {
	// Row 0 is From, 1 is To and 2 is Cc, as the tests that edit them rely on.
	return Home.parts(pad.getMailPanel(), JTextField.class).get(row);
    }

    @Test
    void openTemplateGreetsOneTwoOrThreeFamilyNames() throws Exception
    {
	// The template is the six placeholders joined by bars, so the expected text reads them back in
	// order; RANDOM becomes eight lower-case letters.
	String template = Home.file("AUTHOR|ENTRY|###|INITIALS|SIGNATURE|RANDOM").getPath();
	pad.loadTemplate(template);
	assertTrue(text.getText().matches("\nDrs. Keller and Tanaka\\|19001\\|Backbone chemical"
	    + " shift assignments of an example protein\\|am\\|Alex Morgan, data annotation\\|[a-z]{8}"),
	    text.getText());

	// Deleting loop row 2 leaves one contact, so the greeting becomes Dr. Keller; readDB must run
	// again before the template sees the change.
	Home.sql("DELETE FROM ENTRYVALS WHERE LOOPROW = 2");
	pad.readDB();
	pad.loadTemplate(template);
	assertTrue(text.getText().startsWith("\nDr. Keller|"), text.getText());

	Home.reset();
	// A third row carrying only TAGID 3 and 5 is enough to add a third family name.
	Home.sql("INSERT INTO ENTRYVALS VALUES (3, '3', 3, 14), (5, 'Novak', 3, 14)");
	pad.readDB();
	pad.loadTemplate(template);
	assertTrue(text.getText().startsWith("\nDrs. Keller, Tanaka, Novak|"), text.getText());
    }

    @Test
    void readDatabaseRefreshesHeaders() throws Exception
    {
	Home.sql("UPDATE ENTRYVALS SET VAL = '19002' WHERE TAGID = 1");
	pad.readDB();
	// The subject is checked after initHeaders, which builds it from the accession number readDB
	// has just read.
	pad.getMailPanel().initHeaders();
	assertEquals("Your deposition, accession number 19002", pad.getMailPanel().getSubject());
    }

    @Test
    void openLetterShowsTheFileAsStored() throws Exception
    {
	java.io.File earlier = Home.file("earlier letter");
	pad.setFilename(earlier.getPath());
	java.io.File letter = Home.file("Dear AUTHOR,\nENTRY\n");
	pad.loadLetter(letter.getPath());
	assertEquals("\nDear AUTHOR,\nENTRY", text.getText());

	// Saving goes to the loaded letter's file, leaving the earlier filename's file untouched.
	pad.saveFile();
	assertEquals("earlier letter", Files.readString(earlier.toPath()));
	assertEquals(text.getText(), Files.readString(letter.toPath()));
    }

    @Test
    void loadCommentsFillsTheLeftPane() throws Exception
    {
	pad.loadComments(Home.file("1. Section: a\n;\n2. Section: b\n").getPath());
	assertEquals("\n1. Section: a\n;\n2. Section: b", text.getComment());
    }

    /** A click in the comment pane with the caret at pos. */
    static void click(JTextArea comments, int pos)
    {
	comments.setCaretPosition(pos);
	// The point is always (5,5), so the caret position, not the point, decides which block gets
	// selected.
	comments.dispatchEvent(new MouseEvent(comments, MouseEvent.MOUSE_CLICKED, 0, 0, 5, 5, 1, false));
    }

    @Test
    void clickSelectsTheBlockAndCopyAppendsIt() throws Exception
    {
	JTextArea comments = Home.parts(text, JTextArea.class).stream()
	    .filter(a -> !a.isEditable()).findFirst().get();
	String block = "2. Section: Contact persons\n"
	    + "   No address is given for the second contact person.\n";
	click(comments, comments.getText().indexOf("No address"));
	assertEquals(block, comments.getSelectedText());

	String letter = text.getText();
	pad.copyComments();
	assertEquals(letter + block, text.getText());

	// a last block of two lines, then of one
	pad.loadComments(Home.file("a\n;\nb\nc\n").getPath());
	// At the end of the text the last block is selected without its trailing newline, whether it
	// has two lines or one.
	click(comments, comments.getText().length());
	assertEquals("b\nc", comments.getSelectedText());
	pad.loadComments(Home.file("a\n;\nb\n").getPath());
	click(comments, comments.getText().length());
	assertEquals("b", comments.getSelectedText());
    }

    @Test
    void renumberTouchesOnlySectionLines() throws Exception
    {
	pad.loadLetter(Home.file("7. Section: a\nsee 5. Section: x\n12.Section: y\n  3. Section: b\n")
		       .getPath());
	pad.renumberComments();
	// Only lines starting, after spaces, with a number, a dot, one space and Section: are
	// renumbered from 1 in order; 12.Section and the mid-line reference keep theirs.
	assertEquals("\n1. Section: a\nsee 5. Section: x\n12.Section: y\n  2. Section: b",
		     text.getText());
    }

    @Test
    void saveWritesTheLetterToTheNamedFile() throws Exception
    {
	java.io.File file = Home.file("");
	pad.setFilename(file.getPath());
	text.addText("Dr. \u0141uczak");
	pad.saveFile();
	// The bytes match the text in the default charset, non-ASCII letter included.
	assertArrayEquals(text.getText().getBytes(), Files.readAllBytes(file.toPath()));
    }

    @Test
    void sendBuildsTheMessageFromHeadersAndLetter() throws Exception
    {
	text.addText("Dr. \u0141uczak");
	MimeMessage msg = pad.makeMessage();
	assertEquals("[annotator@example.org]", Arrays.toString(msg.getFrom()));
	assertEquals("[m.keller@example.org]",
		     Arrays.toString(msg.getRecipients(Message.RecipientType.TO)));
	assertEquals("[archive@example.org, Jun Tanaka <j.tanaka@example.org>]",
		     Arrays.toString(msg.getRecipients(Message.RecipientType.CC)));
	assertEquals("Your deposition, accession number 19001", msg.getSubject());
	assertNotNull(msg.getSentDate());
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	msg.writeTo(out);
	// Writing the message out and parsing it back checks the encoded body: the first part is the
	// letter, with CRLF turned back into newlines.
	msg = new MimeMessage(Session.getInstance(new java.util.Properties()),
			      new ByteArrayInputStream(out.toByteArray()));
	assertEquals(text.getText(), ((String) ((MimeMultipart) msg.getContent()).getBodyPart(0)
				      .getContent()).replace("\r\n", "\n"));
    }

    @Test
    void unparsableFromOrToGivesNoMessage()
    {
	header(0).setText("not an address@@");
	assertNull(pad.makeMessage());
	header(0).setText("annotator@example.org");
	header(1).setText("not an address@@");
	assertNull(pad.makeMessage());
    }

    @Test
    void trailingCommaAddsNoRecipient()
    {
	header(2).setText("a@example.org, b@example.org,");
	assertEquals("[a@example.org, b@example.org]",
		     Arrays.toString(pad.getMailPanel().getRecipientAddresses(false)));
    }

    @Test
    void emptyCcListTakesTheOtherContactsAlone() throws Exception
    {
	Home.settings("Cc.list=\n");
	pad = new MailPad();
	// With Cc.list empty, the Cc field holds only the contacts after the first.
	assertEquals("Jun Tanaka <j.tanaka@example.org>", header(2).getText());
	assertEquals(1, pad.makeMessage().getRecipients(Message.RecipientType.CC).length);
    }
}
