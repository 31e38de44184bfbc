/*
 * Stand-in for the validator's jEdit plugin (another program, not part of this project): it tells
 * the path of the entry being validated, taken as the file shown in jEdit's active view.
 */
import org.gjt.sp.jedit.Buffer;
import org.gjt.sp.jedit.EditPlugin;
import org.gjt.sp.jedit.View;
import org.gjt.sp.jedit.jEdit;

public class StarValidatorPlugin
    extends EditPlugin
{
    /**
     * @return the path of the file in the active view, or <code>null</code> if there is none
     */
    public String getEntryFilepath()
    {
	View view = jEdit.getActiveView();
	if (view == null)
	    return null;
	Buffer buffer = view.getBuffer();
	if (buffer == null || buffer.isUntitled())
	    return null;
	return buffer.getPath();
    }
}
