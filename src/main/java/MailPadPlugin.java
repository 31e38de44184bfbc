import java.util.Vector;

import org.gjt.sp.jedit.EditPlugin;
import org.gjt.sp.jedit.GUIUtilities;

/**
 * The plugin interface between jEdit and the mailpad.
 * Here, the menu is created.
 * The real tasks are done by the {@link MailPad MailPad}
 * and its components.
 *
 * @see MailPad
 * @see #createMenuItems(Vector)
 */
public class MailPadPlugin
    extends EditPlugin
{
    public static final String NAME = "mailpad";
    public static final String MENU = "mailpad.menu";
    public static final String PROPERTY_PREFIX = "plugin.MailPadPlugin.";
    public static final String OPTION_PREFIX = "options.mailpad.";

    /**
     * The menu is built by jEdit from the properties under the name "mailpad.menu".
     */
    public void createMenuItems(Vector menuItems)
    {
	menuItems.addElement(GUIUtilities.loadMenu(MENU));
    }
}
