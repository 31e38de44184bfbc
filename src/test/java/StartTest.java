/*
 * Builds a MailPad with the no-argument constructor and checks what it sets up at start. That
 * covers the entry's accession number, title and contacts from the database, the mail headers, and
 * the letter and comments filled in from the sample settings. Each test reloads the entry and
 * rewrites mailpad.properties first. With no settings file the pad is expected to stay empty.
 */
import static org.junit.jupiter.api.Assertions.*;

import java.util.Arrays;

import javax.mail.internet.InternetAddress;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** MailPad() as MainForm creates it, with the sample settings and the example entry. */
class StartTest
{
    @BeforeEach
    void entry() throws Exception
    {
	Home.reset();
	Home.settings("");
    }

    @Test
    void startFillsHeadersAndLetterFromEntry()
    {
	MailPad pad = new MailPad();
	MailPanel headers = pad.getMailPanel();

	assertEquals("19001", pad.getBMRBAccNo());
	assertEquals("Backbone chemical shift assignments of an example protein",
		     pad.getEntryTitle());
	assertEquals("[Maria Keller <m.keller@example.org>, Jun Tanaka <j.tanaka@example.org>]",
		     Arrays.toString(pad.getContacts()));

	assertEquals("annotator@example.org", headers.getFromAddress().toString());
	// The first contact alone goes to To; the other contacts follow the configured address in Cc.
	assertEquals("[m.keller@example.org]",
		     Arrays.toString(headers.getRecipientAddresses(true)));
	assertEquals("[archive@example.org, Jun Tanaka <j.tanaka@example.org>]",
		     Arrays.toString(headers.getRecipientAddresses(false)));
	assertEquals("Your deposition, accession number 19001", headers.getSubject());

	PCPanel text = Home.parts(pad, PCPanel.class).get(0);
	String letter = text.getText();
	assertTrue(letter.startsWith("\nDear Drs. Keller and Tanaka,\n"), letter);
	assertTrue(letter.contains("\"Backbone chemical shift assignments of an example protein\""));
	assertTrue(letter.contains("Log in as 19001-am\nwith the password "), letter);
	assertTrue(letter.endsWith("\nAlex Morgan, data annotation"), letter);
	// No template placeholder may survive substitution.
	assertFalse(letter.matches("(?s).*(AUTHOR|ENTRY|###|INITIALS|SIGNATURE|RANDOM).*"), letter);
	assertTrue(text.getComment().startsWith("\n1. Section: Entry information\n"));
    }

    @Test
    void withoutSettingsThePadStaysEmpty()
    {
	String home = System.getProperty("user.home");
	// A directory under the home that holds no settings; finally restores user.home because Config
	// and later tests read it.
	System.setProperty("user.home", home + "/none");
	try {
	    MailPad pad = new MailPad();
	    assertEquals(0, pad.getComponentCount());
	    assertNull(pad.getMailPanel());
	}
	finally {
	    System.setProperty("user.home", home);
	}
    }
}
