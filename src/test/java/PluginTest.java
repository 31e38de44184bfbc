/*
 * Reads MailPad.props and dockables.xml from the classpath and checks that they agree with
 * MailPadPlugin's constants. The menu-item property must point to the menu, the menu must list the
 * dockable's name, and dockables.xml must create that dockable with new MailPad(view, position).
 */
import static org.junit.jupiter.api.Assertions.*;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Properties;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.jupiter.api.Test;

/** The wiring by which jEdit 5.5 loads the plugin, builds its menu and creates the dockable. */
class PluginTest
{
    @Test
    void menuOpensTheDockableThatDockablesXmlDeclares() throws Exception
    {
	Properties props = new Properties();
	try (InputStream in = MailPadPlugin.class.getResourceAsStream("/MailPad.props")) {
	    props.load(in);
	}
	assertNotNull(props.getProperty(MailPadPlugin.PROPERTY_PREFIX + "name"));
	assertNotNull(props.getProperty(MailPadPlugin.PROPERTY_PREFIX + "version"));
	assertEquals("%" + MailPadPlugin.MENU,
		     props.getProperty(MailPadPlugin.PROPERTY_PREFIX + "menu-item"));
	assertTrue(Arrays.asList(props.getProperty(MailPadPlugin.MENU).split("\\s+"))
		   .contains(MailPadPlugin.NAME));
	assertNotNull(props.getProperty(MailPadPlugin.NAME + ".title"));

	String xml = new String(MailPadPlugin.class.getResourceAsStream("/dockables.xml")
				.readAllBytes());
	// The lazy group between the trimming \s* takes only the code inside the tags, so surrounding
	// whitespace doesn't matter; only the first DOCKABLE is checked.
	Matcher m = Pattern.compile("<DOCKABLE NAME=\"(\\w+)\">\\s*(.*?)\\s*</DOCKABLE>")
	    .matcher(xml);
	assertTrue(m.find());
	assertEquals(MailPadPlugin.NAME, m.group(1));
	assertEquals("new MailPad(view, position);", m.group(2));
    }
}
